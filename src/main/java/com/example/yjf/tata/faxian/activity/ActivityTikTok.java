/*
 * Shows a vertical, one-page-at-a-time feed of videos from the videoDetail service, starting from
 * the video_id passed in the intent, with follow, like, comment, share, report and product actions
 * on each page. Pages of ContentBean items go into list, which is replaced on the first load and
 * on refresh and appended to on load-more, and TikTokRecyclerViewAdapter binds list to the rows.
 * ViewPagerLayoutManager snaps to one item at a time and reports page selection and release
 * through OnViewPagerListener, which starts and releases the Jzvd player. On a 200 code, follow,
 * unfollow and like requests re-fetch the server page holding the item and patch its praise and
 * attention fields in place, then rebind that row.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.CustomMedia.JZMediaIjk;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundHeadImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ShiPinContentListBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.OnViewPagerListener;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the shared feed state: the adapter reads list, the fetch methods read pager,
 * and the pager listener reads mCurrentPosition, all on the objects held here.
 */
public class ActivityTikTok extends BaseActivity implements View.OnClickListener {


    private RecyclerView rvTiktok;
    private TikTokRecyclerViewAdapter mAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Last page returned by a load-more fetch. Load-more stops only when this is non-null and
     * empty, and refresh sets it back to null.
     */
    private List<ShiPinContentListBean.ContentBean> content;
    private LinearLayout ll_exam_back;
    private TextView tv_caidan;
    private RefreshLayout refreshLayout;
    /**
     * Position whose video was last started through onPageSelected. It stays -1 until the first
     * selection, so the first snap to any position, including 0, counts as a change.
     */
    private int mCurrentPosition = -1;
    /**
     * Id from the launching intent. Every detail request sends it as id, and the first fetch and
     * likes are skipped when it is empty.
     */
    private String video_id;
    /**
     * Backing data for the adapter, one entry per page. processData replaces or extends it, and
     * update_video_item edits its entries in place.
     */
    private List<ShiPinContentListBean.ContentBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with load requests. Refresh resets it to 1, and load-more
     * increments it before fetching.
     */
    private int pager = 1;
    /**
     * Once true, onBindViewHolder keeps a holder's existing data source when it already holds the
     * row's URL, so rebinding after a like or follow does not reset the playing video.
     */
    private boolean click_button = false;

    @Override
    protected void initView() {

        rvTiktok = (RecyclerView) findViewById(R.id.rv_tiktok);
        ll_exam_back = (LinearLayout) view.findViewById(R.id.ll_exam_back);
        tv_caidan = (TextView) view.findViewById(R.id.tv_caidan);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        // processData calls mAdapter.notifyDataSetChanged, so the adapter must be created here
        // before any response is handled.
        mAdapter = new TikTokRecyclerViewAdapter(this);
        // The vertical paging manager attaches its PagerSnapHelper and its own child listener when
        // the RecyclerView attaches it.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        rvTiktok.setAdapter(mAdapter);

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // Fires when the first child attaches. It plays index 0 but leaves mCurrentPosition at
            // -1.
            @Override
            public void onInitComplete() {
                //自动播放第一条
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback stops only when the released page is the current one. A neighbour page
                // that scrolls away without having been selected leaves the player alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Without this check, an idle scroll that snaps back to the same page would
                // restart its video.
                if (mCurrentPosition == position) {
                    return;
                }
                // The video plays before the position is recorded. For example, swiping from 2 to
                // 3 plays list entry 3 and then stores 3.
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });


        // This second detach listener, on top of the one ViewPagerLayoutManager adds, stops
        // playback when a recycled row is the one currently playing.
        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                Jzvd jzvd = view.findViewById(R.id.videoplayer);

