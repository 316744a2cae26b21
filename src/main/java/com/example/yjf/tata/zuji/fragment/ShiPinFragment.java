/*
 * Shows a two-column staggered grid of videos fetched page by page from a server, and finishes a
 * video post whose details are read from shared preferences. Pull-to-refresh, load-more and
 * onResume call getDataFromNet or getMoreDataFromNet, whose responses go through processData into
 * the shared list that FxVideoAdapter draws. onResume also calls showUploadView, which, when a
 * pending type "4" post is stored, opens a progress popup and calls senVideoQiNiu to get upload
 * tokens, put the cover and video files to Qiniu, and then call sendData to register the post. The
 * static can_upload flag is cleared when an upload starts and set again on a token or video upload
 * failure, at 100% progress or on a 200 reply, and while it is false the publish button and new
 * uploads are refused.
 */
package com.example.yjf.tata.zuji.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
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
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhang.zsj.annotation.Login;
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

/**
 * Fragment that owns the list, the paging state and the upload popups; it handles clicks on the
 * publish button and gives both popups the same empty dismiss callback.
 */
public class ShiPinFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {


    private RecyclerView rv_fx_shipin;
    private RefreshLayout refreshLayout;
    /**
     * Backing list owned by the fragment and handed by reference to FxVideoAdapter, so processData
     * changes it in place and then notifies the adapter; a first-page result replaces its contents
     * and a load-more result is appended.
     */
    private List<ShiPinListBean.ContentBean> list = new ArrayList<>();
    /**
     * One-based page number sent as the "pager" parameter; refresh and onResume reset it to 1, and
     * each load-more increments it before its request is sent.
     */
    private int pager = 1;
    private FxVideoAdapter videoAdapter;
    /**
     * Last page returned by a load-more. Null means not yet known (refresh and onResume reset it),
     * a non-empty list means more may follow, and an empty list means the server had nothing more,
     * which makes the next load-more stop without a request.
     */
    private List<ShiPinListBean.ContentBean> content;
    private final int radius1 = 200;
    private ImageView iv_zijia_roadbook;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Qiniu upload client created in setListener and reused for both the cover and the video
     * upload.
     */
    private UploadManager uploadManager;
    /**
     * Progress popup, rebuilt by each showUploadView call; senVideoQiNiu shows it, and a failure
     * or reaching 100% dismisses it.
     */
    PopupWindow popupBigPhoto;
    /**
     * Container view used as the anchor for showAtLocation of both popups.
     */
    private RelativeLayout pop;
    /**
     * Progress ring inside the progress popup; set to 0 before the upload and to the whole-number
     * percentage by the progress callback.
     */
    private CirclePercentView circlePercentView;
    /**
     * Qiniu key of the video file, built from a timestamp in senVideoQiNiu and later prefixed with
     * the media host in sendData to form the public video URL.
     */
    private String key;
    /**
     * Publish type from preferences, reassigned on every showUploadView call; an upload only
     * starts when it is "4", and sendData reads it when the upload completes to choose between the
     * video endpoint and the circle endpoint.
     */
    private String type_shipinfabu;
    private String circle_id_shipinfabu;
    /**
     * Qiniu key of the cover image; it shares the timestamp of key so the two files of one post
     * pair up.
     */
    private String key_image;
    /**
     * Success banner popup, built once on the first upload and reused afterwards.
     */
    private PopupWindow tipsPop;
    /**
     * Static, so it is shared by every instance of this fragment and readable from other classes;
     * false while an upload is in progress.
     */
    public static boolean can_upload = true;


    @Override
    protected View setInitView() {
        // Inflates the layout, looks up the views, requests the first page and then attaches the
        // listeners; getDataFromNet does not use uploadManager, so requesting before setListener
        // creates that client does not matter for it.
        View view = View.inflate(getContext(), R.layout.sp_fragment, null);
        rv_fx_shipin = (RecyclerView) view.findViewById(R.id.rv_fx_shipin);
        pop = (RelativeLayout) view.findViewById(R.id.pop);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        iv_zijia_roadbook = (ImageView) view.findViewById(R.id.iv_zijia_roadbook);
        getData();
        setListener();
        return view;
    }

    public void getData() {
        getDataFromNet();
    }

