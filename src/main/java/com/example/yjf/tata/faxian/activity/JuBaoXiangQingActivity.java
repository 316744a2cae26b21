/*
 * Runs a report-detail screen: it shows the chosen report reason, takes a text description and
 * lets the user attach up to nine photos in a grid. Photos returned by PhotoSelectorActivity are
 * added to img_uri, and each one is uploaded in two steps: a per-key token is fetched from the
 * server, then UploadManager puts the file to Qiniu storage and the hosted URL is collected in
 * sp_bt_url. Submitting posts the reason, user id, type, referenced id, description and
 * comma-joined image URLs, and on code 200 closes this screen and JuBaoActivity. The shared
 * uploading_count decides when the progress dialog is stopped, and initData relies on the views
 * looked up in initView.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class JuBaoXiangQingActivity  extends BaseActivity{
    private LinearLayout ll_common_back;
    private TextView  tv_common_title;
    private TextView tv_title;
    private TextView tv_tijiao;
    private EditText ed_miaoshu;
    /**
     * Filled from the intent extras in initData and sent as the request's refer_id, title and type
     * parameters.
     */
    private String jibao_id,jibao_title,type;

    private MyGridView my_imgs_GV;
    private int screen_widthOffset;
    private GridImgAdapter gridImgsAdapter;
    /**
     * Picked photos in grid order, plus a trailing null that stands for the add tile whenever
     * fewer than nine entries are present.
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<UploadGoodsBean>();
    private UploadManager uploadManager;
    /**
     * Hosted URLs in the order their uploads finished; quBao joins them into the img parameter.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<String>();
    /**
     * Lets the delete button find the hosted URL of a removed photo so the same string can be
     * dropped from sp_bt_url.
     */
    private HashMap<UploadGoodsBean, String> uploaded_urls = new HashMap<UploadGoodsBean, String>();
    /**
     * Number of token requests or uploads still in flight; the progress dialog is stopped only
     * when this falls back to zero.
     */
    private int uploading_count;


    @Override
    protected void initView() {
        // The back button and screen title live inside the included title layout, so they are
        // looked up through it.
        ll_common_back=(LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title=(TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_title=(TextView) view.findViewById(R.id.tv_title);
        tv_tijiao=(TextView) view.findViewById(R.id.tv_tijiao);
        ed_miaoshu =(EditText) view.findViewById(R.id.ed_miaoshu);
        my_imgs_GV = (MyGridView) findViewById(R.id.my_goods_GV);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
      tv_tijiao.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Trimmed, so a description made only of spaces is sent as an empty comment.
              String miaoshu = ed_miaoshu.getText().toString().trim();
              quBao(miaoshu);
          }
      });
    }

    /**
     * 数据提交请求
     */
    private void quBao(String miaoshu) {

        // List.toString gives "[a, b]"; the substring strips the brackets and replace drops the
        // spaces, so two URLs become "a,b", and an empty list sends "".
        String tijiao_img_url = sp_bt_url.size() > 0 ? sp_bt_url.toString().substring(1, sp_bt_url.toString().length() - 1).replace(" ","") : "";
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/service/report.do")
                .addParams("title", jibao_title)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("type", type)
                .addParams("refer_id", jibao_id)
                .addParams("comment",TextUtils.isEmpty(miaoshu)?"":miaoshu)
                .addParams("img",tijiao_img_url)
                .build()
                .execute(new Callback() {
                    private CallSuccessBean callSucessBean;
                    private int code;
                    private String msg ;

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body can be read only once, so the string is kept and reused for
                        // parsing and as the return value.
                        String res = response.body().string();
                        Log.e("report_debug",res);
                        if (!TextUtils.isEmpty(res)) {
                            callSucessBean = JsonUtil.parseJsonToBean(res, CallSuccessBean.class);
                            if (callSucessBean != null) {
                                code = callSucessBean.getCode();
                                msg = callSucessBean.getMsg();
                                // Finishing and toasting are posted through App.handler rather
                                // than done inside the parse callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only code 200 closes both this screen and the reason
                                        // list in JuBaoActivity; the server message is shown as a
                                        // toast whatever the code.
                                        if (200 == code) {
                                         JuBaoXiangQingActivity.this.finish();
                                          JuBaoActivity.instance.finish();
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return res;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Either callback only stops the dialog; the outcome is handled in
                        // parseNetworkResponse.
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                })
        ;

    }

    @Override
    protected int initContentView() {
                return R.layout.jubao_xiangqing_activity;
    }

    @Override
    protected void initData() {
        jibao_id = getIntent().getStringExtra("jibao_id");
        jibao_title = getIntent().getStringExtra("jibao_title");
        type = getIntent().getStringExtra("type");

        // Shows the reason title passed in by the caller.
        tv_title.setText("举报理由 "+jibao_title);
        tv_common_title.setText("举报详情");


        uploadManager = new UploadManager();

        // Seeds the grid with one null so it starts showing just the add tile.
        img_uri.add(null);


        WindowManager wm = this.getWindowManager();
        // Cell side is the screen width minus three 2dp gaps, split into three columns; with a
        // 1080px width and 6px from dip2px this gives (1080 - 18) / 3 = 354.
        screen_widthOffset = (wm.getDefaultDisplay().getWidth() - DbTOPxUtils.dip2px(this, 2) * 3) / 3;

        gridImgsAdapter = new GridImgAdapter();
        my_imgs_GV.setAdapter(gridImgsAdapter);
    }

    /**
     * Uploads the photo at index under the given key; the counter is raised first so a fast
     * callback cannot drive it to zero early.
     */
    private void senPicQiNiu(final String key, final int index) {
        uploading_count++;
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String res = response.body().string();
                        if (!TextUtils.isEmpty(res)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(res, TokenBean.class);
                            // The token comes from the server for this exact key and is handed to
                            // UploadManager together with the same key.
                            final String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // The trailing add-tile entry is null, so for that index no file
                                // is uploaded and control falls through to return res.
                                final UploadGoodsBean uploadGoodsBean0 = img_uri.get(index);
                                if (uploadGoodsBean0 != null) {
                                    String url0 = uploadGoodsBean0.getUrl();
                                    File data = new File(url0);
                                    uploadManager.put(data, key, token, new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {

                                                    if (info.isOK()) {
                                                        sp_bt_url.add("http://img.example/" + key);
                                                        uploaded_urls.put(uploadGoodsBean0, "http://img.example/" + key);
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                    // Successful or not, a finished upload releases its
                                                    // share of the counter.
                                                    if (--uploading_count == 0) {
                                                        stopProgressDialog();
                                                    }
                                                }
                                            }, null
                                    );
                                    // Returning null tells onResponse not to decrement, because
                                    // the upload's completion handler will do it.
                                    return null;
                                }
                            }
                        }
                        // Reached when no upload was started, so the non-null result lets
                        // onResponse release the counter.
                        return res;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed token request never starts an upload, so its count is released
                        // here.
                        if (--uploading_count == 0) {
                            stopProgressDialog();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response != null && --uploading_count == 0) {
                            stopProgressDialog();
                        }
                    }
                })
        ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one the add tile uses to start PhotoSelectorActivity.
        if (requestCode == 0 && data != null) {
            Bundle b = data.getExtras();
            List<String> photos = (List<String>) b.getSerializable("photos");

            // Drops the trailing add-tile null before new photos are appended; the tile is only
            // visible, and the picker only reachable, while that null is last.
            if (img_uri.size() > 0) {
                img_uri.remove(img_uri.size() - 1);
            }
            for (int i = 0; i < photos.size(); i++) {
                String url = photos.get(i);
                img_uri.add(new UploadGoodsBean(url, false));
            }
            // The add tile comes back only while fewer than nine entries exist, keeping at most
            // nine cells.
            if (img_uri.size() < 9) {
                img_uri.add(null);
            }
            gridImgsAdapter.notifyDataSetChanged();

            // Clears the collected URLs and starts an upload for every entry again, each with a
            // fresh key.
            sp_bt_url.clear();
            for (int i = 0; i < img_uri.size(); i++) {
                // Key is "jubao_", the current time in milliseconds, the grid index and ".jpg",
                // e.g. index 2 gives "jubao_<millis>_2.jpg".
                String key = "jubao_" + Calendar.getInstance().getTimeInMillis() + "_" + i + ".jpg";
                senPicQiNiu(key, i);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid adapter over img_uri: a null entry draws the add tile and any other entry draws its
     * photo with a delete button.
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
            View view = LayoutInflater.from(JuBaoXiangQingActivity.this).inflate(R.layout.activity_addstory_img_item, null);

            ViewHolder holder;
            if (view != null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(JuBaoXiangQingActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.add_IB = (ImageView) view.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) view.findViewById(R.id.delete_IV);

            // Every cell is a square of screen_widthOffset pixels so three fit across.
            view.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset));
            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                // The add tile shows the built-in add drawable and hides the delete button.
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.btn_add, holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(JuBaoXiangQingActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // img_uri.size() counts the add tile too, so the picker limit is what is
                        // left of nine; with three photos the size is 4 and the limit 9 - 3 = 6.
                        intent.putExtra("limit", 9 - (img_uri.size() - 1));
                        startActivityForResult(intent, 0);
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("file://" + img_uri.get(position).getUrl(), holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {

                    private boolean is_addNull;

                    @Override
                    public void onClick(View view) {
                        is_addNull = true;
                        // Removes the photo at this cell's position and, through uploaded_urls,
                        // the hosted URL it produced, so quBao no longer submits it.
                        UploadGoodsBean removed_ = img_uri.remove(position);
                        String url_ = removed_.getUrl();
                        sp_bt_url.remove(uploaded_urls.remove(removed_));

                        // When the grid was full at nine photos there is no null left, so the loop
                        // leaves is_addNull true and the add tile is appended again.
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // Passes the removed photo's path to FileUtils.DeleteFolder after the list
                        // has been updated.
                        FileUtils.DeleteFolder(url_);

                        gridImgsAdapter.notifyDataSetChanged();

                    }
                });
            }
            return view;
        }

        /**
         * Holds the two image views of one grid cell.
         */
        class ViewHolder {
            ImageView add_IB;

            ImageView delete_IV;
        }
    }


}
