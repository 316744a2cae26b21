/*
 * Lets a user ask the platform to step in on an order by collecting a reason from a spinner, a
 * free-text description and up to nine photos, then posting them with the order number from the
 * intent. Photos picked in PhotoSelectorActivity come back through onActivityResult and are added
 * to img_uri, where a trailing null stands for the add tile drawn by GridImgAdapter. Each photo is
 * uploaded to Qiniu after a per-file token is fetched from the server. A finished upload adds its
 * public URL to sp_bt_url and records the local-path-to-URL pair in uploaded_urls, so deleting a
 * tile can drop its URL too. Submit is refused until sp_bt_url holds as many URLs as there are
 * picked photos.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.adapter.BaseChoseAdapter;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.JsonUtil;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台介入
 */
public class PingTaiJieRuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private MyGridView my_imgs_GV;
    private TextView tv_tijiao;
    private EditText ed_miaoshu;
    private Spinner spinnertwo;
    // 已选择的图片集合，末尾的null代表加号
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    // 上传七牛云
    private UploadManager uploadManager;
    // 存放贴图url的集合
    private ArrayList<String> sp_bt_url = new ArrayList<>();
    // 本地图片路径与已上传url的对应关系
    private Map<String, String> uploaded_urls = new HashMap<>();
    // 适配器
    private GridImgAdapter gridImgsAdapter;
    /**
     * Side length in pixels of each square grid tile, computed once in initData.
     */
    private int screen_widthOffset;
    /**
     * Read from the intent under "order_number" and sent unchanged by tuiKuan.
     */
    private String order_number;
    /**
     * Index into strings2 of the chosen reason; set by the spinner listener and starting at 0, the
     * first reason.
     */
    private int yuanyin_type;
    private int tuikuan_type;

    @Override
    protected void initView() {
        // Back button and title sit inside the included title layout, so they are looked up
        // through it via the inherited view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        my_imgs_GV = (MyGridView) findViewById(R.id.my_goods_GV);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        spinnertwo = (Spinner) findViewById(R.id.spinnertwo);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);

        // The position maps straight to strings2 because the spinner adapter set in initData is
        // built from that array.
        spinnertwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yuanyin_type = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void initData() {
        order_number = getIntent().getStringExtra("order_number");
        tv_common_title.setText("平台介入");
        uploadManager = new UploadManager();
        // The grid starts with one null entry, which getView draws as the add tile.
        img_uri.add(null);
        // Three columns less three 2dp gaps; for example, a 1080px screen where 2dp is 6px gives
        // (1080 - 18) / 3 = 354px per tile.
        screen_widthOffset = (getWindowManager().getDefaultDisplay().getWidth()
                - DbTOPxUtils.dip2px(PingTaiJieRuActivity.this, 2) * 3) / 3;
        gridImgsAdapter = new GridImgAdapter();
        my_imgs_GV.setAdapter(gridImgsAdapter);

        // 原因
        BaseChoseAdapter reson_one = new BaseChoseAdapter(strings2);
        spinnertwo.setAdapter(reson_one);
    }

    /**
     * The order of this array fixes what yuanyin_type means; the chosen string is sent as
     * platform_reason.
     */
    private String[] strings2 = new String[]{"收到空包裹", "退货未收到", "退货影响二次销售", "其他"};

    /**
     * Reads img_uri directly by position: a null entry renders as the add tile, any other entry as
     * a picked photo with a delete button.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
            // Includes the trailing add tile when present; with nine photos no null is kept, so
            // the count is 9.
            return img_uri.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read from img_uri by position, so this is never used for rendering.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A fresh view is inflated on every call, and because it is then non-null the first
            // branch runs, giving a new holder whose click listeners are bound to the current
            // position each time.
            convertView = LayoutInflater.from(PingTaiJieRuActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PingTaiJieRuActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            viewHolder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            // 设置gridView布局的宽高
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    screen_widthOffset, screen_widthOffset));

            // A null entry is the add tile.
            if (img_uri.get(position) == null) {
                // 把删除按钮隐藏
                viewHolder.delete_IV.setVisibility(View.GONE);
                // 显示加号
                ImageLoader.getInstance().displayImage(
                        "drawable://2131165647", viewHolder.add_IB);
                // 点击加号跳转到选择图片页面
                viewHolder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PingTaiJieRuActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // 可选择图片的数量
                        intent.putExtra("limit", 9 - (img_uri.size() - 1));
                        // Request code 0 is the one onActivityResult handles.
                        startActivityForResult(intent, 0);
                    }
                });
            } else {
                // 显示已选择的图片
                ImageLoader.getInstance().displayImage(
                        "file://" + img_uri.get(position).getUrl(),
                        viewHolder.add_IB);

                // 删除按钮
                viewHolder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    // Set true before the scan and cleared if a null is still in the list, so the
                    // add tile is appended only when it was missing because the grid was full.
                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        // 点击该图片之后，该图片的地址就从该集合中移除
                        is_addNull = true;
                        // The position captured when this view was bound; notifyDataSetChanged
                        // below rebinds every view, so later taps see updated positions.
                        String token_path = img_uri.remove(position).getUrl();
                        // Looks up the uploaded URL for this local path and removes it from
                        // sp_bt_url, keeping the count check in onClick matched to the grid; if
                        // the upload never finished, the lookup yields null and nothing is
                        // removed.
                        sp_bt_url.remove(uploaded_urls.remove(token_path));

                        for (int j = 0; j < img_uri.size(); j++) {
                            if (img_uri.get(j) == null) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // 删除本地图片文件
                        FileUtils.DeleteFolder(token_path);
                        // 刷新GridView适配器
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

    @Override
    protected int initContentView() {
        return R.layout.xd_pingtai_jieru_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:// 平台介入提交
                // Waits for one uploaded URL per picked photo, e.g. 3 photos with 2 finished
                // uploads shows the wait toast; a failed upload adds no URL, so that photo has to
                // be deleted before submit can pass.
                if (sp_bt_url.size() < pickedCount()) {
                    showToastShort("图片上传中，请稍候");
                    break;
                }
                tuiKuan(ed_miaoshu.getText().toString().trim());
                break;
        }
    }

    /**
     * Counts the non-null entries, which are the picked photos without the add tile.
     */
    private int pickedCount() {
        int count = 0;
        for (UploadGoodsBean bean : img_uri) {
            if (bean != null) {
                count++;
            }
        }
        return count;
    }

    private void tuiKuan(String text) {
        // The dialog stays up until onError or onResponse stops it.
        showProgressDialog(false);
        // ArrayList.toString gives "[a, b]"; cutting the brackets and then removing every space
        // yields "a,b", and with no photos the result is an empty string.
        String replace = sp_bt_url.toString().substring(1, sp_bt_url.toString().length() - 1);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_order/updatePlatform.do")
                .addParams("order_number", order_number)
                .addParams("request_refund", "1")
                .addParams("platform_reason", strings2[yuanyin_type])
                .addParams("platform_access", text)
                .addParams("platform_access_url", replace.replace(" ", ""))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // Runs off the main thread, so the UI work is posted to App.handler: a
                        // code of 200 closes the screen, and the server message is toasted
                        // whenever the body parsed to a bean.
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(body, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                final int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 == code) {
                                            finish();
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return body;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * 获得七牛云token的方法 并且实现上传图片
     *
     * @param key 上传到七牛云的文件名
     * @param i   图片在集合中的位置
     */
    private void senPicQiNiu(final String key, final int i, String which) {
        // The which argument is not read, and the dialog covers only the token request, since the
        // Qiniu upload is started from inside the response parsing and reports separately.
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(body, TokenBean.class);
                            // 获取token
                            String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // 拿到token之后上传图片
                                final UploadGoodsBean uploadGoodsBean = img_uri.get(i);
                                if (uploadGoodsBean != null) {
                                    // 图片路径
                                    final String url = uploadGoodsBean.getUrl();
                                    File file_s = new File(url);
                                    // 上传图片到七牛云
                                    uploadManager.put(file_s, key, token, new UpCompletionHandler() {

                                        @Override
                                        public void complete(String key, ResponseInfo info,
                                                             JSONObject response) {
                                            if (info.isOK()) {
                                                // 保存路径+键值
                                                if (img_uri.contains(uploadGoodsBean)) {
                                                    // The public URL is built from the key alone.
                                                    String uploaded = "http://images.example/" + key;
                                                    sp_bt_url.add(uploaded);
                                                    uploaded_urls.put(url, uploaded);
                                                }
                                                Log.e("qiniu", "Upload Success");
                                            } else {
                                                // 上传失败的错误信息
                                                String msg = info.error;
                                            }
                                        }
                                    }, null);
                                }
                            }
                        }
                        return body;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is the request code the add tile starts the selector with.
        if (requestCode == 0) {
            if (data != null) {
                Bundle extras = data.getExtras();
                @SuppressWarnings("unchecked")
                List<String> photos = (List<String>) extras.getSerializable("photos");
                if (img_uri.size() > 0) {
                    // Drops the last entry, which is the add tile whenever the selector could be
                    // opened, before appending the new photos.
                    img_uri.remove(img_uri.size() - 1);
                }
                for (int j = 0; j < photos.size(); j++) {
                    String path = photos.get(j);
                    img_uri.add(new UploadGoodsBean(path, false));
                }
                // The add tile comes back only below nine entries, e.g. 2 old plus 7 new photos
                // makes 9 and leaves none, while 2 plus 3 makes 5 and gets one.
                if (img_uri.size() < 9) {
                    img_uri.add(null);
                }
                gridImgsAdapter.notifyDataSetChanged();
                // Every URL is dropped and every picked photo, earlier ones included, is uploaded
                // again under a fresh key; the new URLs replace older ones in uploaded_urls by
                // path.
                sp_bt_url.clear(); // 清空集合，再上传
                for (int i = 0; i < img_uri.size(); i++) {
                    // The key is a fixed prefix, the current time in milliseconds, an underscore,
                    // the index and ".jpg"; the index keeps keys distinct within one pass even
                    // when the millisecond value repeats.
                    senPicQiNiu("pingtai_jieru" + String.valueOf(Calendar
                            .getInstance().getTimeInMillis())
                            + "_" + i + ".jpg", i, "bt");
                }
            }
        }
        // Passed on to the superclass after handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
