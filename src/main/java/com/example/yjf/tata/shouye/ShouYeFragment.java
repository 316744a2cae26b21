/*
 * Builds and drives the home screen. One home-page request per load fills the banner, the topic
 * tags and six horizontal or vertical lists through the inner adapters, and then fetches an IM
 * signature to log in to TUIKit. Clicks open detail, list, scan, location and membership screens,
 * and follow or like actions post to the server and reload everything through getData on success.
 * addMessageListener installs three IM listeners held in fields, so they can be removed before
 * re-adding and on destroy. getData writes volutionList, huatiList and message_read, which the
 * banner click, the tag click and updateUnread read later, so setInitView must bind the views
 * before any of these run.
 */
package com.example.yjf.tata.shouye;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppSearchActivity;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.base.view.RoundImageView2;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.main.LocationActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.MessageActivity;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.bean.HomePageBean;
import com.example.yjf.tata.shouye.gengduo.GoodsListActivity;
import com.example.yjf.tata.shouye.gengduo.HuaTiListActivity;
import com.example.yjf.tata.shouye.gengduo.MoreSportActivity;
import com.example.yjf.tata.shouye.gengduo.MoreZiJiaListActivity;
import com.example.yjf.tata.shouye.gengduo.QuanListActivity;
import com.example.yjf.tata.shouye.view.FlowLayout;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.shouye.view.ShouYeFlyBanner;
import com.example.yjf.tata.shouye.view.TagAdapter;
import com.example.yjf.tata.shouye.view.TagFlowLayout;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.HuiYuanZhongXinThreeActivity;
import com.example.yjf.tata.wode.HuiYuanZhongXinTwoActivity;
import com.example.yjf.tata.wode.YanZhengHuiYuanOkActivity;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;
import com.example.yjf.tata.wode.bean.GetUserHomeByTTNumberBean;
import com.example.yjf.tata.wode.bean.ScanOpenMemberBean;
import com.example.yjf.tata.wode.bean.ScanSpotCallBackBean;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.ycbjie.notificationlib.NotificationUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the home tab, and also the unread-count watcher for the conversation kit. It is its
 * own click listener, so every header and "more" button is dispatched by view id in a single
 * onClick switch.
 */
public class ShouYeFragment extends BaseFragment implements View.OnClickListener, ConversationManagerKit.MessageUnreadWatcher {

    private ImageView ivSaoMa;
    private ShouYeFlyBanner fb_shouye;
    private RecyclerView rv_lushu, rv_shipin, rv_huodong;
    private RecyclerView rv_jingdain, rv_tese;
    private LinearLayout ll_address, ll_search;
    private TextView text_include_location;
    /**
     * Banner entries from the last successful load, in the same order as the image URLs given to
     * fb_shouye, so a banner click position indexes straight into this list.
     */
    private List<HomePageBean.ContentBean.VolutionListBean> volutionList;
    /**
     * Area filter sent with every home-page request. It starts empty and changes only when
     * LocationActivity returns a non-empty area_id in onActivityResult.
     */
    private String area_id = "";
    private String area_name;
    private String latitude;
    private String longitude;
    /**
     * Request code for the QR scanner. onActivityResult has no case for it, so scan results are
     * handled in its default branch by comparing against this value.
     */
    private int REQUEST_CODE_SCAN = 11111;
    private ImageView iv_zhuce;
    private RelativeLayout rlMessage;
    private RecyclerView lv_quanzi_sy;
    private LayoutInflater mInflater;
    private TextView tv_quan_more;
    private TextView tvChat, tvVideo, tvLive;
    private RefreshLayout refreshLayout;
    private TextView tv_more_huodong, tv_more_shipin, tv_more_lushu, tv_more_jingdian, tv_more_tese, tv_more_huati;
    private TagFlowLayout mFlowLayout;
    /**
     * Topic entries from the last load; tag positions in mFlowLayout match indexes here because
     * the tag titles are built from this list in the same order.
     */
    private List<HomePageBean.ContentBean.HuatiListBean> huatiList;
    private ImageView ivRedPoint;
    /**
     * Unread flag from the server ("0" or "1" in the code's checks), kept so updateUnread can
     * combine it with the IM unread count when deciding the red point.
     */
    private String message_read;
    /**
     * The three IM listeners are kept as fields so removeMessageListeners can unregister the exact
     * instances that were added; anonymous listeners that were not kept could not be removed.
     */
    private V2TIMSimpleMsgListener simpleMsgListener;
    private TIMMessageListener timMessageListener;
    private V2TIMAdvancedMsgListener advancedMsgListener;

    @Override
    protected void lazyLoad() {

    }

