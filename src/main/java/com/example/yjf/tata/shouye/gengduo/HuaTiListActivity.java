/*
 * Shows a paged list of topics fetched by POST, with SmartRefresh pull-to-refresh and load-more,
 * and opens a topic's detail screen when a row is tapped. Each onResume reloads page 1 and then
 * checks SharedPreferences, through PrefUtils, for a saved video draft. When the draft's type is
 * "1", it shows a progress popup, asks the server for two upload tokens, uploads the cover and the
 * video to Qiniu, and on video success sends the draft's details to a publish endpoint chosen by
 * the stored type. The list state is shared between processData and the adapter through list,
 * content_list and pager. The upload state is shared through key, key_image, uploading and
 * can_upload. The network callbacks parse inside parseNetworkResponse and post any UI changes
 * through App.handler.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.HuaTiListBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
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

public class HuaTiListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Backed by list through FxHuaTiAdapter; row positions index straight into list.
     */
    private ListView lv_quan;
    /**
     * Created on the first page load, or on the first load-more if that arrives first; later loads
     * reuse it or replace it.
     */
    private FxHuaTiAdapter fxHuaTiAdapter;
    /**
     * Success popup, built once in showUploadView and reused; sendData shows it after a successful
     * publish and dismisses it after a delay.
     */
    private PopupWindow tipsPop;
    /**
     * Holds the page last appended by a load-more and is reset to null on every refresh;
     * onLoadMore stops paging only when this is a non-null empty list.
     */
    private List<HuaTiListBean.ContentBean.ListBean> content_list;
    /**
     * Every row currently shown. A first-page load clears and refills it, and a load-more appends
     * to it.
     */
    private List<HuaTiListBean.ContentBean.ListBean> list = new ArrayList<>();
    private RefreshLayout refreshLayout;

    /**
     * 1-based page number sent with each list request. It is reset to 1 on resume and refresh, and
     * incremented before each load-more.
     */
    private int pager = 1;
    /**
     * Qiniu key of the uploaded video, built from a timestamp in senVideoQiNiu and read again by
     * sendData to form the published video URL.
     */
    private String key;
    /**
     * Qiniu key of the cover image, built from the same timestamp as key so the two names pair up.
     */
    private String key_image;
    /**
     * Replaced with a new UploadManager on every showUploadView call; both uploads in
     * senVideoQiNiu use whichever instance is current.
     */
    private UploadManager uploadManager;
    /**
     * Draft type read from preferences by showUploadView. Only "1" starts an upload there, and
     * sendData picks its publish endpoint by comparing it with "4".
     */
    private String type_shipinfabu;
    /**
     * Progress popup, rebuilt on each upload start; the video progress callback dismisses it when
     * progress reaches 100.
     */
    PopupWindow popupBigPhoto;
    /**
     * Circular percent view inside the progress popup; the video upload's progress handler updates
     * it.
     */
    private CirclePercentView circlePercentView;
    private View title_include;
    private ImageView iv_gc_add_tuwen;
    private ImageView iv_gc_add_video;
    /**
     * Circle id from the draft, sent as circle_id by the non-"4" publish request.
     */
    private String circle_id_shipinfabu;
    /**
     * Anchor view passed to showAtLocation for both popups.
     */
    private LinearLayout pop;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**
     * Static, so its value outlives this activity instance. It is set false when an upload starts
     * and set true when video progress reaches 100 or a publish succeeds.
     */
    public static boolean can_upload = true;
    /**
     * Stops showUploadView from starting a second upload while one is running. It is cleared on
     * token failure, upload failure, publish failure and any publish response.
     */
    private boolean uploading = false;

    @Override
    protected void initView() {
        // The back button and the title are found inside the included title-bar layout, not in the
        // root layout.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        title_include = view.findViewById(R.id.title_include);
        pop = view.findViewById(R.id.pop);
        title_include.setVisibility(View.VISIBLE);
        lv_quan =(ListView)view.findViewById(R.id.lv_fx_sc);
        refreshLayout =(RefreshLayout)view.findViewById(R.id.refreshLayout);
        iv_gc_add_tuwen = view.findViewById(R.id.iv_gc_add_tuwen);
        iv_gc_add_video = view.findViewById(R.id.iv_gc_add_video);
    }

    @Override
    protected void initListener() {
        // All three click targets go to onClick below, which tells them apart by view id.
        ll_common_back.setOnClickListener(this);
        iv_gc_add_tuwen.setOnClickListener(this);
        iv_gc_add_video.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The refresh work runs 1.5 s later on the layout's handler, so the spinner stays
                // visible at least that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新下拉
                        if (AppUtils.IsHaveInternet(App.context)){
                            // Reset the page and content_list first so that a stale empty page
                            // cannot block the next load-more. getDataFromNet then replaces list
                            // with page 1.
                            pager = 1;
                            content_list = null;
                            getDataFromNet();
                            // The request is asynchronous, so the spinner closes before the data
                            // arrives; processData fills the list whenever the response lands.
                            refreshLayout.finishRefresh();
                            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData
                            // disabled it.
                            refreshLayout.setNoMoreData(false);
                        }else{
                            // When offline, the spinner still has to be finished or it would stay
                            // open. The toast asks the user to check the network connection.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Same 1.5 s delay as refresh before the load-more work runs.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            // Paging stops only when the last appended page came back empty. After
                            // a refresh content_list is null, so the first pull goes to the else
                            // branch and requests page 2.
                            if (content_list!=null&&content_list.size()==0){
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }else{
                                // Incremented before the request so that it asks for the next
                                // page, for example 1 to 2. The value stays raised even if that
                                // request fails.
                                pager++;
                                getMoreDataFromNet();
                                // Closes the footer right away; the rows are appended later by
                                // processData on the handler.
                                refreshLayout.finishLoadMore();
                            }
                        }else {
                            // When offline, pager is left unchanged, so the next attempt asks for
                            // the same page again.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        lv_quan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position from the ListView is used as a direct index into list, the same
                // list the adapter draws from.
                if (list.size()>0){
                    HuaTiListBean.ContentBean.ListBean listBean = list.get(position);
                    if (listBean!=null){
                        int content_id = listBean.getContent_id();
                        Intent intent = new Intent(HuaTiListActivity.this, HuaTiContentActivity.class);
                        // The content id is sent as a String extra, so HuaTiContentActivity must
                        // read "huati_id" as a string.
                        intent.putExtra("huati_id",""+content_id);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The title text means "more topics".
        tv_common_title.setText("更多话题");
    }

    @Override
    protected int initContentView() {
        return R.layout.sc_fragment;
    }
    @Override
    protected void onResume() {
        // Each return to this screen reloads from page 1. After that, showUploadView checks
        // whether a saved video draft is waiting to be uploaded.
        super.onResume();
        pager = 1;
        content_list = null;
        getDataFromNet();
        showUploadView();
    }

    /**
     * Requests the current pager value with processData(isMore=true), so results are appended. It
     * does nothing when there is no network.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager+"")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once; an empty body skips parsing, but the
                            // raw string is still handed to onResponse.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                processData(string,true);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes call stopProgressDialog, so it runs whether the
                            // request fails or succeeds.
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
     * Same request as getMoreDataFromNet, but processData(isMore=false) replaces list instead of
     * appending to it.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager+"")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Parsing is done here, and processData moves every view change onto
                            // App.handler.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                processData(string,false);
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
     * Parses the JSON off the UI path, then updates list and the adapter inside a Runnable posted
     * to App.handler. A null bean, null content, null list or empty list changes nothing, so the
     * rows already shown remain.
     */
    private void processData(String string, final boolean isMore) {
        final HuaTiListBean huaTiListBean = JsonUtil.parseJsonToBean(string, HuaTiListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (huaTiListBean!=null){
                    HuaTiListBean.ContentBean content = huaTiListBean.getContent();
                    if (content!=null){
                        List<HuaTiListBean.ContentBean.ListBean> list1 = content.getList();
                        if (list1!=null&&list1.size()!=0){
                            // First-page load: clear list, copy in the new page, and attach a
                            // fresh adapter so the ListView redraws from the start.
                            if (!isMore){
                                if (list.size()!=0){
                                    list.clear();
                                }
                                if (list1!=null){
                                    list.addAll(list1);
                                }
                                fxHuaTiAdapter = new FxHuaTiAdapter();
                                lv_quan.setAdapter(fxHuaTiAdapter);
                            }else{
                                // Load-more: remember this page in content_list for the onLoadMore
                                // check, then append it. An adapter is created if no first page
                                // has attached one yet; otherwise the current one is notified.
                                content_list = content.getList();
                                list.addAll(content_list);
                                if (fxHuaTiAdapter == null) {
                                    fxHuaTiAdapter = new FxHuaTiAdapter();
                                    lv_quan.setAdapter(fxHuaTiAdapter);
                                } else {
                                    fxHuaTiAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the two publish shortcuts; both shortcuts need a logged-in
        // user.
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_gc_add_tuwen://添加图文
                // AppUtils.IsLogin decides whether the user may publish. Logged-in users go to
                // TuWenFaBuActivity with circle_id "1" and type "1".
                if (AppUtils.IsLogin()){//如果用户已经登陆进入发布图文界面
                    Intent intent5 = new Intent(this,TuWenFaBuActivity.class);
                    intent5.putExtra("circle_id","1");
                    intent5.putExtra("type","1");
                    startActivity(intent5);
                }else{//没有登录跳转到登录页面
                    // The toast means "please log in first", and the user is sent to the login
                    // screen.
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_gc_add_video://添加视频
                if (AppUtils.IsLogin()){//如果用户已经登陆进入发布视频界面
                    // Opens the video publish screen only when ShiPinFragment.can_upload is true.
                    // Otherwise the toast says the previous video has not finished and asks the
                    // user to try later.
                    if (ShiPinFragment.can_upload){
                        Intent intent6 = new Intent(this,ShiPinFaBuActivity.class);
                        // These extras match the picture-and-text path: type "1" and circle_id
                        // "1".
                        intent6.putExtra("type","1");
                        intent6.putExtra("circle_id","1");
                        startActivity(intent6);
                    }else{
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                }else{//没有登录跳转到登录页面
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    // 有待上传的视频时显示上传进度窗口并开始上传
    public void showUploadView() {
        // A new UploadManager is made on every call, including calls that end up doing nothing.
        uploadManager = new UploadManager();
        String video_url =PrefUtils.getString(this,"video_url","");
        PrefUtils.getString(this,"trim","");
        type_shipinfabu = PrefUtils.getString(this, "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(this, "circle_id_shipinfabu", "");
        // Uploads start only for a type "1" draft that has a video path while no upload is
        // running. A successful publish clears video_url, which is what stops the same draft from
        // uploading again.
        if ("1".equals(type_shipinfabu)&&!TextUtils.isEmpty(video_url)&&!TextUtils.isEmpty(video_url)&&!uploading){
            // Both flags are set before the popups are built, so an onResume that arrives during
            // the upload skips this block.
            can_upload = false;
            uploading = true;
            //设置百分比
            View progressView = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
            circlePercentView = (CirclePercentView)progressView.findViewById(R.id.progress);
            ImageView iv_progress = (ImageView)progressView.findViewById(R.id.iv);
            // Any earlier progress popup is dismissed before the field is replaced, so the old one
            // is not left on screen.
            if (popupBigPhoto!=null){
                popupBigPhoto.dismiss();
            }
            popupBigPhoto = new PopupWindow(progressView, 300, 500, true);
            popupBigPhoto.setOutsideTouchable(false);
            // Not focusable, so the activity underneath keeps input focus and stays usable while
            // the upload runs.
            popupBigPhoto.setFocusable(false);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
            circlePercentView.setPercentage(0f);

            View view = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
            // The success popup is built only once per activity and then reused by every later
            // upload.
            if (tipsPop==null){
                tipsPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                tipsPop.setOutsideTouchable(true);
                tipsPop.setFocusable(true);
                tipsPop.setTouchable(true);
                tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
            }
            ImageView cover_view = (ImageView)view.findViewById(R.id.fengmian);
            // Starts the token requests and uploads; circlePercentView and popupBigPhoto must
            // already be set, which the lines above guarantee.
            senVideoQiNiu("", iv_progress, cover_view);
        }
    }
    /**
     * Reads the draft's video path, cover path and title from preferences, then runs two
     * independent token-and-upload chains, one for the cover and one for the video. Only the video
     * chain reports progress and, on success, calls sendData with the title.
     */
    private void senVideoQiNiu(
            final String s,
            final ImageView video_view,
            final ImageView cover_view) {
        can_upload = false;
        // These values are read once and captured as finals, so the callbacks use the draft as it
        // was when the upload began.
        final String video_url =PrefUtils.getString(this,"video_url","");
        final String finalTrim =PrefUtils.getString(this,"trim","");
        final String bitmap_video =PrefUtils.getString(this,"bitmap_video","");
        if (!TextUtils.isEmpty(video_url)){
            // One timestamp names both files. For 12345 the keys are "fx_shipin12345.mp4" and
            // "fx_shipin_image12345.jpg".
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin"+currentTimeMillis+".mp4";
            key_image = "fx_shipin_image"+currentTimeMillis+".jpg";
            // Glide loads a frame from the local video file into both the cover view and the
            // progress view.
            Glide.with(this).load(video_url).into(cover_view);
            Glide.with(this).load(video_url).into(video_view);
            circlePercentView.setPercentage(0f);
            // Toggles the popup. A popup freshly built by showUploadView is never showing, so on
            // that path it appears at offset 30,30 from the top left of pop.
            if (popupBigPhoto.isShowing()){
                popupBigPhoto.dismiss();
            }else{
                popupBigPhoto.showAtLocation(pop, Gravity.LEFT | Gravity.TOP, 30, 30);
            }
            // Asks the server for a Qiniu upload token scoped to the cover key.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                // The token is read from the TokenBean's content; an empty token
                                // means the cover is not uploaded.
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)){
                                    File file = new File(bitmap_video);
                                    // Uploads the cover file with no progress options. The result
                                    // is only logged and does not affect the video chain or
                                    // sendData.
                                    uploadManager.put(file, key_image, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if(info.isOK()) {
                                                        Log.e("qiniu","Upload Success");
                                                    }
                                                    else{
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null
                                    );
                                }
                            }
                            return string;
                        }

                        // A failed cover token request is ignored; the video chain below keeps
                        // running on its own.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
            // The second token request, scoped to the video key; this chain drives the progress
            // view and the publish.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                HashMap<String, String> map = new HashMap<>();
                                // Qiniu custom variables use the "x:" prefix; this map reaches the
                                // upload through UploadOptions.
                                map.put("x:phone", "1234567-8");
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                String token = tokenBean.getContent().getToken();

                                if (!TextUtils.isEmpty(token)){
                                    // The video is uploaded from the local path saved in the
                                    // draft.
                                    File file = new File(video_url);
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if(info.isOK()) {
                                                        Log.e("qiniu","Upload Success");
                                                        sendData(finalTrim);
                                                    }
                                                    else{
                                                        // On upload failure the Qiniu error text is shown
                                                        // and uploading is cleared. The draft stays in
                                                        // preferences, so the next onResume tries again.
                                                        String error = info.error;
                                                        uploading = false;
                                                        showToastShort(error);
                                                    }
                                                }
                                            }, new UploadOptions(map, null, false,
                                                    new UpProgressHandler() {
                                                        // Qiniu reports a fraction from 0 to 1; for example
                                                        // 0.456 becomes 45. The int cast truncates, so 100
                                                        // is reached only at exactly 1.0, when can_upload is
                                                        // restored and the popup closes.
                                                        public void progress(String key, double percent) {
                                                            Log.i("qiniu", key + ": " + percent);
                                                            int percent1 = (int) (percent * 100);
                                                            circlePercentView.setPercentage(percent1);
                                                            if (percent1==100){
                                                                can_upload = true;
                                                                popupBigPhoto.dismiss();
                                                            }
                                                        }
                                                    }, new UpCancellationSignal() {
                                                // Always returns false, so the upload is never
                                                // cancelled from this side.
                                                public boolean isCancelled() {
                                                    return false;
                                                }
                                            }
                                            )
                                    );
                                }
                            }

                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed video token request clears uploading, so a later onResume
                            // can start again while the draft remains saved.
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }
    }
    /**
     * Reads the rest of the draft from preferences and publishes it with the uploaded media URLs
     * built from key and key_image. The endpoint is chosen by type_shipinfabu as last read in
     * showUploadView.
     */
    private void sendData(final  String trim){
        final String quanxian =PrefUtils.getString(this,"quanxian","");
        final String cb_jinian =PrefUtils.getString(this,"cb_jinian","");
        final String  longitude1 =PrefUtils.getString(this,"longitude","");
        final String  latitude1 =PrefUtils.getString(this,"latitude","");
        final String  cb_dingwei =PrefUtils.getString(this,"cb_dingwei","");//地址
        final String  goods_id =PrefUtils.getString(this,"goods_id","");//商城id
        final String  jingdian_id =PrefUtils.getString(this,"jingdian_id","");//景点id

        // Type "4" posts a standalone video release that includes mall and spot ids; any other
        // type posts a circle dynamic with circle_id and find_type.
        if ("4".equals(type_shipinfabu)){
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id",PrefUtils.getString(this,"user_id",""))
                    .addParams("video_img","http://media.example/"+key_image)
                    .addParams("video_url","http://media.example/"+key)
                    .addParams("video_name",trim)
                    .addParams("is_public",quanxian)//权限
                    .addParams("anniversary",cb_jinian)
                    .addParams("longitude",longitude1)
                    .addParams("latitude",latitude1)
                    .addParams("address",cb_dingwei)
                    .addParams("mall_id",goods_id)
                    .addParams("spot_id",jingdian_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean!=null){
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // Only code 200 counts as success; any other code shows the
                                    // server's message.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                // Clearing the draft keys, video_url above all,
                                                // stops showUploadView from re-uploading this video
                                                // on the next resume.
                                                PrefUtils.putString(HuaTiListActivity.this,"video_url","");
                                                PrefUtils.putString(HuaTiListActivity.this,"bitmap_video","");
                                                PrefUtils.putString(HuaTiListActivity.this,"trim","");
                                                PrefUtils.putString(HuaTiListActivity.this,"quanxian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_jinian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"longitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"latitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_dingwei","");
                                                PrefUtils.putString(HuaTiListActivity.this,"goods_id","");//商城id
                                                PrefUtils.putString(HuaTiListActivity.this,"jingdian_id","");
                                                can_upload = true;
                                                uploading = false;
                                                // If the success popup is already showing it is only
                                                // dismissed. Otherwise it is shown for 1 s, and then
                                                // page 1 is reloaded without resetting pager.
                                                if (tipsPop.isShowing()){
                                                    tipsPop.dismiss();
                                                }else{
                                                    tipsPop.showAtLocation(pop, Gravity.LEFT | Gravity.TOP,0,0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            getDataFromNet();
                                                        }
                                                    },1000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A rejected publish still clears the whole draft,
                                                // so it is not retried. can_upload is not changed in
                                                // this branch.
                                                showToastShort(msg);
                                                uploading = false;
                                                PrefUtils.putString(HuaTiListActivity.this,"video_url","");
                                                PrefUtils.putString(HuaTiListActivity.this,"bitmap_video","");
                                                PrefUtils.putString(HuaTiListActivity.this,"trim","");
                                                PrefUtils.putString(HuaTiListActivity.this,"quanxian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_jinian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"longitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"latitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_dingwei","");
                                                PrefUtils.putString(HuaTiListActivity.this,"goods_id","");//商城id
                                                PrefUtils.putString(HuaTiListActivity.this,"jingdian_id","");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Network failure shows "publish failed, please try again later" and
                            // clears uploading. Preferences are kept, so the next onResume uploads
                            // and publishes the draft again.
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }else{
            // Circle publish: the stored type is sent as find_type, and the title as title instead
            // of video_name.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id",circle_id_shipinfabu)
                    .addParams("title",trim)
                    .addParams("user_id",PrefUtils.getString(this,"user_id",""))
                    .addParams("video_img","http://media.example/"+key_image)
                    .addParams("video_url","http://media.example/"+key)
                    .addParams("address",cb_dingwei)
                    .addParams("find_type",type_shipinfabu)
                    .addParams("longitude",longitude1)
                    .addParams("latitude",latitude1)
                    .addParams("is_public",quanxian)
                    .addParams("spot_id",jingdian_id)
                    .addParams("anniversary",cb_jinian)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean!=null){
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(HuaTiListActivity.this,"video_url","");
                                                PrefUtils.putString(HuaTiListActivity.this,"bitmap_video","");
                                                PrefUtils.putString(HuaTiListActivity.this,"trim","");
                                                PrefUtils.putString(HuaTiListActivity.this,"quanxian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_jinian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"longitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"latitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_dingwei","");
                                                PrefUtils.putString(HuaTiListActivity.this,"goods_id","");//商城id
                                                PrefUtils.putString(HuaTiListActivity.this,"jingdian_id","");
                                                can_upload = true;
                                                uploading = false;
                                                // Same toggle as the type "4" branch, but with a 2 s
                                                // delay and more follow-up work once the popup
                                                // closes.
                                                if (tipsPop.isShowing()){
                                                    tipsPop.dismiss();
                                                }else{
                                                    tipsPop.showAtLocation(pop, Gravity.LEFT | Gravity.TOP,0,0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            // A sticky EventBus event also reaches subscribers
                                                            // that register after it is posted. The text means
                                                            // "video upload succeeded".
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            // Resets paging like a manual refresh does, so the
                                                            // reload replaces the list from page 1.
                                                            pager = 1;
                                                            content_list = null;
                                                            getDataFromNet();
                                                            refreshLayout.finishRefresh();
                                                            refreshLayout.setNoMoreData(false);
                                                            // The same success text is also sent as a local
                                                            // broadcast action, for receivers inside this app.
                                                            Intent intent = new Intent()
                                                                    .setAction("视频上传成功");
                                                            LocalBroadcastManager.getInstance(HuaTiListActivity.this)
                                                                    .sendBroadcast(intent);

                                                        }
                                                    },2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                uploading = false;
                                                PrefUtils.putString(HuaTiListActivity.this,"video_url","");
                                                PrefUtils.putString(HuaTiListActivity.this,"bitmap_video","");
                                                PrefUtils.putString(HuaTiListActivity.this,"trim","");
                                                PrefUtils.putString(HuaTiListActivity.this,"quanxian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_jinian","");
                                                PrefUtils.putString(HuaTiListActivity.this,"longitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"latitude","");
                                                PrefUtils.putString(HuaTiListActivity.this,"cb_dingwei","");
                                                PrefUtils.putString(HuaTiListActivity.this,"goods_id","");//商城id
                                                PrefUtils.putString(HuaTiListActivity.this,"jingdian_id","");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Same failure handling as the type "4" branch: the draft is kept for
                            // the next onResume.
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Draws each entry of list as one row, using position as both the item id and the index.
     */
    public class FxHuaTiAdapter extends BaseAdapter{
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler vh = null;
            if (convertView==null){
                // Inflated with no parent, using the application context from App.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.fx_ht_list_item, null);
                vh = new ViewHoler(convertView);
                convertView.setTag(vh);
            }else{
                vh = (ViewHoler)convertView.getTag();
            }
            // The answer area is hidden on every row in this list.
            vh.ll_huida.setVisibility(View.GONE);
            if (list.size()>0){
                HuaTiListBean.ContentBean.ListBean listBean =list.get(position);
                if (listBean!=null){
                    String infomation = listBean.getInfomation();
                    vh.tv_ht_content.setText(infomation);
                    String video_url = listBean.getVideo_url();
                    String video_img = listBean.getVideo_img();
                    String comment_num = listBean.getComment_num();
                    // The counts are shown with fixed suffixes meaning "people joined" and
                    // "reads"; for example "12" becomes "12人参与".
                    vh.tv_ht_number_cy.setText(comment_num+"人参与");
                    String browse = listBean.getBrowse();
                    vh.tv_ht_number_yd.setText(browse+"次阅读");
                    String title = listBean.getTitle();
                    vh.tv_ht_title.setText(title);
                    String multi_graph = listBean.getMulti_graph();
                    // A picture list takes priority over a video. Only the first comma-separated
                    // URL is shown, so "a.jpg,b.jpg" loads a.jpg; a value with no comma is used
                    // whole.
                    if (!TextUtils.isEmpty(multi_graph)){
                        vh.iv_ht_pic.setVisibility(View.VISIBLE);
                        vh.iv_video_play.setVisibility(View.GONE);
                        String[] split;
                        if (multi_graph.contains(",")){
                            split = multi_graph.split(",");
                        }else{
                            split = new String[]{multi_graph};
                        }
                        Glide.with(HuaTiListActivity.this).load(split[0]).into(vh.iv_ht_pic);
                    }else {
                        // Without pictures or a video URL, the row shows text only.
                        if (TextUtils.isEmpty(video_url)){
                            vh.iv_ht_pic.setVisibility(View.GONE);
                            vh.iv_video_play.setVisibility(View.GONE);
                        }else{
                            // For a video row, the cover comes from video_img, and the play icon
                            // marks the row as a video.
                            Glide.with(HuaTiListActivity.this).load(video_img).into(vh.iv_ht_pic);
                            vh.iv_video_play.setVisibility(View.VISIBLE);
                            vh.iv_ht_pic.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            return convertView;
        }
        /**
         * Holds one row's views, found once and stored as the row's tag, so getView avoids
         * repeated findViewById calls.
         */
        class ViewHoler{
            private TextView tv_ht_title;
            private TextView tv_ht_content;
            private TextView tv_ht_number_cy;
            private TextView tv_ht_number_yd;
            private ImageView iv_video_play;
            private RoundImageView iv_ht_pic;
            private LinearLayout ll_huida;
            public ViewHoler(View v){
                iv_ht_pic = (RoundImageView) v.findViewById(R.id.iv_ht_pic);
                iv_video_play = (ImageView) v.findViewById(R.id.iv_video_play);
                ll_huida = v.findViewById(R.id.ll_huida);
                tv_ht_title = v.findViewById(R.id.tv_ht_title);
                tv_ht_content = v.findViewById(R.id.tv_ht_content);
                tv_ht_number_cy = v.findViewById(R.id.tv_ht_number_cy);
                tv_ht_number_yd = v.findViewById(R.id.tv_ht_number_yd);
            }
        }
    }

}
