/*
 * Shows a trip on a map: it loads the trip's spots from a server, draws one picture marker per
 * spot, and asks the route-planning service for a single driving route through them. That route is
 * drawn with custom start and end icons when the result arrives. A popup of category buttons loads
 * extra points near the trip for one category and adds them as markers without clearing the map.
 * Both network loads parse JSON into ZiJiaChaXunBean and post their view and map work through
 * App.handler. Each marker stores its bean under one of two extra-info keys, and the shared marker
 * click listener reads them to open a spot screen or a location dialog.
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
import com.example.yjf.tata.zijia.bean.DrivingRouteOverlay;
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
 * One object plays three roles: it is the activity, the driving-route result listener for mSearch,
 * and the click listener for both the map and all buttons, including the ones in the category
 * popup inflated by toDialog.
 */
public class ZiJiaMapContentActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, View.OnClickListener {
    /**
     * The map view, its BaiduMap and the route search are created in initView. The map view and
     * route search are released in onDestroy.
     */
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Kept in a field so that onGetDrivingRouteResult can install a wrapper listener that still
     * calls this one before the route overlay's own handler.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * A single option object is reused by every getDataFromNet call. Its policy is set once in
     * initViewListener, while its traffic policy, pass-by list and endpoints are reset on each
     * search.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    /**
     * Never changed in the shown code, so MyDrivingRouteOverlay always supplies the drawable start
     * and terminal icons.
     */
    private boolean mUseDefaultIcon = true;
    /**
     * Read from the launching intent in initView. It is sent as the trip_id parameter, and it
     * gates the category searches and the bottom-bar navigation.
     */
    private String trip_id;
    /**
     * Flipped together with isChange by the tv_change button. Because isChange starts true, the
     * first click sets "0", the second sets "1", and the pattern repeats.
     */
    private String change_trip = "0";
    private boolean isChange = true;
    private TextView tv_name;
    private TextView tv_change;
    private TextView tv_yantu;
    private ImageView iv_back;
    private LinearLayout ll_bottom;

    /**
     * The screen layout supplied to BaseActivity, which holds the map view, title, buttons and
     * bottom bar looked up in initView.
     */
    @Override
    protected int initContentView() {
        return R.layout.made_line_map_activity;
    }

