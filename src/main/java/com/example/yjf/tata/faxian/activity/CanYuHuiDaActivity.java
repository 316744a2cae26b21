/*
 * Lets the user write an answer to a circle question and attach up to nine pictures, uploading
 * each picture to Qiniu storage as soon as it is picked. img_uri backs the picture grid: it holds
 * the chosen local files, followed by a null entry that shows as an "add" tile while there is
 * room. onActivityResult appends the picks, clears sp_bt_url and starts one token-then-upload
 * chain per entry through senPicQiNiu. Each finished upload appends its public URL to sp_bt_url
 * and records it in pic_url_map under its local path, so deleting a picture can drop its URL.
 * sendData refuses to post until the URL count matches the picture count, then sends the text with
 * the URLs joined by commas.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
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

/*参与回答提交*/

public class CanYuHuiDaActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_huida;
    private TextView tv_fabiao_huida;
    private TextView tv_common_title;
    private TextView tv_ht_content;
    private LinearLayout ll_common_back;
    private ImageView iv_caidan;

    /**
     * Grid adapter that reads img_uri directly; it must be notified after every change to that
     * list.
     */
    private GridImgAdapter gridImgsAdapter;
    /**
     * Side of each square grid cell in px: a third of the display width after three 2dp gaps, e.g.
     * 1080px at density 3 gives (1080 - 18) / 3 = 354.
     */
    private int screen_widthOffset;
    private MyGridView my_imgs_GV;
    /**
     * Created in initData and shared by every upload.
     */
    private UploadManager uploadManager;

    //图片集合
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    private List<PhotoModel> single_photos = new ArrayList<>();
    //七牛url
    private ArrayList<String> sp_bt_url = new ArrayList<>();
    // 本地路径 -> 七牛url
    private HashMap<String, String> pic_url_map = new HashMap<>();
    /**
     * Question id from the "circle_id" extra, sent with the answer.
     */
    private String circle_id;
    /**
     * Question text from the "title" extra, shown above the input.
     */
    private String title;


    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);

        tv_fabiao_huida = view.findViewById(R.id.tv_fabiao_huida);
        tv_ht_content = view.findViewById(R.id.tv_ht_content);
        et_huida = view.findViewById(R.id.et_huida);

        my_imgs_GV = view.findViewById(R.id.my_goods_GV);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabiao_huida.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        circle_id = intent.getStringExtra("circle_id");
        title = intent.getStringExtra("title");
        tv_ht_content.setText(title);

        uploadManager = new UploadManager();

        //计算控件的宽度
        screen_widthOffset = (this.getWindowManager().getDefaultDisplay().getWidth() - DbTOPxUtils.dip2px(this, 2) * 3) / 3;
        gridImgsAdapter = new GridImgAdapter();
        my_imgs_GV.setAdapter(gridImgsAdapter);

        tv_common_title.setText("参与回答");
        // Seeds the list with the null add-slot, so the grid first shows a single add tile.
        img_uri.add(null);
    }

    @Override
    protected int initContentView() {
        return R.layout.ht_cyhd_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabiao_huida:
                // The trimmed text must not be empty; otherwise a toast is shown and nothing is
                // sent.
                String s = et_huida.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToastShort("请填写回答内容");
                    return;
                }
                sendData(s);

                break;
        }
    }

    private void sendData(String s) {
        // The null add-slot is not a picture: [a, b, null] gives 2, while a full list of nine
        // pictures with no slot gives 9.
        int pic_count = img_uri.contains(null) ? img_uri.size() - 1 : img_uri.size();
        // Blocks sending until each picture's upload has added its URL; the user has to tap again
        // later.
        if (sp_bt_url.size() < pic_count) {
            showToastShort("图片上传中，请稍候");
            return;
        }
        // ArrayList.toString gives "[u1, u2]"; cutting off the brackets and later removing all
        // spaces yields "u1,u2", or "" when there are no pictures. URLs appear in
        // upload-completion order, not grid order.
        String string_pic = sp_bt_url.toString();
        String substring_pic = string_pic.substring(1, string_pic.length() - 1);

        showProgressDialog(false);
        // The picture list is sent once every chosen picture has finished uploading.
        OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_circle/answerQuestion.do")
                .addParams("infomation", s)
                .addParams("circle_id", circle_id)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("multi_graph", substring_pic.replace(" ", ""))
                .build().execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }

                    // Reads the raw body before onResponse runs; the toast and finish are posted
                    // through App.handler, and onResponse only closes the dialog.
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {

                        String success_json = response.body().string();
                        // An empty body, or JSON that does not parse into the bean, returns the
                        // text without any toast.
                        if (TextUtils.isEmpty(success_json) || TextUtils.isEmpty(success_json))
                            return success_json;

                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(success_json, CallSuccessBean.class);
                        if (callSuccessBean == null)
                            return success_json;

                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int getcode = callSuccessBean.getCode();
                                String getmsg = callSuccessBean.getMsg();
                                showToastShort(getmsg);
                                // Code 200 closes the screen; any other code only shows the server
                                // message.
                                if (200 == getcode)
                                    finish();
                            }
                        });
                        return success_json;
                    }
                });

    }

    /**
     * Fetches an upload token for key, then uploads the local file of img_uri at index i under
     * that key. The progress dialog closes as soon as the token reply is handled, before the
     * upload itself completes.
     */
    private void senPicQiNiu(String key, final int i, final String tag) {
        showProgressDialog(false);
        String token_url = "http://203.0.113.1:8082/mg/qiniuun/token.do";
        OkHttpUtils.post().url(token_url).addParams("key", key).build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String token_json = response.body().string();
                        if (TextUtils.isEmpty(token_json))
                            return token_json;

                        TokenBean parseJsonToBean = JsonUtil.parseJsonToBean(token_json, TokenBean.class);
                        // The token is read from the reply's content; an empty token skips the
                        // upload.
                        final String token = parseJsonToBean.getContent().getToken();
                        if (TextUtils.isEmpty(token))
                            return token_json;

                        // The slot is read by index only when the token arrives, so the null
                        // add-slot returns here without uploading.
                        final UploadGoodsBean uploadGoodsBean = img_uri.get(i);
                        if (uploadGoodsBean == null)
                            return token_json;

                        final String url = uploadGoodsBean.getUrl();

                        File file = new File(url);

                        uploadManager.put(file, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String k, ResponseInfo info, JSONObject response) {
                                // An upload counts only if its bean is still in img_uri, so a
                                // picture deleted during its upload adds no URL.
                                if (info.isOK() && img_uri.contains(uploadGoodsBean)) {
                                    //图片回调的id，用于获取七牛URL
                                    String keyBT = k;
                                    // The public URL is the fixed image base plus the returned
                                    // key. It is stored both in the send list and by local path,
                                    // so a delete can find and remove it.
                                    sp_bt_url.add("http://images.example/" + keyBT);
                                    pic_url_map.put(url, "http://images.example/" + keyBT);
                                    Log.e("qiniu", "Upload Success");
                                } else {
                                    // A failed upload adds nothing, so sendData stays blocked
                                    // until pictures are picked again or removed.
                                    String error = info.error;
                                }
                            }
                        }, null);
                        return token_json;
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the photo picker opened from the add tile.
        if (requestCode == 0 && data != null) {

            Bundle extras = data.getExtras();
            // The picker returns the chosen local paths under "photos".
            List<String> photos = (List<String>) extras.getSerializable("photos");

            // Removes the last entry, which is the add-slot, before appending the new paths behind
            // the existing pictures.
            if (img_uri.size() > 0)
                img_uri.remove(img_uri.size() - 1);

            for (int i = 0; i < photos.size(); i++) {
                String s = photos.get(i);
                img_uri.add(new UploadGoodsBean(s, false));
            }

            for (int j = 0; j < photos.size(); j++) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(photos.get(j));
                photoModel.setChecked(true);
                single_photos.add(photoModel);
            }

            // The add-slot is put back only while there are fewer than nine entries; e.g. 3
            // existing plus 6 picked gives 9 and no slot.
            if (img_uri.size() < 9)
                img_uri.add(null);

            gridImgsAdapter.notifyDataSetChanged();
            // Clears the collected URLs and re-uploads every entry, old pictures included, with a
            // fresh key each, so the URL count restarts from zero.
            sp_bt_url.clear();
            for (int i = 0; i < img_uri.size(); i++) {
                // Keys use the current millisecond time plus the index, so calls made within the
                // same millisecond get distinct keys.
                senPicQiNiu("ht_huida" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg", i, "bt");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows one cell per img_uri entry: a picture with a delete button, or the add tile for the
     * null entry.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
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

            ViewHolder holder;
            convertView = LayoutInflater.from(CanYuHuiDaActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CanYuHuiDaActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Child views are looked up on every call and stored in the holder.
            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);

            // Forces square cells of screen_widthOffset px on each side.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset));

            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CanYuHuiDaActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The limit is the room left: 9 minus the real pictures, e.g. [a, b, null]
                        // allows 7.
                        intent.putExtra("limit", 9 - (img_uri.size() - 1));
                        startActivityForResult(intent, 0);
                    }
                });

            } else {
                ImageLoader.getInstance().displayImage("file://" + img_uri.get(position).getUrl(), holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        // Starts true on each tap and turns false if a null slot is still present,
                        // so removing a picture from a full list of nine restores the add tile
                        // exactly once.
                        is_addNull = true;
                        UploadGoodsBean remove = img_uri.remove(position);
                        String url = remove.getUrl();
                        // Finds the uploaded URL by local path and drops it from the send list; if
                        // that upload has not finished, the lookup gives null and the send list is
                        // unchanged.
                        sp_bt_url.remove(pic_url_map.remove(url));
                        for (int i = 0; i < img_uri.size(); i++)
                            if (img_uri.get(i) == null)
                                is_addNull = false;

                        if (is_addNull)
                            img_uri.add(null);
                        FileUtils.DeleteFolder(url);
                        // Refreshes the grid so positions captured in listeners match the
                        // shortened list.
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }
    }

}
