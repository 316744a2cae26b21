/*
 * Shows one trip on a Baidu map. It fetches the trip's spots by the trip_id intent extra, draws a
 * numbered marker for each spot and asks RoutePlanSearch for a driving route through them. Data
 * moves from getDataFromNet's HTTP callback into a Runnable posted on App.handler, which clears
 * the map, adds the markers and starts drivingSearch; the answer returns in
 * onGetDrivingRouteResult, which draws the route overlay. Each marker carries its bean in a
 * Bundle, and the marker listener reads it to open a spot page or call AppUtils.getDiaLocation. A
 * bottom sheet lists the same spots, and a second menu requests places of one category for the
 * trip and adds their markers on top; spotsList and isActivityDestroyed are the state these paths
 * share.
 */
package com.example.yjf.tata.wode;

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
import android.view.WindowManager;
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
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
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
 * Acts as its own route-search listener, map-click listener and view click handler, so route
 * answers, map taps, the layout's buttons and the nearby-query menu entries all end up in methods
 * of this class.
 */
public class MadeZiJiaMapContentActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, View.OnClickListener {
    private TextView tv_change;
    private TextView tv_yantu;
    private TextView tvBaoCun;
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    /**
     * Built once in initViewListener with a time-first policy; each trip load then sets the
     * traffic policy, replaces the pass-by list and sets new from and to nodes on this same object
     * before searching.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    private ImageView iv_back;
    private RoutePlanSearch mSearch = null;
    /**
     * Read by MyDrivingRouteOverlay; it starts true and nothing in this class changes it, so the
     * start and end icons come from the drawables.
     */
    private boolean mUseDefaultIcon = true;
    private String change_trip = "0";
    /**
     * isChange starts true, so the first tv_change tap sets change_trip to "0" and flips isChange
     * to false; the second tap sets "1" and flips it back, and taps alternate from there.
     */
    private boolean isChange = true;
    /**
     * Spots of the last 200 response, in server order; the first entry is the route start and the
     * last is the end. It stays null until such a response arrives, and the spot sheet and its
     * item taps read it.
     */
    private List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList;
    /**
     * Set in initView to the current screen so other classes can reach it. It is cleared in
     * onDestroy so it does not outlive the activity.
     */
    public static MadeZiJiaMapContentActivity instance;
    /**
     * Taken from the intent on every getDataFromNet call and reused as the id for the nearby-query
     * requests.
     */
    private String trip_id;
    /**
     * The runnable posted by a trip load checks this, so a response that arrives after the screen
     * is gone does not touch the cleared map.
     */
    private boolean isActivityDestroyed = false;
    /**
     * Kept in a field so the combined listener installed after a route result can still run the
     * spot handling before passing the tap to the route overlay.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;

    @Override
    protected int initContentView() {
        // Layout in which initView finds every view it uses.
        return R.layout.made_zijia_map_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map_view);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_yantu = (TextView) findViewById(R.id.tv_yantu);
        tvBaoCun = (TextView) findViewById(R.id.tvBaoCun);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_change.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        instance = this;
        tv_yantu.setOnClickListener(this);
        tvBaoCun.setOnClickListener(this);
        // This button is relabelled here; its tap opens the spot list sheet through
        // showPopupWindow (see onClick).
        tvBaoCun.setText("去导航");

        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        //点击Marker事件
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

            // A spot whose spot_id is "0" has no detail page opened: its coordinates and name go
            // to AppUtils.getDiaLocation. Any other non-empty spot_id opens
            // SightSpotContentActivity with that id as the "id" extra, and an empty spot_id does
            // nothing. A query result always goes to getDiaLocation with its lat, lng and name.
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle data = marker.getExtraInfo();
                if (data != null) {
                    if (marker != null) {
                        MadeZiJiaMapBean.ContentBean.SpotsListBean markerDetailsBean = (MadeZiJiaMapBean.ContentBean.SpotsListBean)
                                data.get("baidumapjson");
                        // Both keys are read because this handler serves trip-spot markers and
                        // nearby-query markers, and each marker carries only one of the two keys.
                        ZiJiaChaXunBean.ContentBean.QueryListBean queryListBean = (ZiJiaChaXunBean.ContentBean.QueryListBean) data.get("baidumapjson11");
                        if (markerDetailsBean != null) {
                            String spot_id = markerDetailsBean.getSpot_id();
                            String latitude = markerDetailsBean.getLatitude();
                            String longitude = markerDetailsBean.getLongitude();
                            String spot_name = markerDetailsBean.getSpot_name();
                            if (!TextUtils.isEmpty(spot_id)) {
                                if ("0".equals(spot_id)) {
                                    AppUtils.getDiaLocation(MadeZiJiaMapContentActivity.this, latitude, longitude, spot_name, spot_name);
                                } else {
                                    Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                    intent.putExtra("id", spot_id);
                                    startActivity(intent);
                                }
                            }
                        } else if (queryListBean != null) {//查询展示的点
                            String lat = queryListBean.getLat();
                            String lng = queryListBean.getLng();
                            String name = queryListBean.getName();
                            AppUtils.getDiaLocation(MadeZiJiaMapContentActivity.this, lat, lng, name, name);
                        }


                    }

                }
                // Returns false whichever branch ran; once a route has been drawn, the combined
                // listener returns the overlay's answer instead.
                return false;
            }
        };
        mBaidumap.setOnMarkerClickListener(mMarkerClickListener);
        // Starts the first trip load; it runs after the map, the search and the marker listener
        // are in place, since the load's callback uses all three.
        initViewListener();
    }

    /**
     * The driving policy is set once here. The same option object is reused by the route search
     * started after each trip load.
     */
    public void initViewListener() {
        // 设置驾车搜索策略
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);