    private void setListener() {
        // The upload client is created here, so senVideoQiNiu depends on setListener having run
        // first.
        uploadManager = new UploadManager();
        iv_zijia_roadbook.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Both refresh and load-more wait 1500 ms before acting, then act only if a
                // connection is present; otherwise they end the gesture and show a network toast.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Going back to page 1 and clearing content removes the end-of-data
                            // marker, so load-more works again after a refresh.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // finishRefresh is called right after the request is sent, not when
                            // its response arrives, so the spinner stops before processData
                            // updates the list.
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                        } else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Only processData sets content to an empty list, after a load-more
                            // page came back empty; null after a refresh or a non-empty previous
                            // page falls through to request the next page.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Example: after a refresh pager is 1; the first load-more sends 2
                                // and the next sends 3; if page 3 is empty, pager stays 3 and the
                                // following load-more stops at the check above.
                                pager++;
                                getMoreDataFromNet();
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    public void getDataFromNet() {
        // Posts the page held in pager along with device id and user id; without a connection
        // nothing is sent, and a failed request changes nothing because onError is empty.
        if (AppUtils.IsHaveInternet(getContext())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/videoList2.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object o) {

                        }

                        // The body is read and handled in parseNetworkResponse rather than
                        // onResponse; processData posts its view changes through App.handler
                        // instead of touching the views here.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String jsonShipin = response.body().string();
                            Log.i("shipin_debug", "刷新参数: " + "device_id" + AppUtils.getId(getActivity()));
                            Log.i("shipin_debug", "刷新参数: " + "pager" + pager);
                            Log.i("shipin_debug", "刷新参数: " + "user_id" + PrefUtils.getParameter("user_id"));
                            Log.i("shipin_debug", "刷新参数: " + jsonShipin);
                            // An empty body leaves the list as it was.
                            if (!TextUtils.isEmpty(jsonShipin))
                                processData(jsonShipin, false);
                            return jsonShipin;
                        }
                    });
        }
    }

    private void getMoreDataFromNet() {
        // Same request as getDataFromNet, but the result is handled as an appended page; it relies
        // on the load-more listener having already incremented pager.
        if (AppUtils.IsHaveInternet(getContext())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/videoList2.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object o) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String jsonShipin = response.body().string();
                            Log.i("shipin_debug", "加载更多参数: " + "device_id" + AppUtils.getId(getActivity()));
                            Log.i("shipin_debug", "加载更多参数: " + "pager" + pager);
                            Log.i("shipin_debug", "加载更多参数: " + "user_id" + PrefUtils.getParameter("user_id"));
                            Log.i("shipin_debug", "加载更多参数: " + jsonShipin);
                            if (!TextUtils.isEmpty(jsonShipin))
                                processData(jsonShipin, true);
                            return jsonShipin;
                        }
                    });
        }

    }

    private void processData(String jsonShipin, final boolean isMore) {
        // Parses the body on the calling thread, then applies the result inside a Runnable posted
        // to App.handler, so list, adapter and the content field change only inside that Runnable.
        final ShiPinListBean shipinListBean = JsonUtil.parseJsonToBean(jsonShipin, ShiPinListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null bean, null content or empty content never clears the list, so an empty
                // first page leaves the earlier items showing.
                if (shipinListBean != null && shipinListBean.getContent() != null && shipinListBean.getContent().size() != 0) {
                    if (!isMore) {
                        // First page: the list is emptied and refilled, and a fresh two-column
                        // vertical layout manager and a new adapter over the same list are
                        // installed each time.
                        if (list.size() != 0) {
                            list.clear();
                        }
                        // This local content shadows the field, so a first page never changes the
                        // field; only the load-more branch below writes it.
                        List<ShiPinListBean.ContentBean> content = shipinListBean.getContent();
                        if (content != null) {
                            list.addAll(content);
                        }
                        rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        videoAdapter = new FxVideoAdapter(list);
                        rv_fx_shipin.setAdapter(videoAdapter);
                    } else {
                        // Here content is the field again; a non-empty page is stored so the next
                        // load-more goes on to request the following page.
                        content = shipinListBean.getContent();
                        list.addAll(content);
                        // If a load-more result arrives before any first page created the adapter,
                        // the adapter and layout manager are set up here over the same list.
                        if (videoAdapter == null) {
                            rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            videoAdapter = new FxVideoAdapter(list);
                            rv_fx_shipin.setAdapter(videoAdapter);
                        }
                    }
                    // Runs after either branch; for a first page the adapter is new, for a
                    // load-more it redraws the appended items.
                    videoAdapter.notifyDataSetChanged();
                } else if (isMore && shipinListBean != null) {
                    content = new ArrayList<>();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the publish button is handled; other ids are ignored.
        switch (view.getId()) {
            case R.id.iv_zijia_roadbook:
                faBuShiPin();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the publish screen with type "4" and circle "1" only when the user is logged in and no
     * upload is running; otherwise it shows a toast, and a logged-out user is also sent to the
     * login screen. Nothing is returned from that screen here; onResume later calls
     * showUploadView, which reads any pending post from preferences.
     */
    @Login
    private void faBuShiPin() {
        if (AppUtils.IsLogin()) {
            if (can_upload) {
                Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("circle_id", "1");
                startActivity(intent);
            } else {
                showToastShort("上一段视频还未完成,请稍后再试!");
            }
        } else {
            showToastShort("请先登录");
            openActivity(LoginFirstStepActivity.class);
        }
    }

    @Override
    public void onResume() {
        // Every resume restarts the list from page 1, clears the end marker, and then checks
        // preferences for a pending upload.
        super.onResume();
        pager = 1;
        content = null;
        getDataFromNet();
        showUploadView();
    }

    public void showUploadView() {
        // An upload starts only when can_upload is true, the stored type is "4" and video_url is
        // non-empty; for example a stored type "2" or an empty video_url does nothing, though the
        // type and circle fields are still reassigned.
        String videoUrl = PrefUtils.getString(getContext(), "video_url", "");
        String trim = PrefUtils.getString(getContext(), "trim", "");
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");
        if (can_upload && "4".equals(type_shipinfabu) && !TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
            // Cleared before any network work so the publish button, or a second onResume during
            // the upload, is refused.
            can_upload = false;
            View pop = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
            circlePercentView = pop.findViewById(R.id.progress);
            ImageView imageView = pop.findViewById(R.id.iv);
            // The previous progress popup is dismissed before a new one replaces it.
            if (popupBigPhoto != null) {
                popupBigPhoto.dismiss();
            }
            // 300 by 500 pixels; it is not focusable and outside touches do not close it, so it
            // stays up over the screen until the upload code dismisses it.
            popupBigPhoto = new PopupWindow(pop, 300, 500, true);
            popupBigPhoto.setOnDismissListener(this);
            popupBigPhoto.setOutsideTouchable(false);
            popupBigPhoto.setFocusable(false);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
            circlePercentView.setPercentage(0);

            // tipsPop is built only on the first call, with the view inflated then; fengmian is
            // always taken from the view inflated in this call.
            View successPop = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
            // Full width and 300 pixels high, focusable and closed by an outside touch, unlike the
            // progress popup.
            if (tipsPop == null) {
                tipsPop = new PopupWindow(successPop, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                tipsPop.setOnDismissListener(this);
                tipsPop.setOutsideTouchable(true);
                tipsPop.setFocusable(true);
                tipsPop.setTouchable(true);
                tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
            }
            ImageView fengmian = successPop.findViewById(R.id.fengmian);
            // The empty trim argument is not used; senVideoQiNiu reads the title from preferences
            // itself.
            senVideoQiNiu("", imageView, fengmian);
        }
    }

    private void senVideoQiNiu(final String trim, final ImageView imageView, final ImageView qiniuloadImg) {
        // Reads the local video path, title and cover path from preferences, makes the two keys,
        // shows the progress popup, and starts two independent token requests: one for the cover
        // and one for the video, and only the video path leads on to sendData.
        can_upload = false;
        final String videoUrl = PrefUtils.getString(getContext(), "video_url", "");
        final String finalTrim = PrefUtils.getString(getContext(), "trim", "");
        final String bitmap_video = PrefUtils.getString(getContext(), "bitmap_video", "");
        if (!TextUtils.isEmpty(videoUrl)) {
            // Both keys use one timestamp; with a time of T milliseconds the keys are "fx_shipin"
            // + T + ".mp4" and "fx_shipin_image" + T + ".jpg".
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            // Glide loads the local video path as a thumbnail into both the success banner image
            // and the progress popup image.
            Glide.with(this).load(videoUrl).into(qiniuloadImg);
            Glide.with(this).load(videoUrl).into(imageView);
            circlePercentView.setPercentage(0);
            // showUploadView has just built a new popup, so on that path it is not showing and is
            // shown 30 pixels from the top left, anchored to pop.
            if (popupBigPhoto.isShowing()) {
                //hide
                popupBigPhoto.dismiss();
            } else {
                //show
                popupBigPhoto.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 30, 30);
            }
            //获取图片的token
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")//拿七牛云token
                    .addParams("key", key_image)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object o) {
                        }

                        // Cover path: the token for key_image is used to upload the file at
                        // bitmap_video; failures are ignored and nothing waits for this upload, so
                        // the post can be sent even if the cover never arrived.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // No upload options are given for the cover, so it has no
                                    // progress reporting.
                                    uploadManager.put(new File(bitmap_video), key_image, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }
                            }
                            return json;
                        }
                    });
            //获取token
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")//拿七牛云token
                    .addParams("key", key)
                    .build()
                    .execute(new Callback() {
                        // A failed video token request frees can_upload, closes the progress popup
                        // and shows a failure toast.
                        @Override
                        public void onError(Request request, Exception e) {
                            can_upload = true;
                            popupBigPhoto.dismiss();
                            showToastShort("上传失败");
                        }

                        @Override
                        public void onResponse(Object o) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Video path: the token for key is used to upload the local video,
                            // with progress reported to the ring.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                HashMap<String, String> params = new HashMap<>();
                                // Qiniu treats "x:"-prefixed entries as custom upload variables;
                                // this map is passed in the UploadOptions below.
                                params.put("x:phone", "1234567-8");
                                //发起上传请求
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    final File file = new File(videoUrl);
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (info.isOK()) {
                                                        // Only a successful video upload registers the post,
                                                        // passing the title read from preferences when the
                                                        // upload began.
                                                        Log.e("qiniu", "Upload Success");
                                                        sendData(finalTrim);
                                                    } else {
                                                        // A failed upload frees can_upload, closes the popup
                                                        // and shows Qiniu's error text.
                                                        String error = info.error;
                                                        can_upload = true;
                                                        popupBigPhoto.dismiss();
                                                        showToastShort(error);
                                                    }
                                                }
                                            }, new UploadOptions(params, null, false,
                                                    new UpProgressHandler() {
                                                        // percent runs from 0 to 1 and the cast truncates:
                                                        // 0.456 gives 45 and 0.999 gives 99, so only exactly
                                                        // 1.0 reaches 100. At 100, can_upload is set and the
                                                        // popup closes before the completion callback and
                                                        // sendData run.
                                                        public void progress(String key, double percent) {
                                                            Log.i("qiniu", key + ": " + percent);
                                                            int progress = (int) (percent * 100);
                                                            circlePercentView.setPercentage(progress);
                                                            if (progress == 100) {
                                                                can_upload = true;
                                                                popupBigPhoto.dismiss();
                                                            }
                                                        }
                                                    }, new UpCancellationSignal() {
                                                // The upload is never cancelled.
                                                public boolean isCancelled() {
                                                    return false;
                                                }
                                            }));
                                }
                            }
                            return json;
                        }
                    });
        }

    }

    private void sendData(String trim) {
        // Registers the uploaded files with the server: it reads the post details from preferences
        // and builds public URLs by prefixing the two keys with the media host, then posts to the
        // video endpoint for type "4" and to the circle endpoint for any other type.
        String quanxian = PrefUtils.getString(getContext(), "quanxian", "");
        String jinian = PrefUtils.getString(getContext(), "cb_jinian", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String cb_dingwei = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String goods_id = PrefUtils.getString(getContext(), "goods_id", "");
        String jingdian_id = PrefUtils.getString(getContext(), "jingdian_id", "");
        // Example: type_shipinfabu "4" sends user, cover, video, title, visibility, anniversary,
        // location, address, mall and spot; the circle branch sends circle_id and find_type
        // instead of mall_id.
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/releaseVideo.do")//发布视频
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", trim)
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
                            // Only a non-empty body that parses to a bean changes anything;
                            // otherwise the preferences keep video_url, so the next onResume with
                            // can_upload true uploads the same video again under new keys.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // On code 200 the same ten preference keys as in the failure
                                    // branch are cleared; with video_url emptied, showUploadView's
                                    // check fails on the next resume, while the stored type and
                                    // circle id stay.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                // Set again here; the progress callback may already
                                                // have set it at 100%.
                                                can_upload = true;
                                                // The banner is shown if not already up, then after
                                                // 2000 ms it is closed and the list is requested
                                                // again with the current pager value.
                                                if (tipsPop.isShowing()) {
                                                    //hide
                                                    tipsPop.dismiss();
                                                } else {
                                                    //show
                                                    tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            getDataFromNet();
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        // A non-200 reply shows the server message and clears the
                                        // same keys, but does not touch can_upload or show the
                                        // banner.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return json;
                        }

                        // A failed request only shows a toast; the preferences are kept.
                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("发布失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object o) {

                        }
                    });
        } else {
            // Circle post: sends the stored circle id and the type as find_type, with no mall id.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")//往视频圈发布
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", trim)
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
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
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                can_upload = true;

                                                if (tipsPop.isShowing()) {
                                                    //hide
                                                    tipsPop.dismiss();
                                                } else {
                                                    //show
                                                    tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    // After 2000 ms the banner closes and the circle
                                                    // screens are told to reload, instead of this list
                                                    // being refreshed.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            //发送消息，告诉视频圈去刷新数据
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        // Non-200 circle reply: shows the message and clears the
                                        // same keys as the video branch, without touching
                                        // can_upload.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed circle request only shows a toast; the preferences are
                            // kept.
                            showToastShort("发布失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object o) {

                        }
                    });
        }
    }

    /**
     * Both popups register this callback, and it does nothing.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Nothing is loaded lazily; the list is requested from setInitView and onResume.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Adapter over the list instance it is given; this list field shadows the fragment's and, as
     * constructed by processData, refers to the same object.
     */
    public class FxVideoAdapter extends RecyclerView.Adapter<FxVideoAdapter.ViewHolder> {
        private List<ShiPinListBean.ContentBean> list;

        public FxVideoAdapter(List<ShiPinListBean.ContentBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            // The count tracks the shared list directly, so appends by processData show after
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The child views are looked up here and stored in the holder fields rather than in
            // the ViewHolder constructor.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_shipin_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.video_teach_bg = (RoundImageView) view.findViewById(R.id.video_teach_bg);
            holder.rl_video_item = (RelativeLayout) view.findViewById(R.id.rl_video_item);
            holder.cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            holder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position 1 gets a shorter card, a 150 dp cover with the avatar 130 dp from the top,
            // while every other position gets a 250 dp cover with the avatar at 230 dp; in both
            // cases the avatar top sits 20 dp above the cover's bottom edge, and the different
            // heights offset the two columns.
            if (position == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 36), DensityUtil.dip2px(getActivity(), 36));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 130), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);


                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 150));
                layoutParams2.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams2);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 36), DensityUtil.dip2px(getActivity(), 36));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 230), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);


                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 250));
                layoutParams2.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams2);
            }

            // Sizes are applied before this check, so they are set even when the item is missing.
            if (list != null && list.size() > 0) {
                final ShiPinListBean.ContentBean contentBean = list.get(position);
                if (contentBean != null) {
                    String head_img = contentBean.getHead_img();
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide.with(getActivity()).load(head_img).into(holder.cv_head);
                    }
                    String img = contentBean.getImg();
                    // The id is captured for the click listener.
                    final int id = contentBean.getId();
                    if (!TextUtils.isEmpty(img)) {
                        Glide.with(getActivity()).load(img).into(holder.video_teach_bg);
                    }
                    String type = contentBean.getType();
                    // Both branches hide the type icon, so it is hidden for every item whatever
                    // the type.
                    if ("1".equals(type)) {
                        holder.iv_type.setVisibility(View.GONE);
                    } else {
                        holder.iv_type.setVisibility(View.GONE);
                    }
                    // A new listener is set on each bind so a recycled row opens its current item;
                    // for example id 42 starts ActivityTikTok with video_id "42".
                    holder.rl_video_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list != null) {
                                Intent intent = new Intent(getActivity(), ActivityTikTok.class);
                                intent.putExtra("video_id", id + "");
                                startActivity(intent);
                            }

                        }
                    });
                }

            }
        }

        /**
         * Plain holder whose fields are filled by onCreateViewHolder after construction.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView video_teach_bg;
            CircleImageView cv_head;
            ImageView iv_type;
            RelativeLayout rl_video_item;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
