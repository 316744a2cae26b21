/*
 * Shows a two-column staggered grid of video entries fetched page by page from a server, with
 * pull-to-refresh and load-more. onResume and the refresh listener reset pager to 1 and call
 * getDataFromNet, while the load-more listener increments pager and calls getMoreDataFromNet. Both
 * requests post the device id, page number and user id, then hand the response body to
 * processData, which posts to App.handler to replace or extend the list that FxVideoAdapter reads.
 * Tapping an entry opens either a live room or a single-video screen, chosen by the entry's type.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShiPinListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_caidan;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RecyclerView recyclerview;
    private FxVideoAdapter videoAdapter;
    /**
     * Page number sent as the "pager" parameter. It starts at 1, is reset to 1 by onResume and by
     * pull-to-refresh, and is incremented before each load-more request.
     */
    private int pager = 1;
    private RefreshLayout refreshLayout;
    /**
     * The same list object is handed to FxVideoAdapter, so the clear and addAll calls in
     * processData followed by notifyDataSetChanged are what change the grid. Those changes run
     * inside Runnables posted to App.handler.
     */
    private List<ShiPinListBean.ContentBean> list = new ArrayList<>();
    /**
     * Holds the entries of the last load-more page. It is reset to null by resume and refresh.
     * Load-more ends with "no more data" only when this is non-null and empty.
     */
    private List<ShiPinListBean.ContentBean> content;

    @Override
    protected void initView() {
        // The back button, title and menu icon sit inside the included title_include layout, so
        // they are looked up through that view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // processData sets a fresh layout manager again each time a first page arrives.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Waits 1500 ms before checking the network. finishRefresh is called as soon as
                // the request has been started, not when the response arrives, because
                // getDataFromNet returns before the network call completes.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Starting again from page 1 with content cleared means the next
                            // load-more asks for page 2 and skips the empty-page check.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clears any no-more-data state left by finishLoadMoreWithNoMoreData,
                            // so load-more works again after a refresh.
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

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            //上拉加载更多时，判断上一页是否为空
                            if (content != null&&content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The counter is incremented before the request, so after page 1
                                // has loaded, the first load-more asks for page 2. When offline
                                // the counter is not changed.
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
        tv_common_title.setText("视频");
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including the first, so the grid is always reloaded
        // from page 1 and any pages loaded earlier are replaced. initData only sets the title.
        super.onResume();
        pager = 1;
        content = null;
        getDataFromNet();
    }

    //获取第一页数据
    public void getDataFromNet() {
        // When there is no connection nothing happens: no progress dialog and no message.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            String url = "http://203.0.113.10:8082/tt/TencentCloud/videoList2.do";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws
                                IOException {
                            // The body is read once here and passed to processData with isMore
                            // false, so the list is replaced. UI work is not done here;
                            // processData posts it to App.handler.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, false);
                            }
                            // The returned string reaches onResponse, which only dismisses the
                            // progress dialog.
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure only the dialog is closed. The list and adapter keep
                            // their current contents.
                            stopProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    //获取更多数据
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            String url = "http://203.0.113.10:8082/tt/TencentCloud/videoList2.do";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws
                                IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // true makes processData append this page rather than replace the
                                // list.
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

    private void processData(String json, final boolean isMore) {
        // Parsing happens before the post. A null bean or missing content is filtered out by the
        // check inside the Runnable.
        final ShiPinListBean shiPinListBean = JsonUtil.parseJsonToBean(json, ShiPinListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty or missing content array leaves the list, adapter and content field
                // unchanged.
                if (shiPinListBean != null && shiPinListBean.getContent() != null && shiPinListBean
                        .getContent().size() != 0) {
                    // First page: the list is cleared and refilled, and a new layout manager and a
                    // new adapter are attached to the RecyclerView.
                    if (!isMore) {
                        if (list.size() != 0) {
                            list.clear();
                        }
                        List<ShiPinListBean.ContentBean> classifyListBeans = shiPinListBean.getContent();
                        if (classifyListBeans != null) {
                            list.addAll(classifyListBeans);
                        }
                        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                                .VERTICAL));
                        videoAdapter = new FxVideoAdapter(list);
                        recyclerview.setAdapter(videoAdapter);
                    } else {
                        // Load-more page: the entries are appended to the shared list. An adapter
                        // is created only when none exists yet, for example when no first page has
                        // been loaded.
                        content = shiPinListBean.getContent();
                        list.addAll(content);
                        if (videoAdapter == null) {
                            videoAdapter = new FxVideoAdapter(list);
                            recyclerview.setAdapter(videoAdapter);
                        }
                    }
                    // Both branches end with a full refresh of the grid rather than a ranged
                    // insert.
                    videoAdapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled. Clicks on iv_caidan match no case and do nothing.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    //适配器
    public class FxVideoAdapter extends RecyclerView.Adapter<FxVideoAdapter.ViewHolder> {
        /**
         * The activity's list passed in by processData, not a copy, so getItemCount follows every
         * change made to it.
         */
        private List<ShiPinListBean.ContentBean> list;

        public FxVideoAdapter(List<ShiPinListBean.ContentBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each child view is looked up once when the holder is created and kept in its fields
            // for reuse in onBindViewHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_shipin_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.video_teach_bg = view.findViewById(R.id.video_teach_bg);
            viewHolder.rl_video_item = view.findViewById(R.id.rl_video_item);
            viewHolder.cv_head = view.findViewById(R.id.cv_head);
            viewHolder.iv_type = view.findViewById(R.id.iv_type);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            //按位置设置不同高度营造瀑布流效果
            if (position == 1) {
                // Position 1 gets a 150 dp cover with the 36 dp avatar placed 130 dp from the top,
                // so the avatar extends to 166 dp, 16 dp past the cover's bottom. Every other
                // position gets a 250 dp cover with the avatar at 230 dp, extending to 266 dp.
                // Both branches set the layout params on every bind, so a recycled holder never
                // keeps the height from its previous position.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil
                        .dip2px(ShiPinListActivity.this, 36), DensityUtil.dip2px(ShiPinListActivity.this, 36));
                layoutParams.setMargins(DensityUtil.dip2px(ShiPinListActivity.this, 10), DensityUtil.dip2px
                        (ShiPinListActivity.this, 130), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout
                        .LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ShiPinListActivity.this, 150));
                layoutParams1.setMargins(DensityUtil.dip2px(ShiPinListActivity.this, 5), 0, DensityUtil
                        .dip2px(ShiPinListActivity.this, 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams1);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil
                        .dip2px(ShiPinListActivity.this, 36), DensityUtil.dip2px(ShiPinListActivity.this, 36));
                layoutParams.setMargins(DensityUtil.dip2px(ShiPinListActivity.this, 10), DensityUtil.dip2px
                        (ShiPinListActivity.this, 230), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout
                        .LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ShiPinListActivity.this, 250));
                layoutParams1.setMargins(DensityUtil.dip2px(ShiPinListActivity.this, 5), 0, DensityUtil
                        .dip2px(ShiPinListActivity.this, 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams1);
            }


            // Guards against an empty list before reading the entry at this position.
            if (list != null && list.size() > 0) {
                final ShiPinListBean.ContentBean contentBean = list.get(position);
                if (contentBean != null) {
                    String head_img = contentBean.getHead_img();
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide.with(ShiPinListActivity.this).load(head_img).into(holder
                                .cv_head);
                    }
                    String img = contentBean.getImg();
                    // Copied into final locals so the click listener below can use the id, type
                    // and follower_id of the entry bound here.
                    final int id = contentBean.getId();
                    if (!TextUtils.isEmpty(img)) {
                        Glide.with(ShiPinListActivity.this).load(img).into(holder
                                .video_teach_bg);
                    }

                    final String type = contentBean.getType();
                    // Type "1" hides the iv_type badge. Any other value, including null, shows it.
                    if ("1".equals(type)) {
                        holder.iv_type.setVisibility(View.GONE);
                    } else {
                        holder.iv_type.setVisibility(View.VISIBLE);
                    }
                    final String follower_id = contentBean.getFollower_id();
                    //点击事件
                    holder.rl_video_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list != null) {
                                // Type "2" opens TencentLiveChatActivity with createRoom false and
                                // follower_id as zhubo_id. Every other type, including null, opens
                                // ActivityTikTok with the numeric id passed as a string under
                                // "video_id".
                                if ("2".equals(type)) {
                                    // The Intent is built with the application context but started
                                    // from this activity, so it joins the activity's task.
                                    Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                                    intent.putExtra("createRoom", false);//是否是创建直播 true：是创建直播 false：不是 （意思是看视频，主播已经直播了）
                                    intent.putExtra("zhubo_id", follower_id);//主播id
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(App.context, ActivityTikTok.class);
                                    intent.putExtra("video_id", id + "");
                                    startActivity(intent);
                                }
                            }


                        }
                    });
                }
            }


        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The constructor leaves these fields unset; onCreateViewHolder fills them right after
             * creating the holder.
             */
            CircleImageView cv_head;
            RoundImageView video_teach_bg;
            RelativeLayout rl_video_item;
            ImageView iv_type;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    @Override
    protected int initContentView() {
        // The layout returned here must contain the title_include, recyclerview and refreshLayout
        // ids that initView looks up.
        return R.layout.sy_shipin_list_activity;
    }

    private void imlogin(String user_id, int fanh, String anchor_head, String liveUrl) {
    }


}
