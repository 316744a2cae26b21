/*
 * Shows a paged list of reviews for one spot, given by the "spot_id" intent extra, and lets a
 * logged-in user open the screen for writing a new review. onResume and pull-to-refresh reset
 * pager to 1 and call getDataFromNet. Pull-up increments pager and calls getMoreDataFromNet. Both
 * send the same spot_id and page number and pass the body to processData, which posts its work to
 * App.handler: a first page replaces the shared list and installs a fresh RemarkAdapter, and a
 * later page is appended. RemarkAdapter reads that list directly and gives each row a
 * QuanPicAdapter for its comma-separated picture URLs.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.bean.MoreRemarkBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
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

public class MoreRemarkActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_common_back;
    private TextView tv_title;
    private TextView tvRemark;
    /**
     * Read once in initData from the intent, sent with every request, and forwarded to
     * SightSpotRemarkActivity when writing a review.
     */
    private String spot_id;
    /**
     * 1-based page number sent as "pager". onResume and refresh reset it to 1, and only the
     * load-more path raises it.
     */
    private int pager=1;
    private RecyclerView listView;
    private RefreshLayout refreshLayout;
    private RemarkAdapter remarkAdapter;
    /**
     * Last page stored by the append branch of processData, and set back to null on every reset.
     * Load-more reads it to decide whether to request another page.
     */
    private List<MoreRemarkBean.ContentBean> content;
    /**
     * Backing list read by RemarkAdapter. It is changed only inside the runnable that processData
     * posts to App.handler, so clears and appends follow the order of arriving responses.
     */
    private List<MoreRemarkBean.ContentBean>list=new ArrayList<>();
    @Override
    protected void initView() {
        listView = view.findViewById(R.id.lv_list);
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Vertical list of reviews. Each row's inner RecyclerView gets its own layout manager in
        // onBindViewHolder.
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched every time the screen resumes, for example after returning from
        // writing a review. pager is reset to the first page, which then replaces the whole list.
        pager=1;
        content=null;
        refreshLayout.setNoMoreData(false);
        getDataFromNet();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("沓友点评");
        tvRemark.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

       spot_id = intent.getStringExtra("spot_id");


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reload starts after a 1500 ms delay on the layout. finishRefresh runs right
                // after the request is sent, so the progress dialog from getDataFromNet covers the
                // wait for the response.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Same reset as onResume, so the response is handled as a first page
                            // and replaces the whole list.
                            pager=1;
                            content=null;
                            getDataFromNet();
                            //刷新完成
                            refreshLayout.finishRefresh();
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
        /*
         *上拉加载
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // A non-null but empty content would mean the last append brought no
                            // rows, which ends paging. Null (after a reset) or a non-empty page
                            // lets the next page be requested.
                            if (content != null&&content.size()==0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                // The page number is raised before the request. For example, after
                                // page 1 is shown, the first pull-up sends pager=2 and the next
                                // one sends pager=3.
                                pager+=1;
                                getMoreDataFromNet();
                                //刷新完成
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
     * Sends the same request as getDataFromNet but passes isMore=true to processData, so the page
     * is appended instead of replacing the list. Without a connection it does nothing, and the
     * caller has already checked this.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/selectSpotCommentList.do")

                    .addParams("pager", pager+"")
                    .addParams("spot_id",spot_id)

                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here. An empty body skips processData, but
                            // onResponse still closes the progress dialog.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string,true);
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
     * Loads the page held in pager (1 after any reset) and passes isMore=false, so processData
     * clears the list before filling it. Without a connection it returns without a request or
     * dialog.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/selectSpotCommentList.do")

                    .addParams("pager", pager+"")
                    .addParams("spot_id",spot_id)

                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string,false);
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
     * Parses the JSON into MoreRemarkBean in the network callback, then does all list and adapter
     * work in a runnable posted to App.handler. A null bean, a code other than 200, or null or
     * empty content changes nothing, so the rows already shown stay.
     */
    private void processData(String string, final boolean isMore) {
        final MoreRemarkBean sheQuBean = JsonUtil.parseJsonToBean(string, MoreRemarkBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (sheQuBean != null&& 200 == sheQuBean.getCode()) {
                    if (sheQuBean.getContent()!=null&&sheQuBean.getContent().size()!=0){
                        if (!isMore){
                            // A first page always starts from an empty list, so repeated refreshes
                            // never duplicate rows.
                            if (list.size() !=0){
                                list.clear();
                            }
                            List<MoreRemarkBean.ContentBean> content = sheQuBean.getContent();
                            if (content!=null){
                                list.addAll(content);
                            }

                        // A new adapter is set for every first page instead of notifying the old
                        // one. This also gives the append branch an adapter to notify later.
                        remarkAdapter = new RemarkAdapter();
                        listView.setAdapter(remarkAdapter);
                        }else  {
                            // The field is assigned here, and remarkAdapter is created if no
                            // earlier first-page load installed one.
                            content = sheQuBean.getContent();
                            // New rows go after the existing ones. For example, 10 shown rows plus
                            // a page of 10 give 20, and notifyDataSetChanged then redraws all of
                            // them.
                            list.addAll(content);
                            if (remarkAdapter == null) {
                                remarkAdapter = new RemarkAdapter();
                                listView.setAdapter(remarkAdapter);
                            }
                            remarkAdapter.notifyDataSetChanged();
                        }


                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(App.context,SightSpotRemarkActivity.class);
                    intent.putExtra("spot_id",spot_id);

                    startActivity(intent);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    @Override
    protected int initContentView() {

        return R.layout.only_list_two_activity;
    }
    /**
     * Has no list of its own. getItemCount and binding read the activity's list, so the count
     * changes as soon as processData changes that list.
     */
    public class RemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {

            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ssight_spot_content_remark_item_layout, parent, false);
            return new ViewHolder1(itemView);
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, final  int position) {
            // A horizontal manager is set first. When the row has pictures, a 3-column staggered
            // grid replaces it.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreRemarkActivity.this, LinearLayoutManager.HORIZONTAL, false);
            ViewHolder1 holder1= (ViewHolder1) holder;

            holder1.recyclerview.setLayoutManager(linearLayoutManager);

            if (MoreRemarkActivity.this.list!=null){

                MoreRemarkBean.ContentBean mContentBean = MoreRemarkActivity.this.list.get(position);

             String head_img=mContentBean.getHead_img();
              String img = mContentBean.getImg();
             String nick_name = mContentBean.getNick_name();
             String sys_time = mContentBean.getSys_time();
             String title = mContentBean.getTitle();

                String score = mContentBean.getScore();
                final String user_id=mContentBean.getUser_id();

                // Parses the score for the rating bar and appends "分" for the label. For example,
                // "4.5" gives 4.5 stars and "4.5分". Float.parseFloat throws NumberFormatException
                // on text that is not a number. An empty score leaves both views as they were.
                if (!TextUtils.isEmpty(score)){
                    float v = Float.parseFloat(score);
                    holder1.rb_star.setRating(v);
                    holder1.tvGrade.setText(score+"分");

                }



                if (holder instanceof ViewHolder1) {


                    if (!TextUtils.isEmpty(img)) {
                        String[] picList;
                        // For example, "a.jpg,b.jpg" gives two grid cells, and a single URL
                        // without a comma becomes a one-element array.
                        if (img.contains(",")) {
                            picList = img.split(",");
                        } else {
                            picList = new String[1];
                            picList[0] = img;
                        }
                        // a recycled holder may have had its picture row hidden
                        holder1.ll_pic.setVisibility(View.VISIBLE);
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        holder1.recyclerview.setLayoutManager(layoutManager);
                        // Uses the one-argument constructor, so content_id stays null and tapping
                        // a picture opens nothing.
                        QuanPicAdapter quanPicAdapter = new QuanPicAdapter(picList);
                        holder1.recyclerview.setAdapter(quanPicAdapter);

                    } else {
                        holder1.ll_pic.setVisibility(View.GONE);
                    }

                    // Name, time, avatar and text are set only when non-empty. Otherwise the view
                    // keeps whatever it last showed.
                    if (!TextUtils.isEmpty(nick_name)) {
                        holder1.tv_name.setText(nick_name);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        holder1.tv_time.setText(sys_time);
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder1.cv_head);
                    }



                    if (!TextUtils.isEmpty(title)) {
                        holder1.tv_content.setText(title);
                    }

                    // Tapping the avatar opens ChengYuanXiangQingActivity with the row's user_id,
                    // and only when that id is non-empty.
                    holder1.cv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(user_id)) {
                                Intent intent = new Intent(MoreRemarkActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }




        }

        /**
         * Holds the views of one review row, looked up once when the row is inflated.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {

           TextView tv_name;
            TextView tvGrade;
           TextView tv_time;

           TextView tv_content;
            private RecyclerView recyclerview;
            private CircleImageView cv_head;
            private LinearLayout ll_pic;
            private RatingBar rb_star;

            public ViewHolder1(View itemView) {
                super(itemView);



                tv_name =  itemView.findViewById(R.id.tv_name);
                tv_time =  itemView.findViewById(R.id.tv_time);

                tv_content = itemView.findViewById(R.id.tv_content);
                recyclerview =  itemView.findViewById(R.id.recyclerview);

                cv_head = itemView.findViewById(R.id.cv_head);
             ll_pic=itemView.findViewById(R.id.ll_pic);
             rb_star=itemView.findViewById(R.id.rb_star);
             tvGrade=itemView.findViewById(R.id.tvGrade);




            }
        }

    }

    /**
     * Shows each URL in strs as an image loaded with Glide. The item count is the array length, so
     * strs must not be null.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;
        public QuanPicAdapter(String[] strs) {
            this.strs=strs;
        }
        /**
         * With a content_id, tapping any picture opens TuWenXiangQingActivity with it as
         * "type_id". Without one, taps are ignored.
         */
        public QuanPicAdapter(String[] strs,String content_id) {
            this.strs=strs;
            this.content_id=content_id;
        }


        @Override
        public int getItemCount() {
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            String s = strs[position];
            // Uses the application context, so the load is not tied to this activity's lifecycle.
            Glide.with(App.context).load(s).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = (RoundImageView) view.findViewById(R.id.imageView);
            }
        }
    }


}
