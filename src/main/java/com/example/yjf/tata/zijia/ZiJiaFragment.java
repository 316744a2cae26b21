/*
 * Builds the self-drive home tab: a title bar, a fixed three-entry service grid, a road-book block
 * and a road-activity list, all filled from one POST request keyed by the device id. setInitView
 * binds the views and listeners, then calls initData, which sets up the grids and issues the first
 * getDataFromNet. The response is parsed into ZiJiaHomeBean, and the view updates are posted
 * through App.handler. Those updates write the roadList and id fields, which click handlers read
 * later. Pull-to-refresh and a matching EventBus MyEvent both rerun the same load.
 */
package com.example.yjf.tata.zijia;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.shouye.gengduo.MoreSportActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.JingDianListActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.bean.ZiJiaHomeBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class ZiJiaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Three-column grid of fixed service entries, filled by ServiceAdapter.
     */
    private RecyclerView rv_service;
    private TextView tv_common_title;
    private LinearLayout ll_common_back;
    /**
     * Road activity list; its item clicks are resolved against the fragment's roadList field, not
     * the adapter's copy.
     */
    private AdListView lv_activity;
    private ScrollView scrollView;
    private RefreshLayout refreshLayout;
    private LinearLayout ll_one_lushu;
    private TextView tv_name;
    private TextView tv_content;
    private CustomShapeImageView iv_head_photo;
    private TextView tv_gengduo;
    /**
     * Four-column road-book grid; it gets an adapter only after a response with a non-empty book
     * list arrives.
     */
    private RecyclerView rc_lushu;

    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(App.context).inflate(R.layout.zijia_fragment, null);
        // The guard is needed because onResume repeats this registration, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View include_custom_title_bar = view.findViewById(R.id.title_include);
        ll_common_back = include_custom_title_bar.findViewById(R.id.ll_common_back);
        tv_common_title = include_custom_title_bar.findViewById(R.id.tv_common_title);
        tv_common_title.setText("自驾");
        // INVISIBLE rather than GONE keeps the back button's space, so the title does not shift.
        ll_common_back.setVisibility(View.INVISIBLE);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_service = (RecyclerView) view.findViewById(R.id.rv_service);
        lv_activity = (AdListView) view.findViewById(R.id.lv_activity);
        ll_one_lushu = (LinearLayout) view.findViewById(R.id.ll_one_lushu);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_head_photo = (CustomShapeImageView) view.findViewById(R.id.iv_head_photo);
        tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
        rc_lushu = (RecyclerView) view.findViewById(R.id.rc_lushu);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        tv_gengduo.setOnClickListener(this);
        iv_head_photo.setOnClickListener(this);
        scrollView.scrollTo(0,0);
        scrollView.smoothScrollBy(0, 0);
        scrollView.smoothScrollTo(0, 0);
        lv_activity.setFocusable(false);
        // Every scroll change calls MainActivity.disvoid(). The cast requires the fragment to be
        // hosted by MainActivity, and this listener type needs API 23.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((MainActivity) getActivity()).disvoid();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload starts 1500 ms after the pull gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            //发现刷新就刷新了原来的数据
                            getDataFromNet();
                            // finishRefresh runs as soon as the request has been started, not when
                            // its response arrives.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // Offline, the refresh still ends and the no-more-data flag is reset
                            // before the network toast is shown.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this for each posted MyEvent. Only that exact message string, sent after the
     * user deletes their own road book, triggers a reload.
     */
    public void onEvent(MyEvent event) {
        if (TextUtils.equals("删除了自己的路书", event.getMsg())) {
            getDataFromNet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registrations in setInitView and onResume. Nothing unregisters in
        // onPause, so events keep arriving while the fragment is paused.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called once from setInitView after all views are bound. It sets up both grids and the list
     * click handler, then issues the first load.
     */
    private void initData() {
        rv_service.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the page's
        // ScrollView.
        rv_service.setNestedScrollingEnabled(false);
        rv_service.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_service.setAdapter(new ServiceAdapter());
        rc_lushu.setHasFixedSize(true);
        rc_lushu.setNestedScrollingEnabled(false);
        // rc_lushu gets its layout manager here, but its adapter is set only in the response
        // handler.
        rc_lushu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into the fragment's roadList, which the last
                // successful response replaced.
                if (roadList != null && roadList.size() > 0) {
                    int road_id = roadList.get(position).getId();
                    // The int id is turned into a string. Only a nonzero id opens the detail
                    // screen, where it is passed as the trip_id extra.
                    if (!TextUtils.isEmpty(road_id + "") && (!"0".equals(road_id + ""))) {
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id", road_id + "");
                        startActivity(intent);
                    }
                }
            }
        });
        getDataFromNet();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Fixed three-entry grid. title and logo are parallel arrays, so item i uses title[i] and
     * logo[i], and both arrays must keep the same length.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
        String[] title = new String[]{"景区", "租车", "自驾保险",};
        int[] logo = new int[]{R.mipmap.zijia_jingdian, R.mipmap.zijia_rent, R.mipmap.zijia_baoxian,};

        @Override
        public int getItemCount() {
            // The count comes from title alone, so a logo array shorter than title would fail in
            // onBindViewHolder.
            return title.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zijia_service_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_title.setText(title[position]);
            holder.iv_logo.setImageResource(logo[position]);
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only case 1 starts this intent; cases 0 and 2 launch their own screens.
                    Intent intent = new Intent(App.context, CommonWebActivity.class);
                    // The branch is chosen by the bound position: 0 opens the scenic list with
                    // type "1", 1 opens the rental web page, and 2 opens CommonWebActivity with no
                    // extras.
                    switch (position) {
                        case 0:
                            Intent intent1 = new Intent(getContext(), JingDianListActivity.class);
                            intent1.putExtra("type", "1");
                            startActivity(intent1);
                            break;
                        case 1:
                            // A location request is started, and then the coordinates stored under
                            // the PrefUtils keys "y" and "x" are read. They are appended as
                            // origin_t and origin_g, together with the stored user_id.
                            new BaiduLocation().baiduLocation();
                            String y = PrefUtils.getParameter("y");
                            String x = PrefUtils.getParameter("x");
                            intent.putExtra("url", "http://www.rental.example:89/cms/wap/crent/index.html?area_id=230100&user_id=" + PrefUtils.getParameter("user_id") + "&origin_t=" + y + "&origin_g=" + x);
                            intent.putExtra("type", "rentcar");
                            startActivity(intent);
                            break;
                        case 2:
                            openActivity(CommonWebActivity.class);
                            break;
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            LinearLayout ll_all;
            ImageView iv_logo;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Replaced by the response handler on each successful load and read by the activity list's
     * click handler.
     */
    private List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList;
    private LuShuAdapter luShuAdapter;
    /**
     * Id of the first road book in the last response, and 0 until one loads. The header photo
     * click sends it as the "id" extra.
     */
    private int id;

    /**
     * Handles the two views that setInitView registers with this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gengduo:
                openActivity(MoreSportActivity.class);
                break;
            case R.id.iv_head_photo:
                Intent intent = new Intent(getActivity(), TaTaYouJiActivity.class);
                intent.putExtra("id", id + "");
                startActivity(intent);
                break;
        }
    }

    /**
     * When connected, posts device_id to the trip home endpoint; offline it returns without doing
     * anything. The result is consumed in parseNetworkResponse, not in onResponse.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/showTripHome.do")
                    .addParams("device_id", AppUtils.getId(getActivity())).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    // An empty body, unparseable JSON, a code other than 200 or null content each
                    // return the raw string without touching any view.
                    if (TextUtils.isEmpty(string)) {
                        return string;
                    }
                    ZiJiaHomeBean bean = JsonUtil.parseJsonToBean(string, ZiJiaHomeBean.class);
                    if (bean == null) {
                        return string;
                    }
                    if (bean != null && 200 == bean.getCode()) {
                        final ZiJiaHomeBean.ContentBean content = bean.getContent();
                        if (content == null) {
                            return string;
                        }
                        // Views are changed only inside this Runnable posted to App.handler.
                        // content is final so the Runnable can read it.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<ZiJiaHomeBean.ContentBean.BookListBean> bookList = content.getBookList();
                                // roadList is replaced on every successful response, before its
                                // emptiness is checked.
                                roadList = content.getRoadList();
                                // The first book fills the header block and supplies id. The whole
                                // list then goes to LuShuAdapter, which shows at most three books.
                                if (bookList != null && bookList.size() > 0) {
                                    ll_one_lushu.setVisibility(View.VISIBLE);
                                    String head_img = bookList.get(0).getTrip_img();
                                    String nick_name = bookList.get(0).getTrip_name();
                                    id = bookList.get(0).getId();
                                    String summary = bookList.get(0).getSummary();
                                    // Each header field is set only when its value is non-empty,
                                    // so a blank value leaves the earlier text or image in place.
                                    if (!TextUtils.isEmpty(head_img)) {
                                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(iv_head_photo);
                                    }
                                    if (!TextUtils.isEmpty(nick_name)) {
                                        tv_name.setText(nick_name);
                                    }
                                    if (!TextUtils.isEmpty(summary)) {
                                        tv_content.setText(summary);
                                    }
                                    luShuAdapter = new LuShuAdapter(bookList);
                                    rc_lushu.setAdapter(luShuAdapter);
                                } else {
                                    ll_one_lushu.setVisibility(View.GONE);
                                }

                                // The activity list gets a new adapter only when the road list has
                                // entries.
                                if (roadList != null && roadList.size() > 0) {
                                    lv_activity.setAdapter(new LineActivityAdapter(roadList));
                                }
                            }
                        });
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * Shows up to three road-book thumbnails followed by one "more" cell. For example, 2 books
     * give 3 cells (books at 0 and 1, footer at 2), and 5 books give 4 cells (books at 0 to 2,
     * footer at 3).
     */
    public class LuShuAdapter extends RecyclerView.Adapter<LuShuAdapter.ViewHolder> {
        private List<ZiJiaHomeBean.ContentBean.BookListBean> bookList;
        private int HEADER_TYPE = 1;//头部类型
        private int BONTOM_TYPE = 2;//底部类型

        public LuShuAdapter(List<ZiJiaHomeBean.ContentBean.BookListBean> bookList) {
            this.bookList = bookList;
        }

        @Override
        public int getItemCount() {
            // bookList must be non-null; the fragment builds this adapter only for a non-empty
            // list.
            if (bookList.size() < 3) {
                return bookList.size() + 1;
            } else {
                return 4;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer type is decided only by position == last cell, the same test
            // onBindViewHolder uses. Both places must change together.
            if (position == getItemCount() - 1) {
                return BONTOM_TYPE;
            } else {
                return HEADER_TYPE;
            }
        }

        @Override
        public LuShuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            View view;
            LayoutInflater inflater = LayoutInflater.from(App.context);
            // Cases 1 and 2 match HEADER_TYPE and BONTOM_TYPE. Each holder has only ri_head or
            // only ll_more_line set, matching the layout it was built from.
            switch (viewType) {
                case 1:
                    view = inflater.inflate(R.layout.zijia_home_lushu_item_one_layout, parent, false);
                    holder = new ViewHolder(view);
                    holder.ri_head = (RoundImageView) view.findViewById(R.id.ri_head);
                    return holder;
                case 2:
                    view = inflater.inflate(R.layout.zijia_home_lushu_item_two_layout, parent, false);
                    holder = new ViewHolder(view);
                    holder.ll_more_line = (LinearLayout) view.findViewById(R.id.ll_more_line);
                    return holder;
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer cell opens the full road-book list.
            if (position == getItemCount() - 1) {
                holder.ll_more_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(MoreRoadBookActivity.class);
                    }
                });
            } else {
                // Positions before the footer map directly onto bookList and stay in range,
                // because getItemCount caps the books shown at three.
                ZiJiaHomeBean.ContentBean.BookListBean bookListBean = bookList.get(position);
                if (bookListBean == null) {
                    return;
                }
                // Copied to a final local so each thumbnail opens its own book, not the
                // fragment-level id.
                final int id = bookListBean.getId();
                String head_img = bookListBean.getTrip_img();
                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ri_head);
                }
                holder.ri_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TaTaYouJiActivity.class);
                        intent.putExtra("id", id + "");
                        startActivity(intent);
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView ri_head;
            private LinearLayout ll_more_line;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Feeds the road list to the ListView using the tag holder pattern. A new row inflates
     * line_activity_item and stores its holder as the view tag, and a reused row gets that holder
     * back from the tag.
     */
    public class LineActivityAdapter extends BaseAdapter {
        private List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList;

        public LineActivityAdapter(List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList) {
            this.roadList = roadList;
        }

        @Override
        public int getCount() {
            if (roadList != null) {
                return roadList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return roadList != null ? roadList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not trip ids; the click handler reads the trip id from
            // roadList instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LineActivityViewHoler holer;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.line_activity_item, null);
                holer = new LineActivityViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (LineActivityViewHoler) convertView.getTag();
            }
            if (roadList != null) {
                ZiJiaHomeBean.ContentBean.RoadListBean roadListBean = roadList.get(position);
                if (roadListBean == null) {
                    return convertView;
                }
                String head_img = roadListBean.getHead_img();//头像
                String trip_img = roadListBean.getTrip_img();//路书背景图
                String nick_name = roadListBean.getNick_name();//昵称
                String trip_time = roadListBean.getTrip_time();//行程时长
                String trip_name = roadListBean.getTrip_name();//路书名称
                String summary = roadListBean.getSummary();//简介
                String trip_km = roadListBean.getTrip_km();//行程距离（单位：KM）
                String start_time = roadListBean.getStart_time();//出发时间
                String trip_start_name = roadListBean.getTrip_start_name();//行程起始点
                String trip_end_name = roadListBean.getTrip_end_name();//行程终点名
                String trip_status = roadListBean.getTrip_status();//路书活动状态(状态：1-未发布，2-召集中，3-进行中，4-已结束)
                // A status outside 1 to 4 leaves tv_state unchanged.
                if (!TextUtils.isEmpty(trip_status)) {
                    if("1".equals(trip_status)){
                        holer.tv_state.setText("未发布");
                    }else if("2".equals(trip_status)){
                        holer.tv_state.setText("召集中");
                    }else if("3".equals(trip_status)){
                        holer.tv_state.setText("进行中");
                    }else if("4".equals(trip_status)){
                        holer.tv_state.setText("已结束");
                    }
                }
                if (!TextUtils.isEmpty(trip_img)) {
                    Picasso.with(App.context).load(trip_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holer.iv_picture);
                }
                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holer.ci_head);
                }
                if (!TextUtils.isEmpty(nick_name)) {
                    holer.tv_people_name.setText(nick_name);
                }
                if (!TextUtils.isEmpty(start_time)) {
                    holer.tv_date.setText(start_time);
                }
                // The route text is set only when both ends are present, and the two names are
                // joined by a long dash.
                if (!TextUtils.isEmpty(trip_start_name) && !TextUtils.isEmpty(trip_end_name)) {
                    holer.tv_address_start_end.setText(trip_start_name + "——" + trip_end_name);
                }
                if (!TextUtils.isEmpty(trip_name)) {
                    holer.tv_trip_name.setText(trip_name);
                }
                // Distance and duration also need both values. For example, trip_km "120" and
                // trip_time "2h" give 里程120km|时长2h.
                if (!TextUtils.isEmpty(trip_km) && !TextUtils.isEmpty(trip_time)) {
                    holer.tv_miaoshu.setText("里程" + trip_km + "km|时长" + trip_time);
                }
            }
            return convertView;
        }

        /**
         * Holds the row's eight views, which are looked up once when the row is inflated.
         */
        class LineActivityViewHoler {
            private CustomShapeImageView iv_picture;
            private CircleImageView ci_head;
            private TextView tv_people_name;
            private TextView tv_date;
            private TextView tv_trip_name;
            private TextView tv_miaoshu;
            private TextView tv_address_start_end;
            private TextView tv_state;

            public LineActivityViewHoler(View convertView) {
                iv_picture = (CustomShapeImageView) convertView.findViewById(R.id.iv_picture);
                ci_head = (CircleImageView) convertView.findViewById(R.id.ci_head);
                tv_people_name = (TextView) convertView.findViewById(R.id.tv_people_name);
                tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                tv_trip_name = (TextView) convertView.findViewById(R.id.tv_trip_name);
                tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
                tv_address_start_end = (TextView) convertView.findViewById(R.id.tv_address_start_end);
            }
        }

    }
}
