/*
 * Shows the detail screen for one video post. It fetches the post by the id passed in the
 * launching Intent, fills in the title, time, view count and like count, starts the video, and
 * lists the comments under it. Loading, liking and commenting all post to one server through
 * OkHttpUtils. Each response is parsed in parseNetworkResponse and then handed to App.handler, so
 * views change on the main thread. The shared pager field picks the comment page: a full reload
 * after a like or comment resets it to 1, and pull-up load-more increments it and appends. The
 * video player is released whenever the screen pauses or is destroyed.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.adapter.BaseCommonAdapter;
import com.example.yjf.tata.base.adapter.BaseViewHolder;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ShuoCheContentBean;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own back button and bottom-bar buttons, and onClick
 * dispatches on the clicked view's id.
 */
public class ShuoCheVideoXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_shop_back_all;
    private TextView tv_gv_content;
    private TextView tv_dz_number;
    private TextView tv_fx_number;
    private RefreshLayout refreshLayout;
    private TextView tv_address;
    private CircleImageView cv_head;
    private AdListView lv_pinglun;
    private CommentAdapter commentAdapter;
    private TextView tv_video_title;
    private TextView tv_caidan;
    private TextView tv_name;
    private CircleImageView iv_head;
    private TextView tv_video_name;
    private TextView tv_browse;

    /**
     * Id of the post, read from the "type_id" extra. Every network request first checks that it is
     * non-empty and silently does nothing otherwise.
     */
    private String video_id;
    /**
     * Content of the most recent successful response; it is replaced on every load.
     */
    private ShuoCheContentBean.ContentBean content;
    /**
     * Title from the last load, reused as the share title and text by fenXiang.
     */
    private String title;
    /**
     * Page number sent with every fetch of the post. It starts at 1, load-more increments it, and
     * liking or commenting resets it to 1.
     */
    private int pager=1;
    /**
     * Comments from the latest response only, not the accumulated list. Load-more reads its
     * emptiness to decide whether another page can exist.
     */
    private List<ShuoCheContentBean.ContentBean.CommentListBean> comment_list;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on a full reload and appended
     * to on load-more, so the adapter always sees the same list object.
     */
    private List<ShuoCheContentBean.ContentBean.CommentListBean> list=new ArrayList<>();
    private JCVideoPlayerStandard videoplayer;
    /**
     * Video and cover URLs from the last load. bofang uses both, and sharing uses the cover.
     */
    private String screenshot_video_url;
    private String screenshot_image_url;
    /**
     * Logged-in user id from preferences; it is an empty string when none is stored.
     */
    private String user_id;

    @Override
    protected void initView() {
        // These three views sit inside the included bottom bar, so they are looked up through that
        // include rather than from the root view.
        tv_gv_content = view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_gv_content);
        tv_dz_number = view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_dz_number);
        tv_fx_number = view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_fx_number);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pull-up loading is used on this screen; pull-down refresh is switched off.
        refreshLayout.setEnableRefresh(false);
        iv_shop_back_all = (ImageView) view.findViewById(R.id.iv_shop_back_all);

        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setVisibility(View.GONE);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        lv_pinglun = (AdListView) view.findViewById(R.id.lv_pinglun);

        tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        tv_caidan = (TextView) view.findViewById(R.id.tv_caidan);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        tv_browse = (TextView) view.findViewById(R.id.tv_browse);
        // The adapter wraps the field list itself, so changes to that list show once the adapter
        // is set again or notified.
        commentAdapter = new CommentAdapter(list, App.context, R.layout.shuoche_pl_item);
        videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);

        videoplayer.setFocusable(true);
        lv_pinglun.setFocusable(false);
    }

    @Override
    protected void initListener() {

        tv_gv_content.setOnClickListener(this);
        tv_dz_number.setOnClickListener(this);
        tv_caidan.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        iv_shop_back_all.setOnClickListener(this);

        //设置上拉加载的监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Waits 1500 ms before acting, so the load-more spinner stays visible at least
                // that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)) {
                            // An empty page in the previous response means the server has no more
                            // comments. For example, if page 3 came back with 0 comments, the next
                            // pull-up stops with the no-more-data flag. A null comment_list,
                            // before any response, falls through and asks for the next page.
                            if(comment_list!=null&&comment_list.size() == 0 ) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData(); //完成加载并标记没有更多数据
                            }else{
                                // The page is bumped before the request is sent. finishLoadMore
                                // runs right away rather than when the response arrives, so the
                                // progress dialog opened by getMoreDataFromNet covers the wait.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        }else{
                            // Even offline, the load must be finished or the spinner would keep
                            // turning.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * 给内容点赞
     */
    private void contentDianZan() {
        // Needs a post id and a network connection; otherwise nothing is sent and no message
        // appears. The like request sends user_id as stored, even an empty one.
        if (!TextUtils.isEmpty(video_id)&&AppUtils.IsHaveInternet(App.context)) {
            // The dialog is closed again in onError or onResponse, whichever runs.
            showProgressDialog(false);
            //发起请求
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "2")
                    .addParams("main_id", video_id)
                    .addParams("user_id", user_id)

                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String responeJson = response.body().string();
                            if(!TextUtils.isEmpty(responeJson)){
                                // A response that fails to parse into CallSuccessBean is ignored
                                // apart from closing the dialog.
                                final CallSuccessBean maiJiaDianZanBean= JsonUtil.parseJsonToBean(responeJson, CallSuccessBean.class);
                                if(maiJiaDianZanBean!=null){
                                    final int code = maiJiaDianZanBean.getCode();
                                    final String msg = maiJiaDianZanBean.getMsg();
                                    // parseNetworkResponse runs off the main thread, so the reload
                                    // and the toast are posted to App.handler.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    // On code 200 the post is reloaded from page 1 with isPingLun
                                    // true. This refreshes the count and like icon without
                                    // restarting the video. The server message is toasted whatever
                                    // the code.
                                    if(200==code){
                                        pager = 1;
                                        getDataFromNet(true);
                                    }
                                    showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            // The returned string reaches onResponse, which only closes the
                            // dialog.
                            return responeJson;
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

    private void showCommentDialog() {

        // Re-reads the user id each time the dialog opens, so a login made after initData is
        // picked up.
        user_id = PrefUtils.getString(App.context, "user_id", "");
        CommentDialog dialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(final String comment) {
                // An empty comment sends nothing and shows a prompt instead.
                if (!TextUtils.isEmpty(comment)) {
                    //提交评论
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", user_id)
                            .addParams("device_id", AppUtils.getId(ShuoCheVideoXiangQingActivity.this))
                            .addParams("like_type", "2")
                            .addParams("comment", comment)
                            .addParams("main_id", video_id)

                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String responseJson = response.body().string();
                                    if (!TextUtils.isEmpty(responseJson)) {
                                        CallSuccessBean addCommentBean= JsonUtil.parseJsonToBean(responseJson, CallSuccessBean.class);
                                        if(addCommentBean!=null){
                                            final int code = addCommentBean.getCode();
                                            final String msg = addCommentBean.getMsg();

                                        if (!TextUtils.isEmpty(code + "")) {
                                            // After any parsed reply, the comments are reloaded
                                            // from page 1 in comment mode so the video keeps
                                            // playing, and the server message is shown.
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pager = 1;
                                                    getDataFromNet(true);
                                                    Toast.makeText(ShuoCheVideoXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        }
                                    }
                                    return responseJson;
                                }

                                // No progress dialog was opened for the comment request, so errors
                                // and completion need no cleanup here and are not reported.
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response) {

                                }
                            });
                } else {
                    Toast.makeText(ShuoCheVideoXiangQingActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The dialog is added through the support fragment manager under the tag "comment".
        dialog.show(getSupportFragmentManager(), "comment");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        user_id = PrefUtils.getString(App.context, "user_id", "");
        // The post id arrives in the "type_id" extra; without it no request is ever made.
        video_id = intent.getStringExtra("type_id");
        // The author's head and name are hidden on this screen.
        iv_head.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        // The first load passes isPingLun false, the only path on which processData starts the
        // video.
        getDataFromNet(false);
    }

    /**
     * Reloads the current pager page and replaces the comment list (isMore false). isPingLun only
     * decides whether the video is set up and started again.
     */
    private void getDataFromNet(final boolean isPingLun) {

        if (!TextUtils.isEmpty(video_id)&&AppUtils.IsHaveInternet(App.context)) {
            //发起请求
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/getSpeakCarInfo.do")
                            .addParams("device_id", AppUtils.getId(this))
                            .addParams("pager", "" + pager)
                            .addParams("id", video_id)
                            .addParams("user_id", user_id)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String responseJson = response.body().string();
                                    if (!TextUtils.isEmpty(responseJson)) {
                                        processData(responseJson, false,isPingLun);
                                    }
                                    return responseJson;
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
     * Same endpoint and parameters as getDataFromNet. Its result is processed with isMore true,
     * which appends comments, and isPingLun true, which leaves the playing video alone.
     */
    private void getMoreDataFromNet() {

        if (!TextUtils.isEmpty(video_id)&&AppUtils.IsHaveInternet(App.context)) {
            //发起请求
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/getSpeakCarInfo.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", "" + pager)
                                .addParams("id", video_id)
                                .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String responseJson = response.body().string();
                            if (!TextUtils.isEmpty(responseJson)) {
                                processData(responseJson,true,true);
                            }
                            return responseJson;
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
     * Parses on the calling network thread, then does all view work in a Runnable on App.handler.
     * Nothing changes unless the bean parsed, the code is 200 and content is non-null. The header
     * fields are rewritten on every response, load-more pages included.
     */
    private void processData(String responseJson,final boolean isMore,final boolean isPingLun) {
        final ShuoCheContentBean contentBean = JsonUtil.parseJsonToBean(responseJson, ShuoCheContentBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (contentBean != null) {
                    int code = contentBean.getCode();
                    contentBean.getMsg();
                    if (!TextUtils.isEmpty("" + code)) {
                        if (200 == code) {
                            content = contentBean.getContent();
                            if (content != null) {
                                // Overwritten on every response, so it always describes the page
                                // just received.
                                comment_list = content.getComment_list();
                                //设置标题
                                title = content.getTitle();
                                tv_video_title.setText(title);
                                String sys_time = content.getSys_time();
                                tv_video_name.setText(sys_time);
                                int browse = content.getBrowse();
                                tv_browse.setText(browse + "浏览");
                                String praise_num = content.getPraise_num();
                                tv_dz_number.setText(praise_num);
                                screenshot_video_url = content.getVideo_url();
                                screenshot_image_url = content.getVideo_img();
                                    //播放视频

                                    if(!isPingLun) {
                                        bofang(screenshot_video_url, screenshot_image_url);
                                    }
                                String if_praise = content.getIf_praise();
                                // "0" shows the plain like icon and "1" the selected one. Any
                                // other value keeps whichever icon was set before.
                                if("0".equals(if_praise)){
                                    Drawable drawable= getResources().getDrawable(R.mipmap.dz_bt);
                                    // setCompoundDrawables draws nothing without bounds, so the
                                    // bounds are set to the drawable's minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(drawable,null,null,null);
                                }else if("1".equals(if_praise)){
                                    Drawable drawable= getResources().getDrawable(R.mipmap.fx_sc_zan_select);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(drawable,null,null,null);
                                }
                                // A response without a comment list leaves the shown comments
                                // untouched.
                                if (comment_list != null) {
                                    if (!isMore) {
                                        // On a full reload the old rows are dropped first. For
                                        // example, after commenting, page 1 replaces everything
                                        // rather than being added to pages already shown.
                                        if (list.size() != 0) {
                                            list.clear();
                                        }
                                        list.addAll(comment_list);
                                        // The adapter is set again so the list rebuilds from the
                                        // refreshed data. The height adjustment after it measures
                                        // those new rows.
                                        lv_pinglun.setAdapter(commentAdapter);
                                        //按内容调整评论列表高度
                                        AppUtils.setListViewHeightBasedOnChildren(lv_pinglun);

                                    } else {
                                        // Load-more adds the new page after the existing rows and
                                        // only notifies the adapter.
                                        list.addAll(comment_list);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Does nothing for an empty video URL. Otherwise it branches on NetUtil's network state: state
     * 2 first shows a toast advising Wifi, state 1 plays without a message, and any other state
     * leaves the player unset.
     */
    private void bofang(String screenshot_video_url, String screenshot_image_url) {

        if(!TextUtils.isEmpty(screenshot_video_url)) {
            //判断网络状态
            int netWorkState = NetUtil.getNetWorkState(App.context);
            if (netWorkState == 2) {
                showToastShort("建议Wifi环境下观看视频");
                // Each branch sets up the URL, stretches the Glide-loaded cover over the
                // thumbnail, and clicks the start button in code to begin playback at once.
                videoplayer.setUp(screenshot_video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ShuoCheVideoXiangQingActivity.this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                // The started player is stored in the app-wide VideoPlaying field.
                App.application.VideoPlaying =  videoplayer;
            } else if (netWorkState == 1) {
                videoplayer.setUp(screenshot_video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ShuoCheVideoXiangQingActivity.this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying =  videoplayer;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing on both pause and destroy stops playback whenever the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Binds each row of the comment list, reading every item as a CommentListBean.
     */
    private class CommentAdapter extends BaseCommonAdapter{



        /**
         * 通用适配器的构造方法
         *
         * @param list    数据
         * @param context 上下文环境
         * @param resId   布局id
         */
        public CommentAdapter(List list, Context context, int resId) {
            super(list, context, resId);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object item) {
            // The cast requires the backing list to hold only CommentListBean items, which
            // processData guarantees by filling it from comment_list.
            final ShuoCheContentBean.ContentBean.CommentListBean commentListBean = (ShuoCheContentBean.ContentBean.CommentListBean) item;
            String comment = commentListBean.getComment();
            String head_img = commentListBean.getHead_img();
            // This local is the commenter's id, not the activity's user_id field. It is captured
            // for this row's avatar click.
            final String user_id = commentListBean.getUser_id();
            String nick_name = commentListBean.getNick_name();
            String comment_time = commentListBean.getComment_time();
            viewHolder.setText(R.id.tv_pingjia_name,nick_name);
            viewHolder.setText(R.id.tv_pl_content,comment);
            viewHolder.setText(R.id.tv_pingjia_time,comment_time);
            // The avatar is loaded from the row's head image URL through the view holder.
            viewHolder.setPic(R.id.cv_pingjia,head_img);
            viewHolder.getView(R.id.cv_pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a commenter's avatar opens their member detail screen, passing their
                    // id under "user_id".
                    Intent intent = new Intent(ShuoCheVideoXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id",user_id);

                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_shop_back_all:
                finish();
                break;
            // Commenting requires a logged-in user; otherwise the first login step opens instead
            // of the dialog.
            case R.id.tv_gv_content:
                //给内容评论
                //1.判断是否是登录状态
                if (AppUtils.IsLogin()) {
                    //2.发起评论请求
                    showCommentDialog();
                }else{
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            // Liking has no login check here; contentDianZan sends whatever user_id holds.
            case R.id.tv_dz_number:
                //给内容点赞
                contentDianZan();
                break;
            case R.id.tv_fx_number:
                fenXiang();
                break;
            case R.id.tv_caidan:
                // Opens the report screen for this post, passing the post id under "jibao_id" and
                // type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", video_id);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
        }

    }

    /**
     * Opens the share popup with the last loaded title and cover and a share link built from
     * video_id. Before the first successful load, title and cover are still null.
     */
    private void fenXiang() {
        SharedUtils.showPopupWindow(App.context,this,title,"http://www.share.example:89/cms/wap/share/dynamic.html?id="+video_id,title,screenshot_image_url,"http://www.share.example:89/cms/wap/share/dynamic.html?id="+video_id,"","","");

    }

    @Override
    protected int initContentView() {
        return R.layout.shuoche_xq_activity;
    }


}