    /**
     * Inflates the layout, binds every view field, wires pull-to-refresh and tag clicks, then runs
     * the first load. All the other methods assume these fields are set, so getData and
     * setListener are only called after the lookups.
     */
    @Override
    protected View setInitView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sy_fragment, null);
        // EventBus throws if the same subscriber registers twice, and onResume registers too, so
        // each registration is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fb_shouye = (ShouYeFlyBanner) inflate.findViewById(R.id.fb_shouye);
        tvChat = (TextView) inflate.findViewById(R.id.tvChat);
        tvVideo = (TextView) inflate.findViewById(R.id.tvVideo);
        tvLive = (TextView) inflate.findViewById(R.id.tvLive);
        ll_address = (LinearLayout) inflate.findViewById(R.id.ll_address);
        rv_lushu = (RecyclerView) inflate.findViewById(R.id.rv_lushu);
        rv_shipin = (RecyclerView) inflate.findViewById(R.id.rv_shipin);
        iv_zhuce = (ImageView) inflate.findViewById(R.id.iv_zhuce);
        ll_search = (LinearLayout) inflate.findViewById(R.id.ll_search);
        rv_huodong = (RecyclerView) inflate.findViewById(R.id.rv_huodong);
        ivRedPoint = (ImageView) inflate.findViewById(R.id.ivRedPoint);
        text_include_location = (TextView) inflate.findViewById(R.id.text_include_location);
        rv_jingdain = (RecyclerView) inflate.findViewById(R.id.rv_jingdain);
        tv_more_jingdian = (TextView) inflate.findViewById(R.id.tv_more_jingdian);
        rv_tese = (RecyclerView) inflate.findViewById(R.id.rv_tese);
        tv_more_tese = (TextView) inflate.findViewById(R.id.tv_more_tese);
        mInflater = LayoutInflater.from(getActivity());

        // The circle list sits inside the scrolling page, so it is kept from taking focus and from
        // nested scrolling; the outer page scrolls and this list just lays out its rows.
        lv_quanzi_sy = (RecyclerView) inflate.findViewById(R.id.lv_quanzi_sy);
        lv_quanzi_sy.setFocusable(false);
        lv_quanzi_sy.setHasFixedSize(true);
        lv_quanzi_sy.setNestedScrollingEnabled(false);
        tv_quan_more = (TextView) inflate.findViewById(R.id.tv_quan_more);
        tv_more_lushu = (TextView) inflate.findViewById(R.id.tv_more_lushu);
        tv_more_shipin = (TextView) inflate.findViewById(R.id.tv_more_shipin);
        tv_more_huodong = (TextView) inflate.findViewById(R.id.tv_more_huodong);
        rlMessage = (RelativeLayout) inflate.findViewById(R.id.rlMessage);
        ivSaoMa = (ImageView) inflate.findViewById(R.id.ivSaoMa);
        mFlowLayout = inflate.findViewById(R.id.id_flowlayout);
        tv_more_huati = inflate.findViewById(R.id.tv_more_huati);
        refreshLayout = (RefreshLayout) inflate.findViewById(R.id.refreshLayout);
        // Pull-to-refresh waits 1500 ms on the layout's handler before doing anything, then always
        // finishes the refresh and clears the no-more-data state, whether or not the network is
        // available.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When online, the refresh reloads the page and re-installs the IM
                        // listeners; finishRefresh runs right after getData starts its request,
                        // not when the response arrives.
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getData();
                            // Errors thrown while re-adding IM listeners are swallowed so a
                            // listener failure cannot stop the refresh from finishing.
                            try {
                                addMessageListener();
                            } catch (Exception e) {
                            }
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
        // Tag clicks look up the topic by tag position and open its content screen with the
        // topic's content_id as a string. With no topics loaded the click does nothing.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (huatiList != null && huatiList.size() > 0) {
                    HomePageBean.ContentBean.HuatiListBean huatiListBean = huatiList.get(position);
                    if (huatiListBean != null) {
                        int content_id = huatiListBean.getContent_id();
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        intent.putExtra("huati_id", content_id + "");
                        startActivity(intent);
                    }
                }
                // Returning true reports the tag click as handled in every case, including when no
                // topic was found.
                return true;
            }
        });


        getData();
        setListener();
        return inflate;
    }


    /**
     * Loads the whole home page. It resets the five horizontal layout managers, refreshes
     * location, posts one request with device, area, coordinates and user id, and on code 200
     * binds every section and then starts the IM login. Called on first view, refresh, location
     * change, some EventBus messages and after follow or like succeeds. Nothing is sent when
     * offline.
     */
    public void getData() {

        // Each call makes fresh horizontal managers, so a reload also resets the scroll position
        // of these five rows.
        LinearLayoutManager layoutManager_lushu = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager_shipin = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager_huodong = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager_jingdian = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager_tese = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rv_lushu.setLayoutManager(layoutManager_lushu);
        rv_shipin.setLayoutManager(layoutManager_shipin);
        rv_huodong.setLayoutManager(layoutManager_huodong);
        rv_jingdain.setLayoutManager(layoutManager_jingdian);
        rv_tese.setLayoutManager(layoutManager_tese);

        // A location lookup is started first and the coordinates are then read from preferences;
        // latitude comes from key "y" and longitude from key "x". If the lookup has not written
        // them yet, the values already stored (or "") are sent.
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            // The progress dialog opened here is closed by stopProgressDialog in both onError and
            // onResponse, so it ends whether the request fails or succeeds.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/showTTHome.do").
                    addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("area_id", area_id)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude).addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // parseNetworkResponse runs on the OkHttp worker thread, so the body is parsed
                    // here and every view change is posted to App.handler instead of being made
                    // directly. The raw string is returned and passed on to onResponse.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        final HomePageBean homePageBean = JsonUtil.parseJsonToBean(string, HomePageBean.class);
                        if (homePageBean != null) {
                            final int code = homePageBean.getCode();
                            // Only the status code is read off-thread; the content is read inside
                            // the posted runnable, and nothing changes unless the code is exactly
                            // 200 and content is present.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        HomePageBean.ContentBean content = homePageBean.getContent();
                                        if (content != null) {
                                            // The red point follows the server flag: "0" hides it,
                                            // "1" shows it, and any other or empty value leaves
                                            // its current visibility unchanged.
                                            message_read = content.getMessage_read();
                                            if (!TextUtils.isEmpty(message_read)) {
                                                if ("0".equals(message_read)) {
                                                    ivRedPoint.setVisibility(View.GONE);
                                                } else if ("1".equals(message_read)) {
                                                    ivRedPoint.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            List<HomePageBean.ContentBean.CircleListBean> circleList = content.getCircleList();
                                            huatiList = content.getHuatiList();
                                            // The registration icon is driven by the stored
                                            // er_code_isvip preference, not by this response: "1"
                                            // shows it, any other non-empty value hides it, and
                                            // empty leaves it as it was.
                                            String parameter = PrefUtils.getParameter("er_code_isvip");
                                            if (!TextUtils.isEmpty(parameter)) {
                                                if ("1".equals(parameter)) {
                                                    iv_zhuce.setVisibility(View.VISIBLE);
                                                } else {
                                                    iv_zhuce.setVisibility(View.GONE);
                                                }
                                            }

                                            List<HomePageBean.ContentBean.SportListBean> sportList = content.getSportList();
                                            List<HomePageBean.ContentBean.TripBookListBean> tripBookList = content.getTripBookList();
                                            List<HomePageBean.ContentBean.VideoListBean> videoList = content.getVideoList();
                                            volutionList = content.getVolutionList();
                                            List<HomePageBean.ContentBean.MallListBean> mallList = content.getMallList();
                                            List<HomePageBean.ContentBean.SpotListBean> spotList = content.getSpotList();
                                            // The expiry dialog appears only when remind_member is
                                            // exactly "Y" and both values are non-empty; the end
                                            // time is shown as the server sent it.
                                            String remind_member = content.getRemind_member();
                                            String code_end_time = content.getCode_end_time();
                                            if (!TextUtils.isEmpty(remind_member) && !TextUtils.isEmpty(code_end_time)) {
                                                if ("Y".equals(remind_member)) {
                                                    huiyuanEnd(code_end_time);
                                                }
                                            }

                                            // Tags are rebuilt only when topics exist; an empty or
                                            // missing topic list keeps the previous adapter and
                                            // tags on screen.
                                            if (huatiList != null && huatiList.size() > 0) {
                                                List<String> mVals = new ArrayList<>();
                                                for (int i = 0; i < huatiList.size(); i++) {
                                                    mVals.add(huatiList.get(i).getTitle());
                                                }
                                                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {


                                                    @Override
                                                    public View getView(FlowLayout parent, int position, String s) {
                                                        TextView tv = (TextView) mInflater.inflate(R.layout.huati_tuijian_list_item,
                                                                mFlowLayout, false);
                                                        int[] colors = {R.drawable.ht_list_top_bg_one, R.drawable.ht_list_top_bg_two, R.drawable.ht_list_top_bg_three, R.drawable.ht_list_top_bg_four};
                                                        // Picks one of the four tag backgrounds at random:
                                                        // Math.random() is in [0, 1), so multiplying by 4
                                                        // and truncating gives 0, 1, 2 or 3. For example
                                                        // 0.73 × 4 = 2.92, which gives index 2. The colour
                                                        // can change each time a tag view is created.
                                                        int index = (int) (Math.random() * colors.length);
                                                        tv.setBackgroundResource(colors[index]);
                                                        tv.setText(s);
                                                        return tv;
                                                    }
                                                });
                                            }

                                            // Banner URLs are collected in volutionList order; a
                                            // missing list gives an empty URL list, so the banner
                                            // is cleared rather than left stale.
                                            List<String> list = new ArrayList<>();
                                            for (int i = 0; volutionList != null && i < volutionList.size(); i++) {
                                                list.add(volutionList.get(i).getAddress());
                                            }
                                            fb_shouye.setImagesUrl(list);

                                            // A new adapter is made for each section on every
                                            // successful load, so stale rows are replaced
                                            // wholesale; each adapter reports 0 items when its
                                            // list is null.
                                            LuShuAdapter luShuAdapter = new LuShuAdapter(tripBookList);
                                            ShiPinAdapter shiPinAdapter = new ShiPinAdapter(videoList);
                                            HuoDongAdapter huoDongAdapter = new HuoDongAdapter(sportList);
                                            QuanAdapter quanAdapter = new QuanAdapter(circleList);
                                            SightSpotAdapter sightSpotAdapter = new SightSpotAdapter(spotList);
                                            TeSeAdapter teSeAdapter = new TeSeAdapter(mallList);
                                            lv_quanzi_sy.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            lv_quanzi_sy.setAdapter(quanAdapter);
                                            rv_lushu.setAdapter(luShuAdapter);
                                            rv_shipin.setAdapter(shiPinAdapter);
                                            rv_huodong.setAdapter(huoDongAdapter);
                                            rv_jingdain.setAdapter(sightSpotAdapter);
                                            rv_tese.setAdapter(teSeAdapter);
                                            V2TIMManager.getInstance().getLoginStatus();
                                            // After the page is bound, the IM signature is fetched
                                            // and TUIKit is logged in with the stored user id. Any
                                            // failure here, whether network, non-200 code or
                                            // missing content, is ignored and the page stays as
                                            // loaded.
                                            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new StringCallback() {
                                                @Override
                                                public void onError(Request request, Exception e) {
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(response, TencentUserSignBean.class);
                                                    if (tencentUserSignBean != null) {
                                                        if (200 == tencentUserSignBean.getCode()) {
                                                            TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                                                            if (content != null) {
                                                                Log.e("王五 消息通知", "要登录IM了");
                                                                String userSig = content.getUserSig();
                                                                content.getHead_img();
                                                                String nick_name = content.getNick_name();
                                                                // The local UserInfo singleton gets the user id and
                                                                // server nickname before login, so it is filled even
                                                                // if the TUIKit login then fails.
                                                                UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                                                UserInfo.getInstance().setName(nick_name);
                                                                Log.e("王五 消息通知", "准备登录IM了");
                                                                // On successful IM login the message listeners are
                                                                // (re)installed; addMessageListener removes earlier
                                                                // ones first, so repeated loads do not stack
                                                                // duplicate listeners.
                                                                TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                                                    @Override
                                                                    public void onError(String module, int errCode, String errMsg) {
                                                                        Log.e("王五 消息通知", "登录失败");
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(Object data) {
                                                                        Log.e("王五 消息通知", "登录成功了");
                                                                        addMessageListener();
                                                                    }
                                                                });
                                                                Log.e("王五 消息通知", "登录IM结束");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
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
        }

    }

    /**
     * Routes every header and "more" button to this fragment's onClick, and gives the banner its
     * own item listener.
     */
    private void setListener() {
        ll_address.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvLive.setOnClickListener(this);
        tv_more_lushu.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        tv_more_shipin.setOnClickListener(this);
        tv_more_huodong.setOnClickListener(this);
        tv_more_jingdian.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        ivSaoMa.setOnClickListener(this);
        tv_more_huati.setOnClickListener(this);
        iv_zhuce.setOnClickListener(this);
        tv_more_tese.setOnClickListener(this);
        tv_quan_more.setOnClickListener(this);
        // Banner clicks index volutionList by position and choose the target from volution_type.
        // refer_id is passed under the key each target reads ("id", "trip_id" or "goods_id"), and
        // any type not listed does nothing.
        fb_shouye.setOnItemClickListener(new ShouYeFlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (volutionList != null && volutionList.size() > 0) {
                    HomePageBean.ContentBean.VolutionListBean volutionListBean = volutionList.get(position);
                    if (volutionListBean != null) {
                        //0 webview   1 哒哒游记  2 图文  3 商城
                        String volution_type = volutionListBean.getVolution_type();
                        String web_url = volutionListBean.getWeb_url();
                        String refer_id = volutionListBean.getRefer_id();
                        switch (volution_type) {
                            case "0"://webview
                                Intent intent = new Intent(App.context, CommonWebActivity.class);
                                intent.putExtra("type", "aaa");
                                intent.putExtra("url", web_url);
                                startActivity(intent);
                                break;
                            case "1"://哒哒游记
                                Intent intent1 = new Intent(App.context, TaTaYouJiActivity.class);
                                intent1.putExtra("id", refer_id + "");
                                startActivity(intent1);
                                break;
                            case "2"://图文
                                // Only the picture-and-text target asks for login; without it the
                                // login screen opens instead. The web, travel-note and goods
                                // targets open without a login check.
                                if (AppUtils.IsLogin()) {
                                    Intent intent2 = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                                    intent2.putExtra("trip_id", refer_id);
                                    startActivity(intent2);
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                                break;
                            case "3"://商城----不需要登录
                                Intent intent3 = new Intent(App.context, ShiPinGoodsContentActivity.class);
                                intent3.putExtra("goods_id", refer_id);
                                startActivity(intent3);
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Single click handler for the header and section buttons, chosen by view id. Buttons that
     * change account data (scan, membership, messages) first check AppUtils.IsLogin() and send the
     * user to the login screen otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scanning needs login, then camera and storage permission. When both are granted, the
            // scanner opens for a result under REQUEST_CODE_SCAN; when either is denied, the app's
            // system settings page opens and a toast explains that scanning needs the permission.
            case R.id.ivSaoMa:
                if (AppUtils.IsLogin()) {
                    AndPermission.with(getActivity())
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // 处理权限通过后要执行的操作。
                                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                                    // The scanner is configured with pink corners and scan line
                                    // and a non-full-screen scan area, and the config travels to
                                    // CaptureActivity as the "zxingConfig" extra.
                                    ZxingConfig config = new ZxingConfig();
                                    config.setReactColor(R.color.pink);//设置扫描框四个角的颜色
                                    config.setScanLineColor(R.color.pink);//设置扫描线的颜色
                                    config.setFullScreenScan(false);//是否全屏扫描
                                    intent.putExtra("zxingConfig", config);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                }
                            }).onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(getContext(), "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                        }
                    }).start();
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            // Membership icon: fetches the user's home data and opens a membership screen by
            // level. Level "1" opens HuiYuanZhongXinActivity, and "2", "3" and "4" all open
            // HuiYuanZhongXinThreeActivity; empty or other levels, errors and non-200 codes open
            // nothing.
            case R.id.iv_zhuce:
                if (AppUtils.IsLogin()) {
                    if (AppUtils.IsHaveInternet(getContext())) {
                        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(string, GetUserHomeBean.class);
                                    if (getUserHomeBean != null) {
                                        final int code = getUserHomeBean.getCode();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();
                                                    if (content != null) {
                                                        String level = content.getLevel();
                                                        if (!TextUtils.isEmpty(level)) {
                                                            if ("1".equals(level)) {
                                                                openActivity(HuiYuanZhongXinActivity.class);
                                                            } else if ("2".equals(level)) {
                                                                openActivity(HuiYuanZhongXinThreeActivity.class);
                                                            } else if ("3".equals(level)) {
                                                                openActivity(HuiYuanZhongXinThreeActivity.class);
                                                            } else if ("4".equals(level)) {
                                                                openActivity(HuiYuanZhongXinThreeActivity.class);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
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
                    }
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            // The location picker is started with request code 111, which onActivityResult handles
            // by updating the area and reloading.
            case R.id.ll_address:
                Intent intent_location = new Intent(getContext(), LocationActivity.class);
                startActivityForResult(intent_location, 111);
                break;
            case R.id.ll_search:
                openActivity(AppSearchActivity.class);
                break;
            // The chat, video and live buttons each post a MyEvent carrying a fixed message to
            // EventBus subscribers, then call MainActivity.getMain().
            case R.id.tvChat:
                EventBus.getDefault().post(new MyEvent("无奈的聊天"));
                MainActivity.getMain();
                break;
            case R.id.tvVideo:
                EventBus.getDefault().post(new MyEvent("无奈的视频"));
                MainActivity.getMain();
                break;
            case R.id.tvLive:
                EventBus.getDefault().post(new MyEvent("无奈的直播"));
                MainActivity.getMain();
                break;
            case R.id.tv_more_lushu:
                openActivity(MoreRoadBookActivity.class);
                break;
            // The video "more" button only calls MainActivity.getMain() and posts no event, unlike
            // the three buttons above.
            case R.id.tv_more_shipin:
                MainActivity.getMain();
                break;
            case R.id.tv_more_huodong:
                openActivity(MoreSportActivity.class);
                break;
            case R.id.tv_more_jingdian:
                Intent intent2 = new Intent(getContext(), MoreZiJiaListActivity.class);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
            // Before opening the message list the IM listeners are re-installed, so incoming
            // messages are caught while the user is in that screen.
            case R.id.rlMessage:
                if (AppUtils.IsLogin()) {
                    addMessageListener();
                    openActivity(MessageActivity.class);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_more_huati:
                openActivity(HuaTiListActivity.class);
                break;
            case R.id.tv_more_tese:
                openActivity(GoodsListActivity.class);
                break;
            case R.id.tv_quan_more:
                openActivity(QuanListActivity.class);
                break;
        }
    }

    /**
     * Fetches the IM signature and logs in to TUIKit. On success it opens the message list, turns
     * on auto-login, pushes the server avatar and nickname to the IM profile and installs the
     * message listeners. Without app login it opens the login screen; offline, or on any failure,
     * it does nothing.
     */
    private void Messagelogin() {
        if (AppUtils.IsLogin()) {
            if (AppUtils.IsHaveInternet(App.context)) {
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(string, TencentUserSignBean.class);
                            if (tencentUserSignBean != null) {
                                if (200 == tencentUserSignBean.getCode()) {
                                    TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                                    if (content != null) {
                                        String userSig = content.getUserSig();
                                        final String head_img = content.getHead_img();
                                        final String nick_name = content.getNick_name();

                                        UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                        UserInfo.getInstance().setName(nick_name);

                                        // The UI work after login (opening the screen and setting
                                        // the profile) is posted to App.handler, while
                                        // addMessageListener is called straight from the login
                                        // callback.
                                        V2TIMManager.getInstance().getLoginStatus();
                                        TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                            @Override
                                            public void onError(String module, int errCode, String errMsg) {
                                            }

                                            @Override
                                            public void onSuccess(Object data) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //如果登录成功了，将跳转到消息列表页面
                                                        openActivity(MessageActivity.class);
                                                        UserInfo.getInstance().setAutoLogin(true);
                                                        //设置头像和昵称
                                                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                                        v2TIMUserFullInfo.setFaceUrl(head_img);
                                                        v2TIMUserFullInfo.setNickname(nick_name);
                                                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                DemoLog.i("imlogin", "modifySelfProfile success");
                                                            }

                                                            @Override
                                                            public void onError(int code, String desc) {
                                                                DemoLog.e("imlogin", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                            }
                                                        });
                                                    }
                                                });
                                                addMessageListener();

                                            }
                                        });
                                    }
                                }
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
            }
        } else {
            openActivity(LoginFirstStepActivity.class);
        }
    }

    /**
     * Handles the location picker (code 111) and the QR scanner. Every other request code falls
     * into the default branch, where only a successful scan is processed and anything else,
     * including a cancelled scan, shows the scan-failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (data != null) {
                    String area_id_intent = data.getStringExtra("area_id");
                    String area_name_intent = data.getStringExtra("area_name");
                    // area_id and area_name are updated independently, and only a non-empty name
                    // triggers the label update and a reload. A result with an id but no name
                    // stores the id for the next load without reloading now.
                    if (!TextUtils.isEmpty(area_id_intent)) {
                        area_id = area_id_intent;
                    }
                    if (!TextUtils.isEmpty(area_name_intent)) {
                        area_name = area_name_intent;
                        text_include_location.setText(area_name);
                        getData();
                    }
                }
                break;
            default:
                //扫描二维码/条码回传
                if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String content = data.getStringExtra("codedContent");
                        if (!TextUtils.isEmpty(content)) {
                            // Splitting with limit -1 keeps trailing empty parts, so the text
                            // after the marker is always at index 1 when the marker is present.
                            // For example "abcercode_jiahaoyou123" splits into ["abc", "123"] and
                            // 123 is sent as tt_number, while "abcercode_jiahaoyou" splits into
                            // ["abc", ""].
                            String[] ercode_jiahaoyous = content.split("ercode_jiahaoyou", -1);
                            // Codes containing the friend marker add the scanned number as a
                            // friend of the current user; all other codes are treated as a spot
                            // number and sent to the spot-scan request.
                            if (content.contains("ercode_jiahaoyou")) {//说明是加好友
                                if (AppUtils.IsHaveInternet(App.context)) {
                                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/addFriend.do").addParams("tt_number", ercode_jiahaoyous[1]).addParams("fans_id", PrefUtils.getParameter("user_id")).build().execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            showToastShort("与服务器连接失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            final ScanSpotCallBackBean scanSpotCallBackBean = JsonUtil.parseJsonToBean(response, ScanSpotCallBackBean.class);
                                            if (scanSpotCallBackBean != null) {
                                                if (200 == scanSpotCallBackBean.getCode()) {
                                                    //走成功接口弹窗去聊天
                                                    showToastShort("添加成功");
                                                    // After the friend is added, the same number is
                                                    // looked up to get the friend's user id and
                                                    // nickname, which the dialog shows and passes to the
                                                    // chat screen as a one-to-one ChatInfo.
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("tt_number", ercode_jiahaoyous[1]);
                                                    HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/getUserInfoByTTnumber.do", map, GetUserHomeByTTNumberBean.class, new RequestCallBack<GetUserHomeByTTNumberBean>() {
                                                        @Override
                                                        public void requestSuccess(final GetUserHomeByTTNumberBean json) {
                                                            if (json.getCode() == 200) {
                                                                // The dialog offers to open a one-to-one chat now or
                                                                // later; only the first button starts ChatActivity.
                                                                // A failed or non-200 lookup shows no dialog, though
                                                                // the "added" toast has already appeared.
                                                                DialogUtils.Builder dialogBuilder = new DialogUtils.Builder(getContext(), true, true, "你现在想与好友\"" + json.getContent().getNick_name() + "\"聊天吗?", "去聊天", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                        Intent intent = new Intent(App.context, ChatActivity.class);
                                                                        ChatInfo info = new ChatInfo();
                                                                        info.setType(V2TIMManager.CONVERSATION_C2C);
                                                                        info.setId(json.getContent().getUser_id());
                                                                        info.setChatName(json.getContent().getNick_name());
                                                                        intent.putExtra("chatInfo", info);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        startActivity(intent);
                                                                    }
                                                                }, "以后再说", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialogBuilder.create().show();
                                                            }
                                                        }

                                                        @Override
                                                        public void requestError(String error, int reload) {
                                                        }
                                                    });
                                                } else {
                                                    showToastShort(scanSpotCallBackBean.getMsg());
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Spot codes have line breaks removed before sending, so a scanned
                                // value such as "A12\n" is sent as "A12". On code 200 with
                                // non-empty content, the verification screen opens showing that
                                // content as the name.
                                String replace = content.replace("\n", "");
                                if (AppUtils.IsHaveInternet(App.context)) {
                                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/scanSpot.do").addParams("user_id", PrefUtils.getParameter("user_id")).addParams("spot_tt_number", replace).build().execute(new Callback() {
                                        @Override
                                        public Object parseNetworkResponse(Response response) throws IOException {
                                            String string = response.body().string();
                                            if (!TextUtils.isEmpty(string)) {
                                                final ScanSpotCallBackBean scanSpotCallBackBean = JsonUtil.parseJsonToBean(string, ScanSpotCallBackBean.class);
                                                if (scanSpotCallBackBean != null) {
                                                    final int code = scanSpotCallBackBean.getCode();
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (200 == code) {
                                                                //走成功接口跳转
                                                                String content2 = scanSpotCallBackBean.getContent();
                                                                if (!TextUtils.isEmpty(content2)) {
                                                                    Intent intent = new Intent(App.context, YanZhengHuiYuanOkActivity.class);
                                                                    intent.putExtra("name", content2);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }
                                                    });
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
                                }
                            }
                        }
                    }
                } else {
                    // Reached for a scan that was cancelled or not RESULT_OK, and for any request
                    // code other than 111 and REQUEST_CODE_SCAN.
                    showToastLong("扫描失败！");
                }
                break;
        }
    }


    /**
     * Horizontal road-book row: one image per trip, and a tap opens the travel-note screen with
     * the trip id as a string.
     */
    public class LuShuAdapter extends RecyclerView.Adapter<LuShuAdapter.ViewHolder> {

        List<HomePageBean.ContentBean.TripBookListBean> tripBookList;

        public LuShuAdapter(List<HomePageBean.ContentBean.TripBookListBean> tripBookList) {
            this.tripBookList = tripBookList;
        }

        @Override
        public int getItemCount() {
            if (tripBookList != null) {
                return tripBookList.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sy_lushu_list_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        /**
         * A missing image URL skips loading, so a recycled row can keep the previous trip's
         * picture; the click listener is always replaced and captures this row's id.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            if (tripBookList != null) {
                HomePageBean.ContentBean.TripBookListBean tripBookListBean = tripBookList.get(i);
                String trip_img = tripBookListBean.getTrip_img();
                final int id = tripBookListBean.getId();
                if (!TextUtils.isEmpty(trip_img)) {
                    Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.riv_bg);
                }
                viewHolder.riv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), TaTaYouJiActivity.class);
                        intent.putExtra("id", id + "");
                        startActivity(intent);
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            RoundImageView riv_bg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                riv_bg = itemView.findViewById(R.id.riv_bg);
            }
        }
    }


    /**
     * Horizontal video and live row. Type "1" items are videos; every other type is treated as a
     * live room and shows its content text.
     */
    public class ShiPinAdapter extends RecyclerView.Adapter<ShiPinAdapter.ViewHolder> {

        private List<HomePageBean.ContentBean.VideoListBean> videoList;

        public ShiPinAdapter(List<HomePageBean.ContentBean.VideoListBean> videoList) {
            this.videoList = videoList;
        }

        @Override
        public int getItemCount() {
            if (videoList != null) {
                return videoList.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sy_shipin_list_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            if (videoList != null) {
                HomePageBean.ContentBean.VideoListBean videoListBean = videoList.get(i);
                final String img = videoListBean.getImg();
                final int id = videoListBean.getId();
                final String type = videoListBean.getType();
                String content = videoListBean.getContent();
                final String follower_id = videoListBean.getFollower_id();
                // Both branches set all three indicator views, because holders are recycled and a
                // row can change between video and live on rebind.
                if ("1".equals(type)) {
                    viewHolder.iv_zhibo_now.setVisibility(View.INVISIBLE);
                    viewHolder.iv_play.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_zhibo_now.setVisibility(View.VISIBLE);
                    viewHolder.iv_play.setVisibility(View.GONE);
                    viewHolder.tvContent.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setText(content);
                }
                if (!TextUtils.isEmpty(img)) {
                    Picasso.with(App.context).load(img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.riv_bg);
                }
                viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video taps open the short-video player with the video id. Live taps need
                        // a non-empty follower_id and login; they join as a viewer (createRoom
                        // false) with the follower as the host id, or open the login screen.
                        if ("1".equals(type)) {
                            Intent intent = new Intent(getActivity(), ActivityTikTok.class);
                            intent.putExtra("video_id", id + "");
                            startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(follower_id)) {
                                if (AppUtils.IsLogin()) {
                                    Intent intent1 = new Intent(App.context, TencentLiveChatActivity.class);
                                    intent1.putExtra("createRoom", false);
                                    intent1.putExtra("zhubo_id", follower_id);
                                    startActivity(intent1);
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                        }
                    }
                });

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView riv_bg;
            RelativeLayout rl_item;
            ImageView iv_zhibo_now, iv_play;
            private TextView tvContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                rl_item = itemView.findViewById(R.id.rl_item);
                iv_zhibo_now = itemView.findViewById(R.id.iv_zhibo_now);
                iv_play = itemView.findViewById(R.id.iv_play);
                tvContent = itemView.findViewById(R.id.tvContent);
            }

        }
    }


    /**
     * Horizontal activity row with an image, title and a status label for each trip.
     */
    public class HuoDongAdapter extends RecyclerView.Adapter<HuoDongAdapter.ViewHolder> {
        private List<HomePageBean.ContentBean.SportListBean> sportList;

        public HuoDongAdapter(List<HomePageBean.ContentBean.SportListBean> sportList) {
            this.sportList = sportList;
        }

        @Override
        public int getItemCount() {
            if (sportList != null) {
                return sportList.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sy_huodong_list_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (sportList != null) {
                HomePageBean.ContentBean.SportListBean sportListBean = sportList.get(position);
                String trip_img = sportListBean.getTrip_img();
                String trip_name = sportListBean.getTrip_name();
                String is_me = sportListBean.getIs_me();
                final String trip_status = sportListBean.getTrip_status();

                // Status codes "1" to "4" map to the four labels in order; any other or empty
                // status leaves the label text from the previously bound item.
                if (!TextUtils.isEmpty(trip_status)) {
                    if ("1".equals(trip_status)) {
                        viewHolder.tv_guanzhu.setText("未发布");
                    } else if ("2".equals(trip_status)) {
                        viewHolder.tv_guanzhu.setText("召集中");
                    } else if ("3".equals(trip_status)) {
                        viewHolder.tv_guanzhu.setText("进行中");
                    } else if ("4".equals(trip_status)) {
                        viewHolder.tv_guanzhu.setText("已结束");
                    }
                }

                // The title is set only when an image URL exists, so an item without an image
                // shows no new title either.
                if (!TextUtils.isEmpty(trip_img)) {
                    viewHolder.tv_title.setText(trip_name);
                    Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.riv_bg);
                }

                viewHolder.riv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click re-reads sportList at the bound position instead of a captured
                        // id. An id of 0 becomes "0" and is skipped, so items without a real id
                        // open nothing.
                        if (sportList != null && sportList.size() > 0) {
                            int id = sportList.get(position).getId();
                            if (!TextUtils.isEmpty(id + "") && !"0".equals(id + "")) {
                                Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                                intent.putExtra("trip_id", id + "");
                                startActivity(intent);
                            }
                        }
                    }
                });

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            private RoundUpImageView riv_bg;
            private TextView tv_title;
            private TextView tv_guanzhu;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Horizontal scenic-spot row showing title, city, distance, ticket and member prices and
     * member dates; a tap passes the spot's id and coordinates on.
     */
    public class SightSpotAdapter extends RecyclerView.Adapter<SightSpotAdapter.ViewHolder> {

        private List<HomePageBean.ContentBean.SpotListBean> spotList;

        public SightSpotAdapter(List<HomePageBean.ContentBean.SpotListBean> spotList) {
            this.spotList = spotList;
        }

        @Override
        public int getItemCount() {
            if (spotList != null) {
                return spotList.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sy_zijia_list_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (spotList != null) {
                HomePageBean.ContentBean.SpotListBean spotListBean = spotList.get(position);
                String title = spotListBean.getTitle();
                String scenery_img = spotListBean.getScenery_img();
                final String latitude_end = spotListBean.getLatitude();
                final String longitude_end = spotListBean.getLongitude();
                final int id = spotListBean.getId();
                String distance = spotListBean.getDistance();
                String admission_ticket = spotListBean.getAdmission_ticket();
                String member_price = spotListBean.getMember_price();
                String member_time = spotListBean.getMember_time();
                String area_name = spotListBean.getArea_name();

                // The title is written only when the spot has an image URL, matching the image
                // check below.
                if (!TextUtils.isEmpty(scenery_img)) {
                    viewHolder.tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(area_name)) {
                    viewHolder.tvCity.setText(area_name);
                }
                if (!TextUtils.isEmpty(scenery_img)) {
                    Picasso.with(App.context).load(scenery_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.riv_bg);
                }

                if (!TextUtils.isEmpty(distance)) {
                    viewHolder.tvDistance.setText(distance);
                }

                // Ticket text rules: a non-zero ticket shows the ticket price and, if present, the
                // member price. A ticket of "0" blanks the ticket field and puts the free-ticket
                // text into the member field. For example ticket "35" with member price "20" gives
                // "门票:￥35" and "会员:￥20", and with no member price the member text is "".
                if (!TextUtils.isEmpty(admission_ticket)) {

                    if (!"0".equals(admission_ticket)) {

                        viewHolder.tvMenPiao.setText("门票:￥" + admission_ticket);

                        if (!TextUtils.isEmpty(member_price)) {
                            viewHolder.tvHuiYuan.setText("会员:￥" + member_price);
                        } else {
                            viewHolder.tvHuiYuan.setText("");
                        }
                    } else {
                        viewHolder.tvMenPiao.setText("");
                        viewHolder.tvHuiYuan.setText("门票:免费");
                    }
                }
                // The member date row is hidden when there is no member_time, so a spot with no
                // member period takes no space for it.
                if (!TextUtils.isEmpty(member_time)) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(member_time);
                } else {
                    viewHolder.tvDate.setVisibility(View.GONE);
                }

                // The coordinates go out with + "", so a null latitude or longitude arrives as the
                // text "null" rather than as a missing extra.
                viewHolder.riv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                        intent.putExtra("id", id + "");
                        intent.putExtra("latitude_end", latitude_end + "");
                        intent.putExtra("longitude_end", longitude_end + "");
                        startActivity(intent);
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            private RoundImageView2 riv_bg;
            private TextView tv_title;
            private TextView tvDistance;
            private TextView tvMenPiao;
            private TextView tvDate;
            private TextView tvHuiYuan;
            private TextView tvCity;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvDistance = itemView.findViewById(R.id.tvDistance);
                tvMenPiao = itemView.findViewById(R.id.tvMenPiao);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvHuiYuan = itemView.findViewById(R.id.tvHuiYuan);
                tvCity = itemView.findViewById(R.id.tvCity);
            }
        }
    }

    /**
     * Horizontal local-goods row: name, origin, price and image. A tap opens the goods detail with
     * the goods id.
     */
    public class TeSeAdapter extends RecyclerView.Adapter<TeSeAdapter.ViewHolder> {

        List<HomePageBean.ContentBean.MallListBean> mallList;

        public TeSeAdapter(List<HomePageBean.ContentBean.MallListBean> mallList) {
            this.mallList = mallList;
        }

        @Override
        public int getItemCount() {
            if (mallList != null) {
                return mallList.size();
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sy_tese_list_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (mallList != null) {
                final HomePageBean.ContentBean.MallListBean mallListBean = mallList.get(position);
                String shop_name = mallListBean.getShop_name();
                String shop_img = mallListBean.getShop_img();
                String shop_price = mallListBean.getShop_price();
                String area_name = mallListBean.getArea_name();
                // As in the other rows, the name is written only when an image URL exists, and the
                // price gets a "¥" prefix only when non-empty.
                if (!TextUtils.isEmpty(shop_img)) {
                    holder.tv_title.setText(shop_name);
                }
                if (!TextUtils.isEmpty(area_name)) {
                    holder.tvChanDi.setText(area_name);
                }
                if (!TextUtils.isEmpty(shop_price)) {
                    holder.tvPrice.setText("¥" + shop_price);
                }


                if (!TextUtils.isEmpty(shop_img)) {
                    Picasso.with(App.context).load(shop_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_bg);
                }
                // The bean is captured when the row binds and its id is read at tap time, then
                // passed as a string under "goods_id".
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = mallListBean.getId();
                        Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                        intent.putExtra("goods_id", id + "");
                        startActivity(intent);
                    }
                });
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private RoundUpImageView riv_bg;
            private TextView tv_title;
            private TextView tvChanDi;
            private TextView tvPrice;
            private RelativeLayout rl_item;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                rl_item = itemView.findViewById(R.id.rl_item);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvChanDi = itemView.findViewById(R.id.tvChanDi);
                tvPrice = itemView.findViewById(R.id.tvPrice);
            }
        }
    }


    /**
     * Installs the three IM listeners: the simple one for text and custom messages, the legacy one
     * for custom C2C data, and the advanced one for logging. Earlier instances are removed first,
     * so calling this many times (refresh, login success, message button) leaves exactly one set
     * registered.
     */
    public void addMessageListener() {
        //v2.0的消息侦听器
        Log.e("王五 消息通知", "addMessageListener---正在添加消息接收监听");
        // Removing first keeps duplicate listeners from building up; without it each refresh would
        // add another set and show a notification once per set for every message.
        removeMessageListeners();
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(final String msgID, final V2TIMUserInfo sender, final String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                Log.e("王五 消息通知", "addMessageListener---" + text);
                // The fragment registers itself for unread counts when the first text message
                // arrives, and then again on each later one, so updateUnread starts receiving
                // counts only after a message.
                ConversationManagerKit.getInstance().addUnreadWatcher(ShouYeFragment.this);
                Intent intent = new Intent(App.context, ChatActivity.class);
                ChatInfo info = new ChatInfo();
                info.setType(V2TIMManager.CONVERSATION_C2C);
                info.setId(sender.getUserID());
                info.setChatName(sender.getNickName());
                intent.putExtra("chatInfo", info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断系统SDK版本不同的推送方式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later the notification goes through NotificationUtils with
                    // id 3 and request code 3. FLAG_UPDATE_CURRENT makes the pending intent carry
                    // the latest sender's ChatInfo, and setOngoing(true) stops users swiping the
                    // notification away.
                    PendingIntent pendingIntent = PendingIntent.getActivity(App.context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //新消息到达后通知
                    NotificationUtils notificationUtils = new NotificationUtils(App.context);
                    notificationUtils
                            // 设置为true则无法滑动删除
                            .setOngoing(true)
                            // 关联跳转的PendingIntent
                            .setContentIntent(pendingIntent)
                            // 提示消息
                            .setTicker("来通知消息啦")
                            // 声音地址
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            // 设置优先级
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            // 设置通知栏的震动模式
                            .setVibrate(new long[]{0L, 1000L, 1000L, 1000L})
                            .sendNotification(3, "消息通知", sender.getNickName() + " : " + text, R.mipmap.logo);
                } else {
                    // Before O the notification is built directly with NotificationCompat. A tap
                    // opens ChatActivity for the sender, and setAutoCancel removes the
                    // notification once tapped.
                    PendingIntent pendingIntent = PendingIntent.getActivity(App.context, 0, intent, 0);
                    NotificationManager manager = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(1, new NotificationCompat.Builder(App.context)
                            .setContentTitle("消息通知")
                            .setContentText(sender.getNickName() + " : " + text)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.logo)
                            .setLargeIcon(BitmapFactory.decodeResource(App.context.getResources(), R.mipmap.logo))
                            .setContentIntent(pendingIntent)
                            .setChannelId("01")
                            // giving a sound
                            .setDefaults(Notification.DEFAULT_SOUND)
                            // making it priority notification
                            .setPriority(Notification.PRIORITY_HIGH)
                            // hide the notification after its selected
                            .setAutoCancel(true)
                            // 设置通知栏的震动模式
                            .setVibrate(new long[]{0L, 1000L, 1000L, 1000L})
                            .build());

                    // This second notification also uses id 1, so it replaces the one posted just
                    // above, and the user sees a single entry per latest message.
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(mContext)
                                    .setContentTitle("消息通知")
                                    .setContentText(sender.getNickName() + " : " + text)
                                    .setSmallIcon(R.mipmap.logo)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MAX)
                                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo))
                                    .setTicker("")
                                    .setWhen(System.currentTimeMillis())
                                    .setDefaults(Notification.DEFAULT_ALL);
                    mBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    manager.notify(1, mBuilder.build());


                }

                // Every C2C text message is also broadcast as a MyIMEvent carrying the "sender :
                // text" line and the sender, for EventBus subscribers elsewhere in the app.
                EventBus.getDefault().post(new MyIMEvent("消息来了", sender.getNickName() + " : " + text, sender));

            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
                Log.e("王五 消息通知", "addMessageListener---" + msgID);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }
        };
        // Group text and group custom messages only call through to the base listener; only
        // one-to-one text raises a notification.
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);

        //老版本的消息侦听器
        timMessageListener = new TIMMessageListener() {

            // Legacy listener: for each new message in a C2C conversation it checks only the first
            // element, and when that is custom data it decodes the bytes as UTF-8 and logs them.
            // Decoding errors are printed and skipped. Returning false does not claim the
            // messages, so other listeners still get them.
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//消息的回调
                for (int i = 0; i < list.size(); i++) {
                    TIMMessage tIMMessage = list.get(i);
                    if (tIMMessage.getConversation().getType().toString().equals("C2C")) {
                        TIMElem el = tIMMessage.getElement(0);
                        if (el.getType() == TIMElemType.Custom) {
                            TIMCustomElem ele = (TIMCustomElem) el;
                            try {
                                final String msg = new String(ele.getData(), "utf-8");
                                Log.e("王五 消息通知", "addMessageListener---" + msg);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(timMessageListener);

        // The advanced listener only logs text and video messages with sender details; read
        // receipts and revocations pass straight to the base class.
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    Log.i("王五 消息通知  文本类型", "onRecvNewMessage: " + msg.getNickName() + "---" + msg.getSender() + "---" + msg.getTextElem().getText() + "---");
                } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                    Log.i("王五 消息通知  视频", "onRecvNewMessage: " + msg.getNickName() + "---" + msg.getSender() + "---" + msg.getVideoElem().getVideoUUID() + "---");
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Unregisters each stored listener from its manager and clears the field. Null fields are
     * skipped, so this can run before any listener exists and can run twice in a row.
     */
    private void removeMessageListeners() {
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }
        if (timMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(timMessageListener);
            timMessageListener = null;
        }
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
            advancedMsgListener = null;
        }
    }

    /**
     * Shows the membership-expiry dialog with the end time as given. "Never remind" posts a cancel
     * request and shows the server message only on code 200, and the dialog stays open. "Renew
     * now" starts a renewal order and closes the dialog; "not now" only closes it.
     */
    private void huiyuanEnd(String end_time) {
        View inflate1 = LayoutInflater.from(App.context).inflate(R.layout.huiyuan_end_dia_layout, null);
        TextView tvNever = inflate1.findViewById(R.id.tv_never);
        TextView tvTime = inflate1.findViewById(R.id.tvTime);
        TextView tvNo = inflate1.findViewById(R.id.tv_no);
        TextView tvOk = inflate1.findViewById(R.id.tv_ok);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(inflate1).show();



        //获取屏幕 的宽高
        DisplayMetrics metrics = new DisplayMetrics();
        // The dialog is sized from the screen: four fifths of the width and half the height. On a
        // 1080 × 1920 screen that is 1080 × 4 / 5 = 864 px wide and 1920 / 2 = 960 px tall, with
        // integer division rounding down.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        //设置window属性
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = widthPixels * 4 / 5;
        attributes.height = heightPixels / 2;
        dialog.getWindow().setAttributes(attributes);


        tvTime.setText(end_time);
        //不再提醒
        tvNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.IsHaveInternet(getActivity())) {
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/cancleRemind.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                            }
                                        });
                                    }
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
                }


            }
        });
        //立即续费
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renewal reuses the scan-open-member request with the user's own stored tt_number
                // and type "2", then closes the dialog without waiting for the reply.
                saomiao(PrefUtils.getParameter("tt_number"),"2");
                dialog.dismiss();

            }
        });
        //暂不续费
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Non-cancelable, so back and outside taps do nothing and the dialog closes only through
        // the renew or not-now buttons.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Posts an open-member request for the given tt_number and type. On code 200 with order
     * number, price and tt_number all present, it opens the payment screen with those three
     * values. The server message is shown as a toast whatever the code, and offline gives a
     * network toast instead.
     */
    private void saomiao(String tt_number,String typ) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/scanOpenMember.do").addParams("user_id", PrefUtils.getParameter("user_id")).addParams("tt_number", tt_number).addParams("type", typ).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {

                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        final ScanOpenMemberBean scanOpenMemberBean = JsonUtil.parseJsonToBean(string, ScanOpenMemberBean.class);
                        if (scanOpenMemberBean != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    int code = scanOpenMemberBean.getCode();
                                    String msg = scanOpenMemberBean.getMsg();
                                    if (200 == code) {
                                        ScanOpenMemberBean.ContentBean content = scanOpenMemberBean.getContent();
                                        if (content != null) {
                                            String order_number = content.getOrder_number();
                                            String pay_price = content.getPay_price();
                                            String tt_number1 = content.getTt_number();
                                            if (!TextUtils.isEmpty(order_number) && !TextUtils.isEmpty(pay_price) && !TextUtils.isEmpty(tt_number1)) {
                                                //走成功跳转支付页面
                                                Intent intent = new Intent(App.context, HuiYuanZhongXinTwoActivity.class);
                                                intent.putExtra("order_number", order_number);
                                                intent.putExtra("pay_price", pay_price);
                                                intent.putExtra("tt_number", tt_number1);
                                                startActivity(intent);
                                            }
                                        }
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
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        } else {
            showToastLong("请检查网络连接！");
        }
    }

    /**
     * Each time the screen comes back it re-registers for EventBus if needed and resumes the
     * banner (paused in onPause). When the IM SDK reports login status 3 while the app user is
     * logged in and online, it fetches a signature, logs in to TUIKit, updates the IM profile and
     * installs the listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //启动轮播图
        fb_shouye.startAutoPlay();
        int loginStatus = V2TIMManager.getInstance().getLoginStatus();
        Log.i("wangwu_loginstatus", "onResume: " + loginStatus);
        //如果没登录
        if (3 == loginStatus) {
            if (AppUtils.IsLogin()) {
                if (AppUtils.IsHaveInternet(App.context)) {
                    //去登录
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(string, TencentUserSignBean.class);
                                if (tencentUserSignBean != null) {
                                    if (200 == tencentUserSignBean.getCode()) {
                                        TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                                        if (content != null) {
                                            String userSig = content.getUserSig();
                                            final String head_img = content.getHead_img();
                                            final String nick_name = content.getNick_name();

                                            UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                            UserInfo.getInstance().setName(nick_name);

                                            V2TIMManager.getInstance().getLoginStatus();
                                            // On success, auto-login and the avatar and nickname
                                            // update are posted to App.handler, while the
                                            // listeners are added directly from the callback;
                                            // login errors are ignored, and the next onResume
                                            // tries again.
                                            TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                                @Override
                                                public void onError(String module, int errCode, String errMsg) {
                                                }

                                                @Override
                                                public void onSuccess(Object data) {
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            UserInfo.getInstance().setAutoLogin(true);
                                                            //设置头像和昵称
                                                            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                                            v2TIMUserFullInfo.setFaceUrl(head_img);
                                                            v2TIMUserFullInfo.setNickname(nick_name);
                                                            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    DemoLog.i("imlogin", "modifySelfProfile success");
                                                                }

                                                                @Override
                                                                public void onError(int code, String desc) {
                                                                    DemoLog.e("imlogin", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                                }
                                                            });
                                                        }
                                                    });
                                                    addMessageListener();

                                                }
                                            });
                                        }
                                    }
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
                }
            }
        }
    }

    /**
     * EventBus (greenrobot 2.x) delivers posted MyEvent objects to this onEvent method. Deleting
     * one's own road book, topic or video, or the end of a live stream, reloads the page; any
     * other message is ignored.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getMsg();
        if (TextUtils.equals("删除了自己的路书", msg)) {
            getData();
        } else if (TextUtils.equals("删除了自己的话题", msg)) {
            getData();
        } else if (TextUtils.equals("删除了自己的视频", msg)) {
            getData();
        } else if (TextUtils.equals("直播结束了", msg)) {
            getData();
        }

    }


    /**
     * Tear-down undoes what this fragment registered: the EventBus subscription, the three IM
     * listeners, and the unread watcher added when messages arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeMessageListeners();
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        fb_shouye.stopAutoPlay();
    }

    /**
     * Called by the conversation kit with the unread count. With an empty server flag the red
     * point simply follows count > 0. With flag "0" it is hidden only for a negative count, so a
     * count of 0 still shows it. With "1" or any other value it is always shown.
     */
    @Override
    public void updateUnread(int count) {
        Log.i("wangwu", "未读消息" + count);
        if (!TextUtils.isEmpty(message_read)) {
            if ("0".equals(message_read)) {
                if (count < 0) {
                    ivRedPoint.setVisibility(View.GONE);
                } else {
                    ivRedPoint.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(message_read)) {
                if (count <= 0) {
                    ivRedPoint.setVisibility(View.VISIBLE);
                } else {
                    ivRedPoint.setVisibility(View.VISIBLE);
                }
            } else {
                ivRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (count > 0) {
                ivRedPoint.setVisibility(View.VISIBLE);
            } else {
                ivRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vertical list of circle posts. Each row has author, circle, follow button, text, either a
     * video cover or a three-column picture grid, and like, comment and share actions; follow and
     * like actions reload the whole page on success.
     */
    public class QuanAdapter extends RecyclerView.Adapter<QuanAdapter.ViewHolder> {

        private List<HomePageBean.ContentBean.CircleListBean> circleList;
        private OnItemClickLitener mOnItemClickLitener;
        /**
         * Holds the position given to setSelection; changing it rebinds every row through
         * notifyDataSetChanged.
         */
        private int selected = -1;        // 记录当前选中的position

        public QuanAdapter(List<HomePageBean.ContentBean.CircleListBean> circleList) {
            this.circleList = circleList;
        }

        // 提供设置点击回调的set方法
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public void setSelection(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (circleList != null) {
                return circleList.size();
            } else {
                return 0;
            }
        }

        /**
         * All view lookups happen here, not in the ViewHolder constructor, so holders are only
         * usable when created by this method.
         */
        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quan_content_list_item_tupian, viewGroup, false);
            final ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.ll_pinglun = inflate.findViewById(R.id.ll_pinglun);

            viewHolder.tv_quan_name = inflate.findViewById(R.id.tv_quan_name);
            viewHolder.iv_dianzan = inflate.findViewById(R.id.iv_dianzan);
            viewHolder.recyclerview = inflate.findViewById(R.id.recyclerview);
            viewHolder.tv_guanzhu = inflate.findViewById(R.id.tv_guanzhu);
            viewHolder.rl_quan = inflate.findViewById(R.id.rl_quan);

            viewHolder.ll_content = inflate.findViewById(R.id.ll_content);
            viewHolder.ll_zhuanfa = inflate.findViewById(R.id.ll_zhuanfa);
            viewHolder.ll_dianzan = inflate.findViewById(R.id.ll_dianzan);
            viewHolder.ll_user_content = inflate.findViewById(R.id.ll_user_content);
            viewHolder.ll_pic = inflate.findViewById(R.id.ll_pic);

            viewHolder.tv_name = inflate.findViewById(R.id.tv_name);
            viewHolder.tv_quan_title = inflate.findViewById(R.id.tv_quan_title);
            viewHolder.tv_release_time = inflate.findViewById(R.id.tv_release_time);
            viewHolder.iv_ship_bg = inflate.findViewById(R.id.iv_ship_bg);
            viewHolder.cv_head = inflate.findViewById(R.id.cv_head);
            viewHolder.iv_aa = inflate.findViewById(R.id.iv_aa);

            viewHolder.rl_video = inflate.findViewById(R.id.rl_video);


            return viewHolder;
        }

        /**
         * Binds one post. Every listener is replaced on each bind because holders are recycled.
         * circleList is not null-checked here, since a null list makes getItemCount return 0 and
         * no row is ever bound.
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            HomePageBean.ContentBean.CircleListBean circleListBean = circleList.get(i);
            String attention = circleListBean.getAttention();
            final int circle_id = circleListBean.getCircle_id();
            if (1 == circle_id) {
                viewHolder.rl_quan.setVisibility(View.GONE);
            }
            String circle_img = circleListBean.getCircle_img();
            String circle_name = circleListBean.getCircle_name();
            final int content_id = circleListBean.getContent_id();
            final String follower_id = circleListBean.getFollower_id();
            String head_img = circleListBean.getHead_img();
            final String img = circleListBean.getMulti_graph();
            String nick_name = circleListBean.getNick_name();
            String praise = circleListBean.getPraise();
            // Praise "0" shows the plain like icon and "1" the selected one; other values keep
            // whatever icon the recycled row had.
            if ("0".equals(praise)) {
                viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            String sys_time = circleListBean.getSys_time();
            final String title = circleListBean.getTitle();
            final String video_img = circleListBean.getVideo_img();
            final String video_url = circleListBean.getVideo_url();

            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.iv_aa);
            }
            if (!TextUtils.isEmpty(circle_name)) {
                viewHolder.tv_quan_name.setText(circle_name);
            }

            //0关注 1回关 2已关注 3互相关注 4本人
            if (!TextUtils.isEmpty(attention)) {
                // Follow button actions by code: "0" follows the author, "1" follows back, "2" and
                // "3" both cancel the follow, and "4" hides the button. Each action posts to the
                // server and reloads the page on success.
                viewHolder.tv_guanzhu.setVisibility(View.VISIBLE);
                if ("0".equals(attention)) {
                    viewHolder.tv_guanzhu.setText("关注");
                    viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanzhu(follower_id);
                        }
                    });
                } else if ("1".equals(attention)) {
                    viewHolder.tv_guanzhu.setText("回关");
                    viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            huiguan(follower_id);
                        }
                    });
                } else if ("2".equals(attention)) {
                    viewHolder.tv_guanzhu.setText("已关注");
                    viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            quxiaoguanzhu(follower_id);
                        }
                    });
                } else if ("3".equals(attention)) {
                    viewHolder.tv_guanzhu.setText("互相关注");
                    viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            quxiaoguanzhu(follower_id);
                        }
                    });
                } else if ("4".equals(attention)) {
                    viewHolder.tv_guanzhu.setVisibility(View.GONE);
                }
            }
            // Tapping the author area opens that member's detail screen with follower_id as the
            // user id.
            viewHolder.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });

            // The comment area opens the picture-and-text detail when the post has no video URL
            // and the video detail otherwise, both keyed by content_id.
            viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (TextUtils.isEmpty(video_url)) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        }
                    } else {
                        if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                            Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });

            // Opening the circle itself requires login; otherwise the login screen opens.
            viewHolder.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(circle_id + "")) {
                            Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                            intent.putExtra("quan_id", circle_id + "");
                            startActivity(intent);
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            viewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                        Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                        intent.putExtra("type_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });
            viewHolder.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        Intent intent1 = new Intent(getContext(), TuWenXiangQingActivity.class);
                        intent1.putExtra("type_id", content_id + "");
                        startActivity(intent1);
                    }
                }
            });
            // Liking requires login. The icon is not changed locally; it refreshes when the
            // successful like reloads the page.
            viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "", viewHolder.iv_dianzan);
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }

                }
            });
            if (!TextUtils.isEmpty(nick_name)) {
                viewHolder.tv_name.setText(nick_name);
            }

            if (!TextUtils.isEmpty(title)) {
                viewHolder.tv_quan_title.setText(title);
                viewHolder.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_quan_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(sys_time)) {
                viewHolder.tv_release_time.setText(sys_time);
            }
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.cv_head);
            }

            // A post with a video shows only the video cover. Without a video, a non-empty picture
            // field becomes the grid, and with neither both areas are hidden.
            if (!TextUtils.isEmpty(video_url)) {
                viewHolder.rl_video.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(video_img)) {
                    Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.iv_ship_bg);
                }
                viewHolder.ll_pic.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(img)) {
                // The picture field holds comma-separated URLs. For example "a.jpg,b.jpg" gives
                // two grid cells and "a.jpg" one. String.split drops trailing empty parts, so
                // "a.jpg,b.jpg," still gives two.
                String[] split = img.contains(",") ? img.split(",") : new String[]{img};
                viewHolder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                viewHolder.recyclerview.setAdapter(quanPicAdapter);
                viewHolder.ll_pic.setVisibility(View.VISIBLE);
                viewHolder.rl_video.setVisibility(View.GONE);
            } else {
                viewHolder.ll_pic.setVisibility(View.GONE);
                viewHolder.rl_video.setVisibility(View.GONE);
            }

            // Sharing requires login and picks a preview image and type: the first picture with
            // type "2", else the video cover with "1", else the author's head image with "0".
            viewHolder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String choosePicPath;
                            String type;
                            if (!TextUtils.isEmpty(img)) {
                                String[] split = img.contains(",") ? img.split(",") : new String[]{img};
                                choosePicPath = split[0];
                                type = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                choosePicPath = video_img;
                                type = "1";
                            } else {
                                choosePicPath = head_img;
                                type = "0";
                            }
                            // The same share link built from content_id is passed twice. When the
                            // author is the current user, the follower id and type are passed as
                            // "" instead.
                            SharedUtils.showPopupWindow(App.context, getActivity(), nick_name, "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, title, choosePicPath,
                                    "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : type, content_id + "");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            // 如果设置了回调，则设置点击事件
            if (mOnItemClickLitener != null) {
                // The row-level callback is attached only if a listener was set before the bind,
                // and it reports getAdapterPosition() at tap time, not the position from bind
                // time.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });
            }

        }

        /**
         * Plain holder whose fields are filled by onCreateViewHolder; its constructor only passes
         * the view to the base class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivLogo;
            private LinearLayout ll_all, ll_content, ll_zhuanfa, ll_dianzan;
            private CircleImageView cv_head, iv_aa;
            private RecyclerView recyclerview;
            private LinearLayout ll_pinglun, ll_user_content, ll_pic;
            private TextView tv_name, tv_release_time, tv_quan_name, tv_guanzhu, tv_quan_title;
            private RoundImageView iv_ship_bg;
            private RelativeLayout rl_quan, rl_video;

            private ImageView iv_dianzan;

            TextView tvTB;
            TextView tvLiWuName;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Follow back: sends the current user as follower_id and the author as fans_id. On code 200
     * the page reloads so the button label updates; the server message is shown either way.
     */
    private void huiguan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do").addParams("follower_id", PrefUtils.getParameter("user_id")).addParams("fans_id", fans_id).build().execute(new Callback() {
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
                                        getData();
                                    }
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
     * Follow: an empty author id returns before any request or dialog. The author goes out as
     * follower_id and the current user as fans_id; success reloads the page, and the message is
     * always shown.
     */
    private void guanzhu(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(fans_id)) {
                return;
            }
            String follower_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do").addParams("follower_id", fans_id).addParams("fans_id", follower_id).build().execute(new Callback() {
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
                                        getData();
                                    }
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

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
     * Cancel follow: an empty id returns early. The author goes out as follower_id and the current
     * user as fans_id; success reloads the page, and the message is always shown.
     */
    private void quxiaoguanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do").addParams("follower_id", follower_id).addParams("fans_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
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
                                        getData();
                                    }
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
     * Like request for a post, with like_type "1" and the post id as main_id. An empty id or no
     * network sends nothing. On code 200 the page reloads, which redraws the like icon, and the
     * server message is toasted either way.
     */
    private void contentDianZan(String type_id, final ImageView ivZan) {
        if (!TextUtils.isEmpty(type_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("like_type", "1")
                    .addParams("main_id", type_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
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

                                        getData();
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
     * Picture grid inside one circle post. It holds the split URLs and the post id, so every cell
     * opens the same post detail.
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
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quan_piclist_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        /**
         * Glide loads each URL into its cell, and a tap on any picture opens the picture-and-text
         * detail with this post's content_id.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            String str = strs[i];
            Glide.with(App.context).load(str).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
