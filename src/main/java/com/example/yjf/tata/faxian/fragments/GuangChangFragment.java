/*
 * Shows a social "square" feed: a horizontal strip of hot circles above a vertical list of posts,
 * both filled from one paged list endpoint. First-page loads come from view creation, lazyLoad,
 * onResume, pull-to-refresh, EventBus messages and successful follow or like calls; each resets
 * pager to 1 and content to null, and processData then clears the shared list and rebuilds both
 * adapters. Load-more raises pager, appends the next page to the same list and records that page
 * in content, whose emptiness ends paging. Response bodies are parsed inside the network callback,
 * and every view change is posted through App.handler.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangListBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the feed state shared by the loaders and the adapters below; it implements
 * OnClickListener only for the two publish buttons wired in setListener.
 */
public class GuangChangFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Horizontal list of hot circles; it gets a fresh RenMenQuanAdapter on every first-page load.
     */
    private RecyclerView rv_remen_quanzi;
    private RefreshLayout refreshLayout;
    private AdListView lv_quan_content_tuijian;
    /**
     * Hot circles from the latest first-page response; RenMenQuanAdapter reads this field at count
     * and bind time rather than holding its own copy.
     */
    private List<GuangChangListBean.ContentBean.HotlistBean> hotlist;
    /**
     * Written only by the load-more branch of processData, with the page just received; the
     * first-page branch uses a local variable of the same name instead.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> circlelist;
    /**
     * Page number sent as the pager parameter; every first-page load resets it to 1, and the
     * load-more handler raises it by one before each load-more request.
     */
    private int pager = 1;
    /**
     * Set once the views exist in setInitView; lazyLoad refuses to fetch before that because
     * getDataFromNet calls into refreshLayout.
     */
    private boolean isPrepared;
    /**
     * Result list of the last load-more page. Null means no load-more page has arrived since the
     * last reset, and an empty list means the server had nothing more, which the load-more handler
     * treats as the end.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> content;
    /**
     * Recreated on each first-page load; load-more only notifies it, or creates it if no first
     * page has set it yet.
     */
    private GcQuanContentAdapter gcQuanContentAdapter;
    /**
     * Backing list for the post list. The adapter keeps this same object, so appending here and
     * calling notifyDataSetChanged is enough to show a new page.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> list = new ArrayList<GuangChangListBean.ContentBean.CirclelistBean>();
    private ImageView iv_gc_add_tuwen;
    private ImageView iv_gc_add_video;
    private ScrollView scrollView;

    @Override
    protected void lazyLoad() {
        if(!isPrepared||!isVisible){
            return;
        }
        getDataFromNet();
    }

    /**
     * Greenrobot EventBus delivers posted MyEvent objects to methods named onEvent once register
     * has run in setInitView. The first message restarts paging and reloads page one, closing the
     * refresh indicator and clearing the no-more-data flag straight away without waiting for the
     * response; the second message only reloads page one through getData.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getMsg();
        if("视频上传成功".equals(event.getMsg())){
            // pager and content are reset here and again inside getDataFromNet, so this load
            // starts at page 1 either way.
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if(TextUtils.equals("删除了自己的视频",msg)){
            getData();
        }
    }

    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gc_fragment, null);
        rv_remen_quanzi = view.findViewById(R.id.rv_remen_quanzi);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollView = view.findViewById(R.id.scrollView);
        lv_quan_content_tuijian = view.findViewById(R.id.lv_quan_content_tuijian);
        // Hot circles are laid out in one sideways-scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        rv_remen_quanzi.setLayoutManager(linearLayoutManager);
        // From here on lazyLoad may fetch; refreshLayout is already bound by this point, which
        // getDataFromNet needs.
        isPrepared = true;
        // The post list sits inside a ScrollView; turning off its scroll bar, fast scroll and
        // focus leaves scrolling to the ScrollView.
        lv_quan_content_tuijian.setVerticalScrollBarEnabled(false);
        lv_quan_content_tuijian.setFastScrollEnabled(false);
        lv_quan_content_tuijian.setFocusable(false);
        iv_gc_add_tuwen = view.findViewById(R.id.iv_gc_add_tuwen);
        iv_gc_add_video = view.findViewById(R.id.iv_gc_add_video);
        // Both calls ask the ScrollView to sit at offset 0,0 so the page opens at its top.
        scrollView.smoothScrollBy(0,0);
        scrollView.smoothScrollTo(0,0);
        // getData has to run after refreshLayout is bound, since getDataFromNet calls
        // setNoMoreData on it.
        getData();
        setListener();
        // The isRegistered check avoids a second register when the view is created again for the
        // same fragment, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Public entry for a first-page reload; used by the event handler and by the three follow
     * calls after a 200 reply.
     */
    public void getData() {
        getDataFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the two publish buttons to onClick and installs the pull-to-refresh and load-more
     * handlers on refreshLayout.
     */
    private void setListener() {
        iv_gc_add_tuwen.setOnClickListener(this);
        iv_gc_add_video.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Both handlers wait 1500 ms before acting, so the indicator stays visible at
                // least that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With a connection, page one is requested and the indicator closed
                        // immediately; the response rebuilds the list later. Without one, the
                        // indicator is still closed and the no-more-data flag cleared so a later
                        // pull-up works again, and a toast asks the user to check the network
                        // connection.
                        if(AppUtils.IsHaveInternet(App.context)){
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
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
                        if(AppUtils.IsHaveInternet(App.context)){
                            // content is null before the first load-more page and non-empty while
                            // pages keep coming, so only an empty last page stops paging. Example:
                            // pages 2 and 3 return posts and page 4 returns an empty list; the
                            // next pull-up sees size 0, shows the toast and marks no more data.
                            if(content != null&&content.size() == 0){
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                // pager rises before the request is sent, and getMoreDataFromNet
                                // reads it as the page to fetch.
                                pager++;
                                getMoreDataFromNet();
                                // The indicator is closed as soon as the request is queued; new
                                // rows appear only when processData posts the append.
                                refreshLayout.finishLoadMore();
                            }
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gc_add_tuwen:
                if(AppUtils.IsLogin()){
                    Intent intent = new Intent(getContext(), TuWenFaBuActivity.class);
                    // Both publish screens receive circle_id "1" and type "0"; posts whose
                    // circle_id is 1 later have their circle header hidden in getView.
                    intent.putExtra("circle_id", "1");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }else{
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_gc_add_video:
                if(AppUtils.IsLogin()){
                    // ShiPinFragment.can_upload is a static flag shared with another screen; while
                    // it is false no new video can be started and a toast asks the user to wait.
                    if(ShiPinFragment.can_upload){
                        Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("circle_id", "1");
                        startActivity(intent);
                    }else{
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                }else{
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * Requests the page held in pager and appends it through processData(json, true). Unlike
     * getDataFromNet it opens a progress dialog, which both callbacks close.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here, before onResponse runs;
                            // processData posts its view changes through App.handler.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json,true);
                            }
                            // The raw text is returned; onResponse ignores it and only closes the
                            // dialog.
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Closing the dialog on error as well keeps it from staying up after a
                            // failed request.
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
     * Loads page one: resets pager, content and the no-more-data flag, then hands the body to
     * processData(json, false), which replaces the list. It opens no progress dialog but still
     * calls stopProgressDialog in both callbacks.
     */
    public void getDataFromNet() {
            if (AppUtils.IsHaveInternet(getActivity())) {
                pager = 1;
                content = null;
                // Clearing the flag lets load-more run again after an earlier empty page had ended
                // paging.
                refreshLayout.setNoMoreData(false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                        .addParams("device_id", AppUtils.getId(getActivity()))
                        .addParams("pager", pager + "")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();
                                // Logs the raw response under a fixed tag before parsing.
                                LogUtil.i("dev_广场",json);
                                if (!TextUtils.isEmpty(json)) {
                                    processData(json,false);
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
     * Parses the body into GuangChangListBean and posts the update through App.handler; a null
     * bean or null content changes nothing. With isMore false it replaces the list contents and
     * rebuilds both adapters from the new hot and circle lists; with isMore true it appends the
     * page, records it in content for the end check, and notifies the existing adapter or creates
     * one.
     */
    private void processData(String json,boolean isMore) {
        final GuangChangListBean guangChangListBean = JsonUtil.parseJsonToBean(json, GuangChangListBean.class);
        if (guangChangListBean != null) {
            final GuangChangListBean.ContentBean content = guangChangListBean.getContent();
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (content == null) {
                        return;
                    }
                    if (content != null) {
                        if (!isMore) {
                            // Clears in place rather than assigning a new list, because adapters
                            // made earlier hold this same object.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            final List<GuangChangListBean.ContentBean.CirclelistBean> circlelist = content.getCirclelist();
                            hotlist = content.getHotlist();
                            if (circlelist != null) {
                                list.addAll(circlelist);
                            }
                            // A new hot-circle adapter is set each time because it reads hotlist,
                            // which was just replaced above.
                            rv_remen_quanzi.setAdapter(new RenMenQuanAdapter());
                            gcQuanContentAdapter = new GcQuanContentAdapter(list);
                            lv_quan_content_tuijian.setAdapter(gcQuanContentAdapter);
                        } else {
                            // This assigns the field circlelist, not a local. The same page is
                            // stored as content so the load-more handler can detect an empty page;
                            // for example, page 5 returning [] leaves content with size 0, and the
                            // next pull-up stops.
                            circlelist = content.getCirclelist();
                            GuangChangFragment.this.content = circlelist;
                            if (circlelist != null) {
                                list.addAll(circlelist);
                            }
                            // The adapter is still null here if no first page has been processed
                            // yet, so the list is attached instead of notified.
                            if (gcQuanContentAdapter == null) {
                                gcQuanContentAdapter = new GcQuanContentAdapter(list);
                                lv_quan_content_tuijian.setAdapter(gcQuanContentAdapter);
                            } else {
                                gcQuanContentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromNet();
    }

    /**
     * Adapter for the hot-circle strip; it has no list of its own and reads the fragment's hotlist
     * field.
     */
    public class RenMenQuanAdapter extends RecyclerView.Adapter<RenMenQuanAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // A null hotlist, as before the first response, yields an empty strip.
            if (hotlist != null) {
                return hotlist.size();
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remen_quan_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_chuangjian_name = view.findViewById(R.id.tv_chuangjian_name);
            holder.ll_all = view.findViewById(R.id.ll_all);
            holder.riv_head = view.findViewById(R.id.riv_head);
            holder.civ_head = view.findViewById(R.id.civ_head);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Title and creator name are set only when non-empty; an empty introduce shows a fixed
            // placeholder instead.
            if (hotlist != null) {
                GuangChangListBean.ContentBean.HotlistBean hotlistBean = hotlist.get(position);
                if (hotlistBean != null) {
                    String circle_name = hotlistBean.getCircle_name();
                    if (!TextUtils.isEmpty(circle_name)) {
                        holder.tv_title.setText(circle_name);
                    }
                    String nick_name = hotlistBean.getNick_name();
                    if (!TextUtils.isEmpty(nick_name)) {
                        holder.tv_chuangjian_name.setText(nick_name);
                    }
                    String circle_img = hotlistBean.getCircle_img();
                    String head_img = hotlistBean.getHead_img();
                    String introduce = hotlistBean.getIntroduce();
                    final int id = hotlistBean.getCircle_id();
                    if (!TextUtils.isEmpty(introduce)) {
                        holder.tv_content.setText(introduce);
                    } else {
                        holder.tv_content.setText("无");
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        // Images load through Glide with the application context, so these
                        // requests are not tied to this fragment's lifecycle.
                        Glide.with(App.context).load(head_img).into(holder.civ_head);
                    }
                    if (!TextUtils.isEmpty(circle_img)) {
                        Glide.with(App.context).load(circle_img).into(holder.riv_head);
                    }
                    // Tapping a card opens the circle detail with the circle id passed as a
                    // string, or the login screen when not logged in.
                    holder.ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(id + "")) {
                                    Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", id + "");
                                    startActivity(intent);
                                }
                            }else{
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Holds the card views; the fields are filled by onCreateViewHolder rather than by this
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView riv_head;
            TextView tv_title;
            TextView tv_content;
            TextView tv_chuangjian_name;
            LinearLayout ll_all;
            CircleImageView civ_head;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * BaseAdapter for the post list. It keeps the list it is given, which is the fragment's list,
     * and builds every row in getView.
     */
    public class GcQuanContentAdapter extends BaseAdapter {

        private List<GuangChangListBean.ContentBean.CirclelistBean> circleList;

        public GcQuanContentAdapter(List<GuangChangListBean.ContentBean.CirclelistBean> list) {
            this.circleList = list;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both report zero rows.
            if (circleList != null && circleList.size() > 0) {
                return circleList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return circleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleViewHoler finalCircleViewHoler;
            View item_view;
            if (convertView == null) {
                item_view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                finalCircleViewHoler = new CircleViewHoler(item_view);
                item_view.setTag(finalCircleViewHoler);
            } else {
                item_view = convertView;
                finalCircleViewHoler = (CircleViewHoler) convertView.getTag();
            }
            final GuangChangListBean.ContentBean.CirclelistBean circlelistBean = circleList.get(position);
            // The post's fields are copied into final locals so the click listeners below can
            // capture them.
            String attention = circlelistBean.getAttention();
            final int circle_id = circlelistBean.getCircle_id();
            String circle_img = circlelistBean.getCircle_img();
            String circle_name = circlelistBean.getCircle_name();
            final int content_id = circlelistBean.getContent_id();
            final String follower_id = circlelistBean.getFollower_id();
            String head_img = circlelistBean.getHead_img();
            final String nick_name = circlelistBean.getNick_name();
            final String forward_type = circlelistBean.getForward_type();
            final String forward_title = circlelistBean.getForward_title();
            final String address = circlelistBean.getAddress();
            final String multi_graph = circlelistBean.getMulti_graph();
            final String forward_head_img = circlelistBean.getForward_head_img();
            final String forward_nick_name = circlelistBean.getForward_nick_name();
            final String forward_info_id = circlelistBean.getForward_info_id();
            final String forward_user_id = circlelistBean.getForward_user_id();
            String praise = circlelistBean.getPraise();
            // praise "0" shows the plain like icon and "1" the selected one; any other value
            // leaves the icon unchanged.
            if ("0".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            String sys_time = circlelistBean.getSys_time();
            final String title = circlelistBean.getTitle();
            final String video_img = circlelistBean.getVideo_img();
            final String video_url = circlelistBean.getVideo_url();
            // Posts in circle 1, the id the publish buttons use, show no circle header; others
            // show it and open that circle when tapped.
            if (1 == circle_id) {
                finalCircleViewHoler.rl_quan.setVisibility(View.GONE);
            } else {
                finalCircleViewHoler.rl_quan.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(circle_img)) {
                // Picasso shows the tata image while loading and on failure.
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.iv_aa);
            }
            finalCircleViewHoler.tv_quan_name.setText(circle_name);
            // attention picks the follow button: "0" calls guanzhu, "1" calls huiguan, "2" and "3"
            // call quxiaoguanzhu, and "4" hides the button. Each listener captures this row's
            // follower_id, so the call targets the post's author.
            if (!TextUtils.isEmpty(attention)) {
                finalCircleViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                if ("0".equals(attention)) {
                    finalCircleViewHoler.tv_guanzhu.setText("关注");
                    finalCircleViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guanzhu(follower_id);
                        }
                    });
                } else if ("1".equals(attention)) {
                    finalCircleViewHoler.tv_guanzhu.setText("回关");
                    finalCircleViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            huiguan(follower_id);

                        }
                    });
                } else if ("2".equals(attention)) {
                    finalCircleViewHoler.tv_guanzhu.setText("已关注");
                    finalCircleViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quxiaoguanzhu(follower_id);
                        }
                    });
                } else if ("3".equals(attention)) {
                    finalCircleViewHoler.tv_guanzhu.setText("互相关注");
                    finalCircleViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quxiaoguanzhu(follower_id);
                        }
                    });
                } else if ("4".equals(attention)) {
                    finalCircleViewHoler.tv_guanzhu.setVisibility(View.GONE);
                }
            }
            // Tapping the author area opens the member detail for follower_id, with no login
            // check.
            finalCircleViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);

                }
            });
            finalCircleViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.IsLogin()){
                        Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", "" + circle_id);
                        startActivity(intent);
                    }else{
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Tapping the picture area opens the picture-text detail for this post's content_id.
            finalCircleViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty("" + content_id)) {
                        Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", "" + content_id);
                        startActivity(intent);
                    }
                }
            });
            // The video area opens the video detail only when the post has a video_url.
            finalCircleViewHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty("" + content_id) && !TextUtils.isEmpty(video_url)) {
                        Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                        intent.putExtra("type_id", "" + content_id);
                        startActivity(intent);
                    }
                }
            });
            // The comment button picks the detail screen by video_url: video detail when it is
            // set, picture-text detail otherwise.
            finalCircleViewHoler.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(content_id + "")){
                        if(!TextUtils.isEmpty(video_url)){
                            Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", content_id+"");
                            startActivity(intent);
                        } else{
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id+"");
                            startActivity(intent);
                        }
                    }
                }
            });
            // Sharing requires login. The icon and type come from the post's media, and title and
            // content fall back through several fields before SharedUtils.showPopupWindow opens
            // the share panel.
            finalCircleViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.IsLogin()){
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String iconUrl = "";
                            String type = "";
                            // Icon choice: first image of multi_graph with type "2", else
                            // video_img with type "1", else the author's head image with type "0".
                            // Example: multi_graph "a.jpg,b.jpg" gives iconUrl "a.jpg" and type
                            // "2".
                            if (!TextUtils.isEmpty(multi_graph)) {
                                if (multi_graph.contains(",")) {
                                    String[] s = multi_graph.split(",");
                                    iconUrl = s[0] + "";
                                } else {
                                    iconUrl = multi_graph + "";
                                }
                                type = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                iconUrl = video_img;
                                type = "1";
                            } else {
                                iconUrl = head_img;
                                type = "0";
                            }
                            if (TextUtils.isEmpty(type)) {
                                SharedUtils.showPopupWindow(App.context, getActivity(), title,
                                        "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, "",
                                        iconUrl, "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : type, content_id + "");
                            } else {
                                String showTitle = "";
                                String showContent = "";
                                String showIconUrl = "";
                                String path = "";
                                // Title falls back from forward_title to title to the author's
                                // nick name plus a fixed suffix; content falls back from address
                                // to title to a fixed slogan.
                                if (!TextUtils.isEmpty(forward_title)) {
                                    showTitle = forward_title;
                                } else if (!TextUtils.isEmpty(title)) {
                                    showTitle = title;
                                } else {
                                    showTitle = nick_name + "的作品";
                                }
                                if (!TextUtils.isEmpty(address)) {
                                    showContent = address;
                                } else if (!TextUtils.isEmpty(title)) {
                                    showContent = title;
                                } else {
                                    showContent = "沓沓~开启一次有温度的旅行";
                                }
                                showIconUrl = iconUrl;
                                // The share link is built from content_id and passed both as the
                                // link and as the path.
                                path = "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id;
                                // When the author is the logged-in user, the author id and type
                                // arguments are sent empty; otherwise they carry follower_id and
                                // the type chosen above.
                                SharedUtils.showPopupWindow(App.context, getActivity(), showTitle + "",
                                        "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, showContent + "",
                                        showIconUrl, path,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : type, content_id + "");
                            }
                        }
                    }else{
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Final copy of this row's holder, captured by the like listener so the call gets this
            // row's icon.
            final CircleViewHoler finalCircleViewHoler1 = finalCircleViewHoler;
            // Liking requires login and sends content_id to contentDianZan; the icon changes when
            // page one is reloaded after a 200 reply and the row is bound again from the new
            // praise value.
            finalCircleViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.IsLogin()){
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "", finalCircleViewHoler1.iv_dianzan);
                        }
                    }else{
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            finalCircleViewHoler.tv_name.setText(nick_name);
            // An empty title hides the title line instead of leaving a blank gap.
            if (!TextUtils.isEmpty(title)) {
                finalCircleViewHoler.tv_quan_title.setText(title + "");
                finalCircleViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            finalCircleViewHoler.tv_release_time.setText(sys_time);
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.cv_head);
            }
            // Media area: video_url with video_img shows the video cover; video_url without
            // video_img uses the first multi_graph image as cover; no video but images shows a
            // three-column staggered grid; neither hides both areas.
            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_img)) { //视频
                finalCircleViewHoler.rl_video.setVisibility(View.VISIBLE);
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                Glide.with(App.context).load(video_img).into(finalCircleViewHoler.iv_ship_bg);
            } else if (!TextUtils.isEmpty(video_url) && TextUtils.isEmpty(video_img)) {
                finalCircleViewHoler.rl_video.setVisibility(View.VISIBLE);
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(multi_graph)) {
                    Glide.with(App.context).load(multi_graph.split(",")[0]).into(finalCircleViewHoler.iv_ship_bg);
                }
            } else {
                if (!TextUtils.isEmpty(multi_graph)) {
                    String[] split = null;
                    if (multi_graph.contains(",")) {
                        split = multi_graph.split(",");
                    } else {
                        // A single image without commas becomes a one-element array, so the grid
                        // shows one cell.
                        split = new String[]{multi_graph};
                    }
                    // A new layout manager and QuanPicAdapter are set on every bind, since the row
                    // may be recycled from another post.
                    finalCircleViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                    finalCircleViewHoler.recyclerview.setAdapter(quanPicAdapter);
                    finalCircleViewHoler.ll_pic.setVisibility(View.VISIBLE);
                    finalCircleViewHoler.rl_video.setVisibility(View.GONE);
                } else {
                    finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                    finalCircleViewHoler.rl_video.setVisibility(View.GONE);
                }
            }
            // For forward type "3" the video cover is loaded from video_img whichever media branch
            // ran above.
            if("3".equals(forward_type)){
                Glide.with(App.context).load(video_img).into(finalCircleViewHoler.iv_ship_bg);
            }
            // Forward type "6" colours the forwarded card's text pink; every other type uses grey.
            if ("6".equals(forward_type)) {
                finalCircleViewHoler.tv_zf_content.setTextColor(Color.parseColor("#FB4786"));
            } else {
                finalCircleViewHoler.tv_zf_content.setTextColor(Color.parseColor("#666666"));
            }
            // Tapping the forwarded card opens a screen by forward_type: "0" and "2" picture-text
            // detail, "1" video detail, "3" video comment detail, "4" TaTaYouJiActivity, "5"
            // picture-word content after a login check, "6" goods content, "7" live chat, "8" shop
            // detail, "9" sight spot content. Nothing happens when forward_info_id is empty or the
            // type is not listed.
            finalCircleViewHoler.ll_zf_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(forward_info_id)) {
                        if ("0".equals(forward_type) || "2".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        } else if ("1".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        } else if ("3".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinPingLuXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        } else if ("4".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), TaTaYouJiActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        } else if ("5".equals(forward_type)) {
                            if(AppUtils.IsLogin()){
                                Intent intent = new Intent(getContext(), ZiJiaPictureWordContentActivity.class);
                                intent.putExtra("trip_id", forward_info_id);
                                startActivity(intent);
                            }else{
                                openActivity(LoginFirstStepActivity.class);
                            }
                        } else if ("6".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", forward_info_id);
                            startActivity(intent);
                        } else if ("7".equals(forward_type)) {
                            // Type "7" passes follower_id rather than forward_info_id, with
                            // createRoom false.
                            Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                            intent.putExtra("createRoom", false);
                            intent.putExtra("zhubo_id", follower_id);
                            startActivity(intent);
                        } else if ("8".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), DianPuXiangQingActivity.class);
                            intent.putExtra("shop_id", forward_info_id);
                            startActivity(intent);
                        } else if ("9".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), SightSpotContentActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        }
                    }
                }
            });
            // A non-empty forward_type turns the row into a forwarded item: the card shows
            // forward_title and address, and the post's own picture and video areas are hidden
            // below.
            if (!TextUtils.isEmpty(forward_type)) {
                finalCircleViewHoler.tv_zf_title.setText(forward_title);
                finalCircleViewHoler.tv_zf_content.setText(address);
                // Picasso keeps one request per target view, so for types "1" and "3" the later
                // loads replace the earlier ones and the thumbnail ends up as multi_graph when it
                // is non-empty, else circle_img.
                if ("1".equals(forward_type) || "3".equals(forward_type)) {
                    if (!TextUtils.isEmpty(video_img)) {
                        Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    } else if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    }
                    if("3".equals(forward_type)){
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    }
                    if (!TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    }
                } else if ("2".equals(forward_type)) {
                    if (!TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    }
                } else {
                    if (!TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.riv_zf_head);
                    }
                }
                // The forwarded user row's visibility is set twice and the head-image check comes
                // second, so the row shows only when forward_head_img is non-empty. Example: nick
                // name set and head image empty leaves it hidden.
                if (!TextUtils.isEmpty(forward_nick_name)) {
                    finalCircleViewHoler.ll_user_content_zf.setVisibility(View.VISIBLE);
                    finalCircleViewHoler.tv_name_zf.setText(forward_nick_name + "");
                } else {
                    finalCircleViewHoler.ll_user_content_zf.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(forward_head_img)) {
                    finalCircleViewHoler.ll_user_content_zf.setVisibility(View.VISIBLE);
                    Picasso.with(App.context).load(forward_head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.cv_head_zf);
                } else {
                    finalCircleViewHoler.ll_user_content_zf.setVisibility(View.GONE);
                }
                // Hiding ll_pic and rl_video here overrides the media branch above, which is why
                // this block runs after it.
                finalCircleViewHoler.ll_zhuanfa_item.setVisibility(View.VISIBLE);
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            } else {
                finalCircleViewHoler.ll_zhuanfa_item.setVisibility(View.GONE);
            }
            return item_view;
        }

        /**
         * Holds one post row's views, found once when the row is inflated and reused through the
         * row's tag.
         */
        class CircleViewHoler {

            private RoundImageView iv_ship_bg;
            private CircleImageView cv_head;
            private TextView tv_name, tv_quan_title, tv_release_time;
            private CircleImageView iv_aa;
            private TextView tv_quan_name, tv_guanzhu;
            private RecyclerView recyclerview;
            private LinearLayout ll_user_content, ll_pic, ll_content, ll_dianzan, ll_zhuanfa, ll_pinglun;
            private RelativeLayout rl_quan, rl_video;
            private ImageView iv_dianzan;
            private LinearLayout ll_zhuanfa_item, ll_zf_item;
            private RoundImageView riv_zf_head;
            private TextView tv_zf_title, tv_zf_content;
            private LinearLayout ll_user_content_zf;
            private CircleImageView cv_head_zf;
            private TextView tv_name_zf;

            public CircleViewHoler(View view) {
                ll_zf_item = view.findViewById(R.id.ll_zf_item);
                ll_user_content_zf = view.findViewById(R.id.ll_user_content_zf);
                cv_head_zf = view.findViewById(R.id.cv_head_zf);
                ll_zhuanfa_item = view.findViewById(R.id.ll_zhuanfa_item);
                riv_zf_head = view.findViewById(R.id.riv_zf_head);
                tv_zf_title = view.findViewById(R.id.tv_zf_title);
                tv_name_zf = view.findViewById(R.id.tv_name_zf);
                tv_zf_content = view.findViewById(R.id.tv_zf_content);
                tv_quan_name = view.findViewById(R.id.tv_quan_name);
                iv_dianzan = view.findViewById(R.id.iv_dianzan);
                recyclerview = view.findViewById(R.id.recyclerview);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
                rl_quan = view.findViewById(R.id.rl_quan);
                ll_content = view.findViewById(R.id.ll_content);
                ll_zhuanfa = view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = view.findViewById(R.id.ll_dianzan);
                ll_user_content = view.findViewById(R.id.ll_user_content);
                ll_pic = view.findViewById(R.id.ll_pic);
                tv_name = view.findViewById(R.id.tv_name);
                tv_quan_title = view.findViewById(R.id.tv_quan_title);
                tv_release_time = view.findViewById(R.id.tv_release_time);
                ll_pinglun = view.findViewById(R.id.ll_pinglun);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = view.findViewById(R.id.iv_aa);
                rl_video = view.findViewById(R.id.rl_video);
            }
        }
    }

    //*******************展开加载图片*************************************
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Image URLs split from multi_graph, one grid cell each.
         */
        private String[] strs;
        /**
         * Post id handed to the detail screen when any cell is tapped.
         */
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // strs is built in getView from a non-empty multi_graph, so it has at least one
            // element.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String str = strs[position];
            Glide.with(App.context).load(str).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every image opens the same picture-text detail for the post rather than a
                    // single-image view.
                    Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Sends a like with like_type "1" for main_id. On code 200 it reloads page one so the rebound
     * row shows the new praise state, and the server's message is toasted whatever the code; an
     * empty id or no connection sends nothing.
     */
    private void contentDianZan(String id, final ImageView iv_dianzan) {
        if (!TextUtils.isEmpty(id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(getActivity(), false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(getActivity()))
                        .addParams("like_type", "1")
                        .addParams("main_id", id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();
                                if (!TextUtils.isEmpty(json)) {
                                    // The reply is parsed here and the reload and toast are posted
                                    // through App.handler; a null bean produces neither.
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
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
    }

    /**
     * Follows back: the logged-in user goes in follower_id and fans_id carries the other user, the
     * reverse of the order in guanzhu and quxiaoguanzhu. On code 200 page one reloads, and the
     * server message is toasted in every case.
     */
    private void huiguan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fans_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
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
     * Follows the post's author: follower_id is the author and fans_id the logged-in user. An
     * empty author id returns before any dialog is shown; code 200 reloads page one.
     */
    private void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id + "")
                    .addParams("fans_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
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
     * Unfollows the author with the same parameter order as guanzhu; it serves attention states
     * "2" and "3", and code 200 reloads page one so the button text updates.
     */
    private void quxiaoguanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id + "")
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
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
}
