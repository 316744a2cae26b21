/*
 * Shows a planned self-drive trip on a Baidu map and lets the user add roadside places to it. On
 * start, initView wires the views and the route search, then initViewListener sends the trip
 * request built from the launching Intent's extras. The reply is posted to App.handler, where it
 * sets trip_id and the title, puts one marker per spot, and starts a driving search through those
 * spots, which onGetDrivingRouteResult draws. Later, the roadside menu calls getYanTuFromNet with
 * the saved trip_id and adds category markers on top. Each marker carries its bean in an extras
 * Bundle, which the shared marker click listener reads to choose a screen.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.DrivingRouteOverlay;
import com.example.yjf.tata.zijia.bean.MadeLinePostBean;
import com.example.yjf.tata.zijia.bean.ZiJiaChaXunBean;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for route-search results, map clicks and view clicks, so all of these
 * callbacks land on this one instance.
 */
public class MadeLineMapActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener,
        View.OnClickListener {

    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy only if it
     * still points at this instance, so a newer instance is not cleared by an older one.
     */
    public static MadeLineMapActivity instance = null;
    private MapView mMapView = null;    // 地图View
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;    // 搜索模块
    /**
     * Kept in a field so that onGetDrivingRouteResult can call it from inside the combined
     * listener it installs later.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * Read only by MyDrivingRouteOverlay; while true, the route's start and end get the app's own
     * icons instead of null.
     */
    private boolean useDefaultIcon = true;
    private TextView tv_change;
    private ImageView iv_back;
    private TextView tv_yantu;
    private LinearLayout ll_bottom;
    private ImageView iv_close;
    /**
     * One option object is shared by every search: the policy is set once in initViewListener, and
     * traffic policy, pass-by nodes and from/to are set again before each driving search.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    /**
     * Value sent as the change_trip parameter of the trip request; it starts at "0" and is changed
     * only by the tv_change button.
     */
    private String change_trip = "0";
    /**
     * Flag that picks the next change_trip value and flips on each tv_change click.
     */
    private boolean isChange = true;
    /**
     * Set from each successful trip reply; it is needed to open the detail screen and to query
     * roadside places.
     */
    private String trip_id;
    private TextView tv_name;

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.made_line_map_activity;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map_view);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_yantu = (TextView) findViewById(R.id.tv_yantu);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_change.setVisibility(View.VISIBLE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_change.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Published here, after the views are found and before the map and search are set up.
        instance = this;
        iv_close.setOnClickListener(this);
        tv_yantu.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        //初始化路线
        mSearch = RoutePlanSearch.newInstance();
        // Driving results come back to onGetDrivingRouteResult on this activity.
        mSearch.setOnGetRoutePlanResultListener(this);
        // Handles both kinds of marker: trip spots carry "baidumapjson" and roadside places carry
        // "baidumapjson11"; the spot key is checked first.
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null && marker != null) {
                    MadeLinePostBean.ContentBean.SpotsListBean baidumapjson = (MadeLinePostBean.ContentBean.SpotsListBean) extraInfo.get("baidumapjson");
                    ZiJiaChaXunBean.ContentBean.QueryListBean baidumapjson11 = (ZiJiaChaXunBean.ContentBean.QueryListBean) extraInfo.get("baidumapjson11");
                    // A spot with an empty spot_id does nothing, spot_id "0" opens the location
                    // dialog with its coordinates and name, and any other id opens
                    // SightSpotContentActivity for that id.
                    if (baidumapjson != null) {
                        String spot_id = baidumapjson.getSpot_id();
                        String latitude = baidumapjson.getLatitude();
                        String longitude = baidumapjson.getLongitude();
                        String spot_name = baidumapjson.getSpot_name();
                        if (!TextUtils.isEmpty(spot_id)) {
                            if ("0".equals(spot_id)) {
                                //非标地点图标  进行跳转
                                AppUtils.getDiaLocation(MadeLineMapActivity.this, latitude, longitude, spot_name, spot_name);
                            } else {
                                //景点内容  进行跳转
                                Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                intent.putExtra("id", spot_id);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Roadside places have no id, so they always go to the location dialog,
                        // with the same name used for both text arguments.
                        if (baidumapjson11 != null) {
                            String lat = baidumapjson11.getLat();
                            String lng = baidumapjson11.getLng();
                            String name = baidumapjson11.getName();
                            //非标地点图标  进行跳转
                            AppUtils.getDiaLocation(MadeLineMapActivity.this, lat, lng, name, name);
                        }
                    }
                }
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        };
        // This listener stays in place until a driving result arrives; onGetDrivingRouteResult
        // then replaces it with one that calls this listener first.
        mBaidumap.setOnMarkerClickListener(mMarkerClickListener);
        // Must come after mSearch and the listener exist, because it sends the first trip request
        // straight away.
        initViewListener();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The roadside items belong to the popup view made in toDialog, which registers this same
        // listener, so their ids are handled here as well.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                // Sets the value first and flips after it. Starting from isChange true, clicks
                // send "0", "1", "0" and so on, so the first click sends the same "0" as the first
                // load.
                if (isChange) {
                    change_trip = "0";
                } else {
                    change_trip = "1";
                }
                isChange = !isChange;
                // Reloads the whole plan, which clears the map and draws the spots and route
                // again.
                getDataFromNet();
                break;
            case R.id.tv_yantu:
                //弹出沿途选项
                toDialog();
                break;
            // The scenic-spot item requests no category; it sends the full trip request again.
            case R.id.tv_jingdian:
                //景点
                getDataFromNet();
                break;
            // The four category items differ only in the query string, and that string also
            // chooses the marker style in getYanTuFromNet.
            case R.id.tv_food:
                //美食
                getYanTuFromNet(trip_id, "美食");

                break;
            case R.id.tv_hotel:
                //酒店
                getYanTuFromNet(trip_id, "酒店");

                break;
            case R.id.tv_jiayouzhan:
                //加油站
                getYanTuFromNet(trip_id, "加油站");

                break;
            case R.id.tv_fuwuqu:
                //服务区
                getYanTuFromNet(trip_id, "服务区");

                break;
            case R.id.iv_close:
                // Only hides the bottom bar; nothing here shows it again.
                ll_bottom.setVisibility(View.GONE);

                break;
            case R.id.ll_bottom:
                //查看详情
                Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                // trip_id is null until a trip reply has arrived.
                intent.putExtra("trip_id", trip_id);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * A new popup view is inflated on every tap and its five items are wired to onClick.
     */
    private void toDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.zijia_yantu_pop_layout, null);
        TextView tv_jingdian = (TextView) inflate.findViewById(R.id.tv_jingdian);
        TextView tv_food = (TextView) inflate.findViewById(R.id.tv_food);
        TextView tv_hotel = (TextView) inflate.findViewById(R.id.tv_hotel);
        TextView tv_jiayouzhan = (TextView) inflate.findViewById(R.id.tv_jiayouzhan);
        TextView tv_fuwuqu = (TextView) inflate.findViewById(R.id.tv_fuwuqu);
        tv_jingdian.setOnClickListener(this);
        tv_food.setOnClickListener(this);
        tv_hotel.setOnClickListener(this);
        tv_jiayouzhan.setOnClickListener(this);
        tv_fuwuqu.setOnClickListener(this);

        SimplePopupWindow simplePopupWindow = SimplePopupWindow.Builder.build(this, inflate)
                .setAlpha(1.0f).setOutsideTouchDismiss(true).createPopupWindow();
        // Shown at tv_yantu, with the two numbers passed to the popup class as given; touching
        // outside closes it.
        simplePopupWindow.showAtAnchorView(tv_yantu, 2, 0);
    }

    /**
     * Asks the server for places of one category along the saved trip and adds one marker for
     * each. The result is added to the map without clearing it, so markers from earlier queries
     * stay.
     */
    private void getYanTuFromNet(String trip_id, String query) {
        Intent intent = getIntent();
        String latitude_start = intent.getStringExtra("latitude_start");
        String longitude_start = intent.getStringExtra("longitude_start");
        String latitude_end = intent.getStringExtra("latitude_end");
        String longitude_end = intent.getStringExtra("longitude_end");

        // Does nothing at all without a trip_id, which only a successful getDataFromNet sets, or
        // without a network connection.
        if (!TextUtils.isEmpty(trip_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false, "正在智能查询中。。。");
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/selectQueryList.do").addParams("id", trip_id)
                        .addParams("query", query).build().execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read and parsed in parseNetworkResponse, and the parsed
                        // result is used only inside the posted Runnable.
                        String calkBack = response.body().string();
                        Log.e("calkBack", calkBack);
                        if (!TextUtils.isEmpty(calkBack)) {
                            ZiJiaChaXunBean ziJiaChaXunBean = JsonUtil.parseJsonToBean(calkBack, ZiJiaChaXunBean.class);
                            if (ziJiaChaXunBean != null) {
                                final int code = ziJiaChaXunBean.getCode();
                                final String msg = ziJiaChaXunBean.getMsg();
                                final ZiJiaChaXunBean.ContentBean content = ziJiaChaXunBean.getContent();
                                // With null content nothing is posted, so neither a toast nor the
                                // marker loop runs from here.
                                if (content != null) {

                                    // The Runnable is posted through App.handler so that the view
                                    // and map work runs on that handler's thread rather than in
                                    // the network callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // When the code is not 200, no markers are added, but
                                            // the dialog is still stopped and the server's msg is
                                            // still shown below.
                                            if (200 == code) {

                                                List<ZiJiaChaXunBean.ContentBean.QueryListBean> queryList = content.getQueryList();
                                                String trip_name = content.getTrip_name();
                                                if (!TextUtils.isEmpty(trip_name)) {

                                                    tv_name.setText(trip_name);
                                                }
                                                // Entries with an empty lat or lng are skipped; the
                                                // others are parsed as decimal degrees.
                                                if (queryList != null && queryList.size() > 0) {
                                                    for (ZiJiaChaXunBean.ContentBean.QueryListBean queryListBean : queryList) {
                                                        //纬度   经度
                                                        String lat = queryListBean.getLat();
                                                        String lng = queryListBean.getLng();
                                                        String name = queryListBean.getName();
                                                        // Markers are placed at the server's lat/lng as
                                                        // given, with no coordinate conversion.
                                                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                                            double lat_double = Double.parseDouble(lat);
                                                            double lng_double = Double.parseDouble(lng);
                                                            //标签 Marker
                                                            // 定义Maker坐标点
                                                            LatLng point = new LatLng(lat_double, lng_double);
                                                            // 构建Marker图标
                                                            BitmapDescriptor bitmap = null;
                                                            View inflate = null;
                                                            // Food and hotel places get the labelled pin layout
                                                            // with the number and picture hidden, so only the
                                                            // name shows; fuel stations and service areas use
                                                            // fixed icons. All four category strings come only
                                                            // from onClick.
                                                            if ("美食".equals(query) || "酒店".equals(query)) {
                                                                inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                TextView number = (TextView) inflate.findViewById(R.id.tv_number);
                                                                number.setVisibility(View.GONE);
                                                                RoundImageView head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                                TextView title = (TextView) inflate.findViewById(R.id.tv_title);
                                                                head.setVisibility(View.GONE);
                                                                if (!TextUtils.isEmpty(name)){

                                                                    title.setText(name);
                                                                }
                                                                bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
                                                            } else {
                                                                if("加油站".equals(query)){
                                                                    bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.jiayouzhan_logo);

                                                                }else {
                                                                    if("服务区".equals(query)){
                                                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.fuwuqu_logo);

                                                                    }
                                                                }
                                                            }

                                                            // 构建MarkerOption，用于在地图上添加Marker
                                                            OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                                            // 在地图上添加Marker，并显示
                                                            Marker marker = (Marker) mBaidumap.addOverlay(option);
                                                            // The bean is stored under "baidumapjson11", which
                                                            // the marker click listener uses to tell roadside
                                                            // places from trip spots.
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("baidumapjson11", queryListBean);
                                                            marker.setExtraInfo(bundle);
                                                            // The dialog is stopped inside the loop and again
                                                            // after it.
                                                            stopProgressDialog();
                                                        }
                                                    }
                                                }
                                            }
                                            // Runs for every posted reply, whatever the code was.
                                            stopProgressDialog();
                                            // The server message is toasted on success too.
                                            ToastUtil.toastShortMessage(msg);
                                        }
                                    });

                                }
                            }
                        }
                        return calkBack;
                    }

                    // A failed request only closes the dialog and shows nothing to the user.
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    // Also closes the dialog; the markers come from the Runnable posted in
                    // parseNetworkResponse.
                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
            }
        }
    }


    /**
     * Sets the time-first driving policy once, then makes the first trip request. Later searches
     * reuse this option object.
     */
    public void initViewListener() {
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        getDataFromNet();
    }

    /**
     * Sends the trip form carried in the launching Intent, plus user_id, device id and
     * change_trip, to the planning service. On code 200 it clears the map, adds a marker per spot,
     * and runs a driving search from start to end through the spots in list order.
     */
    private void getDataFromNet() {

        Intent intent = getIntent();
        String latitude_start = intent.getStringExtra("latitude_start");
        String longitude_start = intent.getStringExtra("longitude_start");
        String latitude_end = intent.getStringExtra("latitude_end");
        String longitude_end = intent.getStringExtra("longitude_end");
        String city_start = intent.getStringExtra("city_start");
        String city_end = intent.getStringExtra("city_end");
        String name_start = intent.getStringExtra("name_start");
        String name_end = intent.getStringExtra("name_end");
        String address_start = intent.getStringExtra("address_start");
        String address_end = intent.getStringExtra("address_end");
        String nowHavePeopleNumber = intent.getStringExtra("nowHavePeopleNumber");
        String nowHaveCarNumber = intent.getStringExtra("nowHaveCarNumber");
        String startTime = intent.getStringExtra("StartTime");
        String joinCarNumber = intent.getStringExtra("joinCarNumber");
        String joinPeople = intent.getStringExtra("joinPeople");
        String jingdianIDList = intent.getStringExtra("jingdianIDList");
        String goDays = intent.getStringExtra("goDays");
        String xingqupianhao = intent.getStringExtra("xingqupianhao");
        String accommondation = intent.getStringExtra("accommodation");
        String strength = intent.getStringExtra("strength");
        String startOld = intent.getStringExtra("startOld");
        String endOld = intent.getStringExtra("endOld");


        // user_id comes from preferences and device_id from AppUtils; both are sent with each
        // request.
        String id = AppUtils.getId(this);
        String user_id = PrefUtils.getParameter("user_id");
        //是否有网络  有网加载
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false, "正在智能查询中。。。");
            // The request parameters take their names from the server: the Intent extras are
            // mapped to them here, and the two age bounds are joined as startOld-endOld, for
            // example "18" and "35" become "18-35".
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/customizedTrip.do")
                    .addParams("user_id", user_id)
                    .addParams("device_id", id)
                    .addParams("start_name", name_start)
                    .addParams("start_latitude", latitude_start)
                    .addParams("start_longtitute", longitude_start)
                    .addParams("start_city_name", city_start)
                    .addParams("end_name", name_end)
                    .addParams("end_longtitute", longitude_end)
                    .addParams("end_latitude", latitude_end)
                    .addParams("end_city_name", city_end)
                    .addParams("confirm_people_num", nowHavePeopleNumber)
                    .addParams("confirm_car_num", nowHaveCarNumber)
                    .addParams("start_time", startTime)
                    .addParams("people_num", joinPeople)
                    .addParams("car_num", joinCarNumber)
                    .addParams("friend_requirement", startOld + "-" + endOld)//参与人年龄
                    .addParams("spot_ids", jingdianIDList)
                    .addParams("trip_days", goDays)
                    .addParams("attribute_ids", xingqupianhao)
                    .addParams("strength", strength)
                    .addParams("accommodation", accommondation)
                    .addParams("change_trip", change_trip)
                    .build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String calkBack = response.body().string();
                    Log.e("calkBack", calkBack);
                    if (!TextUtils.isEmpty(calkBack)) {
                        MadeLinePostBean madeLinePostBean = JsonUtil.parseJsonToBean(calkBack, MadeLinePostBean.class);
                        if (madeLinePostBean != null) {
                            final int code = madeLinePostBean.getCode();
                            final String msg = madeLinePostBean.getMsg();
                            final MadeLinePostBean.ContentBean content = madeLinePostBean.getContent();
                            // Everything that touches views, the map or trip_id happens inside
                            // this Runnable.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        List<MadeLinePostBean.ContentBean.SpotsListBean> list = content.getSpotsList();
                                        // trip_id is stored before any marker is drawn, so the
                                        // detail button and the roadside queries can use it once a
                                        // 200 reply has come in.
                                        trip_id = content.getTrip_id();
                                        String trip_name = content.getTrip_name();
                                        if (!TextUtils.isEmpty(trip_name)) {

                                            tv_name.setText(trip_name);
                                        }
                                        //标签 Marker
                                        // 定义Maker坐标点
                                        final Marker[] marker = {null};
                                        // One-element arrays let the anonymous Glide target assign
                                        // these locals; each load writes into the same two slots.
                                        final OverlayOptions[] option = {null};
                                        // Removes everything drawn before, including the last
                                        // route, its markers and any roadside markers, before the
                                        // new plan is drawn.
                                        mBaidumap.clear();
                                        ArrayList<PlanNode> planNodes = new ArrayList<>();
                                        // Start and end coordinates come from the Intent as
                                        // strings and are parsed here, on every 200 reply.
                                        double start_lat = Double.parseDouble(latitude_start);
                                        double start_lon = Double.parseDouble(longitude_start);
                                        double end_lat = Double.parseDouble(latitude_end);
                                        double end_lon = Double.parseDouble(longitude_end);
                                        LatLng start = new LatLng(start_lat, start_lon);
                                        LatLng end = new LatLng(end_lat, end_lon);
                                        // Start and end are passed as plain locations; only the
                                        // spots become pass-by nodes.
                                        PlanNode start_planNode = PlanNode.withLocation(start);
                                        PlanNode end_planNode = PlanNode.withLocation(end);
                                        // With an empty or missing spot list, no markers are added
                                        // and no driving search is run, so the cleared map stays
                                        // empty.
                                        if (list != null && list.size() > 0) {
                                            for (MadeLinePostBean.ContentBean.SpotsListBean spotsListBean : list) {
                                                final MadeLinePostBean.ContentBean.SpotsListBean finalSpotsListBean = spotsListBean;
                                                String latitude = spotsListBean.getLatitude();
                                                String longitude = spotsListBean.getLongitude();
                                                String scenery_img = spotsListBean.getScenery_img();
                                                String spot_name = spotsListBean.getSpot_name();
                                                String sort_num = spotsListBean.getSort_num();
                                                // A spot without coordinates gets no marker and is
                                                // not added to the route. So if three of five spots
                                                // have coordinates, three pass-by nodes are sent.
                                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                                    double lat_double = Double.parseDouble(latitude);
                                                    double lng_double = Double.parseDouble(longitude);
                                                    final LatLng point = new LatLng(lat_double, lng_double);
                                                    // The pass-by node is added now, in list order, even
                                                    // when that spot's marker is only added later by the
                                                    // Glide callback.
                                                    planNodes.add(PlanNode.withLocation(point));
                                                    // Each spot gets its own inflated pin showing
                                                    // sort_num and spot_name; the image, if there is
                                                    // one, is filled in before the pin is turned into a
                                                    // bitmap.
                                                    final View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                    TextView number = (TextView) inflate.findViewById(R.id.tv_number);
                                                    final RoundImageView head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                    TextView title = (TextView) inflate.findViewById(R.id.tv_title);
                                                    if (!TextUtils.isEmpty(spot_name)) {
                                                        title.setText(spot_name);
                                                    }
                                                    if (!TextUtils.isEmpty(sort_num)) {

                                                        number.setText(sort_num);
                                                    }
                                                    //整理坐标  设置轨迹点
                                                    if (!TextUtils.isEmpty(scenery_img)) {
                                                        // An image URL makes the marker wait for the image,
                                                        // so these markers can show up after the route
                                                        // search has been started.
                                                        Glide.with(MadeLineMapActivity.this).load(scenery_img).into(new SimpleTarget<Drawable>() {

                                                            @Override
                                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                head.setImageDrawable(resource);
                                                                BitmapDescriptor bitmap = null;
                                                                // The bitmap is taken only after the image is set on
                                                                // head, so the picture is part of the pin.
                                                                bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
                                                                // 构建MarkerOption，用于在地图上添加Marker
                                                                option[0] = new MarkerOptions().position(point).icon(bitmap);
                                                                // 在地图上添加Marker，并显示
                                                                marker[0] = (Marker) mBaidumap.addOverlay(option[0]);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putSerializable("baidumapjson", finalSpotsListBean);
                                                                marker[0].setExtraInfo(bundle);
                                                            }

                                                            @Override
                                                            public void onLoadFailed(Drawable errorDrawable) {
                                                                // If the image fails to load, the spot is still
                                                                // marked, using the pin without its picture.
                                                                addSpotMarker(inflate, point, finalSpotsListBean);
                                                            }
                                                        });
                                                    } else {
                                                        // A spot without an image is marked at once.
                                                        addSpotMarker(inflate, point, finalSpotsListBean);
                                                    }

                                                }
                                            }
                                            // Traffic policy and pass-by nodes are set again on
                                            // the shared option for each search, so nodes from an
                                            // older plan are replaced.
                                            mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
                                            mDrivingRoutePlanOption.passBy(planNodes);
                                            // The search works in the background, and its result
                                            // arrives in onGetDrivingRouteResult.
                                            mSearch.drivingSearch(mDrivingRoutePlanOption.from(start_planNode).to(end_planNode));
                                        }
                                        // The dialog is stopped after the search is sent, not when
                                        // it finishes.
                                        stopProgressDialog();
                                    } else {
                                        // If the code is not 200, the map is left as it was and
                                        // the server's msg is shown.
                                        stopProgressDialog();
                                        Toast.makeText(MadeLineMapActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    return calkBack;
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


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Ambiguous addresses are checked before the null check, and a null result is reported the
        // same way as not found. Other error codes neither draw nor toast.
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only NO_ERROR results are drawn, and only the first route line is shown.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> routeLines1 = result.getRouteLines();
            // The condition is checked on the size of the route-line list.
            if (routeLines1.size() >= 0) {
                DrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaidumap);
                // Clicks go first to the spot and roadside handler, and the overlay's own
                // onMarkerClick then decides the return value.
                mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        mMarkerClickListener.onMarkerClick(marker);
                        return drivingRouteOverlay.onMarkerClick(marker);
                    }
                });
                // Draws the route line, then moves the camera to fit its bounds.
                drivingRouteOverlay.setData(result.getRouteLines().get(0));
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
                return;
            }

        }
    }

    /**
     * 定制RouteOverly
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        /**
         * Wraps the map so the overlay draws on the same map as the spot markers; only the start
         * and end icons differ from the parent class.
         */
        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Used by the parent overlay for the route's start marker.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.qi_pic);
            }
            return null;
        }

        /**
         * Used by the parent overlay for the route's end marker.
         */
        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.zhong_pic);
            }
            return null;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map space hides any open info window.
        mBaidumap.hideInfoWindow();

    }

    /**
     * Adds a spot marker from the pin view as it is now and stores the bean under "baidumapjson"
     * for the click listener. Used when a spot has no image or its image fails to load.
     */
    private void addSpotMarker(View inflate, LatLng point, MadeLinePostBean.ContentBean.SpotsListBean spotsListBean) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(point).icon(bitmap));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", spotsListBean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Turns a view that was never attached into a bitmap. It is measured with UNSPECIFIED specs so
     * it takes its natural size, laid out at the origin, and read back from its drawing cache.
     */
    private Bitmap getBitmapFromView(View view) {
        // Drops any earlier cache so the bitmap shows the view's current content, such as an image
        // set just before.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without this layout at the measured size, the view would have zero size and the cache
        // would have nothing to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    /**
     * MapView needs its host's lifecycle calls passed to it; pause and resume are forwarded here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points at this instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        // Destroys the search after super.onDestroy. The map is cleared before the MapView itself
        // is destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mBaidumap.clear();
        mMapView.onDestroy();
    }
}
