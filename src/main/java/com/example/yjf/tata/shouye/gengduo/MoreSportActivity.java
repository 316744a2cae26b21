/*
 * Shows a paged list of trips fetched from a server, with pull-to-refresh and load-more, and opens
 * a trip's detail screen when a row is tapped. initData starts the first fetch and registers the
 * refresh listeners, and both fetch methods post the same endpoint with the current pager value.
 * Their callbacks hand the JSON to processData, which parses it and then posts a Runnable on
 * App.handler that changes the shared list and the adapter. The adapter reads rows straight from
 * that list, so list is the single source for both row count and item clicks.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.bean.MoreSportBean;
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
 * The title bar's back button finishes the screen, and its right-hand text view opens
 * MadeRouteActivity; both are wired through onClick.
 */
public class MoreSportActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private RefreshLayout refreshLayout;
    private TextView tv_title;
    private TextView tv_wenxintishi;
    /**
     * Page number sent to the server. It is reset to 1 on refresh and incremented before each
     * load-more request, so after the first page the first load-more asks for page 2.
     */
    private int pager = 1;
    /**
     * Holds only the batch from the latest load-more response. Refresh sets it to null, and
     * load-more treats a non-null empty batch as the end of the data.
     */
    private List<MoreSportBean.ContentBean> content;
    /**
     * Accumulated rows shown by the adapter and indexed by item clicks; it is created once and
     * only cleared or appended to, never replaced.
     */
    private List<MoreSportBean.ContentBean> list = new ArrayList<>();
    private ListView listView;
    /**
     * Null until processData installs one, because the first fetch is asynchronous.
     */
    private LineActivityAdapter moreLineAdapter;

    @Override
    public void onClick(View view) {
        // Any view id other than the two listed is ignored.
        switch (view.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                openActivity(MadeRouteActivity.class);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.only_list_activity;
    }

    @Override
    protected void initView() {
        // The title widgets sit inside the included title layout, so they are looked up through
        // R.id.title_include rather than directly on view.
        listView = (ListView)view.findViewById(R.id.lv_list);
        ll_common_back = (LinearLayout)view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        tv_wenxintishi.setText("发布");
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }



    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, which holds because the adapter's rows are
                // exactly the elements of list.
                MoreSportBean.ContentBean contentBean = list.get(position);
                if (contentBean != null){
                    int trip_id = contentBean.getId();
                    // The int id becomes a string, for example 42 becomes "42". That string is
                    // never empty, so only an id of 0 stops navigation, and the id is passed as
                    // the string extra "trip_id".
                    if (!TextUtils.isEmpty(trip_id+"") && !"0".equals(trip_id+"")){
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id",trip_id+"");
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        tv_title.setText("活动");
        getDataFromNet();
        // At this point moreLineAdapter is normally still null, since getDataFromNet returns
        // before the response; processData attaches the real adapter later.
        listView.setAdapter(moreLineAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Each refresh waits 1500 ms before acting.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            // Refresh restarts from page 1 and clears the last load-more batch, so
                            // a later load-more is not blocked by an earlier end-of-data state.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // The refresh indicator closes right after the request is issued, not
                            // when the response arrives. setNoMoreData(false) lets load-more fire
                            // again.
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);//恢复上拉状态

                        }else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);//恢复上拉状态
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Load-more uses the same 1500 ms delay as refresh.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            // Stops paging only when a previous load-more batch exists and is
                            // empty; a null batch, as after a refresh, always goes on to fetch.
                            if (content != null && content.size() == 0){
                                showToastShort("没有更多数据啦！");
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }else {
                                // pager is advanced before the request and is never rolled back if
                                // the request fails. Offline attempts leave it unchanged.
                                pager++;
                                getMoreDataFromNet();
                                refreshlayout.finishLoadMore();
                            }
                        }else {
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();

                        }

                    }
                }, 1500);
            }
        });
    }
    /**
     * Same request as getDataFromNet but with isMore set to true, so results are appended instead
     * of replacing the list. No progress dialog is shown first.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)){
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/selectTripList.do")
                    .addParams("pager",pager+"")
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // parseNetworkResponse reads the body and calls processData here, so parsing
                    // happens in this callback and the UI work is posted from there. An empty body
                    // skips processing entirely.
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        processData(json, true);
                    }
                    return json;
                }
                @Override
                public void onError(Request request, Exception e) {
                    // Both the error and success callbacks only dismiss the progress dialog; all
                    // data handling has already run in parseNetworkResponse.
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
     * Fetches the page in pager and replaces the list with it. It does nothing when the device
     * reports no network.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)){
            // The dialog is dismissed in onError or onResponse, whichever runs.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/selectTripList.do")
                    .addParams("pager",pager+"")
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        processData(json, false);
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
     * isMore chooses between replacing the list (first load or refresh) and appending to it
     * (load-more).
     */
    private void processData(final String json, final boolean isMore) {
        // Parsing runs before the post, so only the list and view changes are deferred to
        // App.handler.
        final MoreSportBean sheQuBean = JsonUtil.parseJsonToBean(json, MoreSportBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {

                if (sheQuBean != null) {
                    // A null bean, or a null or empty content list, changes nothing. The rows
                    // already shown stay, and the content field keeps its previous value.
                    if (sheQuBean.getContent() != null && sheQuBean.getContent().size() != 0 ) {
                        if (!isMore) {
                            //不是加载更多，就去掉之前的list，再addAll()
                            if (list.size() != 0) {//第一次会空
                                list.clear();
                            }
                            // This local variable shadows the content field, so a replace leaves
                            // the field untouched; only the append branch below updates it.
                            List<MoreSportBean.ContentBean> content = sheQuBean.getContent();
                            if (content != null) {
                                list.addAll(content);  //添加之后的list
                            }
                            // A replace always creates and sets a fresh adapter, even if one
                            // already exists.
                            moreLineAdapter = new LineActivityAdapter();//初次填充
                            listView.setAdapter(moreLineAdapter);
                        }else {
                            // Records this batch for the end-of-data check in onLoadMore before
                            // appending it to list.
                            content = sheQuBean.getContent();//每次新获取的
                            list.addAll(content);  //添加之后的list
                            //达到刷新UI的效果
                            if (moreLineAdapter == null) {
                                moreLineAdapter = new LineActivityAdapter();
                                listView.setAdapter(moreLineAdapter);
                            } else {
                                // The adapter reads list live, so notifying it is enough to show
                                // the appended rows.
                                moreLineAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }
        });
    }
    /**
     * Every row is backed by list; the adapter keeps no copy of its own.
     */
    public class LineActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows list's size at the time of the call.
            if (list != null) return list.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; it is not the trip id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LineActivityViewHoler lineActivityViewHoler;
            // Row views are reused: a new view is inflated once and its holder stored in the tag,
            // then recycled views get the holder back from the tag.
            if (convertView == null) {
                //没有缓存
                convertView = LayoutInflater.from(App.context).inflate(R.layout.line_activity_item, null);
                lineActivityViewHoler = new LineActivityViewHoler(convertView);
                convertView.setTag(lineActivityViewHoler);
            } else {
                //有缓存
                lineActivityViewHoler = (LineActivityViewHoler) convertView.getTag();
            }
            //加载数据
            if (list != null) {
                // Each field below is set only when non-empty, so an empty field leaves whatever
                // text or image the reused row view already holds.
                MoreSportBean.ContentBean contentBean = list.get(position);
                if (contentBean != null) {
                    String head_img = contentBean.getHead_img();
                    String trip_img = contentBean.getTrip_img();
                    String nick_name = contentBean.getNick_name();
                    String trip_time = contentBean.getTrip_time();
                    String trip_name = contentBean.getTrip_name();
                    String summary = contentBean.getSummary();
                    String trip_km = contentBean.getTrip_km();
                    String start_time = contentBean.getStart_time();
                    String trip_start_name = contentBean.getTrip_start_name();
                    String trip_end_name = contentBean.getTrip_end_name();
                    String trip_status = contentBean.getTrip_status();
                    // Status "1" to "4" map to four fixed labels; any other value leaves tv_state
                    // unchanged.
                    if (!TextUtils.isEmpty(trip_status)) {
                        if (!TextUtils.isEmpty(trip_status)) {
                            if ("1".equals(trip_status)) {
                                lineActivityViewHoler.tv_state.setText("未发布");
                            } else if ("2".equals(trip_status)) {
                                lineActivityViewHoler.tv_state.setText("召集中");
                            } else if ("3".equals(trip_status)) {
                                lineActivityViewHoler.tv_state.setText("进行中");
                            } else if ("4".equals(trip_status)) {
                                lineActivityViewHoler.tv_state.setText("已结束");
                            }
                        }

                    }

                    // Picasso shows R.mipmap.tata while the image loads and if loading fails.
                    if (!TextUtils.isEmpty(trip_img)) {
                        Picasso.with(App.context).load(trip_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(lineActivityViewHoler.iv_picture);
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(lineActivityViewHoler.ci_head);
                    }
                    if (!TextUtils.isEmpty(nick_name)) {
                        lineActivityViewHoler.tv_people_name.setText(nick_name);
                    }
                    if (!TextUtils.isEmpty(start_time)) {
                        lineActivityViewHoler.tv_date.setText(start_time);
                    }
                    // The route text is written only when both the start and end names are
                    // present, for example "A——B".
                    if (!TextUtils.isEmpty(trip_start_name) && !TextUtils.isEmpty(trip_end_name)) {
                        lineActivityViewHoler.tv_address_start_end.setText(trip_start_name + "——" + trip_end_name);
                    }
                    if (!TextUtils.isEmpty(trip_name)) {
                        lineActivityViewHoler.tv_trip_name.setText(trip_name);
                    }
                    // Mileage and duration are combined, for example trip_km "120" and trip_time
                    // "2h" give "里程120km|时长2h". Both must be non-empty.
                    if (!TextUtils.isEmpty(trip_km) && !TextUtils.isEmpty(trip_time)) {
                        lineActivityViewHoler.tv_miaoshu.setText("里程" + trip_km + "km|时长" + trip_time);
                    }
                }

            }

            return convertView;

        }

        /**
         * Caches the eight row views of line_activity_item so getView does not repeat findViewById
         * on reused rows.
         */
        class LineActivityViewHoler {

            private CustomShapeImageView iv_picture;
            private CircleImageView ci_head;
            private TextView tv_people_name;
            private TextView tv_date;
            private TextView tv_trip_name;
            private TextView tv_state;
            private TextView tv_miaoshu;
            private TextView tv_address_start_end;

            public LineActivityViewHoler(View view) {

                iv_picture = (CustomShapeImageView) view.findViewById(R.id.iv_picture);
                ci_head = (CircleImageView) view.findViewById(R.id.ci_head);
                tv_people_name = (TextView) view.findViewById(R.id.tv_people_name);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_trip_name = (TextView) view.findViewById(R.id.tv_trip_name);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
                tv_miaoshu = (TextView) view.findViewById(R.id.tv_miaoshu);
                tv_address_start_end = (TextView) view.findViewById(R.id.tv_address_start_end);


            }
        }


    }


}
