/*
 * Lets the user publish a post with a question title, a description and up to nine photos. Picked
 * photo paths live in img_uri, whose trailing null entry is the grid's "+" slot; GridImgAdapter
 * draws that list and either opens PhotoSelectorActivity or deletes an entry. Each pick result
 * calls senPicQiNiu for every entry, which asks the server for an upload token for a generated
 * key, sends the file through the Qiniu UploadManager and records the public URL in sp_bt_url and
 * uploaded_urls. uploading_count tracks pending uploads; sendData refuses to publish until it is
 * back to zero, then posts the collected URLs as one comma-separated string.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.photo.model.PhotoModel;
import com.example.yjf.tata.zijia.photo.util.FileUtils;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.example.yjf.tata.zijia.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewHuaTiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;// 头部返回键
    private TextView tv_common_title;// 头部的文字
    private EditText et_question;
    private EditText et_question_miaoshu;
    private TextView tv_fabu_ht;

    private MyGridView my_imgs_GV;// 商品的图片
    /**
     * Local paths shown in the grid, in display order; a null entry marks the "+" slot and, when
     * present, is always the last element.
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    private List<PhotoModel> single_photos = new ArrayList<>();
    private int screen_widthOffset;
    private GridImgAdapter gridImgsAdapter;
    private UploadManager uploadManager;
    /**
     * Public URLs of finished uploads, in completion order; this list is what sendData publishes.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>(); // 上传服务器的图片url集合
    /**
     * Maps each picked image to its uploaded URL so that deleting it from the grid can also drop
     * its URL from sp_bt_url.
     */
    private HashMap<UploadGoodsBean, String> uploaded_urls = new HashMap<>(); // 每张图片上传后的url
    /**
     * Incremented once per real image in senPicQiNiu and decremented exactly once when that
     * image's token request or upload ends.
     */
    private int uploading_count = 0; // 正在上传的图片数

    @Override
    protected int initContentView() {
      return R.layout.new_ht_acticity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout)view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title  = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_fabu_ht  = (TextView)view.findViewById(R.id.tv_fabu_ht);
        et_question_miaoshu  = (EditText)view.findViewById(R.id.et_question_miaoshu);
        et_question  = (EditText)view.findViewById(R.id.et_question);
        my_imgs_GV = (MyGridView)view.findViewById(R.id.my_goods_GV); // 商品的图片

    }

    @Override
    protected void initData() {
        uploadManager = new UploadManager();
        // Splits the screen width into three square cells after subtracting three 2dp gaps; e.g. a
        // 1080px screen where 2dp is 6px gives (1080 - 18) / 3 = 354px.
        screen_widthOffset = (this.getWindowManager().getDefaultDisplay().getWidth()
                - (DbTOPxUtils.dip2px(this, 2) * 3))/ 3; // 根据屏幕计算图片的宽度
        gridImgsAdapter = new GridImgAdapter();
        my_imgs_GV.setAdapter(gridImgsAdapter);
        tv_common_title.setText("参与回答");
        // Seeds the grid with a single "+" slot so the user can open the picker before any photo
        // exists.
        img_uri.add(null);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabu_ht.setOnClickListener(this);

    }

    // 点击事件的统一处理
    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.ll_common_back:
                finish();
               break;
           case R.id.tv_fabu_ht:
               // The title is checked before the description, so with both empty only the title
               // prompt is shown.
               String miaoshu = et_question_miaoshu.getText().toString().trim();
               String wenti = et_question.getText().toString().trim();
               if (TextUtils.isEmpty(wenti)){
                   showToastShort("请填写问题");
                   return;
               }if (TextUtils.isEmpty(miaoshu)){
                   showToastShort("请填写问题描述");
                   return;
               }
            sendData(miaoshu,wenti);
               break;
       }
    }

    private void sendData(String miaoshu, String wenti) {
        // Publishing while an upload is pending would send an incomplete URL list, so the tap is
        // rejected and the user must tap again later.
        if (uploading_count > 0) {
            showToastShort("图片上传中,请稍候");
            return;
        }
        // ArrayList.toString gives "[a, b]"; dropping the brackets gives "a, b", and the space
        // removal below makes it "a,b". An empty list gives "[]" and so an empty string.
        String urls = sp_bt_url.toString().substring(1, sp_bt_url.toString().length() - 1);
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                .addParams("find_type", "1")
                .addParams("title", wenti)
                .addParams("infomation", miaoshu)
                .addParams("multi_graph", urls.replace(" ",""))
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)){

                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        // The message is shown whenever the reply parses, but only code 200 closes
                        // the screen; any other code leaves the form filled in for another try.
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(response, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            showToastShort(callSuccessBean.getMsg());
                            if (200 == callSuccessBean.getCode()) {
                                finish();
                            }
                        }
                    }
                });
    }

    // 商品的七牛图片
    private void senPicQiNiu(String key, final int position, final String type) {
        // Reads the entry for this index at call time; for the "+" slot this is null, and the
        // token request is still sent but no file is uploaded.
        final UploadGoodsBean uploadGoodsBean = img_uri.get(position);
        // A one-element array lets the callbacks below share a mutable flag; it records whether
        // the upload was handed to UploadManager, which decides who decrements uploading_count.
        final boolean[] started = new boolean[1];
        if (uploadGoodsBean != null) {
            uploading_count++;
        }
        // Each call shows the dialog and the token callbacks close it, so the dialog ends when the
        // token reply arrives, not when the file upload finishes.
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                            String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)){
                                // The bean was taken from img_uri when the request was queued, so
                                // a later delete in the grid does not change which image is sent.
                                if (uploadGoodsBean != null){
                                    started[0] = true;
                                    String url = uploadGoodsBean.getUrl();
                                    File data = new File(url);
                                    // 上传图片
                                    uploadManager.put(data, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // Runs on both success and failure, balancing the
                                            // increment made when the request was queued.
                                            uploading_count--;
                                            if (info.isOK()) {
                                                // This runs only after the token request and the
                                                // upload both succeed. sendData does not publish
                                                // while an upload is still pending.
                                                String imgUrl = "http://img.example/" + key;
                                                sp_bt_url.add(imgUrl);
                                                // The key is the bean object itself, so a later
                                                // delete that passes the same bean finds this URL.
                                                uploaded_urls.put(uploadGoodsBean, imgUrl);
                                                Log.e("qiniu", "Upload Success");

                                            } else {

                                                // A failed upload records no URL, so that image is
                                                // left out of the published post.
                                                String error = info.error;
                                            }

                                        }
                                    }, null);
                                }
                            }
                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // When the upload never started, complete() will not run, so the count is
                        // released here instead.
                        if (uploadGoodsBean != null && !started[0]) {
                            uploading_count--;
                        }
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // onResponse also runs after a started upload; the started flag keeps the
                        // count from being decremented twice.
                        if (uploadGoodsBean != null && !started[0]) {
                            uploading_count--;
                        }
                        stopProgressDialog();
                    }
                });
    }

    // 选择图片之类的
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {// 选择图片
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The picker returns the chosen file paths as a list of strings under "photos".
                List<String> data_img = (List<String>) bundle.getSerializable("photos");
                if (img_uri.size() > 0) {
                    // Drops the trailing "+" slot so new paths are appended after the existing
                    // images and the slot can be re-added at the end.
                    img_uri.remove(img_uri.size() - 1);// 移除最后一个为加号的图片;
                }
                for (int i = 0; i < data_img.size(); i++) {
                    String string = data_img.get(i);
                    img_uri.add(new UploadGoodsBean(string, false));// 把返回的图片放进去;
                }
                for (int i = 0; i < data_img.size(); i++) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(data_img.get(i));
                    photoModel.setChecked(true);
                    single_photos.add(photoModel);
                }

                // With nine images the grid is full and gets no "+" slot; e.g. 6 images plus 3
                // picked gives size 9 and no slot.
                if (img_uri.size() < 9) {// 小于9个位置的话,就加一个添加的位置
                    img_uri.add(null);
                }
                gridImgsAdapter.notifyDataSetChanged();
                // 把选中的图片上传到七牛
                sp_bt_url.clear();
                for (int i = 0; i < img_uri.size(); i++) {
                    // The key is built from the current millisecond and the index, so each image
                    // gets its own key. The null "+" slot at the end is also passed
                    // in; senPicQiNiu skips it because it checks for a null entry.
                    senPicQiNiu("ht_huida"+Calendar.getInstance().getTimeInMillis()+"_"+i+".jpg",i,"bt");
                }
            }
        }
        // Called after handling so the base class still sees every result, including ones with
        // other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 商品的添加图片的适配器
    class GridImgAdapter extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            // Counts the "+" slot as well, so the grid shows one extra cell when fewer than nine
            // photos are picked.
            return img_uri.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(NewHuaTiActivity.this).inflate(
                    R.layout.activity_addstory_img_item, null);
            ViewHolder holder;
            if (view != null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(NewHuaTiActivity.this).inflate(
                        R.layout.activity_addstory_img_item, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Views are looked up on every bind rather than read from the holder.
            holder.add_IB = (ImageView) view.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) view.findViewById(R.id.delete_IV);
            // Square cells of the width computed in initData keep three columns aligned.
            view.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, // 根据屏幕计算图片的宽度
                    screen_widthOffset));
            if (img_uri.get(position) == null) {// 为空的话,就显示+号
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);
                holder.add_IB.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewHuaTiActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The "+" slot is only drawn when a null entry exists, so size minus one
                        // is the photo count; e.g. 3 photos give size 4, picked 3 and a limit of
                        // 6.
                        int picked = img_uri.size() - 1;
                        int limit = 9 - picked;
                        intent.putExtra("limit", limit); // 图片的选择个数
                        startActivityForResult(intent, 0);
                    }
                });
            } else {// 不为空的话,就显示选中的本地图片
                ImageLoader.getInstance().displayImage(
                        "file://" + img_uri.get(position).getUrl(),
                        holder.add_IB);
                holder.delete_IV.setOnClickListener(new OnClickListener() {
                    // Reset on each click and cleared below if the list still holds a "+" slot, so
                    // a slot is added only when the grid was full.
                    private boolean is_addNull = true;

                    @Override
                    public void onClick(View v) {
                        is_addNull = true;
                        // position was captured when this cell was bound; notifyDataSetChanged
                        // below rebinds every cell so later clicks use the shifted indices.
                        UploadGoodsBean uploadGoodsBean = img_uri.remove(position);
                        // Removes the image's entry from the map and its URL from the publish
                        // list; an image whose upload has not finished has no URL to remove.
                        sp_bt_url.remove(uploaded_urls.remove(uploadGoodsBean));
                        String pathString = uploadGoodsBean.getUrl();
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // Passes the image's local path to FileUtils.DeleteFolder once it is out
                        // of the grid.
                        FileUtils.DeleteFolder(pathString);
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        /**
         * Holds the picture cell and its delete button for one grid item.
         */
        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV; // 删除照片的按钮;
        }
    }

}
