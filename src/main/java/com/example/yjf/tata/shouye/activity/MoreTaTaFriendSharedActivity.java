/*
 * Shows a paged list of shared posts for one scenic spot, whose id arrives as the "spot_id" intent
 * extra, and lets the user open, like or comment on them. Every load posts the spot id and a page
 * number to the same endpoint. getDataFromNet runs on each resume, on pull-to-refresh and after a
 * successful like; it forces page 1, and its result replaces the shared list and installs a fresh
 * adapter. The load-more path increments pager and appends instead. processData parses each
 * response and posts the list change through App.handler. TaTaSharedAdapter maps each item's type
 * string to one of four layouts, and picture posts nest a QuanPicAdapter grid.
 */
package com.example.yjf.tata.shouye.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.bean.MoreTaTaFriendSharedBean;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Info : 某个景点的沓友分享
 */
public class MoreTaTaFriendSharedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page number sent as the "pager" parameter. It starts at 1, every first-page load sets it
     * back to 1, and each load-more raises it before the request. After a refresh followed by two
     * load-mores, the last request sent 3.
     */
    private int pager=1;
    private RecyclerView listView;
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private TextView tvRemark;
    private RefreshLayout refreshLayout;
    private String spot_id;
    /**
     * Backing data for TaTaSharedAdapter, which reads this field directly. First-page results
     * clear and refill it and later pages append to it. It is only written inside the Runnable
     * that processData posts, so the adapter and its data change together.
     */
    private List<MoreTaTaFriendSharedBean.ContentBean> list=new ArrayList<>();
    private TaTaSharedAdapter sharedAdapter;
    /**
     * Latest page received through the load-more path, which the load-more listener checks before
     * asking for more. Pull-to-refresh sets it to null. The first-page branch of processData uses
     * a local with the same name, so that branch never writes this field.
     */
    List<MoreTaTaFriendSharedBean.ContentBean> content;
    @Override
    protected void initView() {
        // view is the root view held by BaseActivity; all lookups here go through it.
        listView = (RecyclerView) view.findViewById(R.id.lv_list);
        // The back button, title and remark label all sit inside the included title bar, so each
        // lookup first finds R.id.title_include and then searches inside it.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        // The layout manager is set once here; processData later attaches or replaces the adapter.
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int initContentView() {
     // Layout handed to BaseActivity. It must contain lv_list, title_include and refreshLayout,
     // because initView looks them up.
     return R.layout.only_list_two_activity;
    }

    /**
     * Reloads page 1 every time the screen comes back to the foreground, which also covers the
     * first display. A remark posted from SightSpotRemarkActivity can therefore show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataFromNet();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the back button and the remark label are wired here. The refresh and load-more
     * listeners are installed in initData.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // spot_id is read once here and sent by every request that follows. It stays null when the
        // extra is absent.
        tv_title.setText("沓友分享");
        Intent intent = getIntent();
        spot_id = intent.getStringExtra("spot_id");
        // Pull-to-refresh waits a fixed 1500 ms, checks connectivity when that delay ends, and
        // then reloads page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean internet = AppUtils.IsHaveInternet(App.context);
                        if (internet) {
                            // Resetting pager and clearing content drops any earlier load-more
                            // state, and setNoMoreData(false) turns the load-more footer back on.
                            pager=1;
                            content = null;
                            getDataFromNet();
                            // finishRefresh runs right after the request is queued, so the refresh
                            // indicator closes before the response arrives.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                },1500);
            }
        });
        // Load-more uses the same 1500 ms delay. It stops with "no more data" only when content
        // holds a page that is non-null and empty; otherwise it requests the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean internet = AppUtils.IsHaveInternet(App.context);
                        if (internet){
                            // content is null before any load-more response and right after a
                            // refresh, so the first load-more after those points always sends a
                            // request.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the call, so getMoreDataFromNet sends the
                                // new value. Starting from page 1, this request asks for page 2.
                                pager++;
                                getMoreDataFromNet();
                                // finishLoadMore runs as soon as the request is queued; the list
                                // itself grows later, when processData's posted Runnable runs.
                                refreshLayout.finishLoadMore();
                            }
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                },1500);
            }
        });
    }
    /**
     * Requests the page currently in pager without resetting it, and hands the body to processData
     * with isMore true so the items are appended. It does nothing when offline.
     */
    private void getMoreDataFromNet() {
        boolean internet = AppUtils.IsHaveInternet(this);
        if (internet){
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetailMore.do")
                    .addParams("pager",""+pager)
                    .addParams("spot_id",spot_id)
                    .build()
                    .execute(new MyMoreDetailResultCallBack());
        }
    }

    /**
     * Callback for load-more requests. parseNetworkResponse reads the body and calls processData;
     * onResponse and onError only close the progress dialog.
     */
    private class MyMoreDetailResultCallBack extends Callback {
        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            // A response body can be read only once, so the string is kept and passed both to
            // processData and back as the callback result.
            String string1 = response.body().string();
            // An empty body skips processData entirely, so the list and the content field stay as
            // they were.
            if (!TextUtils.isEmpty(string1)){
                processData(string1,true);
            }
            return string1;
        }

        @Override
        public void onError(Request request, Exception e) {
            stopProgressDialog();
        }

        @Override
        public void onResponse(Object response) {
            stopProgressDialog();
        }
    }

    /**
     * First-page load shared by onResume, pull-to-refresh and a successful like. Forcing pager to
     * 1 here means the next load-more asks for page 2.
     */
    private void getDataFromNet() {
        boolean internet = AppUtils.IsHaveInternet(this);
        if (internet){
            pager=1;
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetailMore.do")
                    .addParams("pager",""+pager)
                    .addParams("spot_id",spot_id)
                    .build()
                    .execute(new MyResultCallback());
        }
    }

    /**
     * Same flow as MyMoreDetailResultCallBack, except that processData is told this is a first
     * page, which replaces the list rather than appending to it.
     */
    private class MyResultCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            String string1 = response.body().string();
            if (!TextUtils.isEmpty(string1)){
                processData(string1,false);
            }
            return string1;
        }

        @Override
        public void onError(Request request, Exception e) {
            stopProgressDialog();
        }

        @Override
        public void onResponse(Object response) {
            stopProgressDialog();
        }
    }

    /**
     * Parses the JSON on the calling thread, then posts a single Runnable through App.handler that
     * changes list and the adapter. A response is dropped unless the bean parsed, its code is 200
     * and its content is non-empty. An empty first page therefore leaves the earlier items on
     * screen.
     */
    private void processData(String response,  final boolean isMore) {
        final MoreTaTaFriendSharedBean moreRemarkBean = JsonUtil.parseJsonToBean(response, MoreTaTaFriendSharedBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (moreRemarkBean != null && 200==(moreRemarkBean.getCode())&& moreRemarkBean.getContent() != null && moreRemarkBean.getContent().size()!=0){
                    // First-page branch: it clears list, refills it and attaches a brand-new
                    // adapter, so RecyclerView rebinds every row from position 0.
                    if (!isMore){
                        if (list.size()!=0){
                            list.clear();
                        }
                        // This local shadows the field content, which is why first-page loads
                        // leave that field alone.
                        List<MoreTaTaFriendSharedBean.ContentBean> content = moreRemarkBean.getContent(); //第一页内容
                        if (content!=null){
                            list.addAll(content);
                        }
                        sharedAdapter = new TaTaSharedAdapter();
                        listView.setAdapter(sharedAdapter);
                    }else{
                            // Stores this page in the field that the load-more listener inspects,
                            // then appends it to list.
                            content = moreRemarkBean.getContent();//获取后面内容存到集合
                            list.addAll(content);
                            // The adapter can still be null here if no first-page response has
                            // passed the checks yet. A load-more result then creates and attaches
                            // the adapter itself.
                            if (sharedAdapter == null) {
                                sharedAdapter = new TaTaSharedAdapter();
                                listView.setAdapter(sharedAdapter);
                            } else {
                                sharedAdapter.notifyDataSetChanged();
                            }
                    }
                }
            }
        });
    }

    /**
     * Back closes the screen. The remark label opens SightSpotRemarkActivity with the same spot_id
     * for a logged-in user, and otherwise opens the first login step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
            break;
            case R.id.tvRemark:
                if (AppUtils.IsLogin()){
                    Intent intent = new Intent(App.context, SightSpotRemarkActivity.class);
                    intent.putExtra("spot_id",spot_id);
                    startActivity(intent);
                }else{
                    openActivity(LoginFirstStepActivity.class);
                }
            break;
        }
    }


    /**
     * Adapter over the activity's list field. It holds no copy of the data, so any change to list
     * shows up after notifyDataSetChanged or once a new adapter is attached.
     */
    public class TaTaSharedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * View-type codes that getItemViewType returns and onCreateViewHolder switches on.
         */
        public static final int Type_one = 0;
        public static final int Type_two = 1;
        public static final int Type_three = 2;
        public static final int Type_four=3;
        @Override
        public int getItemCount() {
            return list.size();
        }
        @Override
        public int getItemViewType(int position) {
            MoreTaTaFriendSharedBean.ContentBean contentBean = list.get(position);
                String type = contentBean.getType();
                if (!TextUtils.isEmpty(type)){
                    if ("0".equals(type)||"2".equals(type)){
                        return Type_one; //圈内容 wd_dt_tupian_list_item
                    }else if ("1".equals(type)||"3".equals(type)){
                        return Type_two; //圈内容 wd_dt_shipin_list_item
                    }else if ("4".equals(type)){
                        return Type_three; // 游记 wd_sgzj_lushu_list_item
                    }else if ("5".equals(type)){
                        return Type_four;//路线 wd_sgzj_luxian_list_item
                    }
                }
            return Type_one;
        }
        /**
         * Holder for the picture layout. recyclerview hosts the nested QuanPicAdapter grid, and
         * ll_pic is the container that is shown or hidden around it.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder{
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
            private RecyclerView recyclerview;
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
                rl_line = (RelativeLayout)itemView. findViewById(R.id.rl_line);
                tvJingQu = (TextView)itemView. findViewById(R.id.tvJingQu);
                tv_title = (TextView)itemView. findViewById(R.id.tv_title);
                tvAddress = (TextView)itemView. findViewById(R.id.tvAddress);
                tv_quan_name = (TextView)itemView. findViewById(R.id.tv_quan_name);
                tvTime = (TextView)itemView. findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView)itemView. findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView)itemView. findViewById(R.id.tv_pinglun_number);
                ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }
        /**
         * Holder for the video layout. rl_shipin is the tap target that opens the video detail,
         * and iv_ship_bf shows the item's img as a cover image.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder{
            private TextView tv_date;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tvTime;
            private RelativeLayout rl_line;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RoundImageView iv_ship_bf;
            private RelativeLayout rl_shipin;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView. findViewById(R.id.tv_date);
                 tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                 tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                 tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                 tv_quan_name = (TextView)itemView. findViewById(R.id.tv_quan_name);
                 tvTime = (TextView) itemView.findViewById(R.id.tvTime);
               rl_line = (RelativeLayout)itemView. findViewById(R.id.rl_line);
               tv_dianzan_number = (TextView)itemView. findViewById(R.id.tv_dianzan_number);
               tv_pinglun_number = (TextView)itemView. findViewById(R.id.tv_pinglun_number);
               ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
               ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
               iv_ship_bf = (RoundImageView) itemView.findViewById(R.id.iv_ship_bf);
               rl_shipin = (RelativeLayout)itemView. findViewById(R.id.rl_shipin);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }
        /**
         * Holder for the Type_three layout. The view with id tvTime is stored in the field
         * tv_time.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder{
            private LinearLayout ll_content;
            private TextView tv_time;
            private RoundUpImageView riv_bg;
            private TextView tv_content;
            private TextView tv_date;
            private TextView tv_title;
            private RelativeLayout rl_line;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;


            public ViewHolder3(View itemView) {
                super(itemView);
                 ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                 tv_time = (TextView) itemView.findViewById(R.id.tvTime);
                 riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_content = (TextView)itemView. findViewById(R.id.tv_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                 tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                  rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Holder for the Type_four layout. riv_head shows the item's image, and the route title
         * and route content views reuse the title and address.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder{
            private LinearLayout ll_content;
            TextView tv_date;
            TextView tv_title;
            RoundImageView riv_head;
            private RelativeLayout rl_line;
            TextView tv_luxian_title;
            TextView tv_luxian_content;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            TextView tvTime;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_date = (TextView) itemView. findViewById(R.id.tv_date);
                 tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                riv_head = (RoundImageView)itemView. findViewById(R.id.riv_head);
                 rl_line = (RelativeLayout)itemView. findViewById(R.id.rl_line);
                tv_luxian_title = (TextView)itemView. findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView)itemView. findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = (TextView)itemView. findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView)itemView. findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Inflates the layout that matches viewType and wraps it in the matching holder. Any other
         * value gets the picture layout, in line with the default in getItemViewType.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Type_one) {
                //圈内容 wd_dt_tupian_list_item
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);
            } else if (viewType == Type_two) {
                //圈内容 wd_dt_shipin_list_item
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(view);
            } else if(viewType==Type_three){
                // 游记 wd_sgzj_lushu_list_item
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(view);
            }else if (viewType==Type_four){
                //路线 wd_sgzj_luxian_list_item
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
            return new ViewHolder1(view);
        }

        /**
         * Chooses the branch by the holder's concrete class. Because onCreateViewHolder built that
         * holder from this position's view type, the class and the item's type string agree.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
            if (list==null){
                return;
            }
            // Fields are read once per bind. content_id and the strings are final because the
            // click listeners below capture them; content_id is sent as text through "" +
            // content_id.
            final MoreTaTaFriendSharedBean.ContentBean contentBean = list.get(position);
            final String address = contentBean.getAddress();// 地址
            final String circle_img = contentBean.getCircle_img();//圈圈的头像
            contentBean.getBrowse();// 所有人浏览数
            final String video_url = contentBean.getVideo_url();//视频的具体内容
            final String circle_name = contentBean.getCircle_name();// 当前是在哪个圈圈
            contentBean.getComment_num();// 所有人评论数
            final String imgUrl = contentBean.getImg();//图片地址
            contentBean.getPraise_num();// 点赞总数
            final String circle_id = contentBean.getCircle_id();//哪一个圈
            final int content_id = contentBean.getId(); // 当前内容的id，去详情使用
            String sys_time = contentBean.getSys_time();//发布时间
            String title = contentBean.getTitle();//标题
            // In every branch a text view is updated only when its value is non-empty; otherwise
            // it keeps whatever it already shows.
            if (holder instanceof ViewHolder1){
                if (!TextUtils.isEmpty(title)){
                    ((ViewHolder1) holder).tv_title.setText(title);//标题
                }
                // img can hold several URLs joined by commas. "a,b,c" becomes three cells, and a
                // single URL with no comma becomes a one-element array.
                if (!TextUtils.isEmpty(imgUrl)){
                    String[] split = null;
                    if (imgUrl.contains(",")){
                        split = imgUrl.split(",");
                    }else{
                        split = new String[]{imgUrl};
                    }
                    ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                    // Each bind creates a new 3-column staggered grid and a new QuanPicAdapter.
                    // Passing content_id lets a tap on any picture open this post's detail.
                    viewHolder1.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    QuanPicAdapter picAdapter = new QuanPicAdapter(split,""+content_id);
                    viewHolder1.recyclerview.setAdapter(picAdapter);
                    viewHolder1.ll_pic.setVisibility(View.VISIBLE);
                }else{
                    ((ViewHolder1) holder).ll_pic.setVisibility(View.GONE);//图片
                }
                // A missing circle name hides the whole circle row, not just its text.
                if (!TextUtils.isEmpty(circle_name)){
                    ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                }else{
                    ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(address)){
                    ((ViewHolder1) holder).tvAddress.setText(address);//地址
                }
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                // rl_line is hidden for every view type.
                viewHolder1.rl_line.setVisibility(View.GONE);
                // Picasso shows R.mipmap.tata while the image loads and keeps it when the load
                // fails.
                if (!TextUtils.isEmpty(circle_img)){
                    Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder1.ciCircleHead);
                }
                // sys_time is split into two parts: its first ten characters become the date, and
                // everything from index 11 becomes the time, skipping the character at index 10.
                // The string needs at least 11 characters, or substring throws
                // StringIndexOutOfBoundsException.
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(0, 10);
                    viewHolder1.tv_date.setText(time);
                }
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(11, sys_time.length());
                    viewHolder1.tvTime.setText(time);
                }
                // Tapping the circle row opens QuanXiangQingActivity with "quan_id" for a
                // logged-in user, and the login flow otherwise. circle_id + "" turns null into the
                // text "null", so the emptiness check passes for every value.
                viewHolder1.ll_quanzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()){
                            if (!TextUtils.isEmpty(circle_id+"")){
                                Intent intent = new Intent(App.context, QuanXiangQingActivity.class);
                                intent.putExtra("quan_id",circle_id+"");
                                startActivity(intent);
                            }
                        }else{
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                // Tapping the share row while logged out opens the first login step.
                viewHolder1.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()){
                            if (!TextUtils.isEmpty(content_id+"")){
                            }
                        }else{
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                // Tapping like sends this item's id to contentDianZan without a login check;
                // content_id + "" is never empty, so the call always happens.
                viewHolder1.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id+"")){
                            contentDianZan(content_id+"");
                        }
                    }
                });
            }else if (holder instanceof ViewHolder2){
                if (!TextUtils.isEmpty(title)){
                    ((ViewHolder2) holder).tv_title.setText(title);
                }
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                viewHolder2.rl_line.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrl)){
                    Picasso.with(App.context).load(imgUrl).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder2.iv_ship_bf);
                }
                if (!TextUtils.isEmpty(circle_name)){
                    viewHolder2.tv_quan_name.setText(circle_name);
                }else{
                    viewHolder2.ll_quanzi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(address)){
                    viewHolder2.tvAddress.setText(address);
                }
                if (!TextUtils.isEmpty(circle_img)){
                    Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder2.ciCircleHead);
                }
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(0, 10);
                    viewHolder2.tv_date.setText(time);
                }
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(11, sys_time.length());
                    viewHolder2.tvTime.setText(time);
                }
                // Tapping the video cover opens GcVideoXiangQingActivity with "type_id" only when
                // the item has a non-empty video_url.
                viewHolder2.rl_shipin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(video_url)&&!TextUtils.isEmpty(""+content_id)){
                                Intent intent = new Intent(App.context, GcVideoXiangQingActivity.class);
                                intent.putExtra("type_id",""+content_id);
                                startActivity(intent);
                        }
                    }
                });
                viewHolder2.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()){
                            if (!TextUtils.isEmpty(content_id+"")){
                            }
                        }else{
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                viewHolder2.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id+"")){
                            contentDianZan(content_id+"");
                        }
                    }
                });
            }else if (holder instanceof ViewHolder3){
                // Type_three branch: it splits date and time as the picture branch does, shows the
                // address in tv_content, and loads img into riv_bg.
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(0, 10);
                    ((ViewHolder3) holder).tv_date.setText(time);
                }
                ViewHolder3 viewHolder3= (ViewHolder3) holder;
                viewHolder3.rl_line.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(11, sys_time.length());
                    viewHolder3.tv_time.setText(time);
                }
                if (!TextUtils.isEmpty(imgUrl)){
                    Picasso.with(App.context).load(imgUrl).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder3.riv_bg);
                }
                if (!TextUtils.isEmpty(title)){
                    viewHolder3.tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(address)){
                    viewHolder3.tv_content.setText(address);
                }
                // Tapping the card opens TaTaYouJiActivity, passing the item id under the key
                // "id".
                viewHolder3.ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                        intent.putExtra("id",""+content_id);
                        startActivity(intent);
                    }
                });
                viewHolder3.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()){
                            if (!TextUtils.isEmpty(content_id+"")){
                            }
                        }else{
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                viewHolder3.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id+"")){
                            contentDianZan(content_id+"");
                        }
                    }
                });
            }else if (holder instanceof ViewHolder4){
                // Type_four branch: same date and time split; img goes into riv_head.
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(0, 10);
                    ((ViewHolder4) holder).tv_date.setText(time);
                }
                if (!TextUtils.isEmpty(sys_time)){
                    String time = sys_time.substring(11, sys_time.length());
                    ((ViewHolder4) holder).tvTime.setText(time);
                }
                if (!TextUtils.isEmpty(imgUrl)){
                    Picasso.with(App.context).load(imgUrl).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder4) holder).riv_head);
                }
                    // The title is written to both the header and the route title, and the address
                    // goes into the route content text.
                    if (!TextUtils.isEmpty(title)){
                        ((ViewHolder4) holder).tv_title.setText(title);
                        ((ViewHolder4) holder).tv_luxian_title.setText(title);
                    }
                ViewHolder4 viewHolder4 = (ViewHolder4) holder;
                viewHolder4.rl_line.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(address)){
                    viewHolder4.tv_luxian_content.setText(address);
                }
                // Tapping the card opens ZiJiaPictureWordContentActivity, passing the item id
                // under the key "trip_id".
                viewHolder4.ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id",""+content_id);
                        startActivity(intent);
                    }
                });
                viewHolder4.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()){
                            if (!TextUtils.isEmpty(content_id+"")){
                            }
                        }else{
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                viewHolder4.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id+"")){
                            contentDianZan(content_id+"");
                        }
                    }
                });
            }
        }
    }
    /**
     * Grid adapter for one post's picture URLs. content_id is the detail key that every cell
     * shares.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder>{
        private String [] strs;
        private String content_id;

        /**
         * This constructor leaves content_id null, so the tap check in onBindViewHolder never
         * opens a detail screen.
         */
        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }
        public QuanPicAdapter(String[] strs,String content_id) {
            this.strs = strs;
            this.content_id=content_id;
        }
        @Override
        public int getItemCount() {
            // strs must be non-null. The caller in the picture branch always passes at least one
            // element.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each URL is loaded with Glide, and the listener is set again on every bind, so a
            // recycled cell opens the post it currently shows.
            String url = strs[position];
                Glide.with(App.context).load(url).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens TuWenXiangQingActivity with "type_id" only when content_id is
                        // non-empty.
                        if (!TextUtils.isEmpty(content_id)){
                            Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id",content_id);
                            startActivity(intent);
                        }
                    }
                });
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            RoundImageView imageView;
            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (RoundImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
    /**
     * Sends a like with like_type "1", the device id, the item id and the stored user_id, and does
     * nothing when the id is empty or the device is offline. When the reply parses, a posted
     * Runnable shows the server's msg as a toast. A code of 200 also reloads page 1, which resets
     * pager and replaces the adapter, so the feed goes back to the first page.
     */
    private void contentDianZan(String artical_id) { //点赞
        if (!TextUtils.isEmpty(artical_id)){
            boolean internet = AppUtils.IsHaveInternet(App.context);
            if (internet){
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type","1")
                        .addParams("main_id",artical_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // The body is read once. Empty or unparsable replies produce
                                // neither a toast nor a reload.
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)){
                                    CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                    if (callSuccessBean != null){
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        // The code and message are copied into final locals so the
                                        // posted Runnable can use them after this callback
                                        // returns.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200==code){
                                                    getDataFromNet();//重新获取数据
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return string;
                            }

                            // Network errors are ignored: no toast is shown and no reload happens.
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