        // Loading starts here, so it happens once from initView and again on each tv_change tap or
        // tv_jingdian menu entry.
        getDataFromNet();
    }

    /**
     * Posts trip_id to the trip detail endpoint. When a response with code 200 and content
     * arrives, it redraws the spots and starts a route search. Without a connection it returns at
     * once, with no dialog, no request and no message. Because trip_id is read from the intent
     * each time, every reload shows the same trip.
     */
    private void getDataFromNet() {
        Intent intent = getIntent();
        trip_id = intent.getStringExtra("trip_id");
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false, "正在智能查询中。。。");
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/detailTripByTripId.do")
                    .addParams("trip_id", trip_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here; the same string is logged, parsed and
                            // returned as the response object.
                            String result = response.body().string();
                            Log.e("calkBack", result);
                            if (!TextUtils.isEmpty(result)) {
                                MadeZiJiaMapBean madeZiJiaMapBean = JsonUtil.parseJsonToBean(result, MadeZiJiaMapBean.class);
                                // If JsonUtil gives null, nothing is posted and the map keeps
                                // whatever overlays it already had.
                                if (madeZiJiaMapBean != null) {
                                    // code and content are final so that the posted Runnable can
                                    // capture them.
                                    final int code = madeZiJiaMapBean.getCode();
                                    final MadeZiJiaMapBean.ContentBean content = madeZiJiaMapBean.getContent();
                                    if (content != null) {
                                        // Runs only when the response parsed and has a non-null
                                        // content. In every other case only onResponse closes
                                        // the progress dialog.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Without this check a late response would call
                                                // clear and addOverlay after the MapView's onDestroy
                                                // has run.
                                                if (isActivityDestroyed) {
                                                    return;
                                                }

                                                // Only code 200 redraws. Any other code closes the
                                                // dialog and shows the failure toast, and the
                                                // previous overlays are left as they were.
                                                if (200 == code) {
                                                    // Replaced even when the new list is null or empty,
                                                    // so the spot sheet then shows no rows.
                                                    spotsList = content.getSpotsList();
                                                    // One-element arrays let the Glide callbacks assign
                                                    // to them, since locals captured by anonymous
                                                    // classes must be effectively final. The two slots
                                                    // are shared by every spot, so each finished image
                                                    // load overwrites the previous marker reference.
                                                    final Marker[] marker = {null};
                                                    OverlayOptions[] options = {null};
                                                    // Removes the previous trip's markers, its route
                                                    // overlay and any nearby-query markers before
                                                    // drawing, so reloads do not stack overlays. It runs
                                                    // even when the list is empty, which leaves a blank
                                                    // map.
                                                    mBaidumap.clear();
                                                    if (spotsList != null && spotsList.size() > 0) {
                                                        // Start and end are simply the first and last
                                                        // entries. With a single spot, start and end are the
                                                        // same point and the search runs from that point to
                                                        // itself.
                                                        String latitude_start = spotsList.get(0).getLatitude();
                                                        String longitude_start = spotsList.get(0).getLongitude();
                                                        String latitude_end = spotsList.get(spotsList.size() - 1).getLatitude();
                                                        String longitude_end = spotsList.get(spotsList.size() - 1).getLongitude();
                                                        List<PlanNode> planNodes = new ArrayList<>();

                                                        LatLng start = new LatLng(Double.parseDouble(latitude_start), Double.parseDouble(longitude_start));
                                                        LatLng end = new LatLng(Double.parseDouble(latitude_end), Double.parseDouble(longitude_end));

                                                        final PlanNode stNode = PlanNode.withLocation(start);
                                                        final PlanNode enNode = PlanNode.withLocation(end);
                                                        // Each spot with both coordinates becomes a pass-by
                                                        // node. The origin and destination are therefore
                                                        // also listed as pass-by points. For three
                                                        // spots A, B and C, the search is A to C via A, B
                                                        // and C.
                                                        for (final MadeZiJiaMapBean.ContentBean.SpotsListBean contentBean : spotsList) {
                                                            final String latitude = contentBean.getLatitude();
                                                            String longitude = contentBean.getLongitude();
                                                            String scenery_img = contentBean.getScenery_img();
                                                            // Only spots with both coordinates become pass-by
                                                            // points.
                                                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                                                PlanNode planNode = PlanNode.withLocation(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                                                                planNodes.add(planNode);
                                                            }
                                                            final String spot_name = contentBean.getSpot_name();
                                                            final String sort_num = contentBean.getSort_num();
                                                            final String spot_id = contentBean.getSpot_id();
                                                            // The same coordinate check decides whether a marker
                                                            // view is built.
                                                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                                                final LatLng finalLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                                                // A fresh marker view is inflated for each spot,
                                                                // because each marker icon is a bitmap taken from
                                                                // its own view and this spot's Glide callback needs
                                                                // a view of its own.
                                                                final View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
                                                                final RoundImageView ri_head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                                                if (!TextUtils.isEmpty(spot_name)) {
                                                                    tv_title.setText(spot_name);
                                                                }
                                                                // spot_id "0" hides the round image, matching the
                                                                // tap handler, which sends "0" spots to
                                                                // getDiaLocation instead of a detail page; an empty
                                                                // spot_id leaves the layout's default visibility.
                                                                if (!TextUtils.isEmpty(spot_id)) {
                                                                    if ("0".equals(spot_id)) {
                                                                        ri_head.setVisibility(View.GONE);
                                                                    } else {
                                                                        ri_head.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                // sort_num becomes the number label on the marker;
                                                                // an empty value leaves the layout's text.
                                                                if (!TextUtils.isEmpty(sort_num)) {
                                                                    tv_number.setText(sort_num);
                                                                }
                                                                // A spot with an image gets its marker once the image
                                                                // has loaded; one with an empty scenery_img, or whose
                                                                // image fails, gets it with the layout's own image.
                                                                if (!TextUtils.isEmpty(scenery_img)) {
                                                                    // Glide loads are bound to this activity, and
                                                                    // markers appear in whatever order their images
                                                                    // finish, so the route search below can start before
                                                                    // any spot marker exists.
                                                                    Glide.with(MadeZiJiaMapContentActivity.this)
                                                                            .load(scenery_img)
                                                                            .into(new SimpleTarget<Drawable>() {
                                                                                @Override
                                                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                    // The image is set before the snapshot is taken so
                                                                                    // that the marker bitmap includes it.
                                                                                    ri_head.setImageDrawable(resource);
                                                                                    BitmapDescriptor backBitmapDescriptor = BitmapDescriptorFactory
                                                                                            .fromBitmap(getBitmapFromView(inflate));
                                                                                    options[0] = new MarkerOptions().position(finalLatLng).icon(backBitmapDescriptor);
                                                                                    marker[0] = (Marker) mBaidumap.addOverlay(options[0]);

                                                                                    // Attaches the spot bean the same way addSpotMarker
                                                                                    // does, so a tap on an image marker behaves like a
                                                                                    // tap on any other spot.
                                                                                    Bundle mBundle = new Bundle();
                                                                                    mBundle.putSerializable("baidumapjson", contentBean);
                                                                                    marker[0].setExtraInfo(mBundle);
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
                                                        // One route search is started per trip load, whether or
                                                        // not any spot image loads. The result arrives through
                                                        // onGetDrivingRouteResult on this activity, which was
                                                        // registered as the listener in initView.
                                                        mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
                                                        // Replaces any pass-by list from an earlier load; it
                                                        // holds every spot that has both coordinates, in
                                                        // list order.
                                                        mDrivingRoutePlanOption.passBy(planNodes);
                                                        // from and to are reset on the shared option object
                                                        // before each search, so an earlier trip's nodes are
                                                        // never reused.
                                                        mSearch.drivingSearch(mDrivingRoutePlanOption.from(stNode).to(enNode));
                                                    }

                                                    // Closes the dialog as soon as the markers are
                                                    // queued, before the images load or the route answer
                                                    // arrives.
                                                    stopProgressDialog();
                                                } else {
                                                    stopProgressDialog();
                                                    Toast.makeText(MadeZiJiaMapContentActivity.this, "查询失败，请重新查询！", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                    }
                                }
                            }

                            return result;
                        }

                        // Network failures close the progress dialog and show a message.
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            Toast.makeText(MadeZiJiaMapContentActivity.this, "查询失败，请重新查询！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }


    }

    /**
     * Route overlay whose start and end marker icons come from drawables while mUseDefaultIcon is
     * true; all other behaviour is inherited from DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mUseDefaultIcon) {
                //起点图标
                return BitmapDescriptorFactory.fromResource(R.drawable.qi_pic);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {//终点图标
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.zhong_pic);
            }
            return null;
        }
    }

    /**
     * Only driving searches are started in this class, so this and the other non-driving result
     * callbacks are left empty.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    /**
     * Taps on map points of interest are not handled.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Handles the answer to the search that a trip load starts. A null result or RESULT_NOT_FOUND
     * shows the not-found toast. AMBIGUOUS_ROURE_ADDR shows its own message and returns. NO_ERROR
     * draws the first route line, and any other error code ends without a message.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(MadeZiJiaMapContentActivity.this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first of the returned route lines is drawn.
                if (result.getRouteLines().size() > 0) {
                    // A new overlay is made for each result; the map clear in the next trip load
                    // removes the old one.
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    // From here on, marker taps go to the handler set in initView and then to
                    // the overlay.
                    mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // The spot handler's return value is dropped, so the value returned to
                            // the map is always the overlay's. Because this calls the stored field
                            // and not the map's current listener, later route results replace this
                            // wrapper rather than nest wrappers inside each other.
                            mMarkerClickListener.onMarkerClick(marker);
                            return overlay.onMarkerClick(marker);
                        }
                    });
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else {
                    // A result without errors but with no lines is only logged; the user sees no
                    // message.
                    Log.d("route result", "结果数<0");
                }
            }

        } else {
            Toast.makeText(MadeZiJiaMapContentActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map hides any open info window; nothing in this class opens one.
        mBaidumap.hideInfoWindow();
    }

    /**
     * Turns the view into a marker as it stands, with the layout's own image, and attaches the
     * bean under "baidumapjson" so the tap handler can open that spot.
     */
    private void addSpotMarker(View view, LatLng latLng, MadeZiJiaMapBean.ContentBean.SpotsListBean contentBean) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", contentBean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Renders an inflated view that is not attached to any window. It measures with UNSPECIFIED so
     * the view takes its natural size, lays it out at that size from 0,0 and returns the drawing
     * cache; without the measure and layout steps a detached view has zero size and nothing to
     * draw.
     */
    private Bitmap getBitmapFromView(View view) {
        // Dropping any earlier cache makes a repeated call on the same view rebuild the bitmap
        // from its current content.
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
        // Forwards the activity's pause to the MapView so map rendering pauses with the screen.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the MapView so map rendering resumes with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        isActivityDestroyed = true;
        // Cleared only if the static field still points here, so a newer instance that has already
        // replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        if (mSearch != null) {
            // The search is released before the map is cleared and the MapView destroyed.
            mSearch.destroy();
        }
        // 清除所有图层
        mBaidumap.clear();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // One handler serves the layout's buttons and the five entries of the nearby-query menu
        // that toDialog builds, since those entries register this activity as their listener.
        switch (view.getId()) {
            case R.id.tvBaoCun:

                showPopupWindow(tvBaoCun);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                if (isChange) {
                    change_trip = "0";
                } else {
                    change_trip = "1";
                }
                isChange = !isChange;
                // Each tap flips the flag, then reloads the same trip.
                getDataFromNet();
                break;
            case R.id.tv_yantu:
                toDialog();
                break;
            case R.id.tv_jingdian:
                // The spots entry in the menu reloads the trip, and that reload also clears any
                // nearby-query markers.
                getDataFromNet();
                break;
            case R.id.tv_food:

                // Each of the remaining menu entries asks for one category for this trip; the
                // category string is sent as the query and also picks the marker style.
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
     * Bottom sheet that lists spotsList as it stands when the sheet opens. The outer area and the
     * close icon both dismiss it. An item tap hands that spot's coordinates and name to
     * AppUtils.getDiaLocation and leaves the sheet open.
     */
    public void showPopupWindow(View view) {//显示选择景点
        PopupWindow pop;
        pop = new PopupWindow(this);
        View contentView = getLayoutInflater().inflate(R.layout.guanzhong_pop_layout, null);//利用布局文件添加视图
        final LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);//通过视图找到布局
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("选择景点");
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置空的背景，之后才能获得焦点，才能点击PopupWindow弹窗外的区域，点击外部才能关闭PopupWindow
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);//获得焦点
        //设置PopupWindow 可以点击外部的区域
        pop.setOutsideTouchable(true);
        //设置PopupWindow弹窗的布局
        pop.setContentView(contentView);
        RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.parent);
        ImageView ivClose = ((ImageView) contentView.findViewById(R.id.ivClose));
        ListView lvGoods = ((ListView) contentView.findViewById(R.id.lvGoods));
        // The adapter receives the current list reference; a null list shows no rows.
        GoDaoHangAdapter goDaoHangAdapter = new GoDaoHangAdapter(spotsList);//将景点信息适配到ListView
        lvGoods.setAdapter(goDaoHangAdapter);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearAnimation stops the slide-in if it is still running when the sheet closes.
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
                if (spotsList != null) {
                    MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean = spotsList.get(position);
                    if (spotsListBean != null) {
                        String latitude = spotsListBean.getLatitude();
                        String longitude = spotsListBean.getLongitude();
                        String spot_name = spotsListBean.getSpot_name();
                        AppUtils.getDiaLocation(MadeZiJiaMapContentActivity.this, latitude, longitude, spot_name, spot_name);
                    }
                }

            }
        });
        //加载弹窗动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        // The slide-in plays on the inner layout, not on the popup window itself.
        ll_popup.startAnimation(animation);
        //显示PopupWindow
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * List adapter for the spot sheet, giving one row per spot with its name and image.
     */
    public class GoDaoHangAdapter extends BaseAdapter {

        private List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList;

        public GoDaoHangAdapter(List<MadeZiJiaMapBean.ContentBean.SpotsListBean> spotsList) {
            this.spotsList = spotsList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty. The activity passes in whatever spotsList holds when the
            // sheet opens.
            return spotsList == null ? 0 : spotsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this does not check for null; the ListView only asks for positions
            // below getCount, which is 0 for a null list.
            return spotsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhiBoGoodsViewHoler viewHoler = null;
            // Rows are recycled: a new row is inflated only when the ListView has none to reuse,
            // and the holder stored in its tag saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.made_zijia_map_content_list_item, null);
                viewHoler = new ZhiBoGoodsViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ZhiBoGoodsViewHoler) convertView.getTag();
            }
            MadeZiJiaMapBean.ContentBean.SpotsListBean spotsListBean = spotsList.get(position);
            String latitude = spotsListBean.getLatitude();
            String longitude = spotsListBean.getLongitude();
            String scenery_img = spotsListBean.getScenery_img();
            String spot_name = spotsListBean.getSpot_name();
            if (!TextUtils.isEmpty(spot_name)) {
                viewHoler.tvName.setText(spot_name);
            }
            if (!TextUtils.isEmpty(scenery_img)) {
                // Picasso shows the tata image while loading and when loading fails; a spot with
                // no image URL makes no request at all.
                Picasso.with(App.context).load(scenery_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHoler.ivLogo);
            }


            return convertView;
        }

        class ZhiBoGoodsViewHoler {
            private RoundImageView ivLogo;
            private TextView tvName;

            public ZhiBoGoodsViewHoler(View itemView) {
                ivLogo = (RoundImageView) itemView.findViewById(R.id.ivLogo);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
            }
        }
    }

    /**
     * Builds the nearby-query menu and shows it at tv_yantu. Its five entries use this activity as
     * their click listener, so taps land in onClick: tv_jingdian reloads the trip and the other
     * four call getYanTuFromNet with a category. A new menu view and popup are built on every tap
     * of tv_yantu.
     */
    private void toDialog() {
        View view = LayoutInflater.from(MadeZiJiaMapContentActivity.this).inflate(R.layout.zijia_yantu_pop_layout, null);
        TextView tv_jingdian = (TextView) view.findViewById(R.id.tv_jingdian);
        TextView tv_food = (TextView) view.findViewById(R.id.tv_food);
        TextView tv_hotel = (TextView) view.findViewById(R.id.tv_hotel);
        TextView tv_jiayouzhan = (TextView) view.findViewById(R.id.tv_jiayouzhan);
        TextView tv_fuwuqu = (TextView) view.findViewById(R.id.tv_fuwuqu);
        tv_jingdian.setOnClickListener(this);
        tv_food.setOnClickListener(this);
        tv_hotel.setOnClickListener(this);
        tv_jiayouzhan.setOnClickListener(this);
        tv_fuwuqu.setOnClickListener(this);
        SimplePopupWindow popupWindow = SimplePopupWindow.Builder.build(MadeZiJiaMapContentActivity.this, view)
                .setAlpha(1.0f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popupWindow.showAtAnchorView(tv_yantu, 2, 0);
    }

    /**
     * Asks the server for places of one category tied to trip_id and adds a marker for each place
     * with both coordinates. An empty trip_id or no connection does nothing. Markers are added
     * without clearing the map, so several categories pile up on top of the trip until the next
     * trip load clears them all.
     */
    private void getYanTuFromNet(String trip_id, final String query) {
        Intent intent = getIntent();

        String latitude_start = intent.getStringExtra("latitude_start");
        String longitude_start = intent.getStringExtra("longitude_start");
        String latitude_end = intent.getStringExtra("latitude_end");
        String longitude_end = intent.getStringExtra("longitude_end");
        if (!TextUtils.isEmpty(trip_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false, "正在智能查询中。。。");
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/trip/selectQueryList.do")
                        .addParams("id", trip_id)
                        .addParams("query", query)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                Log.e("calkBack", string);
                                if (!TextUtils.isEmpty(string)) {
                                    ZiJiaChaXunBean ziJiaChaXunBean = JsonUtil.parseJsonToBean(string, ZiJiaChaXunBean.class);
                                    if (ziJiaChaXunBean != null) {

                                        final int code = ziJiaChaXunBean.getCode();
                                        final String msg = ziJiaChaXunBean.getMsg();
                                        final ZiJiaChaXunBean.ContentBean content = ziJiaChaXunBean.getContent();
                                        // Only a parsed response with content posts work to the
                                        // handler; in every other case only onResponse closes the
                                        // dialog.
                                        if (content != null) {
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (200 == code) {
                                                        List<ZiJiaChaXunBean.ContentBean.QueryListBean> queryList = content.getQueryList();
                                                        // A 200 response with an empty list adds nothing and
                                                        // shows no message.
                                                        if (queryList != null && queryList.size() > 0) {
                                                            for (final ZiJiaChaXunBean.ContentBean.QueryListBean queryListBean : queryList) {

                                                                final String lat = queryListBean.getLat();
                                                                final String lng = queryListBean.getLng();
                                                                final String name = queryListBean.getName();
                                                                // Entries missing either coordinate are skipped and
                                                                // get no marker.
                                                                if (!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)) {
                                                                    final LatLng latLng_yantu = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                                                    BitmapDescriptor bitmap_yantu = null;
                                                                    // "加油站" and "服务区" use fixed drawables, while "美食"
                                                                    // and "酒店" get a custom view built below.
                                                                    if ("美食".equals(query) || "酒店".equals(query)) {
                                                                    } else if ("加油站".equals(query)) {
                                                                        bitmap_yantu = BitmapDescriptorFactory.fromResource(R.mipmap.jiayouzhan_logo);
                                                                    } else if ("服务区".equals(query)) {
                                                                        bitmap_yantu = BitmapDescriptorFactory.fromResource(R.mipmap.fuwuqu_logo);
                                                                    }
                                                                    MarkerOptions markerOptions_yantu = null;
                                                                    //如果是美食或者酒店就使用自定义View显示，而不是地图自带的标识
                                                                    if ("美食".equals(query) || "酒店".equals(query)) {
                                                                        View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_map_mark_logo_layout, null);
                                                                        TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
                                                                        // Number and round image are hidden, so these
                                                                        // markers show only the place name as their title.
                                                                        tv_number.setVisibility(View.GONE);
                                                                        RoundImageView ri_head = (RoundImageView) inflate.findViewById(R.id.ri_head);
                                                                        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                                                        ri_head.setVisibility(View.GONE);
                                                                        if (!TextUtils.isEmpty(name)) {
                                                                            tv_title.setText(name);
                                                                        }
                                                                        Bitmap bitmapFromView = getBitmapFromView(inflate);
                                                                        bitmap_yantu = BitmapDescriptorFactory.fromBitmap(bitmapFromView);
                                                                    }
                                                                    markerOptions_yantu = new MarkerOptions().position(latLng_yantu).icon(bitmap_yantu);
                                                                    Marker addOverlay = (Marker) mBaidumap.addOverlay(markerOptions_yantu);
                                                                    Bundle mBundle = new Bundle();
                                                                    // Stored under "baidumapjson11", which the marker
                                                                    // tap handler reads to send this place to
                                                                    // getDiaLocation.
                                                                    mBundle.putSerializable("baidumapjson11", queryListBean);
                                                                    addOverlay.setExtraInfo(mBundle);
                                                                    // Called once for each marker added, not once per
                                                                    // response.
                                                                    stopProgressDialog();

                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        stopProgressDialog();
                                                        // A non-200 code shows the server's msg text as the
                                                        // toast.
                                                        Toast.makeText(MadeZiJiaMapContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });
                                        }
                                    }
                                }

                                return string;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // A failed request closes the dialog without a message, unlike the
                                // trip load, which also shows a toast.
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

}
