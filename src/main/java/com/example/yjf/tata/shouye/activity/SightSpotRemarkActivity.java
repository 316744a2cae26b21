/*
 * Collects a star score, optional text and up to nine photos for the spot named by the spot_id
 * intent extra, then posts them as a comment. img_uri drives a grid whose trailing null entry is
 * the add cell. Picking photos through PhotoSelectorActivity returns here in onActivityResult,
 * which rebuilds the grid and, for each entry, asks the server for an upload token and puts the
 * file to Qiniu. Each successful upload appends its public URL to sp_bt_url and records it in
 * uploaded_url under the local path, so deleting a cell can drop the matching remote URL.
 * Publishing only proceeds once sp_bt_url holds as many URLs as there are photos, and sends them
 * as one comma-joined string.
 */
package com.example.yjf.tata.shouye.activity;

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
import android.widget.RatingBar;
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

/**
 * 点评
 */
public class SightSpotRemarkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private MyGridView my_imgs_GV;
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();//要上传的图片
    private GridImgAdapter gridImgsAdapter;
    /**
     * Side length in pixels of one square grid cell: a third of the screen width after three 2dp
     * gaps. With a 1080px screen and 2dp = 6px it is (1080 - 18) / 3 = 354.
     */
    private int screen_widthOffset;

    private UploadManager uploadManager;
    private TextView tv_fabu;
    private EditText et_content;
    /**
     * Remote URLs of finished uploads, in the order the uploads completed rather than grid order.
     * sendData compares its size with the photo count and joins it into multi_graph.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>();
    //本地图片路径 -> 已上传的资源地址
    private HashMap<String, String> uploaded_url = new HashMap<>();
    private String spot_id;
    private RatingBar rb_star;
    private TextView tvGrade;
    /**
     * Score sent as "score". It starts at 5 to match the rating bar set in initView and is only
     * changed by the rating listener.
     */
    private int xing_num=5;

    @Override
    protected int initContentView() {
        return R.layout.sight_spot_remark_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        my_imgs_GV = findViewById(R.id.my_goods_GV);
        et_content = view.findViewById(R.id.et_content);
        tvGrade = view.findViewById(R.id.tvGrade);
        rb_star = view.findViewById(R.id.rb_star);
        rb_star.setRating(5);
        tv_fabu = view.findViewById(R.id.tv_fabu);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);

        //星的监听器
        rb_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float rating is truncated, so a 3.5-star rating is shown and sent as 3.
                xing_num = (int) rb_star.getRating();
                tvGrade.setText(xing_num+"分");
            }
        });
    }

    @Override
    protected void initData() {
        uploadManager = new UploadManager();

        //在最后面 添加一个空
        img_uri.add(null);
        //按屏幕宽度算出每格的边长
        screen_widthOffset = (getWindowManager().getDefaultDisplay().getWidth() -  DbTOPxUtils.dip2px(this,2) * 3) / 3;
        gridImgsAdapter = new GridImgAdapter();
        //Activity加载适配器
        my_imgs_GV.setAdapter(gridImgsAdapter);
        uploadManager = new UploadManager();

        tv_common_title.setText("点评");

        Intent intent = getIntent();
        // spot_id is passed unchanged to the comment request, so a missing extra sends a null
        // spot_id.
        spot_id = intent.getStringExtra("spot_id");
    }

    /********************************九宫格显示本地图片适配器  FF ********************************************/
    class GridImgAdapter extends BaseAdapter implements ListAdapter {


        @Override
        public int getCount() {
            // Whenever fewer than nine photos are held, the count includes the trailing null add
            // cell, so the grid shows one more cell than there are photos.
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
            // A new row view and holder are built on every call and convertView is not used, so
            // each cell's listeners are bound to the position of the current call.
            View itemRootView = LayoutInflater.from(SightSpotRemarkActivity.this).inflate(R.layout.activity_addstory_img_item,null);

            ViewHolder holder;
            if (itemRootView != null) {
                holder = new ViewHolder();
                itemRootView = LayoutInflater.from(SightSpotRemarkActivity.this).inflate(R.layout.activity_addstory_img_item,null);
                itemRootView.setTag(holder);
            } else {
                holder = (ViewHolder) itemRootView.getTag();
            }
            holder.add_IB = itemRootView.findViewById(R.id.add_IB);
            holder.delete_IV = itemRootView.findViewById(R.id.delete_IV);
            // Forces each cell to a square of screen_widthOffset pixels, whatever size the
            // inflated layout declares.
            itemRootView.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset,screen_widthOffset));
            //如果数组下标的位置数据为空  配置添加图片  显示删除图片的叉号 gone
            if (img_uri.get(position)==null) {
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://"+R.drawable.add_hotgoods_img,holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SightSpotRemarkActivity.this,PhotoSelectorActivity.class);
                        //不带切换动画
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        //限制图片个数  总数不能超过9个   9 - 真实的图片张数
                        intent.putExtra("limit",9-(img_uri.size()-1));
                        // The limit assumes the add cell sits at the end. With three photos
                        // img_uri has size 4, so the picker may return at most 9 - 3 = 6 more.
                        // Request code 0 is what onActivityResult matches.
                        startActivityForResult(intent,0);//requestCode
                    }
                });
            } else {
                UploadGoodsBean imgBean = img_uri.get(position);
                //拿到图片的路径
                String url = imgBean.getUrl();
                //图片基地址
                String img_uri_base = "file://" + url;
                ImageLoader.getInstance().displayImage(img_uri_base,holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        //把选中的那张图片删除
                        is_addNull = true;
                        // position is the index captured when this cell was drawn. The adapter is
                        // notified after every removal, so redrawn cells get fresh indices.
                        UploadGoodsBean imgBean = img_uri.remove(position);
                        String url = imgBean.getUrl();
                        // uploaded_url.remove returns this photo's remote URL. It returns null if
                        // the upload has not finished, and then nothing leaves sp_bt_url, since
                        // that list never holds null.
                        sp_bt_url.remove(uploaded_url.remove(url));
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i)==null) {
                                is_addNull=false;
                            }
                        }

                        // A list that held nine photos has no add cell, so after one removal the
                        // loop finds no null and a new add cell is appended. A list that already
                        // had one keeps just that one.
                        if (is_addNull){
                            img_uri.add(null);
                        }

                        //删除本地文件
                        FileUtils.DeleteFolder(url);
                        //更新适配器
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }

            return itemRootView;
        }
        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }
    }

    /********************************九宫格显示本地图片适配器  GG ********************************************/


    /********************************发布按钮的监听事件  AA ********************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                // The trimmed text is sent as the title, so whitespace-only input becomes an empty
                // title.
                String contentStr = et_content.getText().toString().trim();
                sendData(contentStr);
                break;
        }
    }

    private void sendData(String contentStr) {
        int imgCount = 0;
        for (UploadGoodsBean bean : img_uri) {
            if (bean != null) {
                imgCount++;
            }
        }
        // Blocks publishing while any upload is outstanding or has failed. For example, three
        // photos with two finished uploads gives 2 < 3, and only the toast is shown. A failed
        // upload never adds a URL, so publishing stays blocked until the user picks photos again,
        // which restarts every upload.
        if (sp_bt_url.size() < imgCount) {
            showToastShort("图片上传中，请稍后");
            return;
        }
        String urlString = sp_bt_url.toString();

        // ArrayList.toString yields "[a, b]". Dropping the first and last characters and then
        // removing all spaces gives "a,b", and an empty list "[]" becomes "".
        String substring = urlString.substring(1,urlString.length()-1);

        //加载中
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/trip/insertSpotComment.do")
                .addParams("spot_id",spot_id)
                .addParams("title", TextUtils.isEmpty(contentStr) ? "":contentStr)
                .addParams("score", ""+xing_num)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("multi_graph", substring.replace(" ",""))
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The returned jsonResult is what the callback library hands to
                        // onResponse, which only closes the dialog.
                        String jsonResult = response.body().string();
                        if (!TextUtils.isEmpty(jsonResult)) {
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(jsonResult, CallSuccessBean.class);
                            if (callSuccessBean!=null){
                                final int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                // Only code 200 shows the server's message and closes the screen
                                // via App.handler. Any other code, an unparsed bean or an empty
                                // body leaves the screen open, with the dialog closed in
                                // onResponse.
                                if (200==code) {
                                    //发布成功
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastShort(msg);
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                        return jsonResult;
                    }
                });
    }

    /********************************发布按钮的监听事件  GG ********************************************/

    /*********************选择相片得到数据    AA ***********************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any non-null data returned for request code 0 is
        // processed.
        if (requestCode == 0 && data != null) {//请求码=0
            Bundle extras = data.getExtras();
            List<String> photos = (List<String>) extras.getSerializable("photos");
            //把末尾的加号条目 从图片集合中删除
            if (img_uri.size() > 0) {
                // Removes the last entry, which is expected to be the null add cell, because the
                // picker is only reachable from that cell.
                img_uri.remove(img_uri.size() - 1);
            }
            for (int i = 0; i < photos.size(); i++) {

                String uri = photos.get(i);
                UploadGoodsBean uploadGoodsBean = new UploadGoodsBean(uri, false);
                img_uri.add(uploadGoodsBean);
            }

            // With two old and three new photos, img_uri becomes five beans plus a trailing null,
            // size 6.
            if (img_uri.size() < 9) {//不满9张时补上加号
                img_uri.add(null);
            }

            //更新适配器
            gridImgsAdapter.notifyDataSetChanged();


            //清空url
            sp_bt_url.clear();
            // Both collections are rebuilt from scratch, so every photo in the grid, old and new,
            // is uploaded again under new keys.
            uploaded_url.clear();

            //遍历图片 上传到七牛云
            for (int i = 0; i < img_uri.size(); i++) {
                // One token request is sent per index, the add cell included. The index in the key
                // keeps keys distinct within a batch even if the millisecond value repeats. For
                // size 6, six requests go out, and the null at index 5 is skipped once its token
                // arrives.
                senPicQiNiu("remark_" + Calendar.getInstance().getTimeInMillis() + "_" + i + ".jpg", i);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 上传图片到七牛云资源仓库
     */
    private void senPicQiNiu(final String key, final int i) {
        //加载中
        showProgressDialog(false);
        //获取七牛云上传token
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {

                    // The progress dialog is opened once per token request and closed as each
                    // request errors or responds.
                    @Override
                    public void onError(Request request, Exception e) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String jsonResult = response.body().string();
                        if (!TextUtils.isEmpty(jsonResult)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(jsonResult, TokenBean.class);
                            // The token is read from the content of the server reply. An empty
                            // token skips the upload, which leaves sp_bt_url short, so publishing
                            // stays blocked.
                            String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {

                                // The entry is looked up by index when the token arrives, not when
                                // the request was sent, so the grid's contents at that moment
                                // decide which file is uploaded.
                                UploadGoodsBean imgBean = img_uri.get(i);
                                //加号条目没有图片,跳过
                                if (imgBean!=null){
                                    //拿到图片的路径
                                    final String url = imgBean.getUrl();
                                    File file = new File(url);
                                    // Qiniu stores the file under the same key the token was
                                    // requested for. The trailing null is the optional upload
                                    // options argument.
                                    uploadManager.put(file, key, token,
                                            // 七牛云：key:七牛资源仓库的资源路径地址
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {

                                                    // On success, the CDN base plus the key becomes the
                                                    // public URL, recorded in both sp_bt_url and
                                                    // uploaded_url. On failure the error is read but
                                                    // nothing is recorded.
                                                    if (info.isOK()) {
                                                        //上传成功，记下资源地址
                                                        sp_bt_url.add("http://img-cdn.example/" + key);
                                                        uploaded_url.put(url, "http://img-cdn.example/" + key);
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }

                            }


                        }
                        return jsonResult;
                    }
                });

    }
    /*********************选择相片得到数据    GG ***********************************************************/
}
