/*
 * Shows one video post, chosen by the "type_id" intent extra, with its comments underneath, and
 * handles like, comment, share, report and delete for it. initData reads the post id and the
 * stored user id, then getDataFromNet posts to the circle-info service. processData parses the
 * reply in the network callback and posts every view update to App.handler. The pager field and
 * the shared list are used by both the first load and load-more: isHouTui decides whether a page
 * replaces or extends the list behind CommentAdapter. After a successful like or comment the page
 * reloads from page 1. A successful delete finishes the screen and broadcasts a MyEvent.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.adapter.BaseCommonAdapter;
import com.example.yjf.tata.base.adapter.BaseViewHolder;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangXiangQingBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.NetUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频动态详情：播放视频，展示评论，点赞、评论、分享、举报和删除
 */
public class GcVideoXiangQingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page number sent as "pager": it starts at 1, load-more increments it before each request,
     * and a like or a comment resets it to 1 before reloading.
     */
    private int pager = 1;
    private JCVideoPlayerStandard videoplayer;
    private TextView tv_gv_content;
    private TextView tv_dz_number;
    private TextView tv_fx_number;
    private RefreshLayout refreshLayout;
    private ImageView iv_shop_back_all;
    private CircleImageView cv_head;
    private ImageView ivShanChu;
    private AdListView lv_pinglun;
    private CommentAdapter commentAdapter;
    /**
     * The most recent page of comments exactly as received, replaced on every parsed response; it
     * is null until a page arrives, and load-more reads its size to decide whether another page is
     * worth asking for.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> comment_list;
    /**
     * Backing list handed to commentAdapter's constructor, so clearing or appending here is what
     * the comment list view displays.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> list = new ArrayList<>();
    private TextView tv_video_title;
    private String title;
    private TextView tv_caidan;
    private TextView tv_name;
    private TextView tv_address;
    private CircleImageView iv_head;
    private TextView tv_video_name;
    private TextView tv_browse;
    private String nick_name;
    /**
     * Author id from the response; it decides whether the delete icon shows and is passed to the
     * member page and to sharing.
     */
    private String follower_id;
    private String screenshot_video_url;
    private String screenshot_image_url;
    /**
     * Post id from the intent; the like and load requests do nothing while it is empty.
     */
    private String type_id;
    /**
     * Defaults to "" when nothing is stored; it is read in initData and read again when the
     * comment dialog opens.
     */
    private String user_id;

    @Override
    protected void initView() {
        // These three controls live inside the bottom bar include, so they are looked up through
        // that container.
        tv_gv_content = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_gv_content);
        tv_dz_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_dz_number);
        tv_fx_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_fx_number);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pulling up for more comments is enabled; there is no pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        iv_shop_back_all = (ImageView) view.findViewById(R.id.iv_shop_back_all);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        ivShanChu = (ImageView) view.findViewById(R.id.ivShanChu);
        lv_pinglun = (AdListView) view.findViewById(R.id.lv_pinglun);
        tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        tv_caidan = (TextView) view.findViewById(R.id.tv_caidan);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        tv_browse = (TextView) view.findViewById(R.id.tv_browse);
        // The adapter is created over the shared list here but is attached to the list view only
        // when the first page is processed.
        commentAdapter = new CommentAdapter(list, App.context, R.layout.shuoche_pl_item);
        videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        // Focus goes to the player rather than the comment list below it.
        videoplayer.setFocusable(true);
        lv_pinglun.setFocusable(false);
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = videoplayer.getLayoutParams();
        // The player fills the screen width and takes two fifths of the height using integer
        // division, e.g. 1920 / 5 * 2 = 384 * 2 = 768 px.
        lp.width = display.getWidth();
        lp.height = display.getHeight() / 5 * 2;
    }

    @Override
    protected void initListener() {
        // All of these views share the single onClick dispatcher below.
        tv_gv_content.setOnClickListener(this);
        tv_dz_number.setOnClickListener(this);
        tv_caidan.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_shop_back_all.setOnClickListener(this);
        ivShanChu.setOnClickListener(this);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more work runs after a 1500 ms delay on the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // A null comment_list means no page has been parsed yet, so the next
                            // page is still requested; an empty last page means the end was
                            // reached, e.g. page 2 came back with 0 comments, so the next pull
                            // shows "no more" and disables further loading.
                            if (comment_list != null) {
                                if (comment_list.size() == 0) {
                                    showToastShort("没有更多数据啦！");
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pager++;
                                    getMoreDataFromNet();
                                    // The spinner is closed at once, before the reply arrives; the
                                    // new comments are appended later by processData.
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Without a network connection the page number stays unchanged and
                            // only the spinner closes.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Sends a like for this post with like_type "1" and main_id set to type_id, skipping entirely
     * when the id is empty or there is no network. On code 200 it reloads page 1 with isPingLun
     * true, which refreshes the like count and icon without restarting the video. The server's
     * message is shown whenever a response parses, whatever the code.
     */
    private void contentDianZan() {
        if (!TextUtils.isEmpty(type_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(GcVideoXiangQingActivity.this))
                    .addParams("like_type", "1")
                    .addParams("main_id", type_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {


                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            // The body is read once here; view work is not done in this method but
                            // posted to App.handler.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 triggers the reload; any other code
                                            // just shows the returned message.
                                            if (200 == code) {
                                                pager = 1;
                                                getDataFromNet(true);
                                            }
                                            GcVideoXiangQingActivity.this.showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            // The raw JSON is returned unchanged; onResponse uses it only as the
                            // signal to close the progress dialog.
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Errors only close the progress dialog, and the user sees no message.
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
     * 弹出评论对话框
     */
    private void showCommentDialog() {
        // Re-read so the comment is sent with the user id stored now, not the one captured in
        // initData.
        user_id = PrefUtils.getString(App.context, "user_id", "");
        CommentDialog commentDialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                // An empty input never reaches the server; it only triggers a prompt asking for
                // content.
                if (!TextUtils.isEmpty(inputText)) {
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", user_id)
                            .addParams("device_id", AppUtils.getId(GcVideoXiangQingActivity.this))
                            .addParams("like_type", "1")
                            .addParams("comment", inputText)
                            .addParams("main_id", type_id)
                            .build()
                            .execute(new Callback() {
                                // The code and message are kept in the callback's fields so the
                                // posted runnable can read them.
                                private int code;
                                private String msg;

                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json03 = response.body().string();
                                    if (!TextUtils.isEmpty(json03)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json03, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            code = callSuccessBean.getCode();
                                            msg = callSuccessBean.getMsg();
                                            // Whenever a response bean parses, the reload and the
                                            // toast run, whatever the code value.
                                            if (!TextUtils.isEmpty(code + "")) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Reloads from page 1 with isPingLun true, so the
                                                        // new comment appears while the video keeps its
                                                        // current state.
                                                        pager = 1;
                                                        getDataFromNet(true);
                                                        Toast.makeText(GcVideoXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();


                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return json03;
                                }

                                // No progress dialog was opened for commenting, so there is
                                // nothing to close on error or success.
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response) {

                                }
                            });
                } else {
                    Toast.makeText(GcVideoXiangQingActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dialog is shown as a fragment under the tag "comment".
        commentDialog.show(getSupportFragmentManager(), "comment");


    }

    /**
     * 展示是否删除自己的动态选择框
     */

    private void tishi(final String type, final String id) {
        // Builds the delete confirmation: confirm calls shanchu and then dismisses, cancel only
        // dismisses.
        View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) view.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");
        // The dialog is shown first so its window exists, and the size is applied to that window
        // afterwards.
        final AlertDialog dialog01 = new AlertDialog.Builder(GcVideoXiangQingActivity.this, R.style.Dialog).setView(view).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHigh = dm.heightPixels;
        WindowManager.LayoutParams ll = dialog01.getWindow().getAttributes();
        // Width is the screen width minus 300 px and height is half the screen, e.g. 1080x1920
        // gives 780x960.
        ll.width = screenWidth - 300;
        ll.height = screenHigh / 2;

        dialog01.getWindow().setAttributes(ll);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchu(type, id);
                dialog01.dismiss();
            }
        });
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Marks the post as not public (is_public "0") through modifyFootprint, using the passed type
     * and id and the user id from PrefUtils.getParameter. Nothing happens without network. On code
     * 200 the screen finishes and a MyEvent is posted on EventBus for any subscriber that lists
     * this user's videos; the server message is shown either way.
     */
    private void shanchu(final String type, final String id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {


                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                // The activity finishes before the event is posted;
                                                // the toast after it is still raised from this
                                                // activity.
                                                finish();
                                                EventBus.getDefault().post(new MyEvent("删除了自己的视频"));
                                            }
                                            GcVideoXiangQingActivity.this.showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return json;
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
    protected void initData() {
        // The first load passes isPingLun false, which is the only path that starts the video.
        Intent intent = getIntent();
        user_id = PrefUtils.getString(App.context, "user_id", "");
        type_id = intent.getStringExtra("type_id");
        iv_head.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.VISIBLE);

        getDataFromNet(false);

    }

    /**
     * Loads the post from the current pager value with isHouTui false, so the comment list is
     * replaced. isPingLun is only forwarded: it is true for reloads after a like or comment, to
     * skip restarting playback.
     */
    private void getDataFromNet(final boolean isPingLun) {
        if (!TextUtils.isEmpty(type_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(GcVideoXiangQingActivity.this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {


                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // Parsing happens here in the callback; processData posts the view
                                // changes to the main handler.
                                processData(json, false, isPingLun);
                            }
                            return json;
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
     * Same request as getDataFromNet, but the caller has already advanced pager, and processData
     * appends this page without touching the video.
     */
    private void getMoreDataFromNet() {
        if (!TextUtils.isEmpty(type_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(GcVideoXiangQingActivity.this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {


                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, true, true);
                            }
                            return json;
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
     * Parses on the calling thread and applies results in a runnable on App.handler. Only a
     * non-null bean with code 200 and non-null content changes anything. Header fields such as
     * title, avatar, counts and the like icon are rewritten from every page, load-more pages
     * included.
     */
    private void processData(String json, boolean isHouTui, final boolean isPingLun) {
        final GuangChangXiangQingBean contentBean = JsonUtil.parseJsonToBean(json, GuangChangXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (contentBean != null) {
                    int code = contentBean.getCode();
                    if (!TextUtils.isEmpty(code + "") && 200 == code) {
                        GuangChangXiangQingBean.ContentBean content = contentBean.getContent();
                        if (content != null) {
                            // Overwritten even with null, which load-more then treats as "keep
                            // trying".
                            comment_list = content.getComment_list();
                            title = content.getTitle();
                            tv_video_title.setText(title);
                            String head_img = content.getHead_img();
                            if (!TextUtils.isEmpty(head_img)) {
                                Glide.with(GcVideoXiangQingActivity.this)
                                        .load(head_img)
                                        .into(iv_head);
                            }
                            nick_name = content.getNick_name();
                            follower_id = content.getFollower_id();
                            tv_name.setText(nick_name);
                            String address = content.getAddress();
                            if (TextUtils.isEmpty(address)) {
                                tv_address.setVisibility(View.GONE);
                            } else {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(address);
                            }
                            // The delete icon shows only when the author id equals the stored user
                            // id; if the author id is empty, the icon keeps its current
                            // visibility.
                            if (!TextUtils.isEmpty(follower_id)) {
                                //这是自己发布的
                                if (PrefUtils.getParameter("user_id").equals(follower_id)) {
                                    ivShanChu.setVisibility(View.VISIBLE);
                                } else {
                                    ivShanChu.setVisibility(View.GONE);
                                }
                            }

                            String sys_time = content.getSys_time();
                            tv_video_name.setText(sys_time);
                            String browse = content.getBrowse();
                            // Shown as the count followed by the label, e.g. "12" becomes "12浏览".
                            tv_browse.setText(browse + "浏览");
                            String praise_num = content.getPraise_num();
                            tv_dz_number.setText(praise_num);
                            screenshot_video_url = content.getVideo_url();
                            screenshot_image_url = content.getVideo_img();
                            // Only the first load starts playback, so likes, comments and paging
                            // never restart the video.
                            if (!isPingLun) {
                                //播放视频
                                bofang(screenshot_video_url, screenshot_image_url);
                            }
                            String praise = content.getPraise();
                            // Only "0" and "1" switch the icon; any other value leaves the
                            // previous drawable in place.
                            if ("0".equals(praise)) {//未点赞
                                Drawable drawable = getResources().getDrawable(R.mipmap.dz_bt);
// 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                tv_dz_number.setCompoundDrawables(drawable, null, null, null);
                            } else if ("1".equals(praise)) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.fx_sc_zan_select);
// 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                tv_dz_number.setCompoundDrawables(drawable, null, null, null);
                            }

                            if (comment_list != null) {
                                //代表第一次加载数据
                                if (!isHouTui) {
                                    if (list.size() != 0) {
                                        list.clear();
                                    }

                                    list.addAll(comment_list);
                                    lv_pinglun.setAdapter(commentAdapter);
                                    AppUtils.setListViewHeightBasedOnChildren(lv_pinglun);
                                } else {
                                    // A load-more page is appended after the existing rows and the
                                    // adapter is told its data changed.
                                    list.addAll(comment_list);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                        }

                    }

                }
            }
        });
    }

    /**
     * Plays only when the network state is 2 (mobile, with a suggestion to use WiFi) or 1 (WiFi);
     * any other state, or an empty URL, leaves the player untouched. Both branches set the URL,
     * show the cover image cropped to fill, simulate a tap on start to autoplay, and store the
     * player in App.application.VideoPlaying.
     */
    private void bofang(final String video_url, String screenshot_image_url) {
        if (!TextUtils.isEmpty(video_url)) {
            int netWorkState = NetUtil.getNetWorkState(App.context);
            // 2：移动网络，1：WiFi
            if (netWorkState == 2) {
                showToastShort("建议Wifi环境下观看视频");
                videoplayer.setUp(video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                // The start button is clicked in code so playback begins without a user tap.
                videoplayer.startButton.performClick();
                App.application.VideoPlaying = videoplayer;
            } else if (netWorkState == 1) {
                videoplayer.setUp(video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying = videoplayer;
            }
        }
    }

    @Override
    protected int initContentView() {
        // Layout used for this screen.
        return R.layout.shuoche_xq_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing every player on pause and on destroy stops playback when leaving; coming back
        // does not replay it, since bofang runs only on the first load.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for all clickable views: delete asks for confirmation with type "1",
        // report opens JuBaoActivity with the post id and type "0", the avatar opens the author's
        // member page, share and like call their helpers, and commenting requires login, otherwise
        // it opens the login screen.
        switch (v.getId()) {
            case R.id.ivShanChu:
                tishi("1", type_id);
                break;
            case R.id.iv_shop_back_all:
                finish();
                break;
            case R.id.tv_caidan:
                Intent intent = new Intent(GcVideoXiangQingActivity.this, JuBaoActivity.class);
                intent.putExtra("jibao_id", type_id);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.iv_head:
                //跳到成员详情
                Intent intent01 = new Intent(GcVideoXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                intent01.putExtra("user_id", follower_id);
                startActivity(intent01);
                break;
            case R.id.tv_fx_number:
                fenXiang();
                break;
            case R.id.tv_dz_number:
                contentDianZan();
                break;

            case R.id.tv_gv_content:
                if (AppUtils.IsLogin()) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * The share title falls back to the author name plus "的作品" when the post has no title, e.g.
     * nickname "abc" gives "abc的作品". The share link is the post id appended to the share page
     * address and is passed twice, together with the raw title, cover image, author id, the type
     * "1" and the post id.
     */
    private void fenXiang() {

        String title01 = null;
        if (TextUtils.isEmpty(title)) {
            title01 = nick_name + "的作品";
        } else {
            title01 = title;
        }
        String shareUrl = "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id;
        SharedUtils.showPopupWindow(App.context,
                GcVideoXiangQingActivity.this, title01,
                shareUrl, title, screenshot_image_url, "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id, follower_id,
                "1", type_id);
    }

    /**
     * 内部类  评论适配器
     */
    private class CommentAdapter extends BaseCommonAdapter {
        /**
         * Adapter over the activity's shared comment list, with one shuoche_pl_item row per
         * comment.
         */
        public CommentAdapter(List list, Context context, int layoutId) {
            super(list, context, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // Each row shows the commenter's name, text, time and avatar; these locals shadow the
            // activity fields of the same names.
            GuangChangXiangQingBean.ContentBean.CommentListBean beanBusiness = (GuangChangXiangQingBean.ContentBean.CommentListBean) item;

            String comment = beanBusiness.getComment();
            String head_img = beanBusiness.getHead_img();
            String nick_name = beanBusiness.getNick_name();
            // Final so the click listener keeps this row's commenter; the listener is set again on
            // every bind, so a reused row opens the member page of its current commenter.
            final String user_id = beanBusiness.getUser_id();
            String comment_time = beanBusiness.getComment_time();
            holder.setText(R.id.tv_pingjia_name, nick_name);
            holder.setText(R.id.tv_pl_content, comment);
            holder.setText(R.id.tv_pingjia_time, comment_time);
            holder.setPic(R.id.cv_pingjia, head_img);
            holder.getView(R.id.cv_pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent3 = new Intent(GcVideoXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent3.putExtra("user_id", user_id);
                    startActivity(intent3);
                }
            });

        }
    }
}
