/*
 * Shows one travel journal fetched from the server by the id passed in the Intent, and lets the
 * reader follow its author, collect, like, comment on, share or delete it. getDataFromNet is the
 * hub of the screen. It posts the id, parses a SelectTripSpotBean off the UI path, then posts a
 * Runnable to App.handler that fills the header, the follow button, the collect and like icons,
 * the day list (DayAdapter, ContentAdapter, ZiJiYouJiImageAdapter) and the comment list
 * (RemarkAdapter). Each action posts its own request and calls getDataFromNet again when the reply
 * code is 200, so the icons and labels are always redrawn from server state rather than toggled
 * locally. The click handlers read fields that only the last successful fetch writes: id,
 * follower_id, is_follow, collect, trip_name, trip_img, browse and comment_list.
 */
package com.example.yjf.tata.zijia.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.bean.MoreLineBean;
import com.example.yjf.tata.zijia.bean.SelectTripSpotBean;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that every button in the title bar, header and bottom bar is
 * routed through one onClick that switches on the view id. The root `view`, the progress dialog
 * helpers, showToastShort and openActivity are inherited from BaseActivity.
 */
public class TaTaYouJiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private TextView tv_wenxintishi;
    /**
     * Public because the nested MuLuAdapter closes it from a row click. initData locks it closed,
     * so it cannot be swiped open by the user.
     */
    public DrawerLayout drawerLayout;
    private ListView lv_mulv;
    /**
     * Drives pull-to-refresh and load-more. Both listeners wait 1500 ms and then call
     * getDataFromNet.
     */
    private RefreshLayout refreshLayout;
    /**
     * Follow button. getDataFromNet sets its text and background from is_follow, and onClick picks
     * the follow, follow-back or unfollow request from the same value.
     */
    private TextView tvGuanZhu;
    //页数
    private int pager = 1;
    //id
    private String id;

    /**
     * Outer scroller holding the header and both AdListViews. initView forces it to the top.
     */
    private ScrollView scrollView;
    //游记列表
    private AdListView lv_list;
    //标题
    private TextView tv_title_youji;
    //浏览数
    private TextView tvLookNum;
    //头像
    private CircleImageView ciHeadImg;
    //用户名
    private TextView tvName;
    //游记日期
    private TextView tvDate;
    //封面图片
    private String trip_img;
    //旅行标题
    private String trip_name;
    //用户id
    private String follower_id;
    //副标题
    private String summary;
    //浏览数
    private String browse;
    private List<MoreLineBean.ContentBean.BookListBean> list = new ArrayList<MoreLineBean.ContentBean.BookListBean>();
    /**
     * Starts as an empty list so the share text can count comments before the first fetch. Every
     * successful fetch replaces it with the server's comment list.
     */
    private List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list = new ArrayList<>();
    private TextView tv_remark;
    private List<MoreLineBean.ContentBean.BookListBean> content;
    /**
     * Server follow state as a string. "0" shows the delete action and hides the follow button;
     * "1" is labelled follow, "2" follow back, "3" followed and "4" mutual follow. In onClick, "3"
     * and "4" both lead to unfollow.
     */
    private String is_follow;
    private TextView tvYinYan;
    /**
     * Collect state, "0" or "1". It picks the collect icon in getDataFromNet and is sent unchanged
     * as is_del by collection().
     */
    private String collect;
    /**
     * The collect, share and like controls in the bottom bar are ImageViews even though their
     * names start with tv_. All three are clicked through onClick.
     */
    private ImageView tv_sc_number;
    private ImageView tv_fx_number;
    private ImageView tv_dianzan;
    /**
     * Bottom-bar entry that opens the comment dialog for a logged-in user.
     */
    private TextView tv_gv_content;
    /**
     * Comment list. RemarkAdapter is attached here only when the fetched comment list is
     * non-empty.
     */
    private AdListView lv_list_remark;

    /**
     * Binds every widget from the inherited root view. It must run before initListener and
     * initData, which both use these fields without null checks.
     */
    @Override
    protected void initView() {
        // The back button, title and right-hand action are looked up inside the included title
        // bar, so the ids are resolved within that block.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        tvGuanZhu = (TextView) view.findViewById(R.id.tvGuanZhu);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        lv_mulv = (ListView) view.findViewById(R.id.lv_mulv);

        lv_list_remark = (AdListView) view.findViewById(R.id.lv_list_remark);
        tv_title_youji = (TextView) view.findViewById(R.id.tv_title_youji);
        tvLookNum = (TextView) view.findViewById(R.id.tvLookNum);
        ciHeadImg = (CircleImageView) view.findViewById(R.id.ciHeadImg);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        // The comment, collect, share and like controls are looked up inside the included bottom
        // bar in the same way.
        tv_gv_content = (TextView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_gv_content);
        tv_sc_number = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_sc_number);
        tv_fx_number = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_fx_number);
        tv_dianzan = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_dianzan);
        tvName = (TextView) view.findViewById(R.id.tvName);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        lv_list = (AdListView) view.findViewById(R.id.lv_list);
        // iv_fengmian is declared further down the class. Java field order does not matter, and
        // this is the cover image that getDataFromNet loads into.
        iv_fengmian = (ImageView) view.findViewById(R.id.iv_fengmian);

        tvYinYan = (TextView) view.findViewById(R.id.tvYinYan);
        tvDate = (TextView) view.findViewById(R.id.tvDate);

        // The three calls together leave the scroller at offset 0, so the screen opens at the
        // header rather than partway down.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollBy(0, 0);
        scrollView.smoothScrollTo(0, 0);

        // The nested lists are made non-focusable so that filling them does not pull focus, which
        // in a ScrollView would make it jump down to the list.
        lv_list.setFocusable(false);
        lv_list_remark.setFocusable(false);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        tv_gv_content.setOnClickListener(this);
        tvGuanZhu.setOnClickListener(this);
        tv_sc_number.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        ciHeadImg.setOnClickListener(this);
        tv_dianzan.setOnClickListener(this);

        // Pull-to-refresh. After a 1500 ms delay it checks connectivity and refetches.
        // finishRefresh runs right after the request starts, so the spinner closes before data
        // arrives and the progress dialog shows the wait instead.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Despite its name, `intent` is the connectivity check result, not an
                        // Intent.
                        boolean intent = AppUtils.IsHaveInternet(App.context);
                        if (intent) {
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clears any earlier no-more-data state, so load-more works again
                            // after a refresh.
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
        // Load-more follows the same 1500 ms delay and connectivity check as refresh. It calls the
        // same getDataFromNet, which always asks for pager "1".
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean intent = AppUtils.IsHaveInternet(App.context);
                        if (intent) {
                            // The no-more-data branch needs content to be non-null and empty. In
                            // every other case the branch refetches and calls finishLoadMore.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                getDataFromNet();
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
     * Sets the fixed title and the delete label, attaches the fixed directory adapter to the
     * drawer, reads the journal id and starts the first fetch. id must be read before
     * getDataFromNet, because that call sends it as the "id" parameter. A missing extra leaves it
     * null.
     */
    @Override
    protected void initData() {
        tv_title.setText("沓沓的游记");
        tv_wenxintishi.setText("删除");
        MuLuAdapter muLuAdapter = new MuLuAdapter();
        lv_mulv.setAdapter(muLuAdapter);

        // LOCKED_CLOSED stops the drawer from being opened by a swipe. Only code can open or close
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        id = getIntent().getStringExtra("id");

        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        // Each case works from fields that the last fetch set. Before the first reply arrives,
        // is_follow and collect are null, so the follow and collect taps do nothing.
        switch (v.getId()) {

            case R.id.ll_common_back:
                //关闭
                finish();
                break;
            case R.id.tvGuanZhu:
                // Empty or unknown states fall through with no action.
                if (!TextUtils.isEmpty(is_follow)) {
                    // "0" marks the viewer's own journal. getDataFromNet already hides the button
                    // in that case, so this branch only hides it again.
                    if ("0".equals(is_follow)) {
                        //隐藏
                        tvGuanZhu.setVisibility(View.GONE);
                    } else if ("1".equals(is_follow)) {
                        //关注
                        guanzhu();
                    } else if ("2".equals(is_follow)) {
                        //回关
                        huiguan();
                    } else if ("3".equals(is_follow)) {
                        //取消关注
                        quxiaoguanzhu();
                    } else if ("4".equals(is_follow)) {
                        //取消关注
                        quxiaoguanzhu();
                    }
                }
                break;
            case R.id.tv_gv_content:
                //评论
                boolean login = AppUtils.IsLogin();
                if (login) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;

            case R.id.tv_sc_number:
                //收藏
                if (!TextUtils.isEmpty(collect)) {
                    if ("0".equals(collect)) {
                        collection(id, "0");
                    } else if ("1".equals(collect)) {
                        collection(id, "1");
                    }
                }
                break;
            case R.id.tv_dianzan:
                //点赞
                contentDianZan(id);
                break;
            case R.id.tv_fx_number:
                //分享
                SharedUtils.showPopupWindow(App.context, this, trip_name, "http://share.example:89/cms/wap/share/book.html?id=" + id, browse + "人浏览·" + comment_list.size() + "人评论", trip_img, "http://share.example:89/cms/wap/share/book.html?id=" + id, follower_id, "4", id);
                break;
            case R.id.tv_wenxintishi:
                //删除
                tishi("4", id);
                break;
            case R.id.ciHeadImg:
                //跳转成员详情
                Intent intent = new Intent(TaTaYouJiActivity.this, ChengYuanXiangQingActivity.class);
                intent.putExtra("user_id", follower_id);
                startActivity(intent);

                break;

        }
    }

    /**
     * 收藏
     */
    private void collection(final String id, String isDel) {
        boolean iHaveInternet = AppUtils.IsHaveInternet(App.context);
        if (iHaveInternet) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/collect.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("type", "2")
                    .addParams("refer_id", id)
                    .addParams("is_del", isDel)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                }

                // The body is parsed here, and all view and toast work is posted through
                // App.handler rather than done in this callback. The returned string is what
                // onResponse receives, and onResponse ignores it.
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // An OkHttp response body can be read only once, so the string is kept and
                    // returned rather than read again.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                    // An empty body or unparsable JSON skips the toast and the refresh silently.
                    final CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();

                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == (code)) {
                                        //获取网络数据
                                        getDataFromNet();

                                    }
                                    showToastShort(msg);
                                }
                            });

                        }
                    }
                    return string;
                }
            });
        }
    }

    /**
     * Follow back. The logged-in user goes in follower_id and the author in fans_id. This is the
     * opposite placement to guanzhu and quxiaoguanzhu, as the endpoint's own parameter comments
     * describe.
     */
    private void huiguan() {
        boolean instance = AppUtils.IsHaveInternet(App.context);
        if (instance) {
            // The dialog opened here is closed by onError or onResponse. The refetch that a 200
            // reply posts opens its own dialog.
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))//登录人
                    .addParams("fans_id", follower_id)//被回关人
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == (code)) {
                                        //获取网络数据
                                        getDataFromNet();
                                    }
                                    Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * Follow. The author goes in follower_id and the logged-in user in fans_id. On a 200 reply the
     * refetch redraws the button from the new is_follow.
     */
    private void guanzhu() {
        boolean instance = AppUtils.IsHaveInternet(App.context);
        if (instance) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)//被关注人id
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))//关注人id
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == (code)) {
                                        //获取网络数据
                                        getDataFromNet();

                                    }
                                    Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * Unfollow, used for both the followed ("3") and mutual ("4") states. It sends the same
     * parameter layout as guanzhu.
     */
    private void quxiaoguanzhu() {
        boolean instance = AppUtils.IsHaveInternet(App.context);
        if (instance) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id)//被关注人id
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))//取消关注人id
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();

                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == (code)) {
                                        //获取网络数据
                                        getDataFromNet();

                                    }
                                    Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * 评论方法
     */
    private void showCommentDialog() {
        CommentDialog dialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                if (!TextUtils.isEmpty(inputText)) {
                    // The user id is read through PrefUtils.getString with a default of "", where
                    // the other requests use PrefUtils.getParameter.
                    String userId = PrefUtils.getString(App.context, "user_id", "");
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", userId)
                            .addParams("device_id", AppUtils.getId(TaTaYouJiActivity.this))
                            .addParams("like_type", "4")
                            .addParams("comment", inputText)
                            .addParams("main_id", id)
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.Callback() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response) {

                                }

                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if (!TextUtils.isEmpty(string)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            final int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            if (!TextUtils.isEmpty(code + "")) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (200 == code) {
                                                            //获取网络数据
                                                            getDataFromNet();
                                                        }
                                                        Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }

                                        }

                                    }
                                    return string;
                                }
                            });
                } else {
                    Toast.makeText(TaTaYouJiActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });

        // CommentDialog is shown as a fragment through the support FragmentManager with the tag
        // "comment".
        dialog.show(getSupportFragmentManager(), "comment");
    }


    /**
     * 点赞
     */
    private void contentDianZan(String id) {
        if (!TextUtils.isEmpty(id)) {
            boolean instance = AppUtils.IsHaveInternet(App.context);
            if (instance) {
                showProgressDialog(false);
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "4")
                        .addParams("main_id", id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback() {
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
                                                if (200 == (code)) {
                                                    //获取网络数据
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

    /**
     * Central fetch used by initData, refresh, load-more and every action after a 200 reply. It
     * writes the fields that onClick and the share text read, then redraws the views. Text views
     * and images change only when the new value is non-empty, and the list adapters and comment
     * count are replaced only when the new lists have items. Otherwise the earlier display stays
     * as it was.
     */
    private void getDataFromNet() {
        boolean instance = AppUtils.IsHaveInternet(App.context);
        if (instance) {
            showProgressDialog(false);
            String user_id = PrefUtils.getParameter("user_id");
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/selectTripSpot.do")
                    .addParams("id", id)
                    .addParams("pager", "1")
                    .addParams("user_id", TextUtils.isEmpty(user_id) ? "" : user_id)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    // Logs the whole raw reply under a fixed tag for debugging.
                    Log.i("tester_沓沓的游记", "parseNetworkResponse: " + string);

                    if (!TextUtils.isEmpty(string)) {
                        final SelectTripSpotBean selectTripSpotBean = JsonUtil.parseJsonToBean(string, SelectTripSpotBean.class);
                        if (selectTripSpotBean != null) {
                            final int code = selectTripSpotBean.getCode();

                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Codes other than 200, or a null content block, leave every
                                    // field and view unchanged. The progress dialog is still
                                    // closed by onResponse.
                                    if (200 == (code)) {
                                        SelectTripSpotBean.ContentBean content = selectTripSpotBean.getContent();
                                        if (content != null) {
                                            content.getIs_public();
                                            //封面图片
                                            trip_img = content.getTrip_img();
                                            //标题
                                            trip_name = content.getTrip_name();
                                            //头像
                                            String head_img = content.getHead_img();
                                            //名字
                                            String user_name = content.getUser_name();
                                            //开始时间
                                            String start_time = content.getStart_time();
                                            //副标题
                                            summary = content.getSummary();
                                            //浏览量
                                            browse = content.getBrowse();
                                            //用户id
                                            follower_id = content.getFollower_id();
                                            //游记
                                            List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot = content.getTripSpot();
                                            //评论列表
                                            comment_list = content.getComment_list();
                                            //是否关注
                                            is_follow = content.getIs_follow();
                                            //收藏
                                            collect = content.getCollect();
                                            // praise is kept local because only the like icon
                                            // depends on it.
                                            String praise = content.getPraise();
                                            // Values other than "0" and "1" leave the collect icon
                                            // as it was.
                                            if (!TextUtils.isEmpty(collect)) {
                                                if ("0".equals(collect)) {
                                                    tv_sc_number.setImageResource(R.mipmap.sc_bt);
                                                } else if ("1".equals(collect)) {
                                                    tv_sc_number.setImageResource(R.mipmap.sc_bt_select);
                                                }
                                            }

                                            if (!TextUtils.isEmpty(praise)) {
                                                if ("0".equals(praise)) {
                                                    tv_dianzan.setImageResource(R.mipmap.lushu_dianzan_no);
                                                } else if ("1".equals(praise)) {
                                                    tv_dianzan.setImageResource(R.mipmap.lushu_dianzan_ok);
                                                }
                                            }


                                            if (!TextUtils.isEmpty(is_follow)) {
                                                // Only the "0" branch hides the follow button and
                                                // shows the delete action. Branches "1" to "4" hide
                                                // the delete action and set the follow label and
                                                // background, pink for the actions and gray for the
                                                // states where the viewer already follows.
                                                if ("0".equals(is_follow)) {
                                                    tv_wenxintishi.setVisibility(View.VISIBLE);
                                                    tvGuanZhu.setVisibility(View.GONE);
                                                } else if ("1".equals(is_follow)) {
                                                    tvGuanZhu.setText("关注");
                                                    tv_wenxintishi.setVisibility(View.GONE);
                                                    tvGuanZhu.setBackgroundResource(R.drawable.pink_button_bg);
                                                } else if ("2".equals(is_follow)) {
                                                    tv_wenxintishi.setVisibility(View.GONE);
                                                    tvGuanZhu.setText("回关");
                                                    tvGuanZhu.setBackgroundResource(R.drawable.pink_button_bg);
                                                } else if ("3".equals(is_follow)) {
                                                    tv_wenxintishi.setVisibility(View.GONE);
                                                    tvGuanZhu.setText("已关注");
                                                    tvGuanZhu.setBackgroundResource(R.drawable.gray_button_bg);
                                                } else if ("4".equals(is_follow)) {
                                                    tv_wenxintishi.setVisibility(View.GONE);
                                                    tvGuanZhu.setText("相互关注");
                                                    tvGuanZhu.setBackgroundResource(R.drawable.gray_button_bg);
                                                }
                                            }


                                            //图片数据
                                            if (!TextUtils.isEmpty(trip_img)) {
                                                // The fallback image is used both while loading and
                                                // on failure, so a failed image still shows
                                                // something.
                                                Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(iv_fengmian);
                                            }
                                            //用户头像
                                            if (!TextUtils.isEmpty(head_img)) {
                                                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHeadImg);
                                            }
                                            //标题
                                            if (!TextUtils.isEmpty(trip_name)) {
                                                tv_title_youji.setText(trip_name);
                                            }
                                            //名字
                                            if (!TextUtils.isEmpty(user_name)) {
                                                tvName.setText(user_name);
                                            }
                                            if (!TextUtils.isEmpty(browse)) {
                                                // For example, browse "120" shows as "120人浏览".
                                                tvLookNum.setText(browse + "人浏览");
                                            }
                                            //时间
                                            if (!TextUtils.isEmpty(start_time)) {
                                                tvDate.setText(start_time);
                                            }
                                            //引言
                                            if (!TextUtils.isEmpty(summary)) {
                                                tvYinYan.setText(summary);
                                            }

                                            //游记
                                            if (tripSpot != null && tripSpot.size() > 0) {
                                                // A new DayAdapter is built from each fetch's list
                                                // instead of updating the old one.
                                                DayAdapter dayAdapter = new DayAdapter(tripSpot);
                                                lv_list.setAdapter(dayAdapter);
                                            }
                                            //评论
                                            if (comment_list != null && comment_list.size() > 0) {
                                                //评论
                                                tv_remark.setText("全部评论（" + comment_list.size() + "）");
                                                RemarkAdapter remarkAdapter = new RemarkAdapter(comment_list);
                                                lv_list_remark.setAdapter(remarkAdapter);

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
     * 删除确认
     */
    private void tishi(final String type, final String id) {
        // Builds a confirm dialog from a custom layout and sizes it to the screen. Cancel only
        // dismisses it. Confirm sends shanchu with the given type and id, then dismisses.
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView querne = inflate.findViewById(R.id.tv_queren);
        TextView tishi = inflate.findViewById(R.id.tv_tishi_content);
        querne.setText("删除");
        tishi.setText("您是否删除该路书？");
        // show() is called before the size is set, so the dialog already has a window whose
        // attributes can be changed.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(inflate).show();

        //设置宽度
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        int height = display.heightPixels;
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the screen width minus 300 px and height is half the screen height. On a
        // 1080×1920 screen that gives 780×960.
        attributes.width = width - 300;
        attributes.height = height / 2;
        dialog.getWindow().setAttributes(attributes);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭dialog界面
                dialog.dismiss();
            }
        });
        querne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shanchu(type, id);
                //关闭dialog界面
                dialog.dismiss();
            }
        });
        // The dialog cannot be closed with the back key or an outside tap, so the user must choose
        // cancel or delete.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 删除
     */
    private void shanchu(String type, String id) {
        boolean instance = AppUtils.IsHaveInternet(App.context);
        if (instance) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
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
                                            if (200 == (code)) {
                                                //操作成功，关闭此页面
                                                finish();
                                                // finish() only schedules the close, so this post
                                                // and the toast below still run in the same
                                                // Runnable.
                                                EventBus.getDefault().post(new MyEvent("删除了自己的路书"));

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


    @Override
    protected int initContentView() {
        return R.layout.tata_youji_activity;
    }


    /**
     * Fixed directory for the drawer: three rows, each holding a nested MuLuTwoAdapter of two
     * rows. The third row (index 2) hides its line and nested list. Tapping a row closes the
     * drawer and toasts the row index.
     */
    public class MuLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {

            return getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            MuLuViewHoler muLuViewHoler;
            // Standard holder pattern. A new row is inflated and tagged with its holder, and a
            // recycled row gets its holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.mulu_list_item, null);
                muLuViewHoler = new MuLuViewHoler(view);
                view.setTag(muLuViewHoler);
            } else {
                muLuViewHoler = (MuLuViewHoler) view.getTag();
            }
            // Index 2 is the last of the three rows, so its connecting line and sub-list are
            // hidden.
            if (i == 2) {
                muLuViewHoler.tv_line.setVisibility(View.GONE);
                muLuViewHoler.lv_content.setVisibility(View.GONE);
            }

            // A fresh nested adapter is set on every bind.
            MuLuTwoAdapter muLuTwoAdapter = new MuLuTwoAdapter();
            muLuViewHoler.lv_content.setAdapter(muLuTwoAdapter);

            muLuViewHoler.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Toast.makeText(TaTaYouJiActivity.this, i + "", Toast.LENGTH_SHORT).show();
                }
            });

            return view;

        }

        class MuLuViewHoler {
            private TextView tv_line;
            private AdListView lv_content;
            private LinearLayout ll_all;

            public MuLuViewHoler(View view) {
                tv_line = (TextView) view.findViewById(R.id.tv_line);
                lv_content = (AdListView) view.findViewById(R.id.lv_content);
                ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            }
        }
    }


    /**
     * Fixed two-row sub-list for each directory row. Rows are inflated from the layout and nothing
     * is bound.
     */
    public class MuLuTwoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {

            return getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MuLuTwoViewHoler muLuTwoViewHoler;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.mulu_list__erji_item, null);
                muLuTwoViewHoler = new MuLuTwoViewHoler(view);
                view.setTag(muLuTwoViewHoler);
            } else {
                muLuTwoViewHoler = (MuLuTwoViewHoler) view.getTag();
            }
            return view;

        }

        class MuLuTwoViewHoler {
            private TextView tv_line;

            public MuLuTwoViewHoler(View view) {
                tv_line = (TextView) view.findViewById(R.id.tv_line);
            }
        }
    }


    /**
     * Cover image view, filled by getDataFromNet from trip_img.
     */
    private ImageView iv_fengmian;

    /**
     * 天数listview的适配器
     */
    public class DayAdapter extends BaseAdapter {

        /**
         * The days of the journal, as returned by the fetch. Each day row builds a ContentAdapter
         * for that day's spots.
         */
        private List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot;

        public DayAdapter(List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot) {
            this.tripSpot = tripSpot;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so an adapter built with null shows nothing.
            if (tripSpot != null) {
                return tripSpot.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return tripSpot.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one day: its label and a ContentAdapter over that day's spots. The inner adapter
         * is set only when the day has at least one spot.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            DayViewHoler dayViewHoler;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.tata_youji_list_item, null);
                dayViewHoler = new DayViewHoler(view);
                view.setTag(dayViewHoler);
            } else {
                dayViewHoler = (DayViewHoler) view.getTag();
            }
            //开始组装数据
            SelectTripSpotBean.ContentBean.TripSpotBean tripSpotBean = tripSpot.get(i);
            String sort_day = tripSpotBean.getSort_day();

            List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean> sortDayList = tripSpotBean.getSort_day_list();
            if (sortDayList != null && sortDayList.size() > 0) {
                ContentAdapter contentAdapter = new ContentAdapter(sortDayList);
                dayViewHoler.lv_list.setAdapter(contentAdapter);

            }
            if (!TextUtils.isEmpty(sort_day)) {
                // The label is used as-is when it already contains "Day". Otherwise "Day" is
                // prefixed, so "3" becomes "Day3". An empty value leaves the label unset.
                if (sort_day.contains("Day")) {
                    dayViewHoler.tvDays.setText(sort_day);

                } else {
                    dayViewHoler.tvDays.setText("Day" + sort_day);
                }
            }


            return view;

        }

        class DayViewHoler {
            private TextView tvDays;
            private AdListView lv_list;

            public DayViewHoler(View view) {
                tvDays = (TextView) view.findViewById(R.id.tvDays);
                lv_list = (AdListView) view.findViewById(R.id.lv_list);
            }
        }
    }

    /**
     * 游记内容的适配器
     */
    public class ContentAdapter extends BaseAdapter {

        /**
         * URLs of the current row's images, passed to the full-screen viewer. It is replaced by a
         * new list on every bind.
         */
        private ArrayList<String> imgList = new ArrayList<String>();
        /**
         * Page index from the last page change in any row of this adapter. It is passed by value
         * when each pager adapter is built.
         */
        private int clickInt = 0;
        private List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean> tripSpot;

        public ContentAdapter(List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean> tripSpot) {
            this.tripSpot = tripSpot;
        }

        @Override
        public int getCount() {
            if (tripSpot != null) {
                return tripSpot.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return tripSpot.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one spot: the image carousel with its count, the description and the place name
         * with a navigation button.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ContentViewHoler contentViewHoler;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.tata_youji_spot_item_layout, null);
                contentViewHoler = new ContentViewHoler(view);
                view.setTag(contentViewHoler);
            } else {
                contentViewHoler = (ContentViewHoler) view.getTag();
            }
            //开始组装数据

            //day_list 节点下的
            SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean sortDayListBean = tripSpot.get(i);

            //地点纬度
            String latitude = sortDayListBean.getLatitude();
            //地点经度
            String longtitute = sortDayListBean.getLongtitute();
            //排序
            sortDayListBean.getSort_num();
            //地点名称
            String trip_scenic_name = sortDayListBean.getTrip_scenic_name();
            //描述
            String trip_scenic_remark = sortDayListBean.getTrip_scenic_remark();
            //与上一个游记景点 的距离
            sortDayListBean.getPrevious_distance();
            //与上一个游记景点 的时间
            sortDayListBean.getPrevious_time();
            //volution_img节点 的集合
            List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean.VolutionImgBean> volutionImg = sortDayListBean.getVolutionImg();
            //轮播图开始
            imgList = new ArrayList<>();
            // With no images, the carousel and the "N图" count are not touched.
            if (volutionImg != null && volutionImg.size() > 0) {

                //有数据
                for (int m = 0; m < volutionImg.size(); m++) {
                    //提取地址
                    String trip_img_volution = volutionImg.get(m).getTrip_img_volution();
                    imgList.add(trip_img_volution);

                }

                // For example, 5 images show as "5图".
                contentViewHoler.tvJingDian.setText(volutionImg.size() + "图");
                // Records the selected page in clickInt. The carousel's own click handler opens
                // the viewer at the tapped page's position.
                contentViewHoler.vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        clickInt = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // A new pager adapter is built per bind, with the current clickInt as its starting
                // click position.
                contentViewHoler.vp_lunbo.setAdapter(new ZiJiYouJiImageAdapter(volutionImg, imgList, TaTaYouJiActivity.this, clickInt));


            }

            //轮播图结束
            //游记描述
            if (!TextUtils.isEmpty(trip_scenic_remark)) {
                // Visibility is set in both branches, so a recycled row that had a description
                // does not keep showing it.
                contentViewHoler.tvMiaoshu.setText(trip_scenic_remark);
                contentViewHoler.tvMiaoshu.setVisibility(View.VISIBLE);
            } else {
                contentViewHoler.tvMiaoshu.setVisibility(View.GONE);

            }
            //地址
            if (!TextUtils.isEmpty(trip_scenic_name)) {
                // The whole address block is hidden when the place name is empty.
                contentViewHoler.tvCity.setText(trip_scenic_name);
                contentViewHoler.rlContent.setVisibility(View.VISIBLE);
            } else {
                contentViewHoler.rlContent.setVisibility(View.GONE);
            }

            contentViewHoler.ivDaoHang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The latitude, longitude and name locals are effectively final, so the
                    // listener captures this row's values. The name is passed for both text
                    // arguments.
                    AppUtils.getDiaLocation(TaTaYouJiActivity.this, latitude, longtitute, trip_scenic_name, trip_scenic_name);


                }
            });
            return view;

        }

        /**
         * Caches the child views of one spot row. It is created once per inflated row and read
         * back from the view tag.
         */
        class ContentViewHoler {
            private LoopViewPager vp_lunbo;
            private TextView tvMiaoshu;
            private TextView tvDistanceAndTime;
            private TextView tvJingDian;
            private TextView tvCity;
            private RelativeLayout rlContent;
            private ImageView ivDaoHang;

            public ContentViewHoler(View view) {
                vp_lunbo = (LoopViewPager) view.findViewById(R.id.vp_lunbo);
                tvMiaoshu = (TextView) view.findViewById(R.id.tvMiaoshu);
                tvDistanceAndTime = (TextView) view.findViewById(R.id.tvDistanceAndTime);
                tvJingDian = (TextView) view.findViewById(R.id.tvJingDian);
                tvCity = (TextView) view.findViewById(R.id.tvCity);
                rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
                ivDaoHang = (ImageView) view.findViewById(R.id.ivDaoHang);
            }
        }
    }

    /**
     * Carousel pages for one spot. Each page is an ImageView built on demand, and tapping it opens
     * the full-screen viewer on img_list at that page's position with arguments "" and "2".
     */
    public class ZiJiYouJiImageAdapter extends PagerAdapter {

        private ArrayList<String> img_list = new ArrayList<String>();
        private List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean.VolutionImgBean> volutionImg;
        private Activity activity;
        private int clickPosition;

        public ZiJiYouJiImageAdapter(List<SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean.VolutionImgBean> volutionImg, ArrayList<String> img_list, Activity activity, int clickPosition) {
            this.volutionImg = volutionImg;
            this.img_list = img_list;
            this.activity = activity;
            this.clickPosition = clickPosition;
        }

        @Override
        public int getCount() {
            // The page count follows the image beans, not img_list. Both come from the same loop
            // in ContentAdapter, so they have the same length.
            if (volutionImg != null) {
                return volutionImg.size();
            }

            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new ImageView is created for each page and removed in destroyItem, with no reuse.
            // It is center-cropped to fill the page.
            ImageView iv = new ImageView(App.context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SelectTripSpotBean.ContentBean.TripSpotBean.SortDayListBean.VolutionImgBean volutionImgBean = volutionImg.get(position);
            // A null bean leaves the page as an empty ImageView with no placeholder.
            if (volutionImgBean != null) {
                String trip_img_volution = volutionImgBean.getTrip_img_volution();
                Picasso.with(App.context).load(trip_img_volution).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(iv);

            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is effectively final, so each page's listener keeps its own index.
                    // The shared clickPosition field is overwritten on each tap.
                    clickPosition = position;
                    SharedUtils.ImageShowList(activity, img_list, clickPosition, "", "2");

                }
            });
            // The page must be added to the container here. The pager only keeps the returned
            // object, and destroyItem removes the same view.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * 评论的适配器
     */
    public class RemarkAdapter extends BaseAdapter {

        /**
         * The comments from the fetch that created this adapter. A later fetch builds a new
         * RemarkAdapter.
         */
        List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list;

        public RemarkAdapter(List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        @Override
        public int getCount() {
            if (comment_list != null) {
                return comment_list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return comment_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one comment: time, avatar, nickname and text. A value is written only when it is
         * non-empty. Tapping the avatar opens that commenter's member page, but only when the
         * comment has a user id.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            RemarkViewHoler remarkViewHoler;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.tatayouji_remark_list_item_layout, null);
                remarkViewHoler = new RemarkViewHoler(view);
                view.setTag(remarkViewHoler);
            } else {
                remarkViewHoler = (RemarkViewHoler) view.getTag();
            }

            //组装数据
            SelectTripSpotBean.ContentBean.CommentListBean commentListBean = comment_list.get(i);
            //评论内容
            String comment = commentListBean.getComment();
            //评论时间
            String comment_time = commentListBean.getComment_time();
            //评论人头像
            String head_img = commentListBean.getHead_img();
            //id
            final String user_id = commentListBean.getUser_id();
            //评论人用户名
            String nick_name = commentListBean.getNick_name();

            if (!TextUtils.isEmpty(comment_time)) {
                remarkViewHoler.tvTime.setText(comment_time);
            }
            remarkViewHoler.ciHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(user_id)) {
                        Intent intent = new Intent(TaTaYouJiActivity.this, ChengYuanXiangQingActivity.class);
                        intent.putExtra("user_id", user_id);
                        startActivity(intent);
                    }


                }
            });
            // Avatars load with the app fallback image for both the placeholder and the error
            // case, like the header avatar.
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(remarkViewHoler.ciHead);
            }
            if (!TextUtils.isEmpty(nick_name)) {
                remarkViewHoler.tvName.setText(nick_name);
            }
            if (!TextUtils.isEmpty(comment)) {
                remarkViewHoler.tvContent.setText(comment);
            }
            return view;

        }

        /**
         * Caches the four views of a comment row so that recycled rows skip findViewById.
         */
        class RemarkViewHoler {
            private CircleImageView ciHead;
            private TextView tvName;
            private TextView tvTime;
            private TextView tvContent;

            public RemarkViewHoler(View view) {
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvTime = (TextView) view.findViewById(R.id.tvTime);
                tvContent = (TextView) view.findViewById(R.id.tvContent);

            }
        }
    }
}