    @Override
    protected void initView() {
        // Every view lookup and the trip_id read happen before initViewListener runs at the end of
        // this method, because that call starts the first network load, which uses them.
        mMapView = (MapView) findViewById(R.id.map_view);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_yantu = (TextView) findViewById(R.id.tv_yantu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
        trip_id = getIntent().getStringExtra("trip_id");
        mBaidumap = mMapView.getMap();
        // Map clicks go to onMapClick, which only hides an info window.
        mBaidumap.setOnMapClickListener(this);
        // The search must exist and have its listener set before the first load finishes, because
        // the posted runnable in getDataFromNet calls mSearch.drivingSearch.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers added by this class carry extra info. Spot markers store a
                // SpotsListBean under "baidumapjson" and category markers store a QueryListBean
                // under "baidumapjson11". Markers without a bundle, such as the route overlay's
                // own markers, do nothing here.
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    if (marker != null) {
                        // Both keys are read, but a given bundle holds only one of them. The spot
                        // bean is checked first, and the category bean is used only when the spot
                        // entry is absent.
                        ZiJiaChaXunBean.ContentBean.SpotsListBean spotsListBean = (ZiJiaChaXunBean.ContentBean.SpotsListBean) extraInfo.get("baidumapjson");
                        ZiJiaChaXunBean.ContentBean.QueryListBean queryListBean = (ZiJiaChaXunBean.ContentBean.QueryListBean) extraInfo.get("baidumapjson11");
                        if (spotsListBean != null) {
                            int spot_id = spotsListBean.getSpot_id();
                            String latitude = spotsListBean.getLatitude();
                            String longitude = spotsListBean.getLongitude();
                            String spot_name = spotsListBean.getSpot_name();
                            // A spot_id of 0 means the spot has no detail page, so its coordinates
                            // and name go to AppUtils.getDiaLocation. Any other id opens
                            // SightSpotContentActivity with the id converted to a string, so 42
                            // becomes "42".
                            if (0 == spot_id) {
                                AppUtils.getDiaLocation(ZiJiaMapContentActivity.this, latitude, longitude, spot_name, spot_name);
                            } else {
                                Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                intent.putExtra("id", spot_id + "");
                                startActivity(intent);
                            }
                        } else if (queryListBean != null) {
                            // Category points have no id, so they always open the location dialog,
                            // with the name passed both times.
                            String lat = queryListBean.getLat();
                            String lng = queryListBean.getLng();
                            String name = queryListBean.getName();
                            AppUtils.getDiaLocation(ZiJiaMapContentActivity.this, lat, lng, name, name);
                        }
                    }
                }
                return false;
            }
        };
        // This listener stays in effect until a driving result succeeds. At that point
        // onGetDrivingRouteResult replaces it with a wrapper that still calls it first.
        mBaidumap.setOnMarkerClickListener(mMarkerClickListener);
        // Prepares the driving option and starts the first trip load.
        initViewListener();

    }

    /**
     * Nothing is loaded here. The first request is sent from initView through initViewListener.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only these four views are registered here. The five popup buttons get the same listener
        // each time toDialog inflates them.
        tv_change.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_yantu.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One switch handles the activity buttons and the popup buttons, because all of them share
        // this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_change:
                // Sets change_trip from the current flag and then inverts the flag, so the value
                // alternates "0", "1", "0" on successive clicks. Each click reloads the trip.
                if (isChange) {
                    change_trip = "0";
                } else {
                    change_trip = "1";
                }
                isChange = !isChange;
                getDataFromNet();
                break;
            case R.id.tv_yantu:
                toDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bottom:
                // Opening the detail screen requires a non-empty trip_id other than "0". Otherwise
                // the tap is ignored.
                if(!TextUtils.isEmpty(trip_id)&&!"0".equals(trip_id)){
                    Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                    intent.putExtra("trip_id",trip_id);
                    startActivity(intent);
                }
                break;
            case R.id.tv_jingdian:
                // This popup button re-runs the full trip load. That clears category markers,
                // because getDataFromNet clears the map before redrawing.
                getDataFromNet();
                break;
            case R.id.tv_food:
                if (!TextUtils.isEmpty(trip_id)) {
                    // The four category buttons pass a category string as the query. That string
                    // also picks the marker icon in getYanTuFromNet.
                    getYanTuFromNet(trip_id, "美食");
                }

                break;
            case R.id.tv_hotel:
                if (!TextUtils.isEmpty(trip_id)) {
                    getYanTuFromNet(trip_id, "酒店");
                }
                break;
            case R.id.tv_jiayouzhan:
                if (!TextUtils.isEmpty(trip_id)) {
                    getYanTuFromNet(trip_id, "加油站");
                }
                break;
            case R.id.tv_fuwuqu:
                if (!TextUtils.isEmpty(trip_id)) {
                    getYanTuFromNet(trip_id, "服务区");
                }
                break;
        }
    }

    private void toDialog() {
        // A new popup view is inflated on every call, so its buttons are rewired to this activity
        // each time.
        View view = LayoutInflater.from(this).inflate(R.layout.zijia_yantu_pop_layout, null);
        TextView by_tv_jingdian = (TextView) view.findViewById(R.id.tv_jingdian);
        TextView by_tv_food = (TextView) view.findViewById(R.id.tv_food);
        TextView by_tv_hotel = (TextView) view.findViewById(R.id.tv_hotel);
        TextView by_tv_jiayouzhan = (TextView) view.findViewById(R.id.tv_jiayouzhan);
        TextView by_tv_fuwuqu = (TextView) view.findViewById(R.id.tv_fuwuqu);
        by_tv_jingdian.setOnClickListener(this);
        by_tv_food.setOnClickListener(this);
        by_tv_hotel.setOnClickListener(this);
        by_tv_jiayouzhan.setOnClickListener(this);
        by_tv_fuwuqu.setOnClickListener(this);
        // Tapping outside the popup dismisses it. Picking a category does not close it in the
        // shown code.
        SimplePopupWindow simplePopupWindow = SimplePopupWindow.Builder.build(this, view)
                .setAlpha(1.0f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        simplePopupWindow.showAtAnchorView(tv_yantu, 2, 0);
    }

    private void getYanTuFromNet(String trip_id, String query) {
        // Without a trip id or a network connection, the method returns before the progress dialog
        // is shown.
        if (!TextUtils.isEmpty(trip_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false, "正在智能查询中。。。");
            String searchyan_uri = "http://203.0.113.10:8082/tt/trip/selectQueryList.do";
            // A form POST with the trip id and the category string. The response is parsed in
            // parseNetworkResponse, and onResponse or onError only dismiss the progress dialog.
            OkHttpUtils.post()
                    .url(searchyan_uri)
                    .addParams("id", trip_id)
                    .addParams("query", query)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Calling string() consumes the body, so the text is read once and
                            // then reused for both logging and parsing.
                            String calkBack = response.body().string();
                            Log.e("calkBack", calkBack);
                            if (!TextUtils.isEmpty(calkBack)) {
                                final ZiJiaChaXunBean jsonBean = JsonUtil.parseJsonToBean(calkBack, ZiJiaChaXunBean.class);
                                if (jsonBean != null) {
                                    final int code = jsonBean.getCode();
                                    final String msg = jsonBean.getMsg();
                                    final ZiJiaChaXunBean.ContentBean content = jsonBean.getContent();
                                    // If the JSON is empty, unparsable or has no content, nothing
                                    // is posted and no message is shown.
                                    if (content != null) {
                                        // All map and view changes go through App.handler instead
                                        // of running inside the parse callback.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Any code other than 200 dismisses the dialog and
                                                // shows the server message in a toast.
                                                if (200 == code) {
                                                    List<ZiJiaChaXunBean.ContentBean.QueryListBean> queryList = content.getQueryList();
                                                    String trip_name = content.getTrip_name();
                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        tv_name.setText(trip_name);
                                                    }
                                                    // Category markers are added without clearing the
                                                    // map, so they sit on top of the current route and
                                                    // spot markers. Repeated searches add more markers.
                                                    boolean allSize = queryList != null && queryList.size() > 0;
                                                    if (allSize) {
                                                        for (ZiJiaChaXunBean.ContentBean.QueryListBean contentBean :
                                                                queryList) {
                                                            OverlayOptions options;
                                                            String lat = contentBean.getLat();
                                                            String lng = contentBean.getLng();
                                                            String name = contentBean.getName();
                                                            // Points with an empty latitude or longitude are
                                                            // skipped. Both strings are parsed as decimal
                                                            // degrees.
                                                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                                                double lv = Double.parseDouble(lat);
                                                                double v = Double.parseDouble(lng);
                                                                LatLng finalLatLng = new LatLng(lv, v);
                                                                BitmapDescriptor logo = null;
                                                                // The first two category strings get a text label:
                                                                // the shared marker layout with its number and
                                                                // picture hidden and only the name shown,
                                                                // snapshotted into a bitmap. The other two get fixed
                                                                // mipmap icons. A query matching none of the four
                                                                // leaves logo null.
                                                                if ("美食".equals(query) || "酒店".equals(query)) {
                                                                    View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                    TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
                                                                    tv_number.setVisibility(View.GONE);
                                                                    RoundImageView ri_head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                                    TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                                                    ri_head.setVisibility(View.GONE);
                                                                    if (!TextUtils.isEmpty(name)) {
                                                                        tv_title.setText(name);
                                                                    }
                                                                    logo = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
                                                                } else if ("加油站".equals(query)) {
                                                                    logo = BitmapDescriptorFactory.fromResource(R.mipmap.jiayouzhan_logo);
                                                                } else if ("服务区".equals(query)) {
                                                                    logo = BitmapDescriptorFactory.fromResource(R.mipmap.fuwuqu_logo);
                                                                }
                                                                options = new MarkerOptions()
                                                                        .position(finalLatLng)
                                                                        .icon(logo);
                                                                // The bean is attached so that the marker click
                                                                // listener can find it under "baidumapjson11" and
                                                                // open the location dialog.
                                                                final Marker marker = (Marker) mBaidumap.addOverlay(options);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putSerializable("baidumapjson11", contentBean);
                                                                marker.setExtraInfo(bundle);
                                                                stopProgressDialog();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    stopProgressDialog();
                                                    Toast.makeText(ZiJiaMapContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                    }
                                }
                            }

                            return calkBack;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }
                    });
        }
    }


    /**
     * Runs at the end of initView. The option must exist before getDataFromNet, because the posted
     * runnable sets traffic policy and pass-by on it.
     */
    public void initViewListener() {
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        // Time-first driving policy. It is set once here and kept for all later searches.
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Unlike getYanTuFromNet, this method does not check trip_id. Without a network connection
        // it does nothing.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false, "正在智能查询中。。。");
            String made_line_uri = "http://203.0.113.10:8082/tt/trip/detailTripByTripId.do";
            OkHttpUtils.post()
                    .url(made_line_uri)
                    .addParams("trip_id", trip_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once into a string, which is then logged and
                            // parsed.
                            String calkBack = response.body().string();
                            Log.e("calkBack", calkBack);
                            if (!TextUtils.isEmpty(calkBack)) {
                                final ZiJiaChaXunBean jsonBean = JsonUtil.parseJsonToBean(calkBack, ZiJiaChaXunBean.class);
                                if (jsonBean != null) {
                                    final int code = jsonBean.getCode();
                                    final String msg = jsonBean.getMsg();
                                    final ZiJiaChaXunBean.ContentBean content = jsonBean.getContent();
                                    if (content != null) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On code 200 the map is rebuilt from the spot list.
                                                // For any other code, only the toast at the end
                                                // runs.
                                                if (200 == code) {
                                                    final List<ZiJiaChaXunBean.ContentBean.SpotsListBean> spotsList = content.getSpotsList();
                                                    String trip_name = content.getTrip_name();
                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        tv_name.setText(trip_name);
                                                    }
                                                    // Both are single-element arrays so that the
                                                    // anonymous Glide callbacks can assign them. Each
                                                    // callback overwrites them with its own marker.
                                                    final Marker[] marker = {null};
                                                    final OverlayOptions[] options = {null};
                                                    // Clearing first removes earlier spot markers,
                                                    // category markers and the previous route. This lets
                                                    // the tv_change and popup reloads redraw from
                                                    // scratch.
                                                    mBaidumap.clear();
                                                    final ArrayList<PlanNode> planNodes = new ArrayList<>();
                                                    boolean allSize = spotsList != null && spotsList.size() > 0;
                                                    if (allSize) {
                                                        // Start and end come from the first and last list
                                                        // entries, and their coordinates are parsed here
                                                        // without an emptiness check. For spots A, B, C the
                                                        // search goes from A to C and passes A, B and C.
                                                        String startLat = spotsList.get(0).getLatitude();
                                                        String startLng = spotsList.get(0).getLongitude();
                                                        String endLat = spotsList.get(spotsList.size() - 1).getLatitude();
                                                        String endLng = spotsList.get(spotsList.size() - 1).getLongitude();
                                                        LatLng startLatLng = new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLng));
                                                        LatLng endLatLng = new LatLng(Double.parseDouble(endLat), Double.parseDouble(endLng));
                                                        PlanNode stNode = PlanNode.withLocation(startLatLng);
                                                        PlanNode enNode = PlanNode.withLocation(endLatLng);
                                                        for (final ZiJiaChaXunBean.ContentBean.SpotsListBean contentBean : spotsList) {
                                                            String lat = contentBean.getLatitude();
                                                            String lng = contentBean.getLongitude();
                                                            final String scenery_img = contentBean.getScenery_img();
                                                            // The pass-by node is added inside the emptiness
                                                            // check below, so a spot with an empty latitude or
                                                            // longitude is skipped.
                                                            String spot_name = contentBean.getSpot_name();
                                                            String sort_num = contentBean.getSort_num();
                                                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                                                double lv = Double.parseDouble(lat);
                                                                double v = Double.parseDouble(lng);
                                                                final LatLng finalLatLng = new LatLng(lv, v);
                                                                PlanNode withLocation = PlanNode.withLocation(finalLatLng);
                                                                planNodes.add(withLocation);
                                                                // Each spot gets its own freshly inflated marker
                                                                // view. The Glide callback can therefore set that
                                                                // spot's image and snapshot it without affecting
                                                                // other spots.
                                                                final View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
                                                                final RoundImageView ri_head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                                                if (!TextUtils.isEmpty(spot_name)) {
                                                                    tv_title.setText(spot_name);
                                                                }
                                                                // sort_num is shown as given in the number label. It
                                                                // has no effect on drawing order or on the route
                                                                // order, which follows list order.
                                                                if (!TextUtils.isEmpty(sort_num)) {
                                                                    tv_number.setText(sort_num);
                                                                }
                                                                if (!TextUtils.isEmpty(scenery_img)) {
                                                                    // A spot's marker is added only once its scenery
                                                                    // image has loaded, because the marker icon is a
                                                                    // snapshot of the inflated view with the image
                                                                    // inside it. A spot with an empty scenery_img, or whose
                                                                    // image fails, is marked without it. Markers appear in
                                                                    // image-load order rather than list order.
                                                                    Glide.with(ZiJiaMapContentActivity.this).load(scenery_img).into(new SimpleTarget<Drawable>() {
                                                                        @Override
                                                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                            ri_head.setImageDrawable(resource);
                                                                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
                                                                            options[0] = new MarkerOptions()
                                                                                    .position(finalLatLng)
                                                                                    .icon(bitmap);
                                                                            // The marker keeps the spot bean under
                                                                            // "baidumapjson", the same key addSpotMarker uses.
                                                                            // The click listener handles both kinds of spot
                                                                            // marker the same way.
                                                                            marker[0] = (Marker) mBaidumap.addOverlay(options[0]);
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putSerializable("baidumapjson", contentBean);
                                                                            marker[0].setExtraInfo(bundle);
                                                                        }

                                                                        @Override
                                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                                            addSpotMarker(inflate, finalLatLng, contentBean);
                                                                        }
                                                                    });
                                                                } else {
                                                                    addSpotMarker(inflate, finalLatLng, contentBean);
                                                                }

                                                            }
                                                        }
                                                        // One driving search once the loop has filled planNodes
                                                        // with every spot, including the first and last, as
                                                        // pass-by points. Its result is drawn by
                                                        // onGetDrivingRouteResult.
                                                        mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
                                                        mDrivingRoutePlanOption.passBy(planNodes);
                                                        // from and to return the option itself, so the same
                                                        // reused option object is passed with this call's
                                                        // endpoints and pass-by list.
                                                        mSearch.drivingSearch(mDrivingRoutePlanOption.from(stNode).to(enNode));
                                                    }
                                                }
                                                // Runs whenever content is present, whether the code
                                                // is 200 or not. The server's message is shown as a
                                                // short toast either way.
                                                ToastUtil.toastShortMessage(msg);
                                            }
                                        });
                                    }
                                }
                            }
                            return calkBack;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Network failures dismiss the dialog and show a fixed failure toast.
                            // A successful response with bad content shows nothing extra.
                            stopProgressDialog();
                            ToastUtil.toastShortMessage("查询失败");
                        }

                        @Override
                        public void onResponse(Object o) {
                            // The dialog is dismissed here for any parsed response, independently
                            // of the runnable posted earlier.
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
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
        // Errors are checked in order: ambiguous addresses first, then a null or not-found result.
        // Any other non-success error leaves the map unchanged, with no message.
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            //创建DrivingRouteOvelray实例
            if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                // A new overlay is created for each successful result. The map was cleared before
                // the search, so earlier route overlays are already gone.
                MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                //获取路径规划数据,(以返回的第一条路线为例）
                //为DrivingRouteOverlay实例设置数据
                mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        mMarkerClickListener.onMarkerClick(marker);
                        return overlay.onMarkerClick(marker);
                    }
                });
                // Only the first returned route line is drawn.
                overlay.setData(result.getRouteLines().get(0));
                //在地图上绘制DrivingRouteOverlay
                overlay.addToMap();
                // Moves and zooms the map so the whole drawn route is in view.
                overlay.zoomToSpan();
                stopProgressDialog();
            } else {
                // A successful result with no route lines only logs a message.
                Log.d("route result", "结果数<0");
                return;
            }

        }
    }

    //定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        /**
         * Passes the map to DrivingRouteOverlay, which draws onto it in addToMap.
         */
        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // mUseDefaultIcon is always true here, so the route's start uses the qi_pic drawable.
            // The null branch is never reached.
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.qi_pic);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            // Same rule as getStartMarker, using the zhong_pic drawable for the route's end.
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.zhong_pic);
            }
            return null;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onMapClick(LatLng point) {
        // A tap on empty map space closes any open info window. Markers are not changed.
        mBaidumap.hideInfoWindow();
    }

    /**
     * Adds a spot marker from the view as it is, without a scenery image. It is used when a spot
     * has no image URL or its image failed to load, and it keeps the same "baidumapjson" key as
     * the image path.
     */
    private void addSpotMarker(View inflate, LatLng point, ZiJiaChaXunBean.ContentBean.SpotsListBean spotsListBean) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(inflate));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(point).icon(bitmap));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", spotsListBean);
        marker.setExtraInfo(bundle);
    }

    private Bitmap getBitmapFromView(View view) {
        // Drops any earlier snapshot so that the cache reflects the view's current content, such
        // as an image set just before this call.
        view.destroyDrawingCache();
        // The view was inflated without a parent and never laid out. An UNSPECIFIED measure gives
        // it its natural size, and layout places it at that size so that it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        // The bitmap comes from the view's drawing cache and is passed directly to
        // BitmapDescriptorFactory.fromBitmap by every caller in this class.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused and resumed together with the activity, so the map follows the
        // screen's lifecycle.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search before clearing overlays and destroying the map view.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mBaidumap.clear();
        // Must come last, because the clear call above still uses the map obtained from this view.
        mMapView.onDestroy();
    }
}
