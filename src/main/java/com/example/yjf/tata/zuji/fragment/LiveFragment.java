/*
 * Shows live broadcasts as a two-column staggered grid of cards, loaded page by page from the
 * broadCastList endpoint, and opens a viewer chat screen for the tapped broadcaster.
 * getDataFromNet loads page 1 and getMoreDataFromNet loads the page held in pager. Both parse the
 * reply inside the HTTP callback and pass it to processData, which posts the list and adapter
 * changes to App.handler. The pull-to-refresh and load-more listeners share the pager and content
 * fields: refresh resets them, and load-more advances pager and stops once content holds an empty
 * page. The list is reloaded on every resume and when an EventBus message reports that a live
 * session ended.
 */
package com.example.yjf.tata.zuji.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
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

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class LiveFragment extends BaseFragment implements View.OnClickListener  {
    /**
     * Grid of broadcast cards, hidden when a first-page reply comes back with no rows.
     */
    private RecyclerView rv_fx_shipin;
    /**
     * Backing rows for the grid. FxVideoAdapter is given this same list object, so appending here
     * and calling notifyDataSetChanged is enough to show the new rows.
     */
    private List<ShiPinListBean.ContentBean> list = new ArrayList<>();
    private FxVideoAdapter videoAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent to the server. It is 1 for a fresh load and is raised by one before each
     * load-more request.
     */
    private int pager = 1;
    private ImageView iv_zijia_roadbook;
    private final int radius1 = 200;
    private List<ImageView> imageViews= new ArrayList<>();
    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sp_fragment,null);
        rv_fx_shipin = (RecyclerView) view.findViewById(R.id.rv_fx_shipin);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        iv_zijia_roadbook = (ImageView) view.findViewById(R.id.iv_zijia_roadbook);
        iv_zijia_roadbook.setVisibility(View.GONE);
        // The first page is requested while the view is still being built, before any listener is
        // attached; its rows are applied later through App.handler.
        getData();
        setListener();
        return view;
    }
    public void getData() {
        getDataFromNet();
    }
    private void setListener() {
        iv_zijia_roadbook.setOnClickListener(this);
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(final RefreshLayout refreshLayout) {
               // Both listeners wait 1500 ms before acting. They finish the spinner right after
               // queuing the request, not when the reply arrives, so the spinner closes
               // independently of the response.
               refreshLayout.getLayout().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // When offline, the spinner is stopped and load-more is re-enabled without
                       // touching the rows already shown.
                       if (!AppUtils.IsHaveInternet(App.context)) {
                           refreshLayout.finishRefresh();
                           refreshLayout.setNoMoreData(false);
                           Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                           return;
                       }
                       // Clearing content forgets an earlier empty load-more page, so loading more
                       // works again after a refresh; getDataFromNet repeats both resets itself.
                       pager = 1;
                       content = null;
                       // 发送网络请求
                       getDataFromNet();
                       refreshLayout.finishRefresh();
                       refreshLayout.setNoMoreData(false);
                   }
               },1500);
           }
       });
       refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(final RefreshLayout refreshLayout) {
               refreshLayout.getLayout().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       if (!AppUtils.IsHaveInternet(App.context)) {
                           refreshLayout.finishLoadMore();
                           Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                           return;
                       }
                       // content is null until a load-more reply arrives and becomes an empty list
                       // when one returns no rows, so paging only ends after the server has
                       // actually sent an empty page. For example, if page 3 comes back empty, the
                       // next pull shows the toast and marks no more data.
                       if (content != null && content.size() == 0) {
                           showToastShort("没有更多数据啦！");
                           refreshLayout.finishLoadMoreWithNoMoreData();
                           return;
                       }
                       // pager advances before the request and is not rolled back if the request
                       // is skipped or errors, so the next load-more asks for the page after it.
                       pager += 1;
                       getMoreDataFromNet();
                       refreshLayout.finishLoadMore();
                   }
               }, 1500);
           }
       });
    }
    /**
     * Always loads page 1 by resetting pager and content itself, then posts the device id, the
     * page and the stored user_id. Without a connection it does nothing, and the current rows stay
     * in place.
     */
    public void getDataFromNet() {
        pager = 1;
        content = null;
        if (AppUtils.IsHaveInternet(getContext())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/broadCastList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }
                        @Override
                        public void onResponse(Object response) {
                        }
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here and handed to processData.
                            // onResponse and onError are empty, so a failed request changes
                            // nothing on screen.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json,false);
                            }
                            return json;
                        }
                    });
        }
    }
    /**
     * Sends the current pager value, which the load-more listener has already incremented. Replies
     * go to processData with isMore set to true, so their rows are appended.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getContext())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/broadCastList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }
                        @Override
                            public void onResponse(Object response) {
                        }
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json,true);
                            }
                            return json;
                        }
                    });
        }
    }
    private void processData(String json,final boolean isMore) {
        // Parsing runs on the calling thread; only the view changes that follow are posted to
        // App.handler.
        final ShiPinListBean shiPinListBean = JsonUtil.parseJsonToBean(json, ShiPinListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (shiPinListBean == null) {
                    return;
                }
                // An empty page is handled in two ways. For load-more it stores an empty content
                // list, which the load-more listener reads as the end of the data. For a first
                // page it hides the grid but leaves the old rows in list.
                if(shiPinListBean.getContent()==null || shiPinListBean.getContent().size()==0){
                    if (isMore) {
                        content = new ArrayList<>();
                        return;
                    }
                    rv_fx_shipin.setVisibility(View.GONE);
                    return ;
                }
                rv_fx_shipin.setVisibility(View.VISIBLE);
                // A first page replaces all rows and installs a fresh two-column layout manager
                // and a new adapter each time.
                if (!isMore) {
                    if (list.size() != 0) {
                        list.clear();
                    }
                    List<ShiPinListBean.ContentBean> moreList = shiPinListBean.getContent();
                    if (moreList != null) {
                        list.addAll(moreList);
                    }
                    rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    videoAdapter = new LiveFragment.FxVideoAdapter(list);
                    rv_fx_shipin.setAdapter(videoAdapter);
                }else{
                    // A later page is appended, and content keeps it so the next load-more can
                    // tell whether it was empty. The adapter is built here only if no first page
                    // has produced one yet.
                    content  = shiPinListBean.getContent();
                    list.addAll(content);
                    if (videoAdapter == null) {
                        rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        videoAdapter = new LiveFragment.FxVideoAdapter(list);
                        rv_fx_shipin.setAdapter(videoAdapter);
                    }
                }
                // Runs on both paths; because the adapter reads list directly, this refreshes
                // every card.
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rows of the most recent load-more reply. It is null after any fresh load and an empty list
     * once the end has been reached.
     */
    private List<ShiPinListBean.ContentBean> content;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_zijia_roadbook:
                // Publishing requires a login; the publish screen receives type "4" and circle_id
                // "1".
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    intent.putExtra("type","4");
                    intent.putExtra("circle_id","1");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
                default:
                    break;
        }
    }
    /**
     * Binds broadcast rows to cards. Its list field is the same object as the fragment's list,
     * since that is what processData passes in.
     */
    public class FxVideoAdapter extends RecyclerView.Adapter<FxVideoAdapter.ViewHolder> {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_shipin_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.video_teach_bg = view.findViewById(R.id.video_teach_bg);//视频背景图
            viewHolder.rl_video_item = view.findViewById(R.id.rl_video_item);
            viewHolder.cv_head = view.findViewById(R.id.cv_head);
            viewHolder.iv_type = view.findViewById(R.id.iv_type);
            viewHolder.ivPlay = view.findViewById(R.id.ivPlay);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            //设置控件大小--按比例缩放   --适配
            holder.ivPlay.setVisibility(View.GONE);
            // Only position 1, the right card of the first row, gets a 150 dp cover; every other
            // card gets 250 dp, and the 100 dp difference offsets the two columns. The 36 dp
            // avatar sits 10 dp from the left with a top margin of cover height minus 20 dp (130
            // or 230). It therefore spans 130 to 166 dp on a 150 dp cover and straddles the
            // cover's lower edge.
            if (position == 1) {//右侧
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(getActivity(), 36),
                        DensityUtil.dip2px(getActivity(), 36));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 130), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);//头像
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(getActivity(), 150));
                layoutParams1.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams1);//视频背景图
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(getActivity(), 36),
                        DensityUtil.dip2px(getActivity(), 36));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 230), 0, 0);
                holder.cv_head.setLayoutParams(layoutParams);//头像
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(getActivity(), 250));
                layoutParams1.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(layoutParams1);//视频背景图
            }
            // position always comes from getItemCount, so when the list is non-empty the index
            // lies within it.
            if (list != null && list.size() > 0){
                final ShiPinListBean.ContentBean data = list.get(position);
                if (data != null) {
                    String text = data.getContent();
                    String head_img  = data.getHead_img();
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide.with(getActivity()).load(head_img).into(holder.cv_head);
                    }
                    String img  = data.getImg();
                    String id  = String.valueOf(data.getId());
                    if (!TextUtils.isEmpty(img)) {
                        Glide.with(getActivity()).load(img).into(holder.video_teach_bg);
                    }
                    // Type "1" hides the iv_type badge; any other value, including null, shows it.
                    if ("1".equals(data.getType())) {
                        holder.iv_type.setVisibility(View.GONE);
                    } else {
                        holder.iv_type.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(text)) {
                        holder.tvContent.setText(text);
                        holder.tvContent.setVisibility(View.VISIBLE);
                    }else{
                        holder.tvContent.setVisibility(View.GONE);
                    }
                    // A card reacts to taps only when it carries a follower_id. Logged-in users
                    // then open TencentLiveChatActivity as a viewer (createRoom false) for that
                    // broadcaster id, and everyone else is sent to the login screen.
                    final String follower_id = data.getFollower_id();
                    holder.rl_video_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list != null && !TextUtils.isEmpty(follower_id)) {
                                if (AppUtils.IsLogin()) {
                                    Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                                    intent.putExtra("createRoom", false);
                                    intent.putExtra("zhubo_id", follower_id);
                                    startActivity(intent);
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                        }
                    });
                }
            }

        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView video_teach_bg;//视频背景图
            CircleImageView cv_head;
            ImageView iv_type;
            RelativeLayout rl_video_item;
            private TextView tvContent;
            /**
             * ivPlay is hidden on every bind, so this view never shows it.
             */
            ImageView ivPlay;
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
    @Override
    protected void lazyLoad() {
    }
    /**
     * EventBus calls this method by its onEvent name for each posted MyEvent while the fragment is
     * registered. Only the message equal to "直播结束了" triggers a reload of page 1.
     */
    public void onEvent(MyEvent myEvent) {
        if (TextUtils.equals("直播结束了", myEvent.getMsg())) {
            getDataFromNet();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration is checked first because onResume runs repeatedly. The fragment stays
        // subscribed while paused and is only unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册订阅者
            EventBus.getDefault().register(this);
        }
        // Every resume reloads page 1, so once the reply arrives, any pages added by load-more are
        // dropped.
        getDataFromNet();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // 取消注册订阅者
            EventBus.getDefault().unregister(this);
        }
    }
}
