/*
 * Shows one video post with its comments, plays the video, and lets the user like, comment on,
 * report and share it. initData reads the post id from the intent and calls getDataFromNet, whose
 * reply goes through processData. processData fills the header views, starts playback only on the
 * first load, and either replaces or appends to the list that backs CommentAdapter. Liking and
 * commenting post to the server and then reset pager to 1 and reload the first page without
 * restarting the video, while load-more raises pager and appends through getMoreDataFromNet. The
 * fields pager, list, comment_list and the post details stored by processData are shared by all
 * these paths.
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
import com.example.yjf.tata.faxian.bean.ShiPinPingLunBean;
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
 * Every click listener set in initListener is this activity, so all taps on the header and bottom
 * bar are routed through onClick.
 */
public class ShiPinPingLuXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    private ImageView iv_shop_back_all;
    private TextView tv_browse,tv_gv_content,tv_address,tv_video_name,tv_fx_number,tv_dz_number
            ,tv_name,tv_caidan,tv_video_title;
    private CircleImageView cv_head,iv_head;
    private AdListView lv_pinglun;
    private CommentAdapter commentAdapter;
    private JCVideoPlayerStandard videoplayer;
    /**
     * Page number sent as the pager parameter. It starts at 1, is raised only by load-more, and is
     * reset to 1 after a like or comment so that a reload asks for the first page again.
     */
    private int pager =1;//页数
    /**
     * Comment page from the latest reply, kept apart from list. Load-more checks it for an empty
     * page to decide whether to stop; while it is still null, because no reply has arrived,
     * load-more goes on to request the next page.
     */
    private List<ShiPinPingLunBean.ContentBean.CommentListBean> comment_list;
    private String type_id;
    /**
     * Read from preferences with "" as the default and sent with every request.
     */
    private String user_id;
    private String screenshot_video_url;
    private String screenshot_image_url;
    /**
     * Post id from the latest reply, used to build the share links; it stays 0 until processData
     * has run.
     */
    private int id;
    private String nick_name;
    /**
     * Backing list handed to CommentAdapter. It is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private  List<ShiPinPingLunBean.ContentBean.CommentListBean> list = new ArrayList<>();
    private String video_img;
    private String video_name;

    @Override
    protected void initView() {
        // These three views are looked up inside the included bottom bar, not from the root view.
        tv_gv_content = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_gv_content);
        tv_dz_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_dz_number);
        tv_fx_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_fx_number);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pull-up loading is used; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        iv_shop_back_all = (ImageView) view.findViewById(R.id.iv_shop_back_all);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        lv_pinglun = (AdListView) view.findViewById(R.id.lv_pinglun);
        tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        tv_caidan = (TextView)view.findViewById(R.id.tv_caidan);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_address = (TextView)view.findViewById(R.id.tv_address);
        iv_head = (CircleImageView)view.findViewById(R.id.iv_head);
        tv_video_name = (TextView)view.findViewById(R.id.tv_video_name);
        tv_browse =(TextView) view.findViewById(R.id.tv_browse);
        // The adapter is created here but attached to the list view only in processData, once the
        // first page arrives.
        commentAdapter = new CommentAdapter(list, App.context, R.layout.shuoche_pl_item);
        videoplayer = (JCVideoPlayerStandard)view.findViewById(R.id.videoplayer);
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
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The work runs 1500 ms later through the layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // An empty latest page means there is nothing more to fetch, so the
                            // footer is switched to its no-more-data state. For example, once page
                            // 3 comes back with an empty comment_list, the next pull stops here
                            // instead of asking for page 4.
                            if (comment_list != null && comment_list.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the request so that getMoreDataFromNet
                                // sends the next page; for example, 1 becomes 2.
                                pager = pager+ 1;
                                 getMoreDataFromNet();
                                // The footer is closed straight away. The rows arrive later, when
                                // processData appends the reply.
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Without a connection the footer is still closed so it does not stay
                            // in its loading state.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }
    /**
     * Sends a like for this post. Nothing happens when type_id is empty or there is no connection;
     * otherwise the progress dialog opened here is closed in onError or onResponse.
     */
    private void contentDianZan() {
        if(!TextUtils.isEmpty(type_id)&& AppUtils.IsHaveInternet(App.context)){
            showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/praise.do")
                .addParams("device_id", AppUtils.getId(ShiPinPingLuXiangQingActivity.this))
                .addParams("like_type", "3")
                .addParams("main_id", type_id)
                .addParams("user_id", user_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            // The reply is parsed inside parseNetworkResponse, and the view work
                            // is posted to App.handler.
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json,CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                final int code =   callSuccessBean.getCode();
                                final String msg =  callSuccessBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only code 200 resets pager and reloads, with isPingLun
                                        // true so the video is not set up again. The server's
                                        // message is shown whatever the code is.
                                        if(200 ==code){
                                            pager = 1;
                                            getDataFromNet(true);
                                        }
                                        showToastShort(msg);
                                         }
                                });
                            }
                        }
                        // The raw body becomes the value passed to onResponse, which only closes
                        // the dialog.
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
                });}
    }
    /**
     * Opens the comment input dialog and posts what is typed. user_id is read from preferences
     * again first, so a login made after initData is picked up.
     */
    private void showCommentDialog() {
        user_id = PrefUtils.getString(App.context, "user_id", "");
        CommentDialog commentDialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String content) {
                // Empty input is rejected with a toast, and no request is sent.
                if (!TextUtils.isEmpty(content)) {

                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", user_id)
                            .addParams("device_id", AppUtils.getId(ShiPinPingLuXiangQingActivity.this))
                            .addParams("like_type", "3")
                            .addParams("comment", content)
                            .addParams("main_id", type_id)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean  callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            final int code =    callSuccessBean.getCode();
                                            final  String msg = callSuccessBean.getMsg();
                                            // After a parsed reply, pager goes back to 1 and the
                                            // first page is reloaded with isPingLun true, so the
                                            // new comment shows without restarting the video.
                                            if (!TextUtils.isEmpty(""+code)) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pager = 1;
                                                        getDataFromNet(true);
                                                        Toast.makeText(ShiPinPingLuXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }
                                    }
                                    return json;
                                }

                                // No progress dialog is opened for comments, so these callbacks
                                // have nothing to close.
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response) {

                                }
                            });


                } else {
                    Toast.makeText(ShiPinPingLuXiangQingActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dialog is shown as a fragment under the tag "comment".
        commentDialog.show(getSupportFragmentManager(), "comment");

    }
    @Override
    protected void initData() {
        Intent intent = getIntent();
        user_id = PrefUtils.getString(App.context, "user_id", "");
        // This extra is the post id for every request. If it is missing, getDataFromNet,
        // contentDianZan and the load-more request all return without doing anything.
        type_id = intent.getStringExtra("type_id");
        iv_head.setVisibility(View.VISIBLE);//头像
        tv_name.setVisibility(View.VISIBLE);//名字
        // First load: isPingLun is false, so processData also starts the video.
        getDataFromNet(false);
    }
    /**
     * Requests page pager of the post details and comments and passes isPingLun through to
     * processData, where false means the video is set up and played. The result replaces the list
     * because isMore is false.
     */
    private void getDataFromNet(final  boolean isPingLun) {
        if(!TextUtils.isEmpty(type_id)&& AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/videoDetailComment.do")
                    .addParams("device_id", AppUtils.getId(ShiPinPingLuXiangQingActivity.this))
                    .addParams("pager", pager+"")
                    .addParams("id", type_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // Parsing and view updates happen only for a non-empty body; an
                                // empty body leaves the screen unchanged, and the dialog still
                                // closes in onResponse.
                                processData(json,false,isPingLun);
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
     * Sends the same request as getDataFromNet, but the page is appended to the list and the video
     * is left alone.
     */
    private void getMoreDataFromNet() {
        if(!TextUtils.isEmpty(type_id)&& AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/videoDetailComment.do")
                    .addParams("device_id", AppUtils.getId(ShiPinPingLuXiangQingActivity.this))
                    .addParams("pager", pager+"")
                    .addParams("id", type_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json,true,true);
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
     * Parses one reply and applies it on App.handler. isMore chooses append over replace, and
     * isPingLun skips the video setup. Nothing changes when parsing fails, when the code is not
     * 200 or when the content is missing.
     */
    private void processData(String json, final boolean isMore, final boolean isPingLun) {
        final ShiPinPingLunBean contentBean = JsonUtil.parseJsonToBean(json,ShiPinPingLunBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if(contentBean!=null){
                    int code = contentBean.getCode();
                    if(!TextUtils.isEmpty(""+code)&&(200==code)){
                        ShiPinPingLunBean.ContentBean contentBeanContent = contentBean.getContent();
                        if(contentBeanContent != null){
                         // This is stored even when it is null, so the empty-page check in
                         // load-more always sees the latest page.
                         comment_list = contentBeanContent.getComment_list();
                            String video_name = contentBeanContent.getVideo_name();
                            // The field is set here for sharing, while the local of the same name
                            // fills the title.
                            ShiPinPingLuXiangQingActivity.this.video_name = contentBeanContent.getVideo_name();
                            video_img = contentBeanContent.getVideo_img();
                            id = contentBeanContent.getId();
                            tv_video_title.setText(video_name);
                              String head_img = contentBeanContent.getHead_img();
                            if (!TextUtils.isEmpty(head_img)) {
                                Glide.with(ShiPinPingLuXiangQingActivity.this).load(head_img).into(iv_head);
                            }
                             nick_name = contentBeanContent.getNick_name();
                            String is_public = contentBeanContent.getIs_public();
                            // The share button is shown only when is_public equals "0". Any other
                            // value, including null, hides it.
                            if("0".equals(is_public)){
                                tv_fx_number.setVisibility(View.VISIBLE);//分享
                            }else {
                                tv_fx_number.setVisibility(View.GONE);//分享
                            }
                            tv_name.setText(nick_name);
                            String video_address = contentBeanContent.getAddress();
                            if (TextUtils.isEmpty(video_address)) {
                                tv_address.setVisibility(View.GONE);
                            } else {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(video_address);
                            }
                            String video_time = contentBeanContent.getSys_time();
                            tv_video_name.setText(video_time);
                            int  browse = contentBeanContent.getBrowse();
                            // For example, a browse count of 25 is shown as "25" followed by the
                            // label.
                            tv_browse.setText(browse+"浏览");
                              String dzNumber = contentBeanContent.getPraise_num();//赞数
                             tv_dz_number.setText(dzNumber);
                                screenshot_video_url = contentBeanContent.getVideo_url();//视频链接
                                screenshot_image_url = contentBeanContent.getVideo_img();//视频缩略图
                            // Only the first load passes false. Reloads after a like or comment
                            // and load-more pages pass true, so a video that is already playing is
                            // not restarted.
                            if(!isPingLun){
                                bofang(screenshot_video_url,screenshot_image_url);
                            }
                            //是否点赞 0 未点赞 1 已点赞
                            String ifDianZan = contentBeanContent.getPraise();
                            // A praise value of "0" or "1" picks the icon. Any other value keeps
                            // whatever drawable the view already has.
                            if ("0".equals(ifDianZan)) {//未点赞
                                Drawable drawablezan = getResources().getDrawable(R.mipmap.dz_bt);
                                // setCompoundDrawables uses the drawable's bounds as they are set,
                                // so the bounds are fixed to its minimum size first; without them
                                // the icon would not be drawn.
                                drawablezan.setBounds(0, 0, drawablezan.getMinimumWidth(), drawablezan.getMinimumHeight());
                                tv_dz_number.setCompoundDrawables(drawablezan, null, null, null);
                            } else if ("1".equals(ifDianZan)) {//已点赞
                                Drawable drawablezan = getResources().getDrawable(R.mipmap.fx_sc_zan_select);
                                drawablezan.setBounds(0, 0, drawablezan.getMinimumWidth(), drawablezan.getMinimumHeight());
                                tv_dz_number.setCompoundDrawables(drawablezan, null, null, null);
                            }
                                // A null comment_list leaves the current rows untouched.
                                if(comment_list!=null){
                                    if(!isMore){
                                        // A replacing load clears the old rows, sets the adapter
                                        // on the list again and then recomputes the list view's
                                        // height from its rows through AppUtils.
                                        if(list.size() != 0){
                                            list.clear();
                                        }
                                    list.addAll(comment_list);
                                    lv_pinglun.setAdapter(commentAdapter);
                                    AppUtils.setListViewHeightBasedOnChildren( lv_pinglun);
                                }else {
                                    // An appending load only notifies the adapter; the height is
                                    // not recomputed on this path.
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
     * Sets up and starts the player only for a non-empty URL, and only when NetUtil reports state
     * 1 or 2; state 2 shows a toast first. Any other state leaves the player untouched.
     */
    private void bofang(final String screenshot_video_url,final  String screenshot_image_url) {
        if(!TextUtils.isEmpty(screenshot_video_url)){
            int netWorkState =   NetUtil.getNetWorkState(App.context);
            if(2 == netWorkState){
                showToastShort("建议Wifi环境下观看视频");
                videoplayer.setUp(screenshot_video_url
                        , JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ShiPinPingLuXiangQingActivity.this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                // Clicking the start button from code begins playback at once, without waiting for
                // the user.
                videoplayer.startButton.performClick();
                // The started player is stored on App.application.VideoPlaying, where other code
                // can reach it.
                App.application.VideoPlaying = videoplayer;
            }else if(1 == netWorkState){
                videoplayer.setUp(screenshot_video_url
                        , JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(ShiPinPingLuXiangQingActivity.this).load(screenshot_image_url).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying = videoplayer;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player through the library's static call. onPause does the same, so
        // playback stops as soon as the screen is left.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_shop_back_all:
                finish();
                break;
                // Commenting needs a login; without one, the login screen opens instead.
                case R.id.tv_gv_content:// 发表评论
                if (AppUtils.IsLogin()) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            // A like is sent without a login check, with user_id as read from preferences, which
            // may be "".
            case R.id.tv_dz_number:
                contentDianZan();
                break;
            case R.id.tv_caidan:
                // The report screen gets the post id under "jibao_id" and the type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", type_id);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.tv_fx_number:
                fenXiang();
                break;
        }
    }
    /**
     * Sharing needs a login and the fields stored by processData. Before the first reply, id is 0
     * and the name and image fields are null. The same share page link, with id appended, is
     * passed for both link arguments.
     */
    private void fenXiang() {
        if (AppUtils.IsLogin()) {
            SharedUtils.showPopupWindow(App.context, this,nick_name, "http://www.video-share.example:89/cms/wap/share/video.html?id="+id, video_name,video_img,"http://www.video-share.example:89/cms/wap/share/video.html?id="+id, user_id, "3", type_id);
        }else {
            openActivity(LoginFirstStepActivity.class);
        }

    }

    /**
     * Layout used for this screen, holding the player, the header, the comment list and the
     * included bottom bar.
     */
    @Override
    protected int initContentView() {
        return R.layout.shuoche_xq_activity;
    }

    /**
     * Binds one comment row per item in list. Each item is cast to the comment bean, so the list
     * must hold only that type.
     */
    private class CommentAdapter extends BaseCommonAdapter {

        public CommentAdapter(List data, Context mContext, int layout) {
            super(data, mContext, layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ShiPinPingLunBean.ContentBean.CommentListBean bean = (ShiPinPingLunBean.ContentBean.CommentListBean) item;
             String content = bean.getComment();
             String image = bean.getHead_img();
             String user_name = bean.getNick_name();
             String time = bean.getComment_time();
            // This value is captured per row, so tapping an avatar opens the profile of that
            // comment's author. The local hides the activity's user_id field.
            final String   user_id = bean.getUser_id();
            holder.setText(R.id.tv_pingjia_name, user_name);
            holder.setText(R.id.tv_pl_content, content);
            holder.setText(R.id.tv_pingjia_time, time);
            holder.setPic(R.id.cv_pingjia,image);
            holder.getView(R.id.cv_pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShiPinPingLuXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id",user_id);
                    startActivity(intent);
                }
            });
        }
    }
}
