/*
 * Shows the detail page of one scenic spot, whose id comes from the "id" intent extra. On every
 * onResume, getData posts that id to the spot detail endpoint and parses the reply into a
 * SightSpotContentBean. Inside a Runnable posted to App.handler it fills the ticket, time and
 * address texts and the avatar strip, and gives the restaurant, dynamic, comment and carousel
 * lists to the inner adapters. The carousel turns itself: lunbo creates mHandler, and a Timer
 * sends MSG_NEXT every three seconds to next(). onPause, onResume and touches on the pager stop
 * and restart that timer. onClick sends each tap to the share popup, map, web, navigation, comment
 * or route screens, and the like buttons in dynamic items call contentDianZan, which reloads the
 * page through getData when the server answers code 200.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.bean.SightSpotContentBean;
import com.example.yjf.tata.shouye.view.DiscussionAvatarView;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.activity.MadeZiJiaMapActivity;
import com.example.yjf.tata.zijia.activity.SpotContentMapActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.VideoPlayActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 景区
 */
public class SightSpotContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Spot id read from the "id" intent extra in initData; it is posted as spot_id by getData and
     * is copied into share URLs, web URLs and the extras of every screen this page opens.
     */
    private String id;
    private LinearLayout llBack;
    private TextView tvTitle, tvMenPiao, tvContent, tvLocation, tvDate, tvHuiYuan, tvRemarkNum, tv_more_shared, tvTitleNAme, tv_more_rmark;
    private ScrollView scrollview;
    private RecyclerView rv_food, rv_shared, rv_remark;
    /**
     * Carousel entries from the most recent successful load, null before the first one. The
     * page-change listener, next() and the share button all read this field, so it must be
     * assigned before the pager gets an adapter.
     */
    private List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList;
    private String title;
    private LoopViewPager vp_lunbo;
    private RelativeLayout rl_zijia_luxian;
    private ImageView iv_caidan;
    private RelativeLayout rlSpotContent, rl_daohang;
    /**
     * Coordinates and address of the spot as strings from the last response; all three stay null
     * until getData has filled them, and rlSpotContent and rl_daohang read them.
     */
    private String latitude, longitude, address;
    private LinearLayout llHeadList;
    /**
     * Avatar URLs for mDiscussAva, cleared at the start of each load so that a reload does not add
     * the same users twice.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private DiscussionAvatarView mDiscussAva;
    /**
     * Shows the carousel position as "current/total"; it is updated only from onPageSelected.
     */
    private TextView tv_lunbo_number;

    /**
     * Gives the layout resource for this screen to BaseActivity.
     */
    @Override
    protected int initContentView() {
        return R.layout.sight_spot_content_activity;
    }

    @Override
    protected void initView() {
        // The back button and title text sit inside the included title_include layout, so they are
        // looked up inside it and not on the inherited view directly.
        llBack = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        vp_lunbo = view.findViewById(R.id.vp_lunbo);
        rl_zijia_luxian = view.findViewById(R.id.rl_zijia_luxian);
        tv_lunbo_number = view.findViewById(R.id.tv_lunbo_number);
        rv_food = view.findViewById(R.id.rv_food);
        tvDate = view.findViewById(R.id.tvDate);
        tvHuiYuan = view.findViewById(R.id.tvHuiYuan);
        rlSpotContent = (RelativeLayout) view.findViewById(R.id.rlSpotContent);
        llHeadList = (LinearLayout) view.findViewById(R.id.llHeadList);
        tvTitleNAme = view.findViewById(R.id.tvTitle);
        tvMenPiao = view.findViewById(R.id.tvMenPiao);
        tvContent = view.findViewById(R.id.tvContent);
        rl_daohang = view.findViewById(R.id.rl_daohang);
        iv_caidan = view.findViewById(R.id.iv_caidan);
        tvLocation = view.findViewById(R.id.tvLocation);
        scrollview = view.findViewById(R.id.scrollview);
        tv_more_shared = view.findViewById(R.id.tv_more_shared);
        tvRemarkNum = view.findViewById(R.id.tvRemarkNum);
        tvRemark = view.findViewById(R.id.tvRemarkGo);
        tv_more_rmark = view.findViewById(R.id.tv_more_rmark);
        rv_shared = view.findViewById(R.id.rv_shared);
        rv_remark = view.findViewById(R.id.rv_remark);
        // Unlike the other lookups, the avatar strip is found through the activity's own
        // findViewById rather than through view.
        mDiscussAva = (DiscussionAvatarView) findViewById(R.id.daview);
    }

    @Override
    protected void initListener() {
        // Uses the fields set in initView, so initView must already have run; every view
        // registered here sends its taps to the single onClick switch below.
        llBack.setOnClickListener(this);
        tv_more_shared.setOnClickListener(this);
        tv_more_rmark.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        rlSpotContent.setOnClickListener(this);
        llHeadList.setOnClickListener(this);
        rl_zijia_luxian.setOnClickListener(this);
        rl_daohang.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        //监听轮播翻页
        vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Turns the zero-based page index into the counter text, reading volutionList at the
            // moment of the callback; for example position 0 with four carousel entries shows
            // "1/4", and position 3 shows "4/4".
            @Override
            public void onPageSelected(int position) {
                //更新轮播页码
                tv_lunbo_number.setText(position + 1 + "/" + volutionList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    protected void initData() {
        // Sets up the static parts of the page before any data has arrived; the share icon reuses
        // the title bar's iv_caidan slot.
        tvTitle.setText("景点详情");
        iv_caidan.setImageResource(R.mipmap.sight_share);
        iv_caidan.setVisibility(View.VISIBLE);
        // Restaurants scroll sideways in a single row, while rv_shared and rv_remark below are
        // vertical lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_food.setLayoutManager(linearLayoutManager);
        // Puts the outer ScrollView at the top in three ways (instant, zero smooth scroll, smooth
        // to origin), so the page opens at its header.
        scrollview.scrollTo(0, 0);
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);
        rv_shared.setHasFixedSize(true);
        // With nested scrolling off and the lists unfocusable, both lists move together with the
        // outer ScrollView instead of scrolling on their own.
        rv_shared.setNestedScrollingEnabled(false);
        rv_shared.setFocusable(false);
        rv_shared.setLayoutManager(new LinearLayoutManager(this));
        rv_remark.setHasFixedSize(true);
        rv_remark.setNestedScrollingEnabled(false);
        rv_remark.setFocusable(false);
        rv_remark.setLayoutManager(new LinearLayoutManager(this));
        // The id is read last; getData, called from onResume, posts this value as spot_id.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mHandler stays null until lunbo has run after a load that had carousel images, and
        // startTimer dereferences it through stopTimer, so the timer is only restarted once a
        // carousel exists.
        if (mHandler != null) {
            startTimer();
        }
        // The whole page is fetched again on every resume, so returning from the comment, like or
        // share screens shows fresh counts and lists.
        getData();//获取数据

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the page is hidden, so the pager is not advanced in the
        // background; the same null guard as in onResume applies.
        if (mHandler != null) {
            stopTimer();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        // Without a connection the page only shows a toast and keeps whatever it showed before.
        if (AppUtils.IsHaveInternet(SightSpotContentActivity.this)) {
            // The progress dialog opened here is closed in onError or onResponse, whichever the
            // request ends with.
            showProgressDialog(false);

            // POST with the spot id as the only parameter; the reply is the JSON that
            // SightSpotContentBean maps.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetail.do")
                    .addParams("spot_id", id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here; the same string is returned below and
                            // reaches onResponse.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final SightSpotContentBean sightSpotContentBean = (SightSpotContentBean) JsonUtil.parseJsonToBean(string, SightSpotContentBean.class);
                                // The bean is parsed here, but every view update runs in this
                                // Runnable posted to App.handler, after parseNetworkResponse has
                                // returned.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final SightSpotContentBean.ContentBean contentBean = sightSpotContentBean.getContent();

                                        // A reply without a content object changes nothing on
                                        // screen; the dialog is still closed in onResponse.
                                        if (contentBean != null) {
                                            address = contentBean.getAddress();
                                            title = contentBean.getTitle();
                                            String play_duration = contentBean.getPlay_duration();
                                            String spot_start_time = contentBean.getSpot_start_time();
                                            int spot_comment_num = contentBean.getSpot_comment_num();
                                            String admission_ticket = contentBean.getAdmission_ticket();//门票价格
                                            String member_price = contentBean.getMember_price();
                                            String member_time = contentBean.getMember_time();
                                            // Ticket text has three cases. A missing price leaves
                                            // both labels as they were. "0" means free: the ticket
                                            // label is blanked and the member label shows free
                                            // entry. Any other value shows the price, for example
                                            // "50" with member_price "40" gives "门票:￥50" and
                                            // "会员:￥40".
                                            if (!TextUtils.isEmpty(admission_ticket)) {
                                                if (!"0".equals(admission_ticket)) {
                                                    tvMenPiao.setText("门票:￥" + admission_ticket);
                                                    if (!TextUtils.isEmpty(member_price)) {
                                                        tvHuiYuan.setText("会员:￥" + member_price);
                                                    } else {
                                                        tvHuiYuan.setText("");
                                                    }
                                                } else {
                                                    //免费
                                                    tvMenPiao.setText("");
                                                    tvHuiYuan.setText("门票:免费");

                                                }

                                            }
                                            // The member-time line is shown only when the server
                                            // sent a value, and it is hidden again on a reload
                                            // that lacks one.
                                            if (!TextUtils.isEmpty(member_time)) {
                                                tvDate.setText(member_time);
                                                tvDate.setVisibility(View.VISIBLE);
                                            } else {
                                                tvDate.setVisibility(View.GONE);
                                            }
                                            latitude = contentBean.getLatitude();
                                            longitude = contentBean.getLongitude();

                                            // Four lists come with the spot: restaurants, user
                                            // avatars, dynamics and comments; each one only
                                            // replaces what is on screen when it is non-null and
                                            // non-empty.
                                            final List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList = contentBean.getRestrantList();
                                            List<SightSpotContentBean.ContentBean.UserListBean> userList = contentBean.getUserList();
                                            List<SightSpotContentBean.ContentBean.DongTaiListBean> dongTaiList = contentBean.getDongTaiList();
                                            List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList = contentBean.getSpotCommentList();

                                            //用户头像
                                            mDatas.clear();
                                            // Avatars are passed to the view first and the cap of
                                            // 6 is set afterwards; when the list is empty, the
                                            // avatars from an earlier load remain.
                                            if (userList != null && userList.size() > 0) {
                                                for (int i = 0; i < userList.size(); i++) {
                                                    String head_img = userList.get(i).getHead_img();
                                                    mDatas.add(head_img);
                                                }
                                                mDiscussAva.initDatas(mDatas);
                                                mDiscussAva.setMaxCount(6);
                                            }

                                            //美食
                                            if (restrantList != null && restrantList.size() > 0) {
                                                SightSpotFoodAdapter sightSpotFoodAdapter = new SightSpotFoodAdapter(restrantList);
                                                rv_food.setAdapter(sightSpotFoodAdapter);
                                            }

                                            //动态
                                            if (dongTaiList != null && dongTaiList.size() > 0) {
                                                // Dynamics can mix images, videos, road books and
                                                // routes; DongTaiVideoAdapter picks a layout for
                                                // each row from its type.
                                                DongTaiVideoAdapter dongTaiTupianAdapter = new DongTaiVideoAdapter(dongTaiList);
                                                rv_shared.setAdapter(dongTaiTupianAdapter);
                                            }
                                            //评论
                                            if (spotCommentList != null && spotCommentList.size() > 0) {
                                                RemarkAdapter remarkAdapter = new RemarkAdapter(spotCommentList);
                                                rv_remark.setAdapter(remarkAdapter);
                                            }
                                            if (!TextUtils.isEmpty(title)) {
                                                tvTitleNAme.setText(title);//标题
                                            }
                                            // An int joined with "" can never be empty, so this
                                            // label is always set; a count of 12 shows "沓友点评（12）"
                                            // and a count of 0 shows "沓友点评（0）".
                                            if (!TextUtils.isEmpty(spot_comment_num + "")) {
                                                tvRemarkNum.setText("沓友点评（" + spot_comment_num + "）");//评论数
                                            }
                                            if (!TextUtils.isEmpty(address)) {
                                                tvLocation.setText(address);//地址
                                            }
                                            // Both parts are needed; an opening time of "08:00"
                                            // and a duration of "3" give "08:00开放｜建议游玩3小时".
                                            if (!TextUtils.isEmpty(spot_start_time) && !TextUtils.isEmpty(play_duration)) {
                                                tvContent.setText(spot_start_time + "开放｜建议游玩" + play_duration + "小时");
                                            }
                                            //顶图轮播
                                            volutionList = contentBean.getVolutionList();
                                            if (volutionList != null && volutionList.size() > 0) {
                                                // imageList1 is rebuilt in the same order as
                                                // volutionList, so a pager position is also the
                                                // index of that image in the gallery opened from the
                                                // carousel.
                                                imageList1.clear();
                                                for (int i = 0; i < volutionList.size(); i++) {
                                                    SightSpotContentBean.ContentBean.VolutionListBean volutionListBean = volutionList.get(i);
                                                    String img = volutionListBean.getImg();
                                                    imageList1.add(img);
                                                }
                                                // The adapter and lunbo both come after volutionList
                                                // and imageList1 are filled; lunbo replaces mHandler
                                                // and restarts the timer on every successful load.
                                                vp_lunbo.setAdapter(new GoodsXiangQingAdapter(volutionList));
                                                lunbo();
                                            }
                                        }
                                    }
                                });
                            }
                            // The raw body is handed on to onResponse, which does nothing with it
                            // except close the dialog.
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
            showToastShort("请检查网络是否连接");
        }

    }

    /**
     * 点赞接口
     */
    private void contentDianZan(String id){
        // An empty id sends no request.
        if (TextUtils.isEmpty(id)) return;
        // Offline, the like is dropped without a toast, unlike getData.
        if (AppUtils.IsHaveInternet(App.context)) {
            // Sends a like of type "1" for the dynamic main_id, together with the device id and
            // the stored user_id.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "1")
                    .addParams("main_id", id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();

                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = (CallSuccessBean) JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 reloads the page so that new like
                                            // counts appear; the server's msg is shown as a toast
                                            // whatever the code.
                                            if (200 == code) {
                                                getData();//点赞成功后刷新数据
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
        }

    }

    //轮播
    private Handler mHandler;
    /**
     * The only message what-value mHandler reacts to; stopTimer removes pending copies of it.
     */
    private final static int MSG_NEXT = 1;
    /**
     * Recreated by each startTimer and nulled by stopTimer, so at most one timer and task are
     * referenced at a time.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Starts autoplay for the carousel. It runs from the load Runnable, so it is reached on every
     * successful load that has carousel images, and each call replaces mHandler and the touch
     * listener.
     */
    private void lunbo() {
        mHandler = mHandler;
        // A Handler made with the no-argument constructor is bound to the Looper of the thread
        // that runs lunbo; MSG_NEXT sent from the Timer thread is therefore handled on that
        // thread, where next() changes the pager.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    next();
                }
                super.handleMessage(msg);
            }
        };

        // Autoplay begins at once; startTimer first cancels any timer left from an earlier load.
        startTimer();

        // While a finger is down or moving on the pager, autoplay pauses so the user's swipe is
        // not overridden; lifting the finger schedules the timer again.
        vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        startTimer();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // the timer is paused.
                return false;
            }
        });
    }

    /**
     * Moves the carousel forward one page; nothing happens when the list is null or empty.
     */
    public void next() {
        if (volutionList != null) {
            if (volutionList.size() > 0) {
                // The target is always the current index plus one, for example page 2 asks for
                // page 3.
                int idx = vp_lunbo.getCurrentItem() + 1;
                vp_lunbo.setCurrentItem(idx);
            }
        }

    }

    /**
     * Cancels any running timer, then schedules a new one, so repeated calls from onResume and
     * touch-up never stack timers. mHandler must be non-null first, since both stopTimer and the
     * task use it.
     */
    public void startTimer() {
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread and only sends a message; the pager itself is
                // changed in mHandler.
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // A daemon Timer thread does not keep the process alive by itself.
        mTimer = new Timer(true);
        //第一次调用延时1秒，然后每隔3秒调用
        mTimer.schedule(mTimerTask, 1000, 3000);
    }

    /**
     * Drops any MSG_NEXT still in the queue before cancelling, so no page turn happens after a
     * stop. Both objects are nulled so that startTimer always builds new ones.
     */
    public void stopTimer() {
        mHandler.removeMessages(MSG_NEXT);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The "write a comment" button, found in initView under the id tvRemarkGo.
     */
    private TextView tvRemark;
    /**
     * Image list shared by the comment rows and the pictures in them; each comment bind and each
     * tap on a comment picture refills it.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Carousel image URLs in volutionList order, given to the gallery when an image page of the
     * carousel is tapped.
     */
    private ArrayList<String> imageList1 = new ArrayList<>();

    /*
     * view 点击事件
     * */
    @Override
    public void onClick(View view) {
        // One switch handles all the page's clickable views by resource id; rows inside the lists
        // have their own listeners in the adapters.
        switch (view.getId()) {
            case R.id.iv_caidan://去分享
                // Sharing needs at least one carousel entry, since its first image is used as the
                // share picture; with no carousel the tap does nothing.
                if (volutionList != null && volutionList.size() > 0) {
                    SightSpotContentBean.ContentBean.VolutionListBean volutionListBean = volutionList.get(0);
                    String img = volutionListBean.getImg();
                    // The spot's web page URL is made from the id and passed twice, together with
                    // the title and address from the last load.
                    SharedUtils.showPopupWindow(App.context, this, title, "http://www.spots.example:89/cms/wap/index/new_scenic?id=" + id,
                            address, img, "http://www.spots.example:89/cms/wap/index/new_scenic?id=" + id, "", "9", id);
                }
                break;
            case R.id.llHeadList://更多美食
                // Opens SpotContentMapActivity with the spot's id and name and type "no"; the name
                // is null if the page has not loaded yet.
                Intent intent3 = new Intent(App.context, SpotContentMapActivity.class);
                intent3.putExtra("spot_id", id);
                intent3.putExtra("spot_name", title);
                intent3.putExtra("type", "no");
                startActivity(intent3);

                break;

            case R.id.tv_more_rmark://更多点评
                // The comment list, the shared-posts list and writing a comment are all gated by
                // AppUtils.IsLogin; a guest is sent to LoginFirstStepActivity.
                if (AppUtils.IsLogin()) {
                    Intent intent1 = new Intent(App.context, MoreRemarkActivity.class);
                    intent1.putExtra("spot_id", id);
                    startActivity(intent1);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_more_shared://更多微分享
                if (AppUtils.IsLogin()) {
                    Intent intent2 = new Intent(App.context, MoreTaTaFriendSharedActivity.class);
                    intent2.putExtra("spot_id", id);
                    startActivity(intent2);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.ll_common_back:
                // Back simply closes this screen.
                finish();
                break;


            case R.id.tvRemarkGo://点评
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(App.context, SightSpotRemarkActivity.class);
                    intent.putExtra("spot_id", id);
                    startActivity(intent);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            //详情
            case R.id.rlSpotContent:
                //景点详情
                Intent intentScenicSpot = new Intent(App.context, CommonWebActivity.class);
                // Before getData has set them, latitude and longitude are null, and Java string
                // joining writes them into the URL as the text "null".
                intentScenicSpot.putExtra("url", "http://www.spots.example:89/cms/wap/index/scendetail.html?id=" + id + "&origin_t=" + latitude + "&origin_g=" + longitude);
                intentScenicSpot.putExtra("type", "jingdian");
                startActivity(intentScenicSpot);
                break;

            case R.id.rl_daohang://地图导航
                // Navigation needs both coordinates from the last load; before that, the tap is
                // ignored.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    AppUtils.getDiaLocation(this, latitude, longitude, title, address);
                }
                break;

            case R.id.rl_zijia_luxian://制作自驾路线

                // The route's end point comes from intent extras passed by the screen that opened
                // this one, not from the spot coordinates loaded by getData.
                String latitude_end = getIntent().getStringExtra("latitude_end");
                String longitude_end = getIntent().getStringExtra("longitude_end");
                Intent intent = new Intent(App.context, MadeZiJiaMapActivity.class);
                // A location request is started before the stored position is read; the start
                // point is whatever "x" and "y" currently hold in PrefUtils.
                new BaiduLocation().baiduLocation();
                // "x" is read as the longitude and "y" as the latitude.
                String longitude_start = PrefUtils.getParameter("x");
                String latitude_start = PrefUtils.getParameter("y");
                String address_start = PrefUtils.getParameter("xiangxi_address");
                intent.putExtra("latitude_start", latitude_start);
                intent.putExtra("longitude_start", longitude_start);
                intent.putExtra("address_start", address_start);
                intent.putExtra("latitude_end", latitude_end);
                intent.putExtra("longitude_end", longitude_end);
                intent.putExtra("address_start", address_start);
                intent.putExtra("spot_id", id + "");
                // The route screen is opened with isBaoCun false and the spot id as a string.
                intent.putExtra("isBaoCun", false);
                startActivity(intent);
                break;

        }
    }

    /**
     * 景点美食
     */
    public class SightSpotFoodAdapter extends RecyclerView.Adapter<SightSpotFoodAdapter.ViewHolder> {
        /**
         * Restaurants from one load; the adapter is rebuilt on every load and never changes this
         * list.
         */
        private List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList;

        public SightSpotFoodAdapter(List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList) {
            this.restrantList = restrantList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return restrantList != null ? restrantList.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.sight_spot_food_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (restrantList != null) {
                // Each bind reads the row's fields into final locals so that the click listener
                // below keeps the values of this row.
                final SightSpotContentBean.ContentBean.RestrantListBean restrantListBean = restrantList.get(position);
                final String restaurant_img = restrantListBean.getRestaurant_img();
                final String restaurant_name = restrantListBean.getRestaurant_name();
                final String latitude = restrantListBean.getLatitude();
                final String longitude = restrantListBean.getLongitude();
                final int address_id = restrantListBean.getId();
                final int per_capita = restrantListBean.getPer_capita();

                if (!TextUtils.isEmpty(restaurant_name)) {
                    viewHolder.tv_title.setText(restaurant_name);
                }
                // per_capita is an int, so this check always passes; a value of 0 shows "¥0".
                if (!TextUtils.isEmpty(per_capita + "")) {
                    viewHolder.tvPrice.setText("¥" + per_capita);
                }
                if (!TextUtils.isEmpty(restaurant_img)) {
                    // The tata image is shown while loading and when the load fails; a blank URL
                    // leaves the previous image of a reused row.
                    Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.riv_bg);

                }

                // A tap opens the restaurant's web page with the user's stored position as the
                // origin, and passes the restaurant's own coordinates and name as extras.
                viewHolder.riv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取定位,用于判断
                        new BaiduLocation().baiduLocation();
                        String longitude_start = PrefUtils.getParameter("x");
                        String latitude_start = PrefUtils.getParameter("y");
                        Intent intent = new Intent(App.context, CommonWebActivity.class);
                        // Stored latitude and longitude are read as "y" and "x", as in the route
                        // button above, and go into origin_t and origin_g.
                        intent.putExtra("url", "http://www.spots.example:89/cms/wap/index/rest.html?id=" + address_id + "&origin_t=" + latitude_start + "&origin_g=" + longitude_start + "");
                        intent.putExtra("type", "fandian");
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("hotel_name", restaurant_name);
                        startActivity(intent);
                    }
                });
            }

        }


        /**
         * Holds the image, name and price views of one restaurant card.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundUpImageView riv_bg;

            private TextView tv_title;
            private TextView tvPrice;


            public ViewHolder(View itemView) {
                super(itemView);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvPrice = itemView.findViewById(R.id.tvPrice);

            }
        }
    }

    /**
     * 微动态
     */
    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Four row layouts for dynamics: image post, video, road book and route.
         */
        public static final int Type_one = 0;
        public static final int Type_two = 1;
        public static final int Type_three = 2;
        public static final int Type_four = 3;
        private List<SightSpotContentBean.ContentBean.DongTaiListBean> list_data;

        public DongTaiVideoAdapter(List<SightSpotContentBean.ContentBean.DongTaiListBean> list_data) {
            this.list_data = list_data;
        }

        @Override
        public int getItemCount() {
            // Needs a non-null list; getData only creates this adapter for a non-empty one.
            return list_data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Server types map to layouts as follows: "0" and "2" give the image row, "1" and "3"
            // the video row, "4" the road book, "5" the route.
            String type = list_data.get(position).getType();
            if (!TextUtils.isEmpty(type)) {
                if ("0".equals(type) || "2".equals(type)) {
                    return Type_one;
                } else if ("1".equals(type) || "3".equals(type)) {
                    return Type_two;
                } else if ("4".equals(type)) {
                    return Type_three;
                } else if ("5".equals(type)) {
                    return Type_four;
                }
            }

            // An empty or unknown type falls back to the image layout.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
            // Inflates the layout that matches the view type chosen in getItemViewType.
            if (viewType == Type_one) {
                //图片
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.wd_dt_tupian_list_item, viewGroup, false);
                return new SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder1(view);
            } else if (viewType == Type_two) {
                //视频
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.wd_dt_shipin_list_item, viewGroup, false);
                return new SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder2(view);
            } else if (viewType == Type_three) {
                //路书
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.wd_sgzj_lushu_list_item, viewGroup, false);
                return new SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder3(view);
            } else if (viewType == Type_four) {
                //路线
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.wd_sgzj_luxian_list_item, viewGroup, false);
                return new SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder4(view);
            }
            //图片
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.wd_dt_tupian_list_item, viewGroup, false);
            // Any other view type gets the image layout, the same as the fallback in
            // getItemViewType.
            return new SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
            // All fields are read once into final locals, so the listeners in every branch use the
            // values of this row.
            if (list_data != null) {
                final SightSpotContentBean.ContentBean.DongTaiListBean dongTaiListBean = list_data.get(position);
                final String address = dongTaiListBean.getAddress();
                final String circle_img = dongTaiListBean.getCircle_img();
                final int browse = dongTaiListBean.getBrowse();
                final String video_url = dongTaiListBean.getVideo_url();
                final String circle_name = dongTaiListBean.getCircle_name();
                final int comment_num = dongTaiListBean.getComment_num();
                final String img = dongTaiListBean.getImg();
                final int praise_num = dongTaiListBean.getPraise_num();
                final String circle_id = dongTaiListBean.getCircle_id();
                // id is an int, so the id + "" checks in the listeners below always pass.
                final int id = dongTaiListBean.getId();
                final String sys_time = dongTaiListBean.getSys_time();
                final String title = dongTaiListBean.getTitle();
                final String type = dongTaiListBean.getType();
                // The holder's class, fixed by onCreateViewHolder, decides which block binds the
                // row.
                if (holder0 instanceof SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder1) {
                    SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder1 holder = (SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder1) holder0;
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        String[] split;
                        // img holds comma-separated URLs; "a,b,c" becomes three cells in a
                        // three-column grid, and a single URL becomes a one-element array.
                        if (img.contains(",")) {
                            split = img.split(",");
                        } else {
                            split = new String[]{img};
                        }

                        //创建recyclerview的GridLayoutManager对象,N表示N列
                        holder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));//第一个参数是列数，第二个是如果使用线性布局，那么就是相对于上下或者左右方向 StaggeredGridLayoutManager.VERTICAL
                        //创建recyclerview的适配器对象
                        SightSpotContentActivity.QuanPicAdapter quanPicAdapter = new SightSpotContentActivity.QuanPicAdapter(split, id + "");
                        // The pictures adapter gets this post's id, so tapping a picture opens the
                        // post rather than the gallery.
                        holder.recyclerview.setAdapter(quanPicAdapter);
                        holder.ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        // Without images the whole picture area is hidden.
                        holder.ll_pic.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        holder.tv_quan_name.setText(circle_name);
                    } else {
                        // Without a circle name the circle bar is hidden, and then it cannot be
                        // tapped.
                        holder.ll_quanzi.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        holder.tvAddress.setText(address);
                    }
                    //景区暂时为空
                    holder.rl_line.setVisibility(View.GONE);

                    //头像
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.ciCircleHead);

                    }

                    // sys_time needs at least 11 characters: the first 10 give the date label and
                    // everything from index 11 the time label, so index 10 is skipped. A
                    // 19-character value gives a 10-character date and an 8-character time.
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(0, 10);
                        holder.tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(11, sys_time.length());
                        holder.tvTime.setText(substring);
                    }
                    // Opening the circle requires login; circle_id + "" is never empty, so a
                    // logged-in user always reaches QuanXiangQingActivity with that value.
                    holder.ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(circle_id + "")) {
                                    Intent intent2 = new Intent(App.context, QuanXiangQingActivity.class);
                                    intent2.putExtra("quan_id", circle_id + "");
                                    startActivity(intent2);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //友加动态
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {

                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // Liking requires no login here; the row's id goes to contentDianZan, and a
                    // successful like reloads the whole page.
                    holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });

                } else if (holder0 instanceof DongTaiVideoAdapter.ViewHolder2) {
                    // Video row: the cover image, circle, address and time are bound in the same
                    // way as the image row.
                    SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder2 holder = (SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder2) holder0;
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_title.setText(title);
                    }
                    //景区暂时为空
                    holder.rl_line.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(img)) {
                        // For video rows img holds a single cover URL and is not split by commas.
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.iv_ship_bf);
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        holder.tv_quan_name.setText(circle_name);
                    } else {
                        holder.ll_quanzi.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        holder.tvAddress.setText(address);
                    }
                    //头像
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.ciCircleHead);

                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(0, 10);
                        holder.tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(11, sys_time.length());
                        holder.tvTime.setText(substring);
                    }
                    // The video only opens when video_url is non-empty.
                    holder.rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(id + "")) {
                                // Type "1" opens GcVideoXiangQingActivity with type_id and type
                                // "3" opens ActivityTikTok with video_id; both use the row id.
                                if ("1".equals(type)) {
                                    Intent intent = new Intent(App.context, GcVideoXiangQingActivity.class);
                                    intent.putExtra("type_id", id + "");
                                    startActivity(intent);
                                } else if ("3".equals(type)) {
                                    Intent intent = new Intent(App.context, ActivityTikTok.class);
                                    intent.putExtra("video_id", id + "");
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //友加动态
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });
                } else if (holder0 instanceof SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder3) {
                    // Road-book row: date and time come from sys_time as above, the cover from img
                    // and the subtitle from address.
                    SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder3 holder = (SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder3) holder0;
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(0, 10);
                        holder.tv_date.setText(substring);
                    }
                    //景区暂时为空
                    holder.rl_line.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(11, sys_time.length());
                        holder.tv_time.setText(substring);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.riv_bg);

                    }
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        holder.tv_content.setText(address);
                    }
                    // Tapping the card opens TaTaYouJiActivity with the row id as "id".
                    holder.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //路书
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        }
                    });
                    holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //友加动态
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {

                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });
                } else if (holder0 instanceof SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder4) {
                    // Route row: the cover goes into riv_head, and address is shown as the route
                    // description.
                    SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder4 holder = (SightSpotContentActivity.DongTaiVideoAdapter.ViewHolder4) holder0;
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(0, 10);
                        holder.tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        //取时间
                        String substring = sys_time.substring(11, sys_time.length());
                        holder.tvTime.setText(substring);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.riv_head);

                    }
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_title.setText(title);
                        // The title fills both the header and the route card's own title.
                        holder.tv_luxian_title.setText(title);
                    }
                    //景区暂时为空
                    holder.rl_line.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(address)) {
                        holder.tv_luxian_content.setText(address);
                    }
                    // Tapping the card opens ZiJiaPictureWordContentActivity with the row id as
                    // "trip_id".
                    holder.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //路线
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", id + "");
                            startActivity(intent);
                        }
                    });
                    holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //友加动态
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {

                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });
                }
            }

        }


        /**
         * Views of the image-post layout; the ids must exist in wd_dt_tupian_list_item.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private RecyclerView recyclerview;
            private TextView tv_location;
            private TextView tv_date;
            private RelativeLayout rl_line;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_pic;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;


            public ViewHolder1(View itemView) {
                super(itemView);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Views of the video layout wd_dt_shipin_list_item, including the cover iv_ship_bf and the
         * tap area rl_shipin.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            private RelativeLayout rl_line;
            TextView tvJingQu;
            TextView tv_date, tv_title, tvAddress, tv_quan_name, tvTime;
            TextView tv_dianzan_number, tv_pinglun_number;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RoundImageView iv_ship_bf;
            private RelativeLayout rl_shipin;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;


            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                iv_ship_bf = (RoundImageView) itemView.findViewById(R.id.iv_ship_bf);
                rl_shipin = (RelativeLayout) itemView.findViewById(R.id.rl_shipin);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Views of the road-book layout; tv_time is bound to the id tvTime.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            private RelativeLayout rl_line;
            private LinearLayout ll_content;
            private TextView tv_time, tv_content, tv_date, tv_title;
            private RoundUpImageView riv_bg;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;


            public ViewHolder3(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_time = (TextView) itemView.findViewById(R.id.tvTime);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Views of the route layout, including the separate route title and description.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            TextView tv_date, tv_title;
            RoundImageView riv_head;
            private RelativeLayout rl_line;
            TextView tv_luxian_title, tv_luxian_content;
            TextView tv_dianzan_number, tv_pinglun_number;
            TextView tvTime;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;


            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                tv_luxian_title = (TextView) itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView) itemView.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

    }

    /**
     * Grid of pictures used inside dynamic rows and comment rows; content_id decides what a tap on
     * a picture does.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<SightSpotContentActivity.QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        /**
         * Used by comment rows; content_id stays null, so a tap opens the image gallery.
         */
        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }

        /**
         * Used by dynamic rows; with a non-empty id, a tap opens the post's detail screen.
         */
        public QuanPicAdapter(String[] strs, String id) {
            this.strs = strs;
            this.content_id = id;
        }

        @Override
        public int getItemCount() {
            // strs must not be null; callers always pass at least one element.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.quan_piclist_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * 所有view的初始化。填充数据等等
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            String s = strs[position];
            // Glide loads each URL into the cell, with no placeholder set.
            Glide.with(App.context).load(s).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a post id, the tap opens TuWenXiangQingActivity; without one, the
                    // gallery opens at the tapped index.
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    } else {
                        // The gallery is fed imageList, refilled with this adapter's own strs.
                        imageList.clear();
                        Collections.addAll(imageList, strs);
                        SharedUtils.ImageShowList(SightSpotContentActivity.this, imageList, position, "", "2");
                    }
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

    /**
     * 评论
     */
    public class RemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Comments from one load; getData only builds this adapter for a non-empty list.
         */
        private List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList;

        public RemarkAdapter(List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList) {
            this.spotCommentList = spotCommentList;
        }

        @Override
        public int getItemCount() {
            return spotCommentList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ssight_spot_content_remark_item_layout, viewGroup, false);
            return new SightSpotContentActivity.RemarkAdapter.ViewHolder1(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
            //这里的view是复用的，注意数据的局部变量，每次都需要填充新
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SightSpotContentActivity.this, LinearLayoutManager.HORIZONTAL, false);
            // This adapter only creates ViewHolder1, so the cast always succeeds.
            SightSpotContentActivity.RemarkAdapter.ViewHolder1 holder = (SightSpotContentActivity.RemarkAdapter.ViewHolder1) holder0;
            // A horizontal layout manager is set on every bind; rows with images replace it below
            // with the three-column grid.
            holder.recyclerview.setLayoutManager(linearLayoutManager);
            if (spotCommentList != null) {
                final SightSpotContentBean.ContentBean.SpotCommentListBean spotCommentListBean = spotCommentList.get(position);
                final String head_img = spotCommentListBean.getHead_img();
                final String img = spotCommentListBean.getImg();
                final String nick_name = spotCommentListBean.getNick_name();
                final String sys_time = spotCommentListBean.getSys_time();
                final String title = spotCommentListBean.getTitle();
                final String score = spotCommentListBean.getScore();
                final String user_id = spotCommentListBean.getUser_id();
                if (!TextUtils.isEmpty(score)) {
                    // score must parse as a float, or parseFloat throws NumberFormatException;
                    // "4.5" shows 4.5 stars and the text "4.5分".
                    holder.rb_star.setRating(Float.parseFloat(score));//星数
                    holder.tvGrade.setText(score + "分");//评分
                }

                // The cast above already requires ViewHolder1, so this check always passes.
                if (holder0 instanceof SightSpotContentActivity.RemarkAdapter.ViewHolder1) {
                    if (!TextUtils.isEmpty(img)) {
                        String[] split;
                        if (img.contains(",")) {
                            split = img.split(",");
                        } else {
                            split = new String[]{img};
                        }
                        // Each bind replaces the activity-wide imageList with this comment's
                        // image URLs.
                        imageList.clear();
                        for (String name : split) {
                            imageList.add(name);
                        }
                        //创建recyclerview的GridLayoutManager对象,N表示N列
                        holder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));//第一个参数是列数，第二个是如果使用线性布局，那么就是相对于上下或者左右方向 StaggeredGridLayoutManager.VERTICAL
                        //创建recyclerview的适配器对象
                        SightSpotContentActivity.QuanPicAdapter quanPicAdapter = new SightSpotContentActivity.QuanPicAdapter(split);
                        // The one-argument constructor leaves content_id null, so tapping a
                        // comment picture opens the gallery at that picture.
                        holder.recyclerview.setAdapter(quanPicAdapter);
                    } else {
                        // A comment without images hides its picture area.
                        holder.ll_pic.setVisibility(View.GONE);
                    }

                }
                if (!TextUtils.isEmpty(nick_name)) {
                    holder.tv_name.setText(nick_name);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    holder.tv_time.setText(sys_time);
                }
                //头像
                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.cv_head);

                }
                // Tapping the avatar opens the commenter's profile, but only when user_id is
                // non-empty.
                holder.cv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(user_id)) {
                            Intent intent = new Intent(SightSpotContentActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", user_id);
                            startActivity(intent);
                        }
                    }
                });
                if (!TextUtils.isEmpty(title)) {
                    holder.tv_content.setText(title);
                }

            }

        }

        /**
         * Views of one comment row: name, time, text, avatar, rating, score text and the picture
         * grid.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            private RecyclerView recyclerview;
            private CircleImageView cv_head;
            private LinearLayout ll_pic;
            private RatingBar rb_star;
            TextView tvGrade;


            public ViewHolder1(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
                ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
                rb_star = (RatingBar) itemView.findViewById(R.id.rb_star);
                tvGrade = (TextView) itemView.findViewById(R.id.tvGrade);

            }
        }
    }

    /**
     * viewpager轮播
     */
    public class GoodsXiangQingAdapter extends PagerAdapter {
        /**
         * Same list object as the activity's volutionList, which this field shadows inside the
         * adapter.
         */
        List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList;

        public GoodsXiangQingAdapter(List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList) {
            this.volutionList = volutionList;

        }

        @Override
        public int getCount() {
            // The page count is the number of carousel entries.
            return volutionList != null ? volutionList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing by
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page creates a new ImageView that fills the pager and is cropped to it.
            ImageView imageView = new ImageView(App.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (volutionList != null && volutionList.size() > 0) {
                final SightSpotContentBean.ContentBean.VolutionListBean volutionListBean = volutionList.get(position);
                if (volutionListBean != null) {
                    final String address = volutionListBean.getImg();
                    final String type = volutionListBean.getType();
                    final String video_url = volutionListBean.getVideo_url();
                    Picasso.with(App.context).load(address).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
                    // Entries with an empty type get no click listener.
                    if (!TextUtils.isEmpty(type)) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type "0" opens the image gallery over imageList1 at this page's
                                // index; any other non-empty type plays video_url in
                                // VideoPlayActivity and passes the image URL as "address".
                                if ("0".equals(type)) {
                                    SharedUtils.ImageShowList(SightSpotContentActivity.this, imageList1, position, "", "2");

                                } else {
                                    Intent intent = new Intent(App.context, VideoPlayActivity.class);
                                    intent.putExtra("video_url", video_url);
                                    intent.putExtra("address", address);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                // The view is added only when the list is non-empty; getCount is then also
                // non-zero, so the pager never asks for a page otherwise.
                container.addView(imageView);
            }
            return imageView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is the object returned as
            // its key.
            container.removeView((View) object);
        }
    }
}
