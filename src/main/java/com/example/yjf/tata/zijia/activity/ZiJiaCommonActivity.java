/*
 * Shows a paged list of nearby rescue services, fetched by POST with the stored user coordinates,
 * the selected service type and a page number. initData reads the type from the launching intent
 * and loads page one. The two radio buttons switch the type and reload from page one, while
 * pull-to-refresh and load-more drive the same two request methods. Each request hands its
 * response text to processData, which parses it and then, on App.handler, replaces or extends the
 * shared list that RescueAdapter renders. Paging state lives in pager, the page last asked for,
 * and in content, the last load-more page, whose emptiness stops further loading.
 */
package com.example.yjf.tata.zijia.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.AddoilBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * initListener dereferences the views assigned in initView, so those fields must be set before
 * listeners are attached.
 */
public class ZiJiaCommonActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private RadioGroup rg_choose;
    private LinearLayout ll_once_location;
    private ListView listView;
    private TextView tv_location;
    private RescueAdapter rescueAdapter;
    /**
     * Starts at 1 and is reset to 1 by getDataFromNet. Load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int pager = 1;
    /**
     * Backing rows for RescueAdapter: replaced by a first-page load and appended to by load-more.
     * Changes are made only inside the Runnable that processData posts.
     */
    private List<AddoilBean.ContentBean> list = new ArrayList<>();
    /**
     * Null after a refresh; otherwise the rows of the last load-more page. An empty list here
     * makes the next load-more end paging without a request.
     */
    private List<AddoilBean.ContentBean> content;
    /**
     * Carries the service_type parameter; set from the intent in initData and overwritten by the
     * radio buttons.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Raw intent value, used only to decide whether the type radio group is shown.
     */
    private String type;
    private RadioButton rb_yiliao;
    private RadioButton rb_daolu;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rg_choose = (RadioGroup) view.findViewById(R.id.rg_choose);
        ll_once_location = (LinearLayout) view.findViewById(R.id.ll_once_location);
        listView = (ListView) view.findViewById(R.id.lv_list);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        rb_yiliao = (RadioButton) view.findViewById(R.id.rb_yiliao);
        rb_daolu = (RadioButton) view.findViewById(R.id.rb_daolu);


    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ll_once_location.setOnClickListener(this);
        rb_yiliao.setOnClickListener(this);
        rb_daolu.setOnClickListener(this);

        // After a 1.5 second delay, reloads page one if the network is up. The indicator and the
        // no-more-data flag are reset in both branches, so a refresh without network still ends
        // the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            // Called right after the asynchronous request starts, so the indicator
                            // ends before the response is processed.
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

        // After the same delay, either ends paging or asks for the next page. Without network the
        // indicator is simply finished and pager is left unchanged.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // content is null after a refresh and non-empty after a load-more that
                            // found rows. So only an empty previous page ends paging, e.g. page 3
                            // returned no items and this pull stops.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the request. If it fails, onError lowers
                                // it again (2 back to 1), so the same page is asked for next time.
                                pager += 1;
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

    /**
     * Fetches page pager for the current type and appends it; it relies on load-more having
     * already raised pager.
     */
    private void getMoreDataFromNet() {

        if (AppUtils.IsHaveInternet(this)) {
            //一次定位信息
            BaiduLocation baiduLocation = new BaiduLocation();
            baiduLocation.baiduLocation();
            // Coordinates are read as strings from preferences under keys y and x and sent
            // unchanged as latitude and longitude.
            String c_y = PrefUtils.getParameter("y");
            String c_x = PrefUtils.getParameter("x");
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/service/selectServiceList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("service_type", commonBean.getType())  //3:医疗救护；4：道路救援
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("user_longtitute", c_x)
                    .addParams("user_latitude", c_y)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        // Reads the body once into a string. Non-empty text is parsed with isMore
                        // true so rows are appended, and the string is also what onResponse
                        // receives.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                processData(result, true);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            // Undo the load-more increment, but never go below page 1.
                            if (pager > 1) {
                                pager -= 1;
                            }
                            showToastShort("加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Loads page one for the current type and replaces the list; used by initData, refresh and
     * both radio buttons.
     */
    private void getDataFromNet() {
        //刷新和切换类型都从第一页查起
        pager = 1;
        // Clearing content lets load-more request again after a refresh, even if the previous type
        // had reached its last page.
        content = null;
        // Re-enables the load-more that finishLoadMoreWithNoMoreData may have switched off.
        refreshLayout.setNoMoreData(false);

        if (AppUtils.IsHaveInternet(this)) {
            //一次定位信息
            BaiduLocation baiduLocation = new BaiduLocation();
            baiduLocation.baiduLocation();
            String c_y = PrefUtils.getParameter("y");
            String c_x = PrefUtils.getParameter("x");
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/service/selectServiceList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("service_type", commonBean.getType())  //3:医疗救护；4：道路救援
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("user_longtitute", c_x)
                    .addParams("user_latitude", c_y)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        // Same handling as in load-more, but with isMore false so the first page
                        // replaces the list.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                processData(result, false);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Unlike load-more, a failure here leaves the list as it was and shows
                            // no message.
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
     * isMore picks append versus replace. The JSON is parsed in the calling callback, and only the
     * field, list and adapter changes are posted to App.handler.
     */
    private void processData(String result, final boolean isMore) {
        final AddoilBean sheQuBean = JsonUtil.parseJsonToBean(result, AddoilBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A missing bean, null content or an empty page changes no rows except in the two
                // cases below, then returns.
                if (sheQuBean == null || sheQuBean.getContent() == null || sheQuBean.getContent().size() == 0) {
                    // An empty load-more page is remembered in content, which makes the next
                    // load-more stop.
                    if (isMore && sheQuBean != null && sheQuBean.getContent() != null) {
                        content = sheQuBean.getContent();
                    }
                    // An empty first page, e.g. after switching type, clears the old rows, but
                    // only once an adapter exists.
                    if (!isMore && sheQuBean != null && sheQuBean.getContent() != null && rescueAdapter != null) {
                        list.clear();
                        rescueAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (!isMore) {
                    if (list.size() != 0) {
                        list.clear();
                    }
                    // This local is separate from the content field, which therefore stays null
                    // after a first-page load.
                    List<AddoilBean.ContentBean> content = sheQuBean.getContent();
                    if (content != null) {
                        list.addAll(content);
                    }
                    // A new adapter is attached on every first-page load instead of notifying the
                    // old one.
                    rescueAdapter = new RescueAdapter();
                    listView.setAdapter(rescueAdapter);
                } else {
                    content = sheQuBean.getContent();
                    list.addAll(content);
                    // Load-more results can arrive before any adapter exists, so one is created in
                    // that case.
                    if (rescueAdapter == null) {
                        rescueAdapter = new RescueAdapter();
                        listView.setAdapter(rescueAdapter);
                    } else {
                        rescueAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        tv_title.setText("救援");
        // If the extra is absent, type is null, the radio group is hidden and null is stored as
        // the service type.
        type = getIntent().getStringExtra("type");
        commonBean.setType(type); //3:医疗救护；4：道路救援

        // The switch between the two types is offered only when the screen was opened with type 3
        // or 4.
        if ("3".equals(type) || "4".equals(type)) {
            rg_choose.setVisibility(View.VISIBLE);
        } else {
            rg_choose.setVisibility(View.GONE);
        }

        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        // Shows whatever address is stored in preferences under key address after the location
        // call.
        String address = PrefUtils.getParameter("address");
        tv_location.setText("当前位置：" + address);

        getDataFromNet();
    }


    @Override
    public void onClick(View v) {
        // Back closes the screen, the location row refreshes the shown address, and the radio
        // buttons change the type and reload.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ll_once_location:
                BaiduLocation baiduLocation = new BaiduLocation();
                baiduLocation.baiduLocation();
                String address = PrefUtils.getParameter("address");
                tv_location.setText("当前位置：" + address);
                break;
            case R.id.rb_yiliao:
                // Switching type restarts from page one; the visible rows change only when the
                // response is processed.
                commonBean.setType("3");
                getDataFromNet();
                break;
            case R.id.rb_daolu:
                commonBean.setType("4");
                getDataFromNet();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.rescue_activity;
    }

    /**
     * Renders the activity's list directly, so it reflects each change to list once notified or
     * re-attached.
     */
    public class RescueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int positon, View convertView, ViewGroup parent) {
            RescueViewHoler rescueViewHoler = null;
            // Rows are recycled: a new view gets its holder stored as the tag, and a reused view
            // returns it.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.rescue_list_item, null);
                rescueViewHoler = new RescueViewHoler(convertView);
                convertView.setTag(rescueViewHoler);
            } else {
                rescueViewHoler = (RescueViewHoler) convertView.getTag();
            }
            if (list != null) {
                AddoilBean.ContentBean contentBean = list.get(positon);
                if (contentBean != null) {
                    String distance = contentBean.getDistance();
                    contentBean.getPhone();
                    final String service_address = contentBean.getService_address();
                    String service_img = contentBean.getService_img();
                    final String service_latitude = contentBean.getService_latitude();
                    final String service_longtitute = contentBean.getService_longtitute();
                    final String service_name = contentBean.getService_name();

                    if (!TextUtils.isEmpty(service_img)) {
                        // tata is shown while loading and if the load fails.
                        Picasso.with(App.context).load(service_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(rescueViewHoler.ri_head);
                    } else {
                        // Cancelling stops an earlier request for this recycled view from later
                        // filling it with another row's image.
                        Picasso.with(App.context).cancelRequest(rescueViewHoler.ri_head);
                        rescueViewHoler.ri_head.setImageResource(R.mipmap.tata);
                    }

                    // Empty values set blank text so a recycled row does not keep the previous
                    // row's name, address or distance.
                    if (!TextUtils.isEmpty(service_name)) {
                        rescueViewHoler.tv_name.setText(service_name);
                    } else {
                        rescueViewHoler.tv_name.setText("");
                    }

                    if (!TextUtils.isEmpty(service_address)) {
                        rescueViewHoler.tv_location.setText(service_address);
                    } else {
                        rescueViewHoler.tv_location.setText("");
                    }

                    if (!TextUtils.isEmpty(distance)) {
                        // The distance string is shown as delivered, after a prefix.
                        rescueViewHoler.tv_distance.setText("距您：" + distance);
                    } else {
                        rescueViewHoler.tv_distance.setText("");
                    }

                    // Only rows with both coordinates get a handler that passes coordinates, name
                    // and address to AppUtils.getDiaLocation. Other rows have any recycled handler
                    // removed.
                    if (!TextUtils.isEmpty(service_latitude) && !TextUtils.isEmpty(service_longtitute)) {
                        rescueViewHoler.iv_gongneng.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.getDiaLocation(ZiJiaCommonActivity.this, service_latitude, service_longtitute, service_name, service_address);
                            }
                        });
                    } else {
                        rescueViewHoler.iv_gongneng.setOnClickListener(null);
                    }
                }

            }
            return convertView;
        }

        /**
         * Caches the row's child views once per inflated view so getView avoids repeated
         * findViewById calls.
         */
        class RescueViewHoler {
            private RoundImageView ri_head;
            private TextView tv_name;
            private TextView tv_location;
            private TextView tv_distance;
            private ImageView iv_gongneng;

            public RescueViewHoler(View itemView) {
                ri_head = (RoundImageView) itemView.findViewById(R.id.ri_head);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
                iv_gongneng = (ImageView) itemView.findViewById(R.id.iv_gongneng);
            }
        }
    }
}
