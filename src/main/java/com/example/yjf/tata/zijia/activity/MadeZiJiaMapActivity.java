/*
 * Plans a self-drive trip on a map from start, end and preference extras in the launching Intent,
 * then lets the user save it, re-plan it or overlay nearby places of one category. A plan request
 * returns a trip id and an ordered spot list, and its callback runs in three steps: clear the map,
 * add one custom marker per spot, then start a driving-route search that passes through every
 * spot. The route arrives in onGetDrivingRouteResult, which draws it and chains its marker
 * handling onto the spot handler. trip_id, spotsList and isBaoCun are shared between the plan,
 * save, category and navigation-popup paths. The first plan request fires from initView, after the
 * map and the route search have their listeners.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.DrivingRouteOverlay;
import com.example.yjf.tata.zijia.bean.MadeZiJiaMapBean;
import com.example.yjf.tata.zijia.bean.ZiJiaChaXunBean;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for driving-route results, map taps and every button, including the
 * buttons inside the category popup built in toDialog.
 */
public class MadeZiJiaMapActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, View.OnClickListener {

    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Kept in a field so that onGetDrivingRouteResult can call it from the combined marker
     * listener it installs once a route is drawn.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * Read only by MyDrivingRouteOverlay and never reassigned here, so the route always gets the
     * custom start and end icons.
     */
    private boolean mUseDefaultIcon = true;
    private TextView tv_change,tv_yantu,tvBaoCun;
    private ImageView iv_back;
    /**
     * Sent as the change_trip parameter of every plan request; onClick alternates it between "0"
     * and "1".
     */
    private String change_trip = "0";
    /**
     * Chooses which change_trip value the next tap on tv_change will send.
     */
    private boolean isChange = true;
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    /**
     * Empty until a plan succeeds, then replaced by the id from each successful plan; sent back
     * with re-plans and required by save and category search.
     */
    private String trip_id = "";
    /**
     * Null until the first successful plan; used by the route search, marker clicks and the
     * navigation popup's list.
     */
    private List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList;
    /**
     * True means the current trip counts as saved, so the bottom button opens the navigation list
     * instead of saving.
     */
    private boolean isBaoCun;
    /**
     * Static reference to the live screen; onDestroy clears it only if it still points to this
     * instance.
     */
    public static MadeZiJiaMapActivity instance;