                // A detached row counts as playing when its data source contains the URL of
                // Jzvd.CURRENT_JZVD.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    // A full-screen player keeps running even if its row is detached, so recycling
                    // does not cut off full-screen playback.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }


            }
        });


    }

    @Override
    public void onClick(View v) {

        // initListener registers only the back bar and the report text with this listener.
        switch (v.getId()) {

            case R.id.ll_exam_back:

                finish();


                break;
            case R.id.tv_caidan:

                Intent intent = new Intent(ActivityTikTok.this, JuBaoActivity.class);
                intent.putExtra("jibao_id", "");
                intent.putExtra("type", "0");
                startActivity(intent);


                break;


        }
    }

    @Override
    protected void initListener() {
        // Both views share the activity's onClick switch.
        tv_caidan.setOnClickListener(this);
        ll_exam_back.setOnClickListener(this);
        // Pull-to-refresh waits 1500 ms, then restarts from page 1 and reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AppUtils.IsHaveInternet(App.context)) {


                            pager = 1;
                            // Clearing content makes the next load-more fetch instead of stopping
                            // at an earlier empty page.
                            content = null;

                            getDataFromNet();

                            // The spinner closes right after the request is sent, not when the
                            // response arrives. setNoMoreData(false) re-enables load-more after an
                            // earlier end of data.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // Without network, the spinner still closes and load-more is
                            // re-enabled; only a toast is shown.
                            refreshLayout.finishRefresh();

                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });

        // Load-more also waits 1500 ms, then checks the network before fetching.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AppUtils.IsHaveInternet(App.context)) {


                            // Loading stops only when the last load-more returned a non-null empty
                            // list. Null content, as after the first load or a refresh, always
                            // goes on to fetch the next page.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is incremented first, so the request asks for the next
                                // page; for example, pager 1 becomes 2.
                                pager++;
                                getMoreDataFromNet();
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

    @Override
    protected void initData() {

        // This may be null when the intent lacks the extra, and getDataFromNet then sends nothing.
        video_id = getIntent().getStringExtra("video_id");
        getDataFromNet();
    }

    /**
     * 获取数据视频列表
     */
    private void getDataFromNet() {
        // Without a video id, no request is sent and no dialog is shown.
        if (!TextUtils.isEmpty(video_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {


                // The dialog is dismissed in both onError and onResponse.
                showProgressDialog(false);


                Log.i("TikTokLog", "device_id++" + AppUtils.getId(this));
                Log.i("TikTokLog", "id++" + video_id);
                Log.i("TikTokLog", "pager++" + pager);
                Log.i("TikTokLog", "user_id++" + PrefUtils.getParameter("user_id"));


                // The request sends device id, video id, the current pager and the stored user id.
                // The JSON is handled in parseNetworkResponse, not in onResponse.
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/videoDetail.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("id", video_id)
                        .addParams("pager", "" + pager)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // The body is read once here and passed raw to processData with
                                // isMore false, which replaces list.
                                String result = response.body().string();

                                Log.i("TikTokLog", "response+" + result);

                                if (!TextUtils.isEmpty(result)) {

                                    processData(result, false);

                                }

                                // The returned string only reaches onResponse, and onResponse just
                                // closes the dialog.
                                return result;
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
     * This sends the same request as getDataFromNet with the already incremented pager, but the
     * results are appended. Unlike getDataFromNet, it does not check video_id.
     */
    public void getMoreDataFromNet() {

        if (AppUtils.IsHaveInternet(this)) {

            // The dialog is closed in both callbacks below.
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/videoDetail.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("id", video_id)
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();


                            if (!TextUtils.isEmpty(result)) {

                                // With isMore true, the page is appended to list and also kept in
                                // content.
                                processData(result, true);

                            }

                            return result;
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
     * 处理数据视频列表
     */
    private void processData(String response, final boolean isMore) {

        // The JSON is parsed before posting. A null bean or null or empty content changes nothing,
        // so list and the adapter keep their previous rows.
        final ShiPinContentListBean shiPinContentListBean = JsonUtil.parseJsonToBean(response, ShiPinContentListBean.class);

        // list and the adapter are changed only inside this posted Runnable, on App.handler's
        // thread.
        App.handler.post(new Runnable() {
            @Override
            public void run() {

                if (shiPinContentListBean != null && shiPinContentListBean.getContent() != null) {

                    if (shiPinContentListBean.getContent().size() != 0) {
                        // On the first page or a refresh, list is replaced wholesale; a refresh
                        // returning 10 items leaves list holding exactly those 10.
                        if (!isMore) {


                            if (list.size() != 0) {
                                list.clear();
                            }

                            List<ShiPinContentListBean.ContentBean> content1 = shiPinContentListBean.getContent();
                            if (content1 != null) {
                                list.addAll(content1);
                            }


                        } else {


                            // On load-more, the page is kept for the end-of-data check and
                            // appended: 10 existing entries plus 10 new ones fill positions 0 to
                            // 19.
                            content = shiPinContentListBean.getContent();

                            list.addAll(content);

                        }

                        // Every row is rebound. While click_button is false, this re-runs setUp on
                        // each bound row.
                        mAdapter.notifyDataSetChanged();

                    }

                }

            }
        });

    }


    /**
     * Starts the player in the first attached child, relying on the snapped page being that child.
     * position only picks the list entry whose URL is checked, so it must be a valid index into
     * list.
     */
    private void autoPlayVideo(int position) {
        if (rvTiktok != null) {

            View itemView = rvTiktok.getChildAt(0);

            if (itemView != null) {

                JzvdStdTikTok jzvdStd = itemView.findViewById(R.id.videoplayer);

                if (jzvdStd != null) {





                    // Entries with no URL were bound with an empty data source, so a toast is
                    // shown instead of starting playback.
                    if (TextUtils.isEmpty(list.get(position).getVideo_url())) {

                        showToastShort("当前视频无法加载");

                    } else {


                        // Playback uses the data source the adapter set on this holder.
                        jzvdStd.startVideoAfterPreloading();
                    }



                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled back itself, for example by leaving
        // full screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All playback stops when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, and the event still goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_tik_tok;
    }


    /**
     * Follows the video's author: follower_id is the author and fans_id is the logged-in user. An
     * empty author id sends nothing, and no dialog is opened.
     */
    private void guanzhu(final int position, String user_id) {

        if (AppUtils.IsHaveInternet(App.context)) {

            if (TextUtils.isEmpty(user_id)) {

                return;
            }

            String parameter = PrefUtils.getParameter("user_id");

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", parameter)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();


                            if (!TextUtils.isEmpty(result)) {

                                // A non-null bean posts its result. The message is toasted
                                // whatever the code, and only a 200 code triggers a refetch of the
                                // row.
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                if (callSuccessBean != null) {

                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {

                                                // Re-reads praise, praise count and attention for
                                                // this position, so the follow button text moves to
                                                // its next state after the rebind.
                                                update_video_item(position);
                                            }


                                            showToastShort(msg);


                                        }
                                    });
                                }


                            }


                            return result;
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
     * Cancels following the author, with the same parameter roles as guanzhu and the same refetch
     * on a 200 code.
     */
    private void quxiaoguanzhu(final int position, String user_id) {
        if (AppUtils.IsHaveInternet(App.context)) {


            if (TextUtils.isEmpty(user_id)) {

                return;
            }

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();


                            if (!TextUtils.isEmpty(result)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                if (callSuccessBean != null) {

                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {

                                                update_video_item(position);
                                            }


                                            showToastShort(msg);


                                        }
                                    });
                                }


                            }


                            return result;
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
     * Likes the item given by id, with like_type "3". The request is gated on the screen's
     * video_id being non-empty, not on id.
     */
    private void contentDianZan(final int position, String id, final ImageView iv_zan_number) {

        if (!TextUtils.isEmpty(video_id)) {

            if (AppUtils.IsHaveInternet(App.context)) {


                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "3")
                        .addParams("main_id", id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();


                                if (!TextUtils.isEmpty(result)) {

                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                    if (callSuccessBean != null) {

                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (200 == code) {

                                                    // click_button is set before the refetch, so the
                                                    // rebind keeps the playing data source.
                                                    click_button = true;
                                                    update_video_item(position);
                                                }


                                                showToastShort(msg);


                                            }
                                        });
                                    }


                                }


                                return result;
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
     * Refetches the server page holding position, assuming ten items per page: position 23 asks
     * for pager 3 and reads element 3 of that page. Only praise, praise_num and attention are
     * copied onto the existing list entry.
     */
    private void update_video_item(final int position) {

        showProgressDialog(false);

        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/videoDetail.do")
                .addParams("device_id", AppUtils.getId(this))
                .addParams("id", video_id)
                .addParams("pager", "" + (position / 10 + 1))
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();

                        if (!TextUtils.isEmpty(result)) {

                            // The list entry is changed here, before any UI Runnable; only the
                            // notify calls go through runOnUiThread.
                            ShiPinContentListBean shiPinContentListBean = JsonUtil.parseJsonToBean(result, ShiPinContentListBean.class);

                            List<ShiPinContentListBean.ContentBean> content1 = shiPinContentListBean.getContent();


                            // This is the same object the adapter binds, so the copied fields
                            // appear once the row is rebound.
                            ShiPinContentListBean.ContentBean contentBean = list.get(position);

                            String praise = content1.get(position % 10).getPraise();
                            String praise_num = content1.get(position % 10).getPraise_num();
                            String attention = content1.get(position % 10).getAttention();


                            contentBean.setPraise(praise);
                            contentBean.setPraise_num(praise_num);
                            contentBean.setAttention(attention);


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    // The adapter overrides only the two-argument
                                    // onBindViewHolder, so each payload leads to a full bind of
                                    // this row. RecyclerView merges repeated changes for one
                                    // position before the next layout.
                                    mAdapter.notifyItemChanged(position, R.id.iv_zan_number);
                                    mAdapter.notifyItemChanged(position, R.id.tv_zan_number);
                                    mAdapter.notifyItemChanged(position, R.id.ll_dianzan);
                                    mAdapter.notifyItemChanged(position, R.id.ll_pinglun);
                                    mAdapter.notifyItemChanged(position, R.id.ll_fenxiang);
                                    mAdapter.notifyItemChanged(position, R.id.riv_head);
                                    mAdapter.notifyItemChanged(position, R.id.iv_play);
                                    mAdapter.notifyItemChanged(position, R.id.img_thumb);
                                    mAdapter.notifyItemChanged(position, R.id.root_view);
                                    mAdapter.notifyItemChanged(position, R.id.iv_zan_number);
                                    mAdapter.notifyItemChanged(position, R.id.iv_pl_number);
                                    mAdapter.notifyItemChanged(position, R.id.iv_fx_number);
                                    mAdapter.notifyItemChanged(position, R.id.tv_content);
                                    mAdapter.notifyItemChanged(position, R.id.tv_goods_name);
                                    mAdapter.notifyItemChanged(position, R.id.tv_guanzhu);
                                    mAdapter.notifyItemChanged(position, R.id.tv_name);
                                    mAdapter.notifyItemChanged(position, R.id.tv_date);
                                    mAdapter.notifyItemChanged(position, R.id.tv_zan_number);
                                    mAdapter.notifyItemChanged(position, R.id.tv_pl_number);
                                    mAdapter.notifyItemChanged(position, R.id.tv_fx_number);
                                    mAdapter.notifyItemChanged(position, R.id.cv_head);
                                    mAdapter.notifyItemChanged(position, R.id.ll_goods);


                                }
                            });


                        }

                        return result;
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


    /**
     * Follows back: here follower_id is the logged-in user and fans_id is the author, the reverse
     * of guanzhu. On a 200 code only the passed button's text changes, and no refetch is made.
     */
    private void huiguan(final String user_id, final TextView tv_guanzhu) {

        if (AppUtils.IsHaveInternet(App.context)) {


            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();


                            if (!TextUtils.isEmpty(result)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                if (callSuccessBean != null) {

                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {


                                                // Only the view changes; the list entry keeps its
                                                // previous attention value, so a later bind shows
                                                // that value.
                                                tv_guanzhu.setText("互相关注");

                                            }


                                            showToastShort(msg);


                                        }
                                    });
                                }


                            }


                            return result;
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
     * Binds one list entry per page. It reads list and click_button from the activity and calls
     * the activity's request methods from the row buttons.
     */
    class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {
        private Context context;

        public static final String TAG = "AdapterTikTokRecyclerView";

        public TikTokRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public TikTokRecyclerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false because RecyclerView attaches rows
            // itself.
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false);
            return new TikTokRecyclerViewAdapter.MyViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int position) {

            Log.i(TAG, "onBindViewHolder [" + viewHolder.jzvdStd.hashCode() + "] position=" + position);
            // position comes from this bind and is captured by the click listeners below. The
            // follow and like callbacks use it later to find the row in list.
            final ShiPinContentListBean.ContentBean contentBean = list.get(position);
            if (contentBean != null) {
                String video_img = contentBean.getVideo_img();
                String video_url = contentBean.getVideo_url();

                // A missing URL still gets an empty data source and the poster image, so the
                // player shows a still frame.
                if (TextUtils.isEmpty(video_url)) {

                    viewHolder.jzvdStd.setUp(new JZDataSource("", ""), Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                    Glide.with(viewHolder.jzvdStd.getContext()).load(video_img).into(viewHolder.jzvdStd.posterImageView);
                }

                if (!TextUtils.isEmpty(video_img)) {

                }
                String head_img;

                // A new data source is set up unless a button was pressed and this holder already
                // holds the same URL. After a like refreshes row 4, for example, its playing video
                // is not reset.
                if (!click_button || viewHolder.jzvdStd.jzDataSource == null || !viewHolder.jzvdStd.jzDataSource.containsTheUrl(video_url)) {


                    if (!TextUtils.isEmpty(video_url)) {
                        JZDataSource jzDataSource = new JZDataSource(list.get(position).getVideo_url(), "");
                        // looping makes each page's video repeat until the page changes.
                        jzDataSource.looping = true;

                        viewHolder.jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                        Glide.with(viewHolder.jzvdStd.getContext()).load(list.get(position).getVideo_img()).into(viewHolder.jzvdStd.posterImageView);


                    }

                }


                head_img = contentBean.getHead_img();

                // The avatar loads only when a URL is present.
                if (!TextUtils.isEmpty(head_img)) {
                    Glide.with(ActivityTikTok.this).load(head_img).into(viewHolder.cv_head);

                }


                String video_name;


                video_name = contentBean.getVideo_name();
                viewHolder.tv_content.setText(video_name);


                final String mall_id = contentBean.getMall_id();

                String goods_name;
                String shop_img;//商品主图

                // Rows without a mall_id hide the product strip. Other rows show the product image
                // and name and open ShiPinGoodsContentActivity with that id.
                if (TextUtils.isEmpty(mall_id)) {

                    viewHolder.ll_goods.setVisibility(View.GONE);
                } else {


                    shop_img = contentBean.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)) {
                        Glide.with(ActivityTikTok.this).load(shop_img).into(viewHolder.riv_head);

                    }
                    goods_name = contentBean.getShop_name();
                    viewHolder.tv_goods_name.setText(goods_name);

                    viewHolder.ll_goods.setVisibility(View.VISIBLE);

                    viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", mall_id);
                            startActivity(intent);

                        }
                    });
                }


                String comment_num;
                final int id;

                comment_num = contentBean.getComment_num();
                // This numeric item id is used for the comment page, likes and the share link.
                id = contentBean.getId();
                viewHolder.tv_pl_number.setText(comment_num);

                final String nick_name;
                nick_name = contentBean.getNick_name();
                viewHolder.tv_name.setText(nick_name);

                String praise_num;

                praise_num = contentBean.getPraise_num();
                viewHolder.tv_zan_number.setText(praise_num);


                String zhuanfa_num;
                final String user_id;

                zhuanfa_num = contentBean.getZhuanfa_num();
                user_id = contentBean.getUser_id();

                String sys_time;

                sys_time = contentBean.getSys_time();

                // Praise "0" shows the plain icon. Any other value, including null, shows the
                // selected icon.
                if ("0".equals(contentBean.getPraise())) {
                    viewHolder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan);
                } else {
                    viewHolder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan_select);
                }


                viewHolder.tv_date.setText(sys_time);


                String attention;

                attention = contentBean.getAttention();//关注状态：0 关注，1 回关，2 已关注，3/4 不显示按钮

                // Empty attention leaves the button's visibility as the recycled holder had it.
                // Codes 3 and 4 hide the button, and unknown codes keep the previous text and
                // listener.
                if (!TextUtils.isEmpty(attention)) {
                    viewHolder.tv_guanzhu.setVisibility(View.VISIBLE);
                    if ("0".equals(attention)) {
                        viewHolder.tv_guanzhu.setText("关注");

                        viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // click_button is set before the request, so the later refetch and
                                // rebind keep the playing video.
                                click_button = true;
                                guanzhu(position, user_id);
                            }
                        });
                    } else if ("1".equals(attention)) {
                        viewHolder.tv_guanzhu.setText("回关");
                        viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                click_button = true;
                                huiguan(user_id, viewHolder.tv_guanzhu);
                            }
                        });
                    } else if ("2".equals(attention)) {
                        viewHolder.tv_guanzhu.setText("已关注");

                        viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                click_button = true;
                                quxiaoguanzhu(position, user_id);
                            }
                        });
                    } else if ("3".equals(attention)) {
                        viewHolder.tv_guanzhu.setVisibility(View.GONE);
                    } else if ("4".equals(attention)) {
                        viewHolder.tv_guanzhu.setVisibility(View.GONE);
                    }


                }


                viewHolder.tv_fx_number.setText(zhuanfa_num);


                // Opens the author's member page with their user_id.
                viewHolder.cv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ActivityTikTok.this, ChengYuanXiangQingActivity.class);
                        intent.putExtra("user_id", user_id);

                        startActivity(intent);
                    }
                });


                //评论
                viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ActivityTikTok.this, ShiPinPingLuXiangQingActivity.class);
                        intent.putExtra("type_id", "" + id);

                        startActivity(intent);


                    }
                });


                //点赞
                viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Logged-out users go to the login screen instead of liking.
                        if (AppUtils.IsLogin()) {
                            String id_string = id + "";
                            if (!TextUtils.isEmpty(id_string)) {
                                click_button = true;
                                //点赞
                                contentDianZan(position, id_string, viewHolder.iv_zan_number);
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);

                        }
                    }
                });
                //分享
                viewHolder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Shares the author's name, a link built from id, the title, the poster
                        // image, the author id, the code "3" and the screen's video_id.
                        SharedUtils.showPopupWindow(App.context, ActivityTikTok.this, nick_name + "的作品", "http://share.example:89/cms/wap/share/video.html?id=" + id, video_name, contentBean.getVideo_img(), "http://share.example:89/cms/wap/share/video.html?id=" + id, user_id, "3", video_id);
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // The row count follows list directly, so list changes must be followed by a notify
            // call on the same thread.
            return list.size();
        }


        /**
         * Holds the row's views, looked up once for each inflated row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_dianzan;
            LinearLayout ll_pinglun;
            LinearLayout ll_fenxiang;
            RoundImageView riv_head;
            ImageView img_play;
            ImageView img_thumb;
            RelativeLayout root_view;
            ImageView iv_zan_number;
            ImageView iv_pl_number;
            ImageView iv_fx_number;
            TextView tv_content;
            TextView tv_goods_name;
            TextView tv_guanzhu;
            TextView tv_name;
            TextView tv_date;
            TextView tv_zan_number;
            TextView tv_pl_number;
            TextView tv_fx_number;
            RoundHeadImageView cv_head;
            RelativeLayout rootView;
            JzvdStdTikTok jzvdStd;
            private LinearLayout ll_goods;

            public MyViewHolder(View itemView) {
                super(itemView);
                jzvdStd = itemView.findViewById(R.id.videoplayer);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
                ll_fenxiang = (LinearLayout) itemView.findViewById(R.id.ll_fenxiang);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                img_play = (ImageView) itemView.findViewById(R.id.iv_play);
                img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
                iv_zan_number = (ImageView) itemView.findViewById(R.id.iv_zan_number);
                iv_pl_number = (ImageView) itemView.findViewById(R.id.iv_pl_number);
                iv_fx_number = (ImageView) itemView.findViewById(R.id.iv_fx_number);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_zan_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
                tv_pl_number = (TextView) itemView.findViewById(R.id.tv_pl_number);
                tv_fx_number = (TextView) itemView.findViewById(R.id.tv_fx_number);
                cv_head = (RoundHeadImageView) itemView.findViewById(R.id.cv_head);
                ll_goods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
            }
        }
    }


    /**
     * A linear manager that, with a PagerSnapHelper, moves one item per swipe and reports page
     * events to a single OnViewPagerListener.
     */
    class ViewPagerLayoutManager extends LinearLayoutManager {
        private static final String TAG = "ViewPagerLayoutManager";
        private OnViewPagerListener mOnViewPagerListener;
        private PagerSnapHelper mPagerSnapHelper;
        /**
         * 最近一次滚动的偏移量，用于判断滑动方向
         */
        private int mDrift;

        private RecyclerView mRecyclerView;

        /**
         * Registered on the RecyclerView in onAttachedToWindow.
         */
        private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Init is reported only when the attaching child is the sole child, which is the
                // first page laid out into an empty view.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The direction of the last scroll decides isNext: dy 30, moving down the list,
                // gives true, and dy -30 gives false.
                if (mDrift >= 0) {
                    if (mOnViewPagerListener != null) {

                        mOnViewPagerListener.onPageRelease(true, getPosition(view));

                    }
                } else {
                    if (mOnViewPagerListener != null) {

                        mOnViewPagerListener.onPageRelease(false, getPosition(view));

                    }
                }
            }
        };

        /**
         * Delegates to the three-argument LinearLayoutManager constructor with no reverse layout.
         */
        public ViewPagerLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
            init();
        }

        public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            init();
        }

        private void init() {
            mPagerSnapHelper = new PagerSnapHelper();
        }


        @Override
        public void onAttachedToWindow(RecyclerView view) {
            super.onAttachedToWindow(view);
            // Snapping and the child listener need the RecyclerView, so they are hooked up here
            // rather than in the constructor.
            mPagerSnapHelper.attachToRecyclerView(view);
            this.mRecyclerView = view;
            this.mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onScrollStateChanged(int state) {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //切换完成后的回调，位置可能没改变
                    View view = mPagerSnapHelper.findSnapView(this);
                    int position = getPosition(view);

                    // Selection is reported only when one child remains attached, meaning the snap
                    // has settled on a single page. isBottom is true for the last item, for
                    // example position 9 of 10. The same position can be reported again, and
                    // onPageSelected filters that out.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {

                        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                    }

                    break;

                // Dragging and settling look up the snap position but discard it; no listener is
                // called.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //开始拖动
                    getPosition(mPagerSnapHelper.findSnapView(this));
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    //滑动中
                    getPosition(mPagerSnapHelper.findSnapView(this));
                    break;
            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

            // The requested delta is recorded before scrolling, so the detach callbacks fired
            // during this scroll read the current direction.
            mDrift = dy;
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // This is the horizontal counterpart; the activity builds this manager vertical, so
            // only scrollVerticallyBy updates mDrift there.
            mDrift = dx;
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        /**
         * Only one listener is kept; a second call replaces the first.
         */
        public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
            this.mOnViewPagerListener = onViewPagerListener;
        }
    }


}
