/*
 * Shows one circle's detail screen: a header with the circle's name, introduction, avatar and
 * member heads, a paged feed of posts, and buttons to join, publish, report and browse members.
 * Page 1 comes from getDataFromNet and later pages from getMoreDataFromNet. Both pass the raw JSON
 * to processData, which rebuilds or extends the shared list that QuanContentAdapter draws, and
 * keeps the last fetched page in content so the load-more handler knows when to stop. When the
 * window gains focus and preferences hold a pending circle video, showUploadView opens a progress
 * popup, senVideoQiNiu sends the cover and the video to Qiniu with tokens fetched from the server,
 * and sendData publishes the post and clears those preferences. The static flag
 * ShiPinFragment.can_upload and the uploading field keep a second video upload from starting while
 * one is running.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.QuanXiangQingBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.RoundHeadImageView;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*圈详情*/
public class QuanXiangQingActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Feed list bound to QuanContentAdapter. Every page-1 load sets a new adapter on it, and later
     * pages only notify the current one.
     */
    private AdListView lv_quan_content;
    private RelativeLayout title_include;
    private ImageView iv_common_back;
    private TextView tv_caidan;
    /**
     * Join button, visible only while the latest page-1 response reports isjoin "0". A successful
     * join hides it at once, before the reload arrives.
     */
    private TextView tv_join;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;
    /**
     * Member count label, filled from the size of the attaction list in the latest page-1
     * response.
     */
    private TextView tv_chengyuan_number;
    private TextView tv_circle_name;
    private TextView tv_all_chengyuan;
    private LinearLayout ll_chuangjian;
    private ImageView iv_top_bg;
    /**
     * Pull down reloads page 1 and pull up loads the next page. Both handlers wait 1500 ms before
     * acting.
     */
    private RefreshLayout refreshLayout;
    /*简介*/
    private TextView tv_jianjie;
    private CircleImageView civ_head;
    /**
     * Row of overlapping member avatars, emptied and refilled on each page-1 load in processData.
     */
    private LinearLayout ll_group;
    private RelativeLayout rl_title;
    private ScrollView scrollview;

    @Override
    protected void initView() {
        // Looks up every widget from the inherited view field. Each cast must match the widget
        // type in the layout that initContentView returns, or a ClassCastException is thrown here.
        lv_quan_content = (AdListView) view.findViewById(R.id.lv_quan_content);
        title_include = (RelativeLayout) view.findViewById(R.id.title_include);
        iv_common_back = (ImageView) view.findViewById(R.id.iv_common_back);
        tv_caidan = (TextView) view.findViewById(R.id.tv_caidan);
        tv_join = (TextView) view.findViewById(R.id.tv_join);
        iv_ht_add_tuwen = (ImageView) view.findViewById(R.id.iv_ht_add_tuwen);
        iv_ht_add_video = (ImageView) view.findViewById(R.id.iv_ht_add_video);
        tv_chengyuan_number = (TextView) view.findViewById(R.id.tv_chengyuan_number);
        tv_circle_name = (TextView) view.findViewById(R.id.tv_circle_name);
        tv_all_chengyuan = (TextView) view.findViewById(R.id.tv_all_chengyuan);
        iv_top_bg = (ImageView) view.findViewById(R.id.iv_top_bg);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_jianjie = (TextView) view.findViewById(R.id.tv_jianjie);
        civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);

        // The list's scrollbars and fast scroll are turned off, and the list is made
        // non-focusable. A focusable list can take focus when its rows load, and a ScrollView then
        // scrolls toward the focused child.
        lv_quan_content.setVerticalScrollBarEnabled(false);
        lv_quan_content.setFastScrollEnabled(false);
        lv_quan_content.setFocusable(false);

        // Both calls leave the scroll view at offset 0, so the screen opens at its top.
        scrollview.smoothScrollBy(0,0);
        scrollview.smoothScrollTo(0,0);
    }

    @Override
    protected void initListener() {
        // Every button below is routed through onClick, which switches on the view id.
        iv_ht_add_tuwen.setOnClickListener(this);
        tv_join.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
        tv_all_chengyuan.setOnClickListener(this);
        tv_caidan.setOnClickListener(this);
        // Pull-to-refresh resets to page 1 and clears content, so a later load-more no longer sees
        // an old empty page. finishRefresh runs right after the request is sent, so the indicator
        // closes before the data arrives. setNoMoreData(false) turns load-more back on after an
        // earlier end-of-data. When offline, only the indicator is closed and a network-check
        // toast is shown.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            // A null content means the size of the last page is not known yet. The
                            // load-more check treats that as "there may be more."
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        // content holds only the items from the most recent fetch. For example, if page 3 came
        // back with zero items, the next pull shows the no-more toast and locks load-more. If
        // content is null (just refreshed) or not empty, pager is raised and the next page is
        // requested. Offline, the pull is closed with a toast and pager stays unchanged.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the request because getMoreDataFromNet
                                // sends the current value. Right after a refresh pager is 1, so
                                // the first pull asks for page 2.
                                pager++;
                                getMoreDataFromNet();
                                // The indicator closes as soon as the request is sent, not when
                                // its response is applied.
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Page number sent to the server. getDataFromNet always resets it to 1, and each load-more
     * adds 1.
     */
    private int pager = 1;

    /**
     * Read once in initData from preferences. It is an empty string if none was saved, and is sent
     * as is with the feed, join and like requests.
     */
    private String user_id;
    /**
     * Rows shown by QuanContentAdapter. Each page-1 load clears it, and each later page appends to
     * it, all on the handler thread inside processData.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> list = new ArrayList<>();
    /**
     * Circle id as reported in the server's circle_info. It is null until the first page-1
     * response is applied, and is passed to the publish, member list and report screens.
     */
    private String circle_id;
    /**
     * Circle id from the starting Intent under "quan_id", used for every feed fetch and for
     * joining. initData replaces the empty initial value, and it becomes null if the Intent has no
     * such extra.
     */
    private String quan_id = "";

    @Override
    protected void initData() {
        quan_id = getIntent().getStringExtra("quan_id");
        user_id = PrefUtils.getString(this, "user_id", "");
        // First load of page 1. onResume also reloads page 1 whenever the screen comes back to the
        // front.
        getDataFromNet();
    }

    /**
     * Reloads page 1 on every resume, so the feed and header are current whenever the user returns
     * here. As with pull-to-refresh, content is cleared, the indicator is closed and load-more is
     * turned back on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pager = 1;
        content = null;
        getDataFromNet();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Dismisses both popups. A PopupWindow still showing when its activity is destroyed leaks its
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupBigPhoto != null) {
            popupBigPhoto.dismiss();
        }
        if (tipsPop != null)
            tipsPop.dismiss();
    }

    /**
     * Latest window focus state. The success tip after a circle publish is shown only while this
     * is true.
     */
    private boolean hasFocus;
    /**
     * Set to true when an upload starts. It is cleared when the video token request fails, the
     * Qiniu video upload fails, or the publish request ends. While it is true, gaining focus does
     * not start another upload.
     */
    private boolean uploading;

    /**
     * Gaining focus with no upload running is the only trigger here for checking preferences for a
     * pending video. So a stored video begins uploading the next time this window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        if (hasFocus && !uploading) {
            showUploadView();
        }
    }

    /**
     * Publish type read from preferences in showUploadView. Only "0" starts an upload here, and
     * sendData picks its endpoint by this value.
     */
    private String type_shipinfabu;
    /**
     * Target circle id for the pending video, read from preferences and sent as circle_id in the
     * circle publish request.
     */
    private String circle_id_shipinfabu;
    /**
     * Qiniu uploader, created again on each showUploadView call that finds type "0". The same
     * instance uploads both the cover and the video.
     */
    private UploadManager uploadManager;

    /**
     * Starts a pending circle video upload. It needs type_shipinfabu to be "0" and a non-empty
     * stored video_url, and otherwise does nothing. It replaces any earlier progress popup, builds
     * the tip popup only the first time, marks the upload as running, and hands both popup image
     * views to senVideoQiNiu.
     */
    public void showUploadView() {
        String video_url = PrefUtils.getString(this, "video_url", "");
        String trim = PrefUtils.getString(this, "trim", "");
        type_shipinfabu = PrefUtils.getString(this, "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(this, "circle_id_shipinfabu", "");
        if ("0".equals(type_shipinfabu)) {//圈
            uploadManager = new UploadManager();
            if (!(TextUtils.isEmpty(video_url)) && !(TextUtils.isEmpty(video_url))) {
                // Cleared so the publish-video button refuses a second video. It becomes true
                // again when progress reaches 100 or the publish succeeds.
                ShiPinFragment.can_upload = false;
                View progressView = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                circlePercentView = (CirclePercentView) progressView.findViewById(R.id.progress);
                ImageView popImage = (ImageView) progressView.findViewById(R.id.iv);
                // The older progress popup is dismissed before the field is replaced, so it is not
                // left on screen with no reference to close it.
                if (popupBigPhoto != null)
                    popupBigPhoto.dismiss();
                if (popupBigPhoto != null) {
                    popupBigPhoto = null;
                }
                // 300 by 500 pixels. It is not focusable and not closed by outside touches, so the
                // rest of the screen stays usable during the upload.
                popupBigPhoto = new PopupWindow(progressView, 300, 500, true);
                popupBigPhoto.setOnDismissListener(this);
                popupBigPhoto.setOutsideTouchable(false);
                popupBigPhoto.setFocusable(false);
                popupBigPhoto.setTouchable(true);
                popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                circlePercentView.setPercentage(0);
                View tips = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                ImageView bg = tips.findViewById(R.id.fengmian);
                // Created once per activity and reused by later uploads. It closes on outside
                // touches, and its image view shows the cover preview.
                if (tipsPop == null) {
                    tipsPop = new PopupWindow(tips, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                    tipsPop.setOnDismissListener(this);
                    tipsPop.setOutsideTouchable(true);
                    tipsPop.setFocusable(true);
                    tipsPop.setTouchable(true);
                    tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                }
                // Set before the upload begins, so focus changes while it runs do not start
                // another one.
                uploading = true;
                senVideoQiNiu("", popImage, bg);
            }
        }
    }

    /**
     * Qiniu object keys for the video and its cover. Both are built from one timestamp in
     * senVideoQiNiu, and sendData prefixes them with the media host to form the posted addresses.
     */
    private String key;
    private String key_image;
    /**
     * Progress ring inside the current progress popup, updated from Qiniu's progress callback.
     */
    private CirclePercentView circlePercentView;

    /**
     * Uploads the cover image (stored path bitmap_video) and the video (stored path video_url) to
     * Qiniu under fresh keys. Each upload first posts its key to the token endpoint and then
     * uploads with the returned token. The two token requests run independently of each other.
     * Only the video upload's completion leads on to sendData; the cover's result is only logged.
     */
    private void senVideoQiNiu(final String title, final ImageView popImage, final ImageView imageView) {
        ShiPinFragment.can_upload = false;
        final String video_url = PrefUtils.getString(this, "video_url", "");
        final String finalTrim = PrefUtils.getString(this, "trim", "");
        final String bitmap_video = PrefUtils.getString(this, "bitmap_video", "");
        if (!(TextUtils.isEmpty(video_url))) {
            // Both keys share one millisecond timestamp so the cover and the video stay paired.
            // For example, a timestamp of 123456 gives fx_shipin123456.mp4 and
            // fx_shipin_image123456.jpg.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            // Glide decodes a frame of the local video file as a preview, both in the success tip
            // and in the progress popup.
            Glide.with(this).load(video_url).into(imageView);
            Glide.with(this).load(video_url).into(popImage);
            circlePercentView.setPercentage(0);
            if (popupBigPhoto != null && popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                // When the progress popup is not showing, it is placed 30 pixels right of and
                // below the top-left of the window that title_include belongs to.
                popupBigPhoto.showAtLocation(title_include, Gravity.TOP | Gravity.LEFT, 30, 30);
            }
            // Token request for the cover key. OkHttpUtils calls parseNetworkResponse off the main
            // thread, and the Qiniu upload is started right there once a token arrives.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key",key_image).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        // The token is read from content.token in the response. An empty body or
                        // an empty token skips the cover upload.
                        TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                        String token2 = tokenBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token2)) {
                            // The cover upload passes null options, so it reports no progress and
                            // its completion only writes a log line.
                            uploadManager.put(new File(bitmap_video), key_image,
                                    token2, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                            } else {
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                        }
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                }
            });

            // Token request for the video key. Its onError clears uploading, so the pending video
            // is tried again on a later focus change.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key",key).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        HashMap<String, String> params = new HashMap<>();
                        // One custom field is attached to the video upload through the
                        // UploadOptions below.
                        params.put("x:phone", "1234567-8");
                        TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                        String token2 = tokenBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token2)) {
                            final File file = new File(video_url);
                            // The video is read from the stored path video_url. On success,
                            // sendData publishes the post with the trim preference as its name. On
                            // failure, Qiniu's error text is toasted and uploading is cleared.
                            uploadManager.put(file, key,
                                    token2, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                                sendData(finalTrim);
                                            } else {
                                                uploading = false;
                                                String error = info.error;
                                                showToastShort(error);
                                            }
                                        }
                                    }, new UploadOptions(params, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {

                                    Log.i("qiniu", key + ": " + percent);
                                    // Qiniu reports progress as a fraction from 0 to 1, and this
                                    // scales it to a whole percent by truncation. For example,
                                    // 0.427 becomes 42, and only a fraction of exactly 1.0 gives
                                    // 100.
                                    int perc = (int) (percent * 100);
                                    circlePercentView.setPercentage(perc);
                                    // At 100 the publish-video button is enabled again and the
                                    // progress popup closes, even though the publish request in
                                    // sendData has not answered yet.
                                    if (perc == 100) {
                                        ShiPinFragment.can_upload = true;
                                        if (popupBigPhoto != null)
                                            popupBigPhoto.dismiss();
                                    }
                                }
                            }, new UpCancellationSignal() {
                                // Always returns false, so once started the upload cannot be
                                // cancelled from this screen.
                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }
                            }));
                        }

                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    uploading = false;
                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    /**
     * Publishes the uploaded video using the Qiniu keys and the stored publish options
     * (visibility, anniversary flag, location, address and spot id), with name as its title. Type
     * "4" goes to the video release endpoint and also sends goods_id as mall_id. Any other type
     * goes to the circle endpoint with circle_id_shipinfabu and find_type. On any parsed reply,
     * the video and option preferences are cleared, so showUploadView then finds no video_url and
     * does not upload it again.
     */
    private void sendData(final String name) {
        String quanxian = PrefUtils.getString(this, "quanxian", "");
        final String jinian = PrefUtils.getString(this, "cb_jinian", "");
        String longitude = PrefUtils.getString(this, "longitude", "");
        String latitude = PrefUtils.getString(this, "latitude", "");
        String cb_dingwei = PrefUtils.getString(this, "cb_dingwei", "");
        String goods_id = PrefUtils.getString(this, "goods_id", "");
        final String jingdian_id = PrefUtils.getString(this, "jingdian_id", "");
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", name)
                    .addParams("is_public", quanxian)
                    .addParams("anniversary", jinian)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", cb_dingwei)
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Runs off the main thread, so every preference write and all UI work
                            // below is posted to App.handler.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if(bean!=null){
                                    final  int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    if (200 == code) {
                                        // Only a 200 code also restores ShiPinFragment.can_upload
                                        // and shows the success tip. Any other code only toasts
                                        // the server message and clears the preferences.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                //清除数据
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;
                                                // If the tip is already showing it is only closed.
                                                // Otherwise it is shown at the top-left and closed
                                                // after 2000 ms.
                                                if (tipsPop != null && tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(title_include, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    // new Handler() binds to the looper of the thread
                                                    // running this Runnable, which is the thread that
                                                    // App.handler posts to.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (tipsPop != null && tipsPop.isShowing())
                                                                tipsPop.dismiss();
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");

                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }


                        @Override
                        public void onError(Request request, Exception e) {
                            // A network failure leaves the publish preferences in place, so the
                            // video stays pending. Because uploading is cleared, the next focus
                            // gain uploads it again from the start.
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {
                            // onResponse comes after parseNetworkResponse has already handled the
                            // reply, so it only clears the running flag.
                            uploading = false;
                        }

                    });
        } else {
            // Circle publish request. Unlike the type "4" branch, it sends the circle id and
            // find_type and no goods id.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", name)
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", cb_dingwei)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", quanxian)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", jinian)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if(bean!=null){
                                   final  int code = bean.getCode();
                                   final String msg = bean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");

                                                ShiPinFragment.can_upload = true;
                                                // When the tip is already showing it is only closed,
                                                // and none of the delayed follow-up below runs.
                                                if (tipsPop != null && tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    // The tip is shown only while this window has focus.
                                                    // The 2000 ms timer runs either way, so the reload
                                                    // and notifications happen even when the tip was
                                                    // skipped.
                                                    if (hasFocus)
                                                        tipsPop.showAtLocation(title_include, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (tipsPop != null && tipsPop.isShowing())
                                                                tipsPop.dismiss();
                                                            // After the tip closes, a sticky EventBus event and
                                                            // a local broadcast carrying the same text tell
                                                            // other screens a video was posted. Page 1 is then
                                                            // reloaded so the new post appears. EventBus keeps a
                                                            // sticky event and delivers it to subscribers that
                                                            // register later.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            pager = 1;
                                                            content = null;
                                                            getDataFromNet();
                                                            refreshLayout.finishRefresh();
                                                            refreshLayout.setNoMoreData(false);
                                                            LocalBroadcastManager.getInstance(QuanXiangQingActivity.this).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");

                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {
                            uploading = false;
                        }

                    });
        }

    }

    /**
     * Fetches the feed page numbered by pager from the circle list endpoint, and appends it
     * through processData with more set to true. When offline it does nothing and shows no toast,
     * because the load-more handler checks connectivity and toasts itself.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // Parsing and handing off to processData happen inside
                                // parseNetworkResponse. onResponse only closes the dialog
                                // afterward.
                                processData(string, true);
                            }
                            return string;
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
    }

    /**
     * Reloads page 1. It forces pager to 1, opens the progress dialog, posts to the circle info
     * endpoint, and lets processData with more set to false rebuild the header and the list. The
     * dialog closes in onError or onResponse. Offline, it only shows a toast. Resume, refresh,
     * joining, liking, the follow actions and a circle video publish all call it.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            pager = 1;
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager+"")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, false);
                            }
                            return string;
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
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * Items from the most recent fetch only, whether page 1 or a later page, not the whole feed.
     * It is null after a refresh until the response arrives. The load-more handler stops when it
     * is an empty list.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> content;

    /**
     * Parses on the calling thread, then applies the result in a Runnable posted to App.handler,
     * which changes list, the header views and the adapter. A null bean or null content leaves
     * everything as it was. With more set to false, the list is cleared, the header and avatars
     * are rebuilt and a new adapter is set. With more set to true, the page is appended and the
     * adapter notified.
     */
    private void processData(String string, final boolean more) {
        final QuanXiangQingBean quanXiangQingBean = JsonUtil.parseJsonToBean(string, QuanXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (quanXiangQingBean != null) {
                    // This local variable named content hides the field of the same name. That is
                    // why the field is reached through QuanXiangQingActivity.this.content below.
                    QuanXiangQingBean.ContentBean content = quanXiangQingBean.getContent();
                    if (content != null) {
                        if (!more) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            QuanXiangQingBean.ContentBean.CircleInfoBean circle_info = content.getCircle_info();
                            if (circle_info != null) {
                                String isjoin = circle_info.getIsjoin();
                                // The join button shows only for isjoin "0". Any other value,
                                // including null, hides it.
                                if ("0".equals(isjoin)) {
                                    tv_join.setVisibility(View.VISIBLE);
                                } else {
                                    tv_join.setVisibility(View.GONE);
                                }
                                String circle_img = circle_info.getCircle_img();
                                circle_id = circle_info.getId() + "";
                                String circle_name = circle_info.getCircle_name();
                                String introduce = circle_info.getIntroduce();
                                if (!TextUtils.isEmpty(circle_name)) {
                                    tv_circle_name.setText(circle_name);
                                }
                                if (!TextUtils.isEmpty(introduce)) {
                                    tv_jianjie.setText(introduce);
                                } else {
                                    // An empty or missing introduction shows a fixed placeholder,
                                    // so text from an earlier load never lingers.
                                    tv_jianjie.setText("无");
                                }
                                if (!TextUtils.isEmpty(circle_img)) {
                                    Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(civ_head);
                                }
                            }
                            List<QuanXiangQingBean.ContentBean.AttactionBean> attaction = quanXiangQingBean.getContent().getAttaction();
                            if(attaction!=null){
                                // The count is the number of entries in attaction, not the number
                                // of avatars drawn. Entries with an empty head_img are counted but
                                // get no image.
                                int chengyuanCount = attaction.size();
                                tv_chengyuan_number.setText("成员（" + chengyuanCount + "）");
                                ll_group.removeAllViews();
                                for (int i = 0; i < attaction.size(); i++) {
                                    String head_img = attaction.get(i).getHead_img();
                                    if (!TextUtils.isEmpty(head_img)) {
                                        RoundHeadImageView roundHeadImageView = new RoundHeadImageView(QuanXiangQingActivity.this);
                                        roundHeadImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // Each avatar is 100 by 100 pixels, and every one after
                                        // the first is pulled 20 pixels to the left so they
                                        // overlap. For example, three avatars take 100 + 80 + 80 =
                                        // 260 pixels.
                                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(100, 100);
                                        if (i == 0) {
                                            layoutParams.setMargins(0, 0, 0, 0);
                                        } else {
                                            layoutParams.setMargins(-20, 0, 0, 0);
                                        }
                                        roundHeadImageView.setLayoutParams(layoutParams);
                                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(roundHeadImageView);
                                        ll_group.addView(roundHeadImageView);
                                    }
                                }
                            }
                            // The page's items become both the last-page marker content and the
                            // new contents of list.
                            List<QuanXiangQingBean.ContentBean.InfoListBean> list1 = content.getInfo_list();
                            QuanXiangQingActivity.this.content = list1;
                            if (QuanXiangQingActivity.this.content != null)
                                list.addAll(QuanXiangQingActivity.this.content);
                            // A new adapter is set on every page-1 load, and the ListView redraws
                            // all rows from it.
                            quanContentAdapter = new QuanContentAdapter();
                            lv_quan_content.setAdapter(quanContentAdapter);
                        } else {
                            QuanXiangQingActivity.this.content = content.getInfo_list();
                            if (QuanXiangQingActivity.this.content != null)
                                list.addAll(QuanXiangQingActivity.this.content);
                            // A later page can arrive before any page-1 response has been applied,
                            // so the adapter may still be null and is created here.
                            if (quanContentAdapter == null) {
                                quanContentAdapter = new QuanContentAdapter();
                                lv_quan_content.setAdapter(quanContentAdapter);
                            } else {
                                quanContentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Success tip popup, built once in showUploadView and shown after a successful publish. It
     * stays null until a circle video upload has started.
     */
    private PopupWindow tipsPop;

    /**
     * The publish, member and report screens receive circle_id from the server response, so before
     * the first page-1 response they receive null. Both publish buttons need a login. The video
     * button also needs ShiPinFragment.can_upload, which is false while a video upload runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_join:
                joinCircle();
                break;
            case R.id.iv_ht_add_tuwen:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(QuanXiangQingActivity.this, TuWenFaBuActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    intent.putExtra("type","0");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_ht_add_video:
                //发布视频
                if (AppUtils.IsLogin()) {
                    if (ShiPinFragment.can_upload) {
                        Intent intent_shipin = new Intent(QuanXiangQingActivity.this, ShiPinFaBuActivity.class);
                        // Type "0" here is the same value that showUploadView requires in
                        // type_shipinfabu before it uploads a pending video.
                        intent_shipin.putExtra("type", "0");
                        intent_shipin.putExtra("circle_id", circle_id);
                        startActivity(intent_shipin);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }

                break;
            case R.id.tv_all_chengyuan:
                Intent intent = new Intent(QuanXiangQingActivity.this, QuanBuChengYuanActivity.class);
                intent.putExtra("circle_id", circle_id);
                startActivity(intent);
                break;
            case R.id.tv_caidan:
                Intent intent_jubao = new Intent(QuanXiangQingActivity.this, JuBaoActivity.class);
                // The report screen gets the circle id under the key jibao_id, with type "0".
                intent_jubao.putExtra("jibao_id", circle_id);
                intent_jubao.putExtra("type","0");
                startActivity(intent_jubao);
                break;

        }
    }

    /**
     * Asks the server to add the user to the circle given by quan_id. The server message is always
     * toasted. On code 200 the join button is hidden at once and page 1 is reloaded, which also
     * updates the member row. Offline, only a toast is shown.
     */
    private void joinCircle() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/join_circle.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("circle_id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int code = callSuccessBean.getCode();
                                            String msg = callSuccessBean.getMsg();
                                            showToastShort(msg);
                                            if (200 == code) {
                                                tv_join.setVisibility(View.GONE);
                                                getDataFromNet();
                                            }
                                        }
                                    });
                                }
                            }
                            return string;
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
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * Null until the first page is applied, and replaced on each page-1 load.
     */
    private QuanContentAdapter quanContentAdapter;

    /**
     * Draws each item of list as one feed row: author, optional title, time, like state, and
     * either a video cover, an image grid, or no media. Tapping parts of a row opens the author's
     * details, the video or image-text detail, the share popup, or sends a like.
     */
    public class QuanContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no id of their own, so the position is returned as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CircleViewHoler holer;
            // Standard view recycling: a row is inflated only when no convertView is given, and
            // its holder is stored as the tag. Because rows are reused, each visibility and
            // listener below is set again for every item.
            if (convertView == null) {
                // Inflating with a null parent drops the item root's layout_width and
                // layout_height, and the ListView supplies default ones.
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                holer = new CircleViewHoler(view);
                view.setTag(holer);
            } else {
                holer = (CircleViewHoler) convertView.getTag();
                view = convertView;
            }
            final CircleViewHoler finalCircleViewHoler = holer;
            QuanXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(position);

            final int circle_id = infoListBean.getCircle_id();
            String circle_img = infoListBean.getCircle_img();
            String circle_name = infoListBean.getCircle_name();
            final int content_id = infoListBean.getContent_id();
            final String follower_id = infoListBean.getFollower_id();
            final String head_img = infoListBean.getHead_img();
            final String img = infoListBean.getMulti_graph();
            final String nick_name = infoListBean.getNick_name();
            String sys_time = infoListBean.getSys_time();
            String praise = infoListBean.getPraise();
            // A praise of "0" shows the unliked icon and "1" shows the liked icon.
            if ("0".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            final String title = infoListBean.getTitle();

            final String video_img = infoListBean.getVideo_img();
            final String video_url = infoListBean.getVideo_url();
            // The circle block is hidden for every row on this screen, since all rows belong to
            // the circle already shown.
            finalCircleViewHoler.rl_quan.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.iv_aa);
            }
            if (!TextUtils.isEmpty(circle_name)) {
                finalCircleViewHoler.tv_quan_name.setText(circle_name);
            }

            if (!TextUtils.isEmpty("")) {
                finalCircleViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
            } else {
                finalCircleViewHoler.tv_guanzhu.setVisibility(View.GONE);
            }

            // Opens the author's member detail, passing the row's follower_id as user_id.
            finalCircleViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {//进入用户详情
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuanXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });

            finalCircleViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        // Opens another instance of this screen for the row's circle, or the login
                        // screen when logged out.
                        Intent intent = new Intent(QuanXiangQingActivity.this, QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", circle_id + "");
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            finalCircleViewHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video detail opens only for rows that have a video_url, and is keyed by
                    // content_id as type_id.
                    if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                        Intent intent = new Intent(QuanXiangQingActivity.this, GcVideoXiangQingActivity.class);
                        intent.putExtra("type_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });
            finalCircleViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        Intent intent = new Intent(QuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });

            // Picks the share icon and type from the row's media. With images it uses the first
            // entry of multi_graph and type "2"; otherwise the video cover and type "1"; otherwise
            // the author's head image and type "0". For example, a multi_graph of "a.jpg,b.jpg"
            // gives icon a.jpg and type "2". The same share address, built from content_id, is
            // passed twice.
            finalCircleViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {//转发
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String icon_url = "";
                            String type = "";
                            if (!TextUtils.isEmpty(img)) {
                                if (img.contains(",")) {
                                    String[] split = img.split(",");
                                    icon_url = split[0];
                                } else {
                                    icon_url = img;
                                }
                                type = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                icon_url = video_img;
                                type = "1";
                            } else {
                                icon_url = head_img;
                                type = "0";
                            }
                            SharedUtils.showPopupWindow(App.context, QuanXiangQingActivity.this, nick_name, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                    title, icon_url, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, follower_id, type, content_id + "");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Sends a like for this row. The icon's new state comes from the page-1 reload that
            // contentDianZan starts on success.
            finalCircleViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {//点赞
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + ""))
                        contentDianZan(content_id + "", finalCircleViewHoler.iv_dianzan);
                }
            });


            if (!TextUtils.isEmpty(nick_name)) {
                finalCircleViewHoler.tv_name.setText(nick_name);
            }

            if (!TextUtils.isEmpty(title)) {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
                finalCircleViewHoler.tv_quan_title.setText(title);
            } else {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sys_time)) {
                finalCircleViewHoler.tv_release_time.setText(sys_time);
            }

            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.cv_head);
            }
            // A video takes precedence over images, so a row with both a video_url and a
            // multi_graph shows only the video. Images are split on commas into a three-column
            // staggered grid. For example, "a,b,c,d" gives four cells across two rows.
            if (!TextUtils.isEmpty(video_url)) {
                finalCircleViewHoler.rl_video.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(video_img)) {
                    Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.iv_ship_bg);
                }
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(img)) {
                String[] split;
                if (img.contains(",")) {
                    split = img.split(",");
                } else {
                    split = new String[]{img};
                }
                // A new layout manager and adapter are set on every bind, because a recycled row
                // may still hold another item's images.
                finalCircleViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                finalCircleViewHoler.recyclerview.setAdapter(quanPicAdapter);
                finalCircleViewHoler.ll_pic.setVisibility(View.VISIBLE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            } else {
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class CircleViewHoler {
            private CircleImageView iv_aa;
            private TextView tv_quan_name;
            private TextView tv_guanzhu;
            private ImageView iv_dianzan;
            private RecyclerView recyclerview;
            private LinearLayout ll_dianzan;
            private RelativeLayout rl_quan;
            private LinearLayout ll_content;
            private LinearLayout ll_zhuanfa;
            private CircleImageView cv_head;
            private TextView tv_name;
            private TextView tv_release_time;
            private TextView tv_quan_title;
            private LinearLayout ll_user_content;
            private LinearLayout ll_pic;
            private RoundImageView iv_ship_bg;
            private RelativeLayout rl_video;

            public CircleViewHoler(View view) {
                tv_quan_name = (TextView) view.findViewById(R.id.tv_quan_name);
                iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
                ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = (LinearLayout) view.findViewById(R.id.ll_dianzan);
                ll_user_content = view.findViewById(R.id.ll_user_content);
                ll_pic = view.findViewById(R.id.ll_pic);
                tv_name = view.findViewById(R.id.tv_name);
                tv_quan_title = view.findViewById(R.id.tv_quan_title);
                tv_release_time = view.findViewById(R.id.tv_release_time);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = (CircleImageView) view.findViewById(R.id.iv_aa);
                rl_video = view.findViewById(R.id.rl_video);
            }
        }
    }

    /**
     * Sends a like for the item mainId with like_type "1". With no connection or an empty id,
     * nothing is sent and no toast appears. On code 200 page 1 is reloaded, which brings the new
     * praise state for the row's icon. The server message is toasted in either case.
     */
    private void contentDianZan(final String mainId, final ImageView iv_dianzan) {
        if (!TextUtils.isEmpty(mainId)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(QuanXiangQingActivity.this))
                        .addParams("like_type", "1")
                        .addParams("main_id", mainId)
                        .addParams("user_id", user_id)
                        .build()
                        .execute(new Callback() {

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return string;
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
        }
    }

    //回关
    final void huiguan(final String fansId) {
        // Follows back the user fansId, sending the stored user id as follower_id. On code 200
        // page 1 reloads. Offline, nothing is sent.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fansId)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return string;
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
    }

    //关注
    final void guanzhu(final String followerId) {
        // Follows followerId, sending the stored user id as fans_id, so the ids play the opposite
        // roles from huiguan. With no connection or an empty followerId it returns before opening
        // the progress dialog.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(followerId))
                return;
            String fansId = PrefUtils.getParameter("user_id");
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", followerId)
                    .addParams("fans_id", fansId)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return string;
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
    }

    //取消关注
    final void quxiaoguanzhu(final String followerId) {
        // Cancels following followerId, with the same id roles as guanzhu. With an empty id or no
        // connection, no request is made.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(followerId))
                return;

            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", followerId)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return string;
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
    }

    /**
     * Shows one image per entry of strs in a row's grid. Every image opens the same image-text
     * detail for content_id.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // Length of the split multi_graph string. A value without commas gives one cell.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item's layout parameters
            // from XML are kept while the RecyclerView adds the view itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String s = strs[position];
            // Glide loads each address in strs into its own cell, and rebinding a cell replaces
            // its earlier request.
            Glide.with(App.context).load(s).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail opens only when content_id is not empty, and the same id is used
                    // for every image in the grid.
                    if (!TextUtils.isEmpty(content_id)) {
                        //跳转
                        Intent intent = new Intent(QuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Progress popup for the current video upload. It is replaced on each upload start and
     * dismissed at 100 percent or in onDestroy.
     */
    PopupWindow popupBigPhoto;

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    protected int initContentView() {
        return R.layout.quan_xq_activity;
    }

    /**
     * Both popups register this activity as their dismiss listener. Dismissing them needs no
     * further handling here.
     */
    @Override
    public void onDismiss() {

    }
}
