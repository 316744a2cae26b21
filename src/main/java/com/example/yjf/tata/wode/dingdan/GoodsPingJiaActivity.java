/*
 * Lets the user rate a single ordered item with stars, a text note and up to nine photos, then
 * submits the review. Order details come from one POST and fill the header views. Photos chosen in
 * the picker are each uploaded to Qiniu with a token fetched per file, and the public URLs are
 * collected into a shared list. Submitting joins that list into one comma-separated parameter and
 * is refused while any upload is still counted as in flight. On a 200 code, an EventBus event asks
 * the order lists to refresh and the screen closes.
 */
package com.example.yjf.tata.wode.dingdan;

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
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GoodsPingJiaActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Photo tiles for the grid, in order. A trailing null stands for the "add" tile and is present
     * only while fewer than nine photos are held, so it starts as [null].
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    /**
     * Public URLs of finished uploads, in completion order. This is the list joined into
     * comment_url on submit.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>();
    /**
     * Links each uploaded photo bean to its public URL, so that deleting a tile can also remove
     * that URL from sp_bt_url.
     */
    private HashMap<UploadGoodsBean, String> uploaded_urls = new HashMap<>();
    /**
     * Counts uploads still in progress. It goes up before each token request and down exactly once
     * per request: on error, when no upload starts, or when the Qiniu upload completes.
     */
    private final AtomicInteger uploading_count = new AtomicInteger();
    private TextView tv_tijiao;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private MyGridView my_imgs_GV;
    /**
     * Side length in pixels of each square grid tile. It is set in initData and applied in
     * getView.
     */
    private int screen_widthOffset;
    private GridImgAdapter gridImgsAdapter;
    private UploadManager uploadManager;
    private TextView tv_name;
    private TextView tv_number;
    private TextView tv_danjia;
    private RoundImageView riv_pic;
    private String user_id;
    private String order_number;
    private EditText ed_miaoshu;
    private Spinner spinnerone;
    private Spinner spinnertwo;
    private RatingBar rb_pingjia_star;
    /**
     * Star count sent as all_evaluate. It defaults to 5, matching the initial rating set in
     * initView.
     */
    private int xing_num = 5;
    private TextView tv_pingjia_content;
    private TextView tv_price;
    private String user_name;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        my_imgs_GV = (MyGridView) findViewById(R.id.my_goods_GV);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_danjia = (TextView) findViewById(R.id.tv_danjia);
        tv_pingjia_content = (TextView) findViewById(R.id.tv_pingjia_content);
        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        riv_pic = (RoundImageView) findViewById(R.id.riv_pic);
        spinnerone = (Spinner) findViewById(R.id.spinnerone);
        spinnertwo = (Spinner) findViewById(R.id.spinnertwo);
        rb_pingjia_star = (RatingBar) findViewById(R.id.rb_pingjia_star);
        rb_pingjia_star.setRating(5.0f);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        // The cast to int drops any fraction of the rating, so 3.5 becomes 3. A zero rating is
        // pushed back to 1, which fires this listener again and sets the matching label.
        rb_pingjia_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                xing_num = (int) rb_pingjia_star.getRating();
                switch (xing_num) {
                    case 0:
                        rb_pingjia_star.setRating(1);
                        break;
                    case 1:
                        tv_pingjia_content.setText("很差");
                        break;
                    case 2:
                        tv_pingjia_content.setText("一般");
                        break;
                    case 3:
                        tv_pingjia_content.setText("满意");
                        break;
                    case 4:
                        tv_pingjia_content.setText("非常满意");
                        break;
                    case 5:
                        tv_pingjia_content.setText("强烈推荐");
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        uploadManager = new UploadManager();
        // Seeds the grid with only the add tile before any photo is picked.
        img_uri.add(null);
        // Three tiles per row with three 2dp gaps. For example, at 1080 px wide and density 3,
        // (1080 - 3 × 6) / 3 gives 354 px per tile.
        screen_widthOffset = (getWindowManager().getDefaultDisplay().getWidth() - DbTOPxUtils.dip2px(GoodsPingJiaActivity.this, 2) * 3) / 3;
        tv_common_title.setText("商品评价");
        order_number = getIntent().getStringExtra("order_number");
        user_id = PrefUtils.getString(this, "user_id", "");
        // The order request is started before the adapter is attached. It only fills the header
        // views, so it does not depend on the grid.
        getData(order_number);
        gridImgsAdapter = new GridImgAdapter();
        my_imgs_GV.setAdapter(gridImgsAdapter);
    }

    /**
     * Loads the order and shows its item name, unit price, quantity and image. The parsed values
     * are applied through App.handler.post so the view changes run on the handler's thread. Empty
     * bodies, unparseable JSON and a null content object all leave the views unchanged. Both the
     * error and the response callbacks close the progress dialog.
     */
    private void getData(String order_number2) {
        showProgressDialog(false);
        OkHttpUtils//
                .post()//
                .url("http://203.0.113.10:8082/tt/tt_order/showorderinfomation.do")//
                .addParams("order_number", order_number2)//
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String jsonData = response.body().string();
                        if (!TextUtils.isEmpty(jsonData)) {
                            WdDingDanContentBean dingDanContentBean = JsonUtil.parseJsonToBean(jsonData, WdDingDanContentBean.class);
                            if (dingDanContentBean != null) {
                                final WdDingDanContentBean.ContentBean content = dingDanContentBean.getContent();
                                if (content != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String shopName = content.getShop_name();
                                            tv_name.setText(shopName);
                                            String danjia = content.getShop_price();
                                            tv_danjia.setText("￥" + danjia);
                                            String number = content.getNum();
                                            tv_number.setText("X" + number);
                                            String zongjia = content.getPay_price();
                                            String imgUrl = content.getShop_img();
                                            if (!TextUtils.isEmpty(imgUrl)) {
                                                // The image is loaded only when the URL is
                                                // non-empty. The tata mipmap is shown while it loads
                                                // and if it fails.
                                                Glide.with(App.context).load(imgUrl).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return jsonData;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                this.finish();
                break;
            case R.id.tv_tijiao:
                String content = ed_miaoshu.getText().toString().trim();
                // The trimmed text is sent as is, so an empty note is submitted too.
                pingJia(content);
                break;
        }
    }

    /**
     * 商品评价
     *
     * @param content
     */
    private void pingJia(String content) {
        // Blocks submission while any photo is still uploading, so comment_url cannot miss a
        // pending image. A toast is shown instead.
        if (uploading_count.get() > 0) {
            showToastShort("图片上传中，请稍候");
            return;
        }
        showProgressDialog(false);
        // Strips the brackets from the list's toString, and the spaces are removed below. For
        // example, [u1, u2] becomes "u1, u2" and then "u1,u2". An empty list gives an empty
        // string.
        String urls = sp_bt_url.toString().substring(1, sp_bt_url.toString().length() - 1);
        OkHttpUtils//
                .post()//
                .url("http://203.0.113.10:8082/tt/tt_order/addEvaluate.do")//
                .addParams("eva_order_num", order_number)//
                .addParams("all_evaluate", "" + xing_num)//
                .addParams("user_id", user_id)//
                .addParams("comment_content", content)//
                .addParams("comment_url", urls.replace(" ", ""))//
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    private int code;
                    private String msg;

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String jsonData = response.body().string();
                        if (!TextUtils.isEmpty(jsonData)) {
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(jsonData, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                code = callSuccessBean.getCode();
                                msg = callSuccessBean.getMsg();
                                // Code and message are read on the parsing path and acted on
                                // through App.handler. Only code 200 refreshes the order lists and
                                // finishes the screen, but the server message is toasted in every
                                // case.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 == code) {
                                            EventBus.getDefault().post(new MyEvent("刷新全部订单"));
                                            GoodsPingJiaActivity.this.finish();
                                        }
                                        showToastShort(msg);
                                    }
                                });

                            }

                        }
                        return jsonData;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    protected int initContentView() {
        return R.layout.goods_pingjia_activity;
    }

    /**
     * Builds one square tile per img_uri entry. A null entry shows the add image and opens the
     * photo picker, and a photo entry shows the local file with a delete button.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            return img_uri.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(GoodsPingJiaActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            ViewHolder holder = null;
            if (convertView != null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GoodsPingJiaActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            // Forces every tile to the square size computed in initData.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset));
            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodsPingJiaActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Asks the picker only for the remaining slots, counting the trailing null
                        // as the add tile. With one photo held, img_uri has size 2 and the limit
                        // is 9 - 1 = 8.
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
                        is_addNull = true;
                        // Removes the tile by the position captured when the view was built. The
                        // grid is then refreshed so later tiles are rebound with their new
                        // positions.
                        UploadGoodsBean removed = img_uri.remove(position);
                        String url = removed.getUrl();
                        // If this photo had already finished uploading, its public URL is also
                        // dropped from the list that will be submitted.
                        String uploaded = uploaded_urls.remove(removed);
                        if (uploaded != null)
                            sp_bt_url.remove(uploaded);
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        // Restores the add tile only when none is left, which happens when a full
                        // grid of nine photos loses one.
                        if (is_addNull)
                            img_uri.add(null);
                        //删除本地文件
                        FileUtils.DeleteFolder(url);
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

    /**
     * Uploads the photo at index i under the key image_name. It first posts the key to get an
     * upload token, then calls UploadManager.put with the file path from img_uri. The bt argument
     * is not read here.
     */
    private void senPicQiNiu(final String image_name, final int i, final String bt) {

        uploading_count.incrementAndGet();
        showProgressDialog(false);

        OkHttpUtils//
                .post()//
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")//
                .addParams("key", image_name)//
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String jsonData = response.body().string();
                        // Records whether an upload actually began. If none did, the counter is
                        // decremented below, so the count stays balanced for an empty body, an
                        // empty token, or a null add-tile entry.
                        boolean started = false;
                        if (!TextUtils.isEmpty(jsonData)) {

                            TokenBean tokenBean = JsonUtil.parseJsonToBean(jsonData, TokenBean.class);
                            String token = tokenBean.getContent().getToken();

                            if (!TextUtils.isEmpty(token)) {

                                // The entry is looked up by index when the token arrives, not when
                                // the upload was requested. A null entry, which is the add tile,
                                // starts no upload.
                                final UploadGoodsBean uploadGoodsBean = img_uri.get(i);

                                if (uploadGoodsBean != null) {
                                    final String source = uploadGoodsBean.getUrl();
                                    File sourceFile = new File(source);
                                    started = true;
                                    uploadManager.put(sourceFile, image_name, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    // Each completion releases its slot in the counter,
                                                    // whether the upload succeeded or failed.
                                                    uploading_count.decrementAndGet();
                                                    if (info.isOK()) {
                                                        // Only photos still in the grid get their URL
                                                        // recorded, so an image deleted during its upload is
                                                        // left out of the submission.
                                                        if (img_uri.contains(uploadGoodsBean)) {
                                                            String uploadedUrl = "http://images.example/" + key;
                                                            sp_bt_url.add(uploadedUrl);
                                                            uploaded_urls.put(uploadGoodsBean, uploadedUrl);
                                                        }
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }

                            }
                        }
                        if (!started)
                            uploading_count.decrementAndGet();
                        return jsonData;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed token request never reaches the completion handler, so its slot
                        // in the counter is released here.
                        uploading_count.decrementAndGet();
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results from the picker started with request code 0 that carry data. The
        // selected paths arrive as a serializable list under the key "photos".
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            List<String> list = (List<String>) bundle.getSerializable("photos");
            // Drops the last entry, normally the add-tile null, so the new photos are appended
            // after the existing ones.
            if (img_uri.size() > 0)
                img_uri.remove(img_uri.size() - 1);
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                UploadGoodsBean uploadGoodsBean = new UploadGoodsBean(url, false);
                img_uri.add(uploadGoodsBean);
            }
            // Re-adds the add tile only while fewer than nine entries are held. For example, [a,
            // null] plus b and c becomes [a, b, c, null].
            if (img_uri.size() < 9)
                img_uri.add(null);

            gridImgsAdapter.notifyDataSetChanged();
            // Collected URLs are cleared and every entry is uploaded again below, including the
            // earlier photos. The null add tile is also passed in, but it starts no upload.
            sp_bt_url.clear();
            uploaded_urls.clear();
            //执行上传，文件名带序号以免同一毫秒内重名
            for (int i = 0; i < img_uri.size(); i++) {
                senPicQiNiu("dingdan_pingjia" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg", i, "bt");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
