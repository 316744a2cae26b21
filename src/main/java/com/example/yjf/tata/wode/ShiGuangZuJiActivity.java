/*
 * Shows a paged timeline of footprint entries fetched from a server by POST, and lets the viewer
 * filter, page, like, share and change entries. initData reads the intent extras, shows or hides
 * the filter bar through isGone, builds the date picker and sends the first request.
 * getDataFromNet and getMoreDataFromNet send the same commonBean filter plus pager, and both hand
 * the JSON to processData, which replaces or extends the shared list and posts the adapter update
 * through App.handler. DongTaiVideoAdapter picks one of four row layouts from each entry's type
 * string and wires the row buttons to contentDianZan, shanchu and toDialog, which calls XiuGai. A
 * reply with code 200 from a like or from XiuGai reloads page one.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.bean.TimeFootPrintBean;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity that hosts the timeline. initView must run before initListener, because the listeners
 * are attached to the fields initView fills; initData looks up rv_wd itself before its first
 * request.
 */
public class ShiGuangZuJiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioButton rb_quanbu;
    private RadioButton rb_pic;
    private RadioButton rb_video;
    private RadioButton rb_heart;
    private RadioButton rb_jinianri;
    private ImageView iv_caidan;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_wd;
    /**
     * Page number sent as the pager parameter. getDataFromNet and the refresh handler set it back
     * to 1, and load-more increments it before calling getMoreDataFromNet, so the first load-more
     * after page one asks for page 2.
     */
    private int pager = 1;//页码
    /**
     * Backing list shared by reference with every DongTaiVideoAdapter built here. processData
     * clears and refills it on a page-one load and appends to it on load-more, so the adapter sees
     * the changes without being handed a new list.
     */
    private List<TimeFootPrintBean.ContentBean> list = new ArrayList<>();
    /**
     * Current adapter. It is replaced on every page-one load and reused on load-more when it
     * already exists, so load-more only needs notifyDataSetChanged.
     */
    private DongTaiVideoAdapter dongTaiVideoAdapter;

    /**
     * Holds the active filter: type, area_id and the date string. Every list request reads all
     * three from here, so a date chosen in the picker stays in force when a radio button changes
     * the type, and the other way round.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Built once in startTIme and shown from the iv_caidan click, so startTIme has to run before
     * that button can be used.
     */
    private TimePickerView pvTime;
    private RadioGroup rg_all;
    /**
     * Intent extra that decides whether the filter bar and the per-row sanchu and tvChoose
     * controls appear; only the exact value "zuji" turns them on.
     */
    private String jump;
    /**
     * Intent extra sent as user_id in both list requests. contentDianZan and XiuGai read user_id
     * from PrefUtils instead.
     */
    private String user_id;

    @Override
    protected int initContentView() {
        return R.layout.wode_shiguang_list_activity;
    }

    @Override
    protected void initView() {
        // Both title views live inside the included title layout, so they are found through
        // title_include rather than directly on view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rg_all = view.findViewById(R.id.rg_all);
        iv_caidan = view.findViewById(R.id.iv_caidan);
        rb_quanbu = view.findViewById(R.id.rb_quanbu);
        rb_pic = view.findViewById(R.id.rb_pic);
        rb_video = view.findViewById(R.id.rb_video);
        rb_heart = view.findViewById(R.id.rb_heart);
        rb_jinianri = view.findViewById(R.id.rb_jinianri);

    }

    @Override
    protected void initListener() {
        // Every clickable control shares this activity as its OnClickListener, and onClick tells
        // them apart by view id.
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        rb_quanbu.setOnClickListener(this);
        rb_pic.setOnClickListener(this);
        rb_video.setOnClickListener(this);
        rb_heart.setOnClickListener(this);
        rb_jinianri.setOnClickListener(this);
        // Pull-to-refresh waits 1500 ms on the layout's handler before acting. With a connection
        // it resets paging and content and then fetches page one; without one it only closes the
        // spinner and shows a network toast.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked when the delayed runnable fires, not when the
                        // pull starts.
                        boolean ret = AppUtils.IsHaveInternet(App.context);
                        if (ret) {

                            pager = 1;
                            // Clearing content re-arms load-more: the empty-page check in
                            // onLoadMore only fires while content holds an empty list from the
                            // last appended page.
                            content = null;
                            getDataFromNet();
                            // The spinner closes as soon as getDataFromNet returns, not when the
                            // response arrives. setNoMoreData(false) undoes an earlier
                            // finishLoadMoreWithNoMoreData so paging can resume.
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

        // Load-more uses the same 1500 ms delay. If the last load-more returned an empty content
        // list, paging stops and the footer switches to its no-more-data state; otherwise the page
        // number goes up and the next page is requested. A null content, meaning nothing has been
        // appended since the last refresh, counts as more data possibly existing.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        boolean ret = AppUtils.IsHaveInternet(App.context);

                        if (ret) {
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                // For example, after the first page pager is 1, so this request
                                // asks for page 2 and the next one for page 3.
                                pager = pager + 1;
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
        // rv_wd is looked up here rather than in initView. It must be assigned before
        // getDataFromNet below, because processData calls setAdapter on it.
        rv_wd = view.findViewById(R.id.rv_wd);

        tv_common_title.setText("时光足迹");

        // jump and user_id are kept as fields because the adapter and later requests read them;
        // type and area_id only seed commonBean.
        user_id = getIntent().getStringExtra("user_id");
        jump = getIntent().getStringExtra("jump");
        String type = getIntent().getStringExtra("type");
        String area_id = getIntent().getStringExtra("area_id");

        rv_wd.setLayoutManager(new LinearLayoutManager(ShiGuangZuJiActivity.this));

        // isGone reads jump, so it runs after the extras are read.
        isGone();
        startTIme();

        // The date filter starts as an empty string, so the first request sends sys_time empty
        // until a date is picked.
        commonBean.setDate("");
        commonBean.setType(type);
        commonBean.setArea_id(area_id);

        getDataFromNet();
    }

    /**
     * Sets filter-bar visibility from jump. "chengyuan" and "wode" hide rg_all; "zuji" shows it
     * and makes iv_caidan a visible calendar button; any other value, null included, leaves both
     * views as the layout declares them.
     */
    private void isGone() {
        if ("chengyuan".equals(jump)) {
            rg_all.setVisibility(View.GONE);
        } else if ("wode".equals(jump)) {
            rg_all.setVisibility(View.GONE);
        } else if ("zuji".equals(jump)) {
            rg_all.setVisibility(View.VISIBLE);
            iv_caidan.setImageResource(R.mipmap.shiguang_rili);
            iv_caidan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the year-month-day picker used as a date filter. Its initial selection is the current
     * time, and its range is bounded by startDate and endDate; Calendar months are zero-based, so
     * the month arguments count from 0. Choosing a date stores it as yyyy-MM-dd in commonBean and
     * reloads page one.
     */
    private void startTIme() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();

        startDate.set(2020, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String times = getTimes(date);
                if(!TextUtils.isEmpty(times)) {
                    // Within this class the date filter is only ever replaced after the first
                    // pick, never set back to empty, so it applies to all later refreshes and type
                    // changes.
                    commonBean.setDate(times);
                    getDataFromNet();
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * 获取时间
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // Formats with the default locale and time zone, giving a zero-padded year-month-day
        // string such as the picker's day in the yyyy-MM-dd shape that the request sends as
        // sys_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }

    @Override
    public void onClick(View v) {
        // The radio buttons map to type codes "0" to "4" in the order quanbu, pic, video, heart,
        // jinianri. Each one refetches page one with the rest of commonBean unchanged, and the
        // code goes out as the request's type parameter.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_caidan:

                // The picker is shown for the clicked view; its selection callback is the one
                // wired in startTIme.
                pvTime.show(iv_caidan);
                break;
            case R.id.rb_quanbu:
                commonBean.setType("0");
                getDataFromNet();
                break;
            case R.id.rb_pic:
                commonBean.setType("1");
                getDataFromNet();
                break;
            case R.id.rb_video:
                commonBean.setType("2");
                getDataFromNet();
                break;
            case R.id.rb_heart:
                commonBean.setType("3");
                getDataFromNet();
                break;
            case R.id.rb_jinianri:
                commonBean.setType("4");
                getDataFromNet();
                break;
        }
    }

    /**
     * 上拉刷新内容加载
     */

    private void getMoreDataFromNet() {
        // Requests the next page from the same endpoint with the same parameters as
        // getDataFromNet, but with the already advanced pager and without showing a progress
        // dialog. The body is parsed in the parse step and passed to processData with isMore true.
        // Without a connection nothing is sent.
        boolean ret = AppUtils.IsHaveInternet(ShiGuangZuJiActivity.this);
        if (ret) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/userInfo/timeFootprint.do")
                    .addParams("type", commonBean.getType())
                    .addParams("pager", pager + "")
                    .addParams("area_id", commonBean.getArea_id())
                    .addParams("user_id", user_id)
                    .addParams("sys_time", commonBean.getDate())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // A response body can be read only once, so it is read into a string
                            // here, and that string is both processed and returned to onResponse.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // Empty bodies are skipped, which leaves list and content as they
                                // were.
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

    /**
     * Last content list appended by a load-more response, or null after a refresh. onLoadMore
     * reads it to decide whether to stop: an empty list means the server had nothing for the
     * previous page number.
     */
    private List<TimeFootPrintBean.ContentBean> content;

    /**
     * 初始化或刷新数据
     */
    private void getDataFromNet() {

        // Page-one request used by the first load, refresh, filter changes, date picks and
        // successful like or XiuGai replies. It forces pager to 1 and shows the progress dialog,
        // which onError or onResponse closes. With no connection it returns without a toast or
        // dialog.
        boolean ret = AppUtils.IsHaveInternet(App.context);
        if (ret) {
            // Because the reset happens here, callers don't need to reset pager themselves; a
            // reload after a like, for example, drops back to page one even if the user had paged
            // further.
            pager = 1;
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/userInfo/timeFootprint.do")
                    .addParams("type", commonBean.getType())
                    .addParams("pager", pager + "")
                    .addParams("area_id", commonBean.getArea_id())
                    .addParams("user_id", user_id)
                    .addParams("sys_time", commonBean.getDate())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // isMore false makes processData replace the list instead of
                                // appending to it.
                                processData(string, false);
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
     * Parses on the calling thread, then posts to App.handler so the list and adapter are changed
     * on that handler's thread. Nothing changes unless the bean is non-null, its code is 200 and
     * its content is non-null; any other reply leaves the screen as it is.
     */
    private void processData(String json, boolean isMore) {
        TimeFootPrintBean sheQuBean = JsonUtil.parseJsonToBean(json, TimeFootPrintBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != sheQuBean && 200 == sheQuBean.getCode() && null != sheQuBean.getContent()) {
                    // On page one the list is emptied and refilled, and a fresh adapter is set on
                    // rv_wd, which also puts the list back at its first row.
                    if (!isMore) {//数据更新刷新
                        if (list.size() != 0) {
                            list.clear();
                        }
                        // This local content shadows the field, so a page-one load never touches
                        // the field that load-more checks.
                        List<TimeFootPrintBean.ContentBean> content = sheQuBean.getContent();
                        if (content != null) {
                            list.addAll(content);
                        }
                        dongTaiVideoAdapter = new DongTaiVideoAdapter(list, jump);
                        rv_wd.setAdapter(dongTaiVideoAdapter);

                    } else {//分页加载
                        // There is no local variable here, so this assigns the field that
                        // onLoadMore inspects next time. For example, a page that comes back with
                        // zero entries makes the next pull show the no-more-data toast and stop
                        // paging.
                        content = sheQuBean.getContent();
                        list.addAll(content);
                        // The adapter is null only if no page-one response has succeeded yet; in
                        // that case it is created here instead of being notified.
                        if (dongTaiVideoAdapter == null) {
                            dongTaiVideoAdapter = new DongTaiVideoAdapter(list, jump);
                            rv_wd.setAdapter(dongTaiVideoAdapter);
                        } else {
                            dongTaiVideoAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

    }

    /**
     * Adapter with several row layouts over the shared list. Each entry's type string selects one
     * of four view types, and onBindViewHolder fills the matching holder and wires its buttons.
     * When jump is "zuji" each row also shows the sanchu button and the visibility label tvChoose
     * and hides the ll_GongNeng bar.
     */
    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Same List object as the activity's list field, so entries appended there appear after
         * notifyDataSetChanged.
         */
        private List<TimeFootPrintBean.ContentBean> list_data;
        private String jump;
        //0图文，1视频，2路书，3路线
        // 父布局由多个不同ItemView显示
        public static final int Type_one = 0;//图文
        /**
         * These constants are view-type ids, not the entry's type strings; getItemViewType
         * translates one into the other.
         */
        public static final int Type_two = 1;//视频
        public static final int Type_three = 2;//路书
        public static final int Type_four = 3;//路线


        public DongTaiVideoAdapter(List<TimeFootPrintBean.ContentBean> content, String jump) {
            this.list_data = content;
            this.jump = jump;
        }

        @Override
        public int getItemCount() {
            return list_data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the entry's type string to a view type. Empty, "0" or "2" give Type_one; "1" or
            // "3" give Type_two; "4" gives Type_three; "5" gives Type_four; anything else falls
            // back to Type_one. For example, an entry with type "3" is drawn with the video row
            // layout and ViewHolder2.
            String type = list_data.get(position).getType();
            if (TextUtils.isEmpty(type) || "0".equals(type) || "2".equals(type)) {
                return Type_one;
            } else if ("1".equals(type) || "3".equals(type)) {
                return Type_two;
            } else if ("4".equals(type)) {
                return Type_three;
            } else if ("5".equals(type)) {
                return Type_four;
            }
            return Type_one;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each view type inflates its own layout and holder. The trailing fallback repeats the
            // Type_one case, so an unexpected viewType still gets a picture-text row.
            if (viewType == Type_one) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);

            } else if (viewType == Type_two) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(view);
            } else if (viewType == Type_three) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(view);
            } else if (viewType == Type_four) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
            return new ViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //设置数据
            if (list_data != null) {
                // Every field is read up front into a final so the click listeners created below
                // can capture it. id and content_id both hold getId and are used interchangeably.
                final TimeFootPrintBean.ContentBean single = list_data.get(position);

                final String address = single.getAddress();
                final String circle_img = single.getCircle_img();
                single.getBrowse();
                final String video_url = single.getVideo_url();
                final String circle_name = single.getCircle_name();
                single.getComment_num();
                final String img = single.getImg();//图文
                final int id = single.getId();
                single.getPraise_num();
                final String circle_id = single.getCircle_id();
                final int content_id = single.getId();
                final String anniversary = single.getAnniversary();
                final String sys_time = single.getSys_time();
                final String title = single.getTitle();
                final String type = single.getType();
                final String is_public = single.getIs_public();


                if (holder instanceof ViewHolder1) {
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder1) holder).tv_title.setText(title);
                    }
                    // ll_quanzi visibility is set here from circle_id and can be overridden
                    // further down, where an empty circle_name hides it again. The block shows
                    // only when circle_id is not "1" and circle_name is non-empty.
                    if ("1".equals(circle_id)) {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.VISIBLE);
                    }
                    // img can hold several URLs separated by commas. For example, "a.jpg,b.jpg"
                    // becomes two cells in a three-column staggered grid, and a single URL becomes
                    // a one-element array. A new QuanPicAdapter is built on every bind and carries
                    // content_id, so tapping an image opens the matching detail page.
                    if (!TextUtils.isEmpty(img)) {
                        String[] pics;
                        if (img.contains(",")) {
                            pics = img.split(",");
                        } else {
                            pics = new String[]{img};
                        }

                        ((ViewHolder1) holder).recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        QuanPicAdapter quanPicAdapter = new QuanPicAdapter(pics,content_id + "");
                        ((ViewHolder1) holder).recyclerview.setAdapter(quanPicAdapter);
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.GONE);
                    }

                    // Only "zuji" shows sanchu and the visibility label and hides ll_GongNeng;
                    // other jump values do the reverse. Each branch sets all three views, so a
                    // recycled row takes on the current mode.
                    if ("zuji".equals(jump)) {
                        ((ViewHolder1) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).tvChoose.setVisibility(View.VISIBLE);
                        // The is_public codes "0", "1" and "2" map to the same three labels that
                        // toDialog writes after a change. An empty or unknown code leaves the
                        // label untouched.
                        if (!TextUtils.isEmpty(is_public)) {
                            if ("0".equals(is_public)) {
                                ((ViewHolder1) holder).tvChoose.setText("公开  ");
                            } else if ("1".equals(is_public)) {
                                ((ViewHolder1) holder).tvChoose.setText("仅好友可见  ");
                            } else if ("2".equals(is_public)) {
                                ((ViewHolder1) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }

                        ((ViewHolder1) holder).ll_GongNeng.setVisibility(View.GONE);

                        ((ViewHolder1) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes like_type "1", the entry's own type, is_public "0" and
                                // the id. shanchu asks for confirmation before it sends them
                                // through XiuGai.
                                shanchu("1", type, "0", id + "");
                            }
                        });

                        ((ViewHolder1) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // toDialog receives this row's label so it can rewrite the text at
                                // once. like_type here is "2", unlike the "1" used for sanchu.
                                toDialog(((ViewHolder1) holder).tvChoose, "2", type, id + "");
                            }
                        });

                        // anniversary "1" swaps the timeline dot for a different marker and "0"
                        // sets the normal dot; other values leave the image unchanged.
                        if (!TextUtils.isEmpty(anniversary)) {
                            if ("0".equals(anniversary)) {
                                ((ViewHolder1) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            } else if ("1".equals(anniversary)) {
                                ((ViewHolder1) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }

                    } else {
                        ((ViewHolder1) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder1) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder1) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                    } else {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder1) holder).tvAddress.setText(address);
                    }

                    // Picasso loads the circle avatar with the same placeholder and error image;
                    // nothing is requested when the URL is empty.
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context)
                                .load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder1) holder).ciCircleHead);
                    }

                    // sys_time is split by position. Characters 0 to 9 go to the date view, and
                    // everything from index 11 goes to the time view, skipping the separator at
                    // index 10. With the layout yyyy-MM-dd HH:mm:ss the views show yyyy-MM-dd and
                    // HH:mm:ss; the value must have at least 11 characters.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        ((ViewHolder1) holder).tv_date.setText(date);

                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        ((ViewHolder1) holder).tvTime.setText(time);

                    }
                    ((ViewHolder1) holder).ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the circle detail needs a logged-in user; otherwise the
                            // login screen opens instead. The circle id travels as the quan_id
                            // extra.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(circle_id + "")) {
                                    //跳转至对应圈子详情
                                    Intent intent = new Intent(ShiGuangZuJiActivity.this, QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", circle_id + "");
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });

                    ((ViewHolder1) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A comment tap opens TuWenXiangQingActivity with the content id as
                            // type_id, after the same login check.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //跳转至对应文章评论页面
                                    Intent intent = new Intent(ShiGuangZuJiActivity.this, TuWenXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder1) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing uses the first image of the comma list as the cover:
                            // "a.jpg,b.jpg" gives "a.jpg", and an empty img gives an empty string.
                            // The share link is built from content_id and passed twice.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                if (AppUtils.IsLogin()) {
                                    //弹出分享
                                    String homeImage = "";
                                    if (!TextUtils.isEmpty(img)) {
                                        String[] pics;
                                        if (img.contains(",")) {
                                            pics = img.split(",");
                                        } else {
                                            pics = new String[]{img};
                                        }
                                        homeImage = pics[0];
                                    }
                                    SharedUtils.showPopupWindow(App.context, ShiGuangZuJiActivity.this, "沓沓的分享", "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, title, homeImage, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, "", "", "");
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                        }
                    });
                    ((ViewHolder1) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This like button does not check login. contentDianZan sends the
                            // request and reloads page one when the server answers 200.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //点赞
                                contentDianZan(content_id + "");
                            }
                        }
                    });


                } else if (holder instanceof ViewHolder2) {
                    // Video row (ViewHolder2). Here img is a single cover URL loaded whole, not a
                    // comma list.
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder2) holder).tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).iv_ship_bf);
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder2) holder).tv_quan_name.setText(circle_name);
                    } else {
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                    }


                    // Same "zuji" handling as the picture-text row: delete button, visibility
                    // label and marker on, ll_GongNeng off, with the same arguments passed to
                    // shanchu and toDialog.
                    if ("zuji".equals(jump)) {
                        ((ViewHolder2) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).tvChoose.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(is_public)) {
                            if ("0".equals(is_public)) {
                                ((ViewHolder2) holder).tvChoose.setText("公开  ");
                            } else if ("1".equals(is_public)) {
                                ((ViewHolder2) holder).tvChoose.setText("仅好友可见  ");
                            } else if ("2".equals(is_public)) {
                                ((ViewHolder2) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }

                        ((ViewHolder2) holder).ll_GongNeng.setVisibility(View.GONE);
                        ((ViewHolder2) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1", type, "0", id + "");
                            }
                        });
                        ((ViewHolder2) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder2) holder).tvChoose, "2", type, id + "");
                            }
                        });
                        if (!TextUtils.isEmpty(anniversary)) {
                            if ("0".equals(anniversary)) {
                                ((ViewHolder2) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            } else if ("1".equals(anniversary)) {
                                ((ViewHolder2) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }
                    } else {
                        ((ViewHolder2) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder2) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder2) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder2) holder).tvAddress.setText(address);
                    }

                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context)
                                .load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).ciCircleHead);
                    }

                    // Same positional split of sys_time into date and time as in the picture-text
                    // row.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        ((ViewHolder2) holder).tv_date.setText(date);

                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        ((ViewHolder2) holder).tvTime.setText(time);

                    }


                    ((ViewHolder2) holder).rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The cover opens a video detail only when video_url is non-empty.
                            // Type "3" goes to ShiPinPingLuXiangQingActivity and every other type
                            // to GcVideoXiangQingActivity, both with content_id as type_id.
                            // ll_pinglun below repeats this routing.
                            if (!TextUtils.isEmpty(video_url)) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //跳转至对应文章评论页面 3评论 0 1购车
                                    if ("3".equals(type)) {
                                        Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                        intent.putExtra("type_id", content_id + "");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(App.context, GcVideoXiangQingActivity.class);
                                        intent.putExtra("type_id", content_id + "");
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                    });

                    ((ViewHolder2) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(video_url)) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //跳转至对应文章评论页面 3评论 0 1购车
                                    if ("3".equals(type)) {
                                        Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                        intent.putExtra("type_id", content_id + "");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(App.context, GcVideoXiangQingActivity.class);
                                        intent.putExtra("type_id", content_id + "");
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                    ((ViewHolder2) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });

                    ((ViewHolder2) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same like call as the other rows, with no login check here.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //点赞
                                contentDianZan(content_id + "");
                            }
                        }
                    });
                    // circle_id "1" hides the circle block, applied after the circle_name check
                    // above.
                    if ("1".equals(circle_id)) {
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                    }

                } else if (holder instanceof ViewHolder3) {
                    // ViewHolder3 row: the date and time come from the same positional split of
                    // sys_time, and tv_time is the holder field bound to the tvTime view.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        ((ViewHolder3) holder).tv_date.setText(date);

                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        ((ViewHolder3) holder).tv_time.setText(time);

                    }

                    // The "zuji" controls work exactly as in the other rows.
                    if ("zuji".equals(jump)) {
                        ((ViewHolder3) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).tvChoose.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(is_public)) {
                            if ("0".equals(is_public)) {
                                ((ViewHolder3) holder).tvChoose.setText("公开  ");
                            } else if ("1".equals(is_public)) {
                                ((ViewHolder3) holder).tvChoose.setText("仅好友可见  ");
                            } else if ("2".equals(is_public)) {
                                ((ViewHolder3) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }

                        ((ViewHolder3) holder).ll_GongNeng.setVisibility(View.GONE);

                        ((ViewHolder3) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1", type, "0", id + "");
                            }
                        });

                        ((ViewHolder3) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder3) holder).tvChoose, "2", type, id + "");
                            }
                        });

                        if (!TextUtils.isEmpty(anniversary)) {
                            if ("0".equals(anniversary)) {
                                ((ViewHolder3) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            } else if ("1".equals(anniversary)) {
                                ((ViewHolder3) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }

                    } else {
                        ((ViewHolder3) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder3) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder3) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    // img is loaded whole as the background picture, and address is shown as the
                    // content text.
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder3) holder).riv_bg);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder3) holder).tv_title.setText(title);
                    }


                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder3) holder).tv_content.setText(address);
                    }

                    ((ViewHolder3) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        // Both the body and the comment button open TaTaYouJiActivity with
                        // content_id as the id extra; neither one checks login.
                        @Override
                        public void onClick(View v) {
                            //跳转至对应详情页面
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", content_id + "");
                            startActivity(intent);
                        }
                    });

                    ((ViewHolder3) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转至对应文章评论页面
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", content_id + "");
                            startActivity(intent);
                        }
                    });

                    ((ViewHolder3) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing here uses the entry title as the title, its address as the
                            // description and the whole img string as the cover, with the link
                            // built from content_id.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //弹出分享
                                    if (!TextUtils.isEmpty(content_id + "")) {
                                        SharedUtils.showPopupWindow(App.context, ShiGuangZuJiActivity.this, title, "http://share.example:89/cms/wap/share/book.html?id=" + content_id, address, img, "http://share.example:89/cms/wap/share/book.html?id=" + content_id, "", "", "");
                                    }
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });
                    ((ViewHolder3) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //点赞
                                contentDianZan(content_id + "");
                            }
                        }
                    });

                } else if (holder instanceof ViewHolder4) {

                    // ViewHolder4 row: the date is set before the "zuji" block and the time after
                    // it, using the same positional split.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        ((ViewHolder4) holder).tv_date.setText(date);

                    }

                    if ("zuji".equals(jump)) {
                        ((ViewHolder4) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder4) holder).tvChoose.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(is_public)) {
                            if ("0".equals(is_public)) {
                                ((ViewHolder4) holder).tvChoose.setText("公开  ");
                            } else if ("1".equals(is_public)) {
                                ((ViewHolder4) holder).tvChoose.setText("仅好友可见  ");
                            } else if ("2".equals(is_public)) {
                                ((ViewHolder4) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }

                        ((ViewHolder4) holder).ll_GongNeng.setVisibility(View.GONE);

                        ((ViewHolder4) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1", type, "0", id + "");
                            }
                        });

                        ((ViewHolder4) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder4) holder).tvChoose, "2", type, id + "");
                            }
                        });

                        if (!TextUtils.isEmpty(anniversary)) {
                            if ("0".equals(anniversary)) {
                                ((ViewHolder4) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            } else if ("1".equals(anniversary)) {
                                ((ViewHolder4) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }

                    } else {
                        ((ViewHolder4) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder4) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder4) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        ((ViewHolder4) holder).tvTime.setText(time);

                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder4) holder).riv_head);
                    }

                    // The title fills both the header tv_title and the route title
                    // tv_luxian_title; address fills the route content.
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder4) holder).tv_title.setText(title);
                        ((ViewHolder4) holder).tv_luxian_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder4) holder).tv_luxian_content.setText(address);
                    }


                    ((ViewHolder4) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The body and comment button both open
                            // ZiJiaPictureWordContentActivity with content_id passed as trip_id.
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", content_id + "");
                            startActivity(intent);
                        }
                    });

                    ((ViewHolder4) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", content_id + "");
                            startActivity(intent);
                        }
                    });
                    ((ViewHolder4) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing uses a route link built from content_id together with the
                            // entry's title and img; a user who is not logged in gets the login
                            // screen.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //弹出分享
                                    SharedUtils.showPopupWindow(App.context, ShiGuangZuJiActivity.this, "沓沓的分享", "http://share.example:89/cms/wap/share/route.html?id=" + content_id, title, img, "http://share.example:89/cms/wap/share/route.html?id=" + content_id, "", "", "");
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder4) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //点赞
                                contentDianZan(content_id + "");
                            }
                        }
                    });

                }

            }

        }

        /**
         * Holder for the picture-text layout, including the nested RecyclerView that shows the
         * image grid.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private TextView tv_location;
            private TextView tv_date;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            private ImageView ivPOint;
            private TextView tv_quan_name;
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_pic;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RecyclerView recyclerview;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private ImageView sanchu;
            private TextView tvChoose;
            private LinearLayout ll_GongNeng;
            private LinearLayout ll_pinglun;

            public ViewHolder1(View itemView) {
                super(itemView);
                recyclerview = itemView.findViewById(R.id.recyclerview);
                tv_location = itemView.findViewById(R.id.tv_location);
                tv_date = itemView.findViewById(R.id.tv_date);
                tvJingQu = itemView.findViewById(R.id.tvJingQu);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                ivPOint = itemView.findViewById(R.id.ivPOint);
                tv_quan_name = itemView.findViewById(R.id.tv_quan_name);
                tvTime = itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_pic = itemView.findViewById(R.id.ll_pic);
                ll_quanzi = itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = itemView.findViewById(R.id.ciCircleHead);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);

                sanchu = itemView.findViewById(R.id.sanchu);
                tvChoose = itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = itemView.findViewById(R.id.ll_GongNeng);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);


            }
        }

        /**
         * Holder for the video layout: cover image, the clickable rl_shipin area and the same row
         * controls as ViewHolder1.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            TextView tv_date;
            TextView tvJingQu;
            TextView tv_title;
            TextView tvAddress;
            private ImageView ivPOint;
            TextView tv_quan_name;
            TextView tvTime;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RelativeLayout rl_shipin;
            private RoundImageView iv_ship_bf;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private ImageView sanchu;
            TextView tvChoose;
            private LinearLayout ll_GongNeng;


            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tvJingQu = itemView.findViewById(R.id.tvJingQu);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                ivPOint = itemView.findViewById(R.id.ivPOint);
                tv_quan_name = itemView.findViewById(R.id.tv_quan_name);
                tvTime = itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_quanzi = itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = itemView.findViewById(R.id.ciCircleHead);
                iv_ship_bf = itemView.findViewById(R.id.iv_ship_bf);
                rl_shipin = itemView.findViewById(R.id.rl_shipin);
                sanchu = itemView.findViewById(R.id.sanchu);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);

                tvChoose = itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = itemView.findViewById(R.id.ll_GongNeng);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);

            }
        }

        /**
         * Holder for the Type_three layout. Its tv_time field is bound to the view with id tvTime.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            private TextView tv_time;
            private RoundUpImageView riv_bg;
            private TextView tv_content;
            private TextView tv_date;
            private TextView tv_title;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private ImageView ivPOint;
            private ImageView sanchu;
            private TextView tvChoose;
            private LinearLayout ll_GongNeng;
            private LinearLayout ll_pinglun;

            public ViewHolder3(View itemView) {
                super(itemView);
                ll_content = itemView.findViewById(R.id.ll_content);
                tv_time = itemView.findViewById(R.id.tvTime);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_title = itemView.findViewById(R.id.tv_title);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ivPOint = itemView.findViewById(R.id.ivPOint);
                sanchu = itemView.findViewById(R.id.sanchu);
                tvChoose = itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = itemView.findViewById(R.id.ll_GongNeng);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);

            }
        }

        /**
         * Holder for the Type_four layout, with separate header title and route title and content
         * views.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            TextView tv_date;
            TextView tv_title;
            RoundImageView riv_head;
            TextView tv_luxian_title;
            TextView tv_luxian_content;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            TextView tvTime;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private ImageView ivPOint;
            private ImageView sanchu;
            TextView tvChoose;
            private LinearLayout ll_GongNeng;
            private LinearLayout ll_pinglun;

            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = itemView.findViewById(R.id.ll_content);

                tvChoose = itemView.findViewById(R.id.tvChoose);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_title = itemView.findViewById(R.id.tv_title);
                riv_head = itemView.findViewById(R.id.riv_head);
                tv_luxian_title = itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = itemView.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                tvTime = itemView.findViewById(R.id.tvTime);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ivPOint = itemView.findViewById(R.id.ivPOint);
                sanchu = itemView.findViewById(R.id.sanchu);
                ll_GongNeng = itemView.findViewById(R.id.ll_GongNeng);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);


            }
        }


    }

    /**
     * Grid adapter for one entry's images. It creates one cell per string in strs, loads each with
     * Glide, and makes every cell open TuWenXiangQingActivity for the same content_id. strs must
     * be non-null.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {


        private String[] strs;
        private String content_id;


        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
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
            // Each URL is used exactly as split, so spaces around commas in img stay part of the
            // URL.
            String imgurl = strs[position];
            // Loading through the application context means Glide ties the request to the
            // application's lifecycle rather than to this screen's.
            Glide.with(App.context).load(imgurl).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图文
                    Intent intent = new Intent(ShiGuangZuJiActivity.this, TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
            }
        }
    }


    /**
     * 删除
     */
    private void shanchu(final String like_type, final String type, final String is_public, final String id) {
        // Shows a confirmation dialog from the wenxintishi layout. Confirm forwards the four
        // arguments unchanged to XiuGai and closes the dialog; cancel only closes it. The rows
        // call it with like_type "1" and is_public "0".
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_queren);
        TextView tvCancel = view.findViewById(R.id.tv_quxiao);
        tvContent.setText("是否删除该足迹？");

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();
        // Resizes the dialog to four fifths of the screen width and half its height; for example,
        // a 1080 by 1920 pixel display gives 864 by 960. The attributes are set on the window
        // after the builder has shown the dialog.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width * 4 / 5;
        params.height = height / 2;
        dialog.getWindow().setAttributes(params);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiuGai(like_type, type, is_public, id);

                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // With cancelable off, back presses and outside taps don't close the dialog; only the two
        // buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Pops a three-choice menu anchored to the row's visibility label. Each choice sends XiuGai
     * with is_public "0", "2" or "1" and rewrites the label at once, before the server answers; a
     * 200 reply then reloads page one. Touching outside dismisses the menu with no change.
     */
    private void toDialog(final TextView view, final String like_type, final String type, final String id) {

        View mView = LayoutInflater.from(ShiGuangZuJiActivity.this).inflate(R.layout.gongkai_siyou_layout, null);
        TextView tv_gongkai = mView.findViewById(R.id.tv_gongkai);
        TextView tv_ziji = mView.findViewById(R.id.tv_ziji);
        TextView tv_friend = mView.findViewById(R.id.tv_friend);

        final SimplePopupWindow popupWindow = SimplePopupWindow.Builder.build(ShiGuangZuJiActivity.this, mView)
                .setAlpha(1F).setOutsideTouchDismiss(true).createPopupWindow();

        popupWindow.showAtAnchorView(view, 1, 0);
        tv_gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This label text is the one onBindViewHolder shows for is_public "0", so the row
                // reads the same after the reload.
                XiuGai(like_type, type, "0", id);
                view.setText("公开  ");
                popupWindow.dismiss();
            }
        });

        tv_ziji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matches the label onBindViewHolder shows for is_public "2".
                XiuGai(like_type, type, "2", id);
                view.setText("仅自己可见  ");
                popupWindow.dismiss();
            }
        });

        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matches the label onBindViewHolder shows for is_public "1".
                XiuGai(like_type, type, "1", id);


                view.setText("仅好友可见  ");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 点赞
     */
    private void contentDianZan(String main_id) {
        // Sends a like for main_id with like_type "1", the device id and the stored user_id. When
        // the reply parses, the server's msg is shown as a toast through App.handler, and code 200
        // also reloads page one, which resets paging. An empty main_id or no connection sends
        // nothing.
        if (!TextUtils.isEmpty(main_id)) {
            boolean ret = AppUtils.IsHaveInternet(App.context);
            if (ret) {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(ShiGuangZuJiActivity.this))
                        .addParams("like_type", "1")
                        .addParams("main_id", main_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    // Parsing happens in the parse step, and only the result is
                                    // posted to App.handler for the toast and reload; a null bean
                                    // produces no feedback.
                                    CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                    if (null != callSuccessBean) {
                                        int code = callSuccessBean.getCode();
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
                                return string;
                            }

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


    /**
     * Posts a change for one entry with its id, like_type, type, is_public and the user_id stored
     * in PrefUtils. The callers are the shanchu confirm button and the three toDialog options. A
     * parsed reply always shows its msg as a toast and, on code 200, reloads page one so the list
     * shows the server's state; transport errors produce no feedback.
     */
    private void XiuGai(String like_type, String type, String is_public, String id) {
        boolean ret = AppUtils.IsHaveInternet(App.context);
        if (ret) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", like_type)
                    .addParams("type", type)
                    .addParams("is_public", is_public)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reload goes through getDataFromNet, so after a
                                            // change the list returns to page one with the current
                                            // commonBean filter.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });

                                }
                            }
                            return string;
                        }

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