    @Override
    protected int initContentView() {
        return R.layout.made_zijia_map_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Defaults to false, so the button starts as a save button unless the caller marks the
        // trip as already saved.
        isBaoCun = intent.getBooleanExtra("isBaoCun", false);
        mMapView = findViewById(R.id.map_view);
        tv_change = findViewById(R.id.tv_change);
        tv_yantu = findViewById(R.id.tv_yantu);
        tvBaoCun = findViewById(R.id.tvBaoCun);
        tv_change.setVisibility(View.VISIBLE);
        iv_back = findViewById(R.id.iv_back);
        tv_change.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Set before any request is made, so other code reading instance sees this screen while it
        // exists.
        instance = MadeZiJiaMapActivity.this;
        tv_yantu.setOnClickListener(this);
        tvBaoCun.setOnClickListener(this);
        // The button label follows isBaoCun: "去导航" opens navigation, "保存" saves the trip.
        if(isBaoCun){
            tvBaoCun.setText("去导航");
        }else {
            tvBaoCun.setText("保存");
        }
        // The map-tap and route-result listeners are registered here, before initViewListener
        // sends the first request whose results depend on them.
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        // Each marker carries one bean in its extras: "baidumapjson" for planned spots,
        // "baidumapjson11" for category results. The spot key is checked first; a marker with
        // neither key does nothing.
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if(extraInfo != null){
                    if(marker != null){
                        MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean = (MadeZiJiaMapBean.ContentBean.SpotsListBean) extraInfo.get("baidumapjson");
                        ZiJiaChaXunBean.ContentBean.QueryListBean queryListBean = (ZiJiaChaXunBean.ContentBean.QueryListBean) extraInfo.get("baidumapjson11");
                        if(spotsListBean != null){
                            String spot_id = spotsListBean.getSpot_id();
                            String latitude = spotsListBean.getLatitude();
                            String longitude = spotsListBean.getLongitude();
                            String spot_name = spotsListBean.getSpot_name();
                            // A spot_id of "0" has no detail page, so it gets the location dialog;
                            // any other id opens the spot detail screen with that id.
                            if("0".equals(spot_id)){
                                AppUtils.getDiaLocation(MadeZiJiaMapActivity.this,latitude,longitude,spot_name,spot_name);
                            }else {
                                Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                intent.putExtra("id",""+spot_id);
                                startActivity(intent);
                            }
                        }else if(queryListBean != null){
                            String lat = queryListBean.getLat();
                            String lng = queryListBean.getLng();
                            String name = queryListBean.getName();
                            AppUtils.getDiaLocation(MadeZiJiaMapActivity.this,lat,lng,name,name);
                        }

                    }
                }
                return false;
            }
        };
        mBaidumap.setOnMarkerClickListener(mMarkerClickListener);
        // Starts the first plan request once the map and search are ready.
        initViewListener();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Handles both the screen's own buttons and the five popup buttons from toDialog, since
        // all of them register this activity as their listener.
        switch (v.getId()) {
            case R.id.tv_change:
                // Trace: isChange starts true and the first request already sent "0". The first
                // tap sends "0" again and sets isChange false; the second tap sends "1"; later
                // taps keep alternating.
                if (isChange) {
                    change_trip = "0";
                } else {
                    change_trip = "1";
                }
                isChange = !isChange;
                getDataFromNet();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_yantu:
                toDialog();
                break;
            case R.id.tvBaoCun:
                // While the trip counts as saved, the button lists its spots for navigation;
                // otherwise it saves the trip.
                if(isBaoCun){
                    showPopupWindow(tvBaoCun);
                }else {
                    baocun();
                }
                break;
            // Re-plans with the current change_trip value; the plan callback clears the map, so
            // any category markers disappear.
            case R.id.tv_jingdian:
                getDataFromNet();
                break;
            // These four labels are the only query strings passed to getYanTuFromNet, and they
            // also pick the marker icon there.
            case R.id.tv_food:
                getYanTuFromNet(trip_id, "美食");
                break;
            case R.id.tv_hotel:
                getYanTuFromNet(trip_id, "酒店");
                break;
            case R.id.tv_jiayouzhan:
                getYanTuFromNet(trip_id, "加油站");
                break;
            case R.id.tv_fuwuqu:
                getYanTuFromNet(trip_id, "服务区");
                break;
        }
    }

    /**
     * Posts the current trip_id with the stored user id; nothing happens without a network
     * connection. A code of 200 switches the button to navigation mode, and any other code leaves
     * the screen unchanged.
     */
    private void baocun() {
        if (AppUtils.IsHaveInternet(App.context)) {
            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/saveMyTrip.do")
                    .addParams("trip_id", trip_id)
                    .addParams("user_id", user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body can be read only once, so it is parsed here, UI work is posted
                    // through App.handler, and the raw text is returned for onResponse.
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            int code = callSuccessBean.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        tvBaoCun.setText("去导航");
                                        // baocun runs only while isBaoCun is false, so this flip
                                        // always sets it to true and matches the new label.
                                        isBaoCun = !isBaoCun;
                                    }
                                }
                            });
                        }
                    }
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // The progress dialog is closed on both the failure and the success path,
                    // whatever code the server returned.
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
     * Builds a category chooser anchored to tv_yantu; its buttons send clicks to onClick, which
     * maps each one to a plan or category request.
     */
    private void toDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.zijia_yantu_pop_layout, null);
        TextView tv_jingdian = view.findViewById(R.id.tv_jingdian);
        TextView tv_food = view.findViewById(R.id.tv_food);
        TextView tv_hotel = view.findViewById(R.id.tv_hotel);
        TextView tv_jiayouzhan = view.findViewById(R.id.tv_jiayouzhan);
        TextView tv_fuwuqu = view.findViewById(R.id.tv_fuwuqu);
        tv_jingdian.setOnClickListener(this);
        tv_food.setOnClickListener(this);
        tv_hotel.setOnClickListener(this);
        tv_jiayouzhan.setOnClickListener(this);
        tv_fuwuqu.setOnClickListener(this);

        SimplePopupWindow simplePopupWindow = SimplePopupWindow.Builder.build(this, view)
                .setAlpha(1.0f).setOutsideTouchDismiss(true).createPopupWindow();
        simplePopupWindow.showAtAnchorView(tv_yantu, 2, 0);
    }

    /**
     * Searches the server for places of one category along the saved trip and adds a marker for
     * each without clearing the map, so these markers sit on top of the spots. It does nothing
     * until a plan has set trip_id, or without a network connection.
     */
    private void getYanTuFromNet(String trip_id, String query) {
        Intent intent = getIntent();
        intent.getStringExtra("latitude_start");
        intent.getStringExtra("longitude_start");
        intent.getStringExtra("spot_id");
        intent.getStringExtra("longitude_end");

        if (!TextUtils.isEmpty(trip_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false, "正在智能查询中。。。");
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/selectQueryList.do")
                        .addParams("id", trip_id)
                        .addParams("query", query)
                        .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        Log.e("calkBack", result);
                        if (!TextUtils.isEmpty(result)) {
                            ZiJiaChaXunBean ziJiaChaQueryBean = JsonUtil.parseJsonToBean(result, ZiJiaChaXunBean.class);
                            if (ziJiaChaQueryBean != null) {
                                int code = ziJiaChaQueryBean.getCode();
                                String msg = ziJiaChaQueryBean.getMsg();
                                ZiJiaChaXunBean.ContentBean content = ziJiaChaQueryBean.getContent();
                                if (content != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any code other than 200 shows the server's msg. A
                                            // 200 reply with an empty list adds nothing, and
                                            // onResponse still closes the dialog.
                                            if (200 == code) {
                                                List<ZiJiaChaXunBean.ContentBean.QueryListBean> queryList = content.getQueryList();
                                                if (queryList != null && queryList.size() > 0) {
                                                    for (ZiJiaChaXunBean.ContentBean.QueryListBean queryBean : queryList) {
                                                        String lat = queryBean.getLat();
                                                        String lng = queryBean.getLng();
                                                        String name = queryBean.getName();
                                                        // Entries missing a coordinate are skipped; a
                                                        // non-numeric coordinate would make parseDouble
                                                        // throw.
                                                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                                            double lat_d = Double.parseDouble(lat);
                                                            double lng_d = Double.parseDouble(lng);
                                                            LatLng latLng = new LatLng(lat_d, lng_d);

                                                            // Every label sent from onClick matches one branch
                                                            // below. Food and hotel get a text label with the
                                                            // number and image hidden; fuel stations and service
                                                            // areas get fixed icons.
                                                            BitmapDescriptor iconMarker = null;
                                                            if ("美食".equals(query) || "酒店".equals(query)) {
                                                                View view = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                TextView tv_number = view.findViewById(R.id.tv_number);
                                                                RoundImageView ri_head = view.findViewById(R.id.ri_head);
                                                                TextView tv_title = view.findViewById(R.id.tv_title);
                                                                tv_number.setVisibility(View.GONE);
                                                                ri_head.setVisibility(View.GONE);
                                                                if (!TextUtils.isEmpty(name)) {
                                                                    tv_title.setText(name);
                                                                }

                                                                iconMarker = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));
                                                            } else if ("加油站".equals(query)) {
                                                                iconMarker = BitmapDescriptorFactory.fromResource(R.mipmap.jiayouzhan_logo);
                                                            } else if ("服务区".equals(query)) {
                                                                iconMarker = BitmapDescriptorFactory.fromResource(R.mipmap.fuwuqu_logo);
                                                            }

                                                            OverlayOptions iconOptions = new MarkerOptions().position(latLng).icon(iconMarker);
                                                            Marker ma = (Marker) mBaidumap.addOverlay(iconOptions);
                                                            Bundle bundle = new Bundle();
                                                            // This key sends taps on these markers to the
                                                            // category branch of mMarkerClickListener.
                                                            bundle.putSerializable("baidumapjson11", queryBean);
                                                            ma.setExtraInfo(bundle);
                                                            stopProgressDialog();
                                                        }
                                                    }
                                                }
                                            } else {
                                                stopProgressDialog();
                                                Toast.makeText(MadeZiJiaMapActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return result;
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
     * The option object is created once with a time-first driving policy and reused by every later
     * route search; each plan overwrites its waypoints.
     */
    public void initViewListener() {
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        getDataFromNet();
    }

    /**
     * Reads the start, end and preference inputs from the launching Intent on every call, so
     * re-plans resend the same inputs with the current change_trip and trip_id. Optional values go
     * out as "" when empty, and spot_id as "0".
     */
    private void getDataFromNet() {
        Intent intent = getIntent();
        String Latitude_s = intent.getStringExtra("latitude_start");
        String Longitude_s = intent.getStringExtra("longitude_start");
        String spot_id = intent.getStringExtra("spot_id");
        String address_s = intent.getStringExtra("address_start");
        String address_e = intent.getStringExtra("address_end");
        String Latitude_e = intent.getStringExtra("latitude_end");
        String Longitude_e = intent.getStringExtra("longitude_end");
        String strength = intent.getStringExtra("strength");
        String accommodation = intent.getStringExtra("accommodation");
        String attribute_ids = intent.getStringExtra("xingqupianhao");
        String user_id = PrefUtils.getParameter("user_id");
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false, "正在智能查询中。。。");
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/customizedMyTrip.do")
                    .addParams("user_id", user_id)
                    .addParams("start_name", address_s)

                    .addParams("end_name", TextUtils.isEmpty(address_e) ? "" : address_e)
                    .addParams("end_longtitute", TextUtils.isEmpty(Longitude_e) ? "" : Longitude_e)
                    .addParams("end_latitude", TextUtils.isEmpty(Latitude_e) ? "" : Latitude_e)

                    .addParams("start_latitude", Latitude_s)
                    .addParams("start_longtitute", Longitude_s)
                    .addParams("change_trip", change_trip)
                    .addParams("attribute_ids", TextUtils.isEmpty(attribute_ids) ? "" : attribute_ids)
                    .addParams("strength", TextUtils.isEmpty(strength) ? "" : strength)
                    .addParams("accommodation", TextUtils.isEmpty(accommodation) ? "" : accommodation)
                    .addParams("trip_id", TextUtils.isEmpty(trip_id) ? "" : trip_id)
                    .addParams("spot_id", TextUtils.isEmpty(spot_id) ? "0" : spot_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.e("calkBack", result);
                    if (!TextUtils.isEmpty(result)) {
                        MadeZiJiaMapBean mageZiJiaMapBean = JsonUtil.parseJsonToBean(result, MadeZiJiaMapBean.class);
                        if (mageZiJiaMapBean != null) {
                            int code = mageZiJiaMapBean.getCode();
                            MadeZiJiaMapBean.ContentBean content = mageZiJiaMapBean.getContent();
                            if (content != null) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A successful plan counts as a new, unsaved trip, so the
                                        // button returns to save mode even if this screen opened
                                        // in navigation mode.
                                        if (200 == code) {
                                            isBaoCun = false;
                                            tvBaoCun.setText("保存");
                                            spotsList = content.getSpotsList();

                                            // Later save and category requests use this id.
                                            trip_id = content.getTrip_id();
                                            // One-element arrays let the anonymous image callbacks
                                            // assign to them; all the spots' callbacks share the
                                            // same two slots, each overwriting them.
                                            Marker[] m = {null};
                                            OverlayOptions[] iconOptions = {null};
                                            // Removes the previous spots, the category markers and
                                            // the drawn route before the new plan is drawn.
                                            mBaidumap.clear();
                                            if (spotsList != null && spotsList.size() > 0) {
                                                // The first and last spots become the route's origin
                                                // and destination; unlike the loop below, their
                                                // coordinates are parsed without an emptiness check.
                                                // Example: spots A, B, C give from A to C with
                                                // waypoints A, B, C, because every spot with
                                                // coordinates is also added to nodes.
                                                String lat_start = spotsList.get(0).getLatitude();
                                                String lng_start = spotsList.get(0).getLongitude();
                                                String lat_end = spotsList.get(spotsList.size() - 1).getLatitude();
                                                String lng_end = spotsList.get(spotsList.size() - 1).getLongitude();

                                                List<PlanNode> nodes = new ArrayList<>();

                                                LatLng startLatLng = new LatLng(Double.parseDouble(lat_start), Double.parseDouble(lng_start));
                                                LatLng endLatLng = new LatLng(Double.parseDouble(lat_end), Double.parseDouble(lng_end));
                                                PlanNode startPlanNode = PlanNode.withLocation(startLatLng);
                                                PlanNode endPlanNode = PlanNode.withLocation(endLatLng);
                                                for (MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean : spotsList) {
                                                    String latitude = spotsListBean.getLatitude();
                                                    String longitude = spotsListBean.getLongitude();
                                                    String scenery_img = spotsListBean.getScenery_img();

                                                    String spot_name = spotsListBean.getSpot_name();
                                                    String sort_num = spotsListBean.getSort_num();
                                                    String spot_id = spotsListBean.getSpot_id();

                                                    // A spot without coordinates gets neither a marker
                                                    // nor a waypoint.
                                                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {

                                                        double lat = Double.parseDouble(latitude);
                                                        double lng = Double.parseDouble(longitude);
                                                        LatLng latLng = new LatLng(lat, lng);
                                                        nodes.add(PlanNode.withLocation(latLng));
                                                        // Each spot inflates its own view, because its image
                                                        // callback may render it later, after the loop has
                                                        // moved on.
                                                        View view = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                        TextView tv_number = view.findViewById(R.id.tv_number);
                                                        RoundImageView ri_head = view.findViewById(R.id.ri_head);
                                                        TextView tv_title = view.findViewById(R.id.tv_title);
                                                        if (!TextUtils.isEmpty(spot_name)) {
                                                            tv_title.setText(spot_name);
                                                        }
                                                        // Matches the click rule: a spot_id of "0" has no
                                                        // image slot. An empty spot_id leaves the layout's
                                                        // default visibility.
                                                        if (!TextUtils.isEmpty(spot_id)) {
                                                            if ("0".equals(spot_id)) {
                                                                ri_head.setVisibility(View.GONE);
                                                            }else{
                                                                ri_head.setVisibility(View.VISIBLE);
                                                            }
                                                        }

                                                        if (!TextUtils.isEmpty(sort_num)) {
                                                            tv_number.setText(sort_num);
                                                        }
                                                        if (!TextUtils.isEmpty(scenery_img)) {
                                                            // For a spot with an image, the marker is added once the image has loaded; the route is searched once after the loop
                                                            Glide.with(MadeZiJiaMapActivity.this).load(scenery_img).into(new SimpleTarget<Drawable>() {
                                                                @Override
                                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                    // The image is set before the snapshot, so the
                                                                    // marker bitmap includes it.
                                                                    ri_head.setImageDrawable(resource);
                                                                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));
                                                                    iconOptions[0] = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                                                                    m[0] = (Marker) mBaidumap.addOverlay(iconOptions[0]);
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("baidumapjson", spotsListBean);
                                                                    m[0].setExtraInfo(bundle);
                                                                }

                                                                @Override
                                                                public void onLoadFailed(Drawable errorDrawable) {
                                                                    // If the image fails to load, the spot still gets a
                                                                    // marker, just without the image.
                                                                    addSpotMarker(view, latLng, spotsListBean);
                                                                }
                                                            });
                                                        } else {
                                                            // Spots without an image URL get their marker at
                                                            // once, with the same extras key as the image path.
                                                            addSpotMarker(view, latLng, spotsListBean);
                                                        }
                                                    }
                                                }
                                                // Waypoints are replaced on every plan, so the
                                                // shared option never carries spots from an earlier
                                                // trip.
                                                mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
                                                mDrivingRoutePlanOption.passBy(nodes);
                                                // The search runs asynchronously; the route is drawn
                                                // when onGetDrivingRouteResult receives the result.
                                                mSearch.drivingSearch(mDrivingRoutePlanOption.from(startPlanNode).to(endPlanNode));
                                            }

                                            // When the code is not 200 only the toast is shown
                                            // here; onResponse closes the dialog in both cases.
                                            stopProgressDialog();
                                        } else {
                                            Toast.makeText(MadeZiJiaMapActivity.this, "查询失败，请重新查询！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // A network failure closes the dialog and asks the user to try again; the map
                    // keeps its previous contents.
                    stopProgressDialog();
                    Toast.makeText(MadeZiJiaMapActivity.this, "查询失败，请重新查询！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Shows the planned spots in a bottom sheet; tapping a row opens the location dialog for that
     * spot. It is reached only while isBaoCun is true.
     */
    public void showPopupWindow(View anchor) {
        final PopupWindow pop = new PopupWindow(MadeZiJiaMapActivity.this);
        View view = getLayoutInflater().inflate(R.layout.guanzhong_pop_layout, null);
        final LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("选择景点");
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focus and outside touchability, taps
        // outside the window and the back key can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ListView lvGoods = view.findViewById(R.id.lvGoods);
        lvGoods.setAdapter(new GoDaoHangAdapter(spotsList));
        // Tapping the dimmed area around the list closes the window and stops the slide animation.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(spotsList != null){
                    // position indexes the same list given to the adapter, so rows and spots line
                    // up.
                    MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean = spotsList.get(position);
                    if(spotsListBean != null){
                        String latitude = spotsListBean.getLatitude();
                        String longitude = spotsListBean.getLongitude();
                        String spot_name = spotsListBean.getSpot_name();
                        AppUtils.getDiaLocation(MadeZiJiaMapActivity.this,latitude,longitude,spot_name,spot_name);
                    }

                }
            }
        });
        // The content slides in while the window opens at the bottom of the screen; the anchor
        // only supplies the window token.
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        ll_popup.startAnimation(translateAnimation);
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Checks run in order: an ambiguous address or a missing or not-found result shows a toast and
     * stops. Only a NO_ERROR result with at least one route line draws anything.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(MadeZiJiaMapActivity.this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(MadeZiJiaMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines().size() > 0) {
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                // Replaces the map's marker listener so that a tap goes first to the spot and
                // category handler and then to the overlay. It wraps mMarkerClickListener, not the
                // previous combined listener, so repeated routes do not stack handlers.
                mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        mMarkerClickListener.onMarkerClick(marker);
                        return overlay.onMarkerClick(marker);
                    }
                });

                // Only the first route line is drawn; other returned lines are ignored.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // Moves the camera so that the whole route fits on screen.
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
            }

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Route overlay whose start and end markers use this screen's own icons instead of the
     * overlay's defaults.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Because mUseDefaultIcon is always true, this always returns the qi_pic icon for the
         * origin.
         */
        public BitmapDescriptor getStartMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.qi_pic);
            }
            return null;
        }

        /**
         * Likewise always returns the zhong_pic icon for the destination.
         */
        public BitmapDescriptor getTerminalMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.zhong_pic);
            }
            return null;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * Renders the spot's view to a bitmap, adds it as a marker and tags it with "baidumapjson" so
     * taps reach the spot branch of mMarkerClickListener.
     */
    private void addSpotMarker(View view, LatLng latLng, MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", spotsListBean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Measures the view with no size limits so that it takes its natural size, lays it out at the
     * origin and returns its drawing cache. Destroying the old cache first makes a view rendered
     * again, such as after its image arrives, produce a fresh bitmap.
     */
    private Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view must receive the activity's pause and resume calls to stop and restart its
        // rendering.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        if (mSearch != null) {
            // The route search is released before the map view is destroyed; onDestroy always runs
            // after initView, so mBaidumap and mMapView are set.
            mSearch.destroy();
        }
        mBaidumap.clear();
        mMapView.onDestroy();
    }

    /**
     * Lists spots for the navigation popup by name and image; it keeps the list it was given, and
     * row ids are simply positions.
     */
    public class GoDaoHangAdapter extends BaseAdapter {

        private List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList;

        public GoDaoHangAdapter(List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList) {
            this.spotsList = spotsList;
        }

        @Override
        public int getCount() {
            return spotsList.size();
        }

        @Override
        public Object getItem(int position) {
            return spotsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhiBoGoodsViewHoler h;
            // Rows are recycled: a new row stores its holder as the tag, and a reused row reads it
            // back instead of looking up its views again.
            if (convertView == null) {
                convertView = View.inflate(App.context, R.layout.made_zijia_map_content_list_item, null);
                h = new ZhiBoGoodsViewHoler(convertView);
                convertView.setTag(h);
            } else {
                h = (ZhiBoGoodsViewHoler) convertView.getTag();
            }
            MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean = spotsList.get(position);
            String latitude = spotsListBean.getLatitude();
            String longitude = spotsListBean.getLongitude();
            String scenery_img = spotsListBean.getScenery_img();
            String spot_name = spotsListBean.getSpot_name();
            if (!TextUtils.isEmpty(spot_name)) {
                h.tvName.setText(spot_name);
            }
            if (!TextUtils.isEmpty(scenery_img)) {
                // Picasso shows the tata image while loading and if the load fails; rows without
                // an image URL skip loading.
                Picasso.with(App.context).load(scenery_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(h.ivLogo);
            }

            return convertView;
        }

        /**
         * Holds the image and name views of one row so that recycled rows skip findViewById.
         */
        class ZhiBoGoodsViewHoler {
            private RoundImageView ivLogo;
            private TextView tvName;

            public ZhiBoGoodsViewHoler(View view) {
                ivLogo = view.findViewById(R.id.ivLogo);
                tvName = view.findViewById(R.id.tvName);
            }
        }
    }
}
