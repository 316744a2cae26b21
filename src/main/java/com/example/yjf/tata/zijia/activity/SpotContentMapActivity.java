/*
 * Shows on a Baidu map the users who are at one scenic spot, plus a marker for the spot itself.
 * The spot id and name arrive in the launching Intent. initData starts a single POST request, and
 * its parsed result redraws the map. Each user becomes a marker drawn from an inflated avatar
 * layout, and the marker carries that user's bean so a tap can open their detail page. The spot
 * coordinates kept from the reply are later used by the navigation button, and the map view's
 * lifecycle is forwarded from the activity callbacks.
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.bean.SpotContentMapBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class SpotContentMapActivity extends BaseActivity implements BaiduMap.OnMapClickListener, View.OnClickListener {

    private LinearLayout iv_back;
    private ImageView iv_daohang;
    private ImageView iv_top;
    private LinearLayout ll_bottom;
    private TextView tv_common_title;
    private TextView tv_name;
    private TextView tv_wenxintishi;
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Spot id from the launching Intent; it is sent in the request and handed on to the list and
     * detail screens.
     */
    private String spot_id;

    /**
     * Finds the widgets and attaches the map click listener; initListener relies on every field
     * set here being non-null.
     */
    @Override
    protected void initView() {

        // The map view is looked up on the activity itself, while every other widget is looked up
        // through the inherited view.
        mMapView = (MapView) findViewById(R.id.map_view);
        iv_daohang = (ImageView) view.findViewById(R.id.iv_daohang);
        iv_daohang = (ImageView) view.findViewById(R.id.iv_daohang);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // The back button, title text and right-hand text are nested inside the included title
        // layout, so each lookup goes through title_include first.
        iv_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        tv_wenxintishi.setTextColor(getResources().getColor(R.color._101010));
        // The BaiduMap is taken from the view once here and reused for every overlay, listener and
        // camera change below.
        mBaidumap = mMapView.getMap();
        // 地图点击事件处理
        mBaidumap.setOnMapClickListener(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.spot_content_map_activity;
    }

    /**
     * Routes every widget click to onClick and handles marker taps separately, since markers are
     * map overlays rather than views.
     */
    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        iv_top.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only user markers carry extra info; the spot marker is added without a bundle,
                // so tapping it gets null here and does nothing.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    if (marker != null) {
                        // Reads back the bean stored under "baidumapjson" by addUserMarker or by
                        // the Glide callback; both use the same key.
                        SpotContentMapBean.ContentBean.UserListBean dingdanBaiduMapJson = (SpotContentMapBean.ContentBean.UserListBean) bundle.get("baidumapjson");
                        if (dingdanBaiduMapJson != null) {
                            String user_id = dingdanBaiduMapJson.getUser_id();

                            // A user with an empty id opens nothing, so the tap is ignored.
                            if (!TextUtils.isEmpty(user_id)) {
                                Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the spot id, spot name and display type from the Intent, then fetches the data.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        spot_id = intent.getStringExtra("spot_id");
        spot_name = intent.getStringExtra("spot_name");
        String type = intent.getStringExtra("type");
        // A type of exactly "no" hides the bottom bar that leads to the spot detail screen; a
        // missing type or any other value keeps it shown.
        if (!TextUtils.isEmpty(type) && "no".equals(type)) {
            ll_bottom.setVisibility(View.GONE);
        }
        // The right-hand title text becomes a white "列表" button that opens the list view of the
        // same spot.
        tv_wenxintishi.setTextColor(getResources().getColor(R.color.white));
        tv_wenxintishi.setText("列表");
        getDataFromNet();
    }

    /**
     * Dispatches on the id of the clicked view. tv_name and iv_top also send their clicks here but
     * match no case, so nothing happens for them.
     */
    @Override
    public void onClick(View v) {
        // Built on every click, but only the ll_bottom case uses it.
        Intent intent = new Intent(App.context, SightSpotContentActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                Intent intent1 = new Intent(App.context, SpotContentListActivity.class);
                intent1.putExtra("spot_id", spot_id);
                startActivity(intent1);
                break;
            case R.id.ll_bottom:
                // The id is passed as a String built by concatenation, so an id of 12 becomes "12"
                // and a missing id becomes the text "null".
                intent.putExtra("id", "" + spot_id);
                startActivity(intent);
                break;
            case R.id.iv_daohang:
                // Both spot coordinates stay null until a response with code 200 has been handled,
                // so a tap before then passes nulls to AppUtils.getDiaLocation.
                String initEndLatitude = spot_latitute;
                String initEndLongitude = spot_longitute;
                String currentEndLatitude = spot_name;
                String currentEndLongitude = spot_name;
                AppUtils.getDiaLocation(this, initEndLatitude, initEndLongitude, currentEndLatitude, currentEndLongitude);
                break;
        }
    }

    /**
     * Spot coordinates as strings, written only by the response handler. spot_name is the name
     * from the launching Intent.
     */
    private String spot_latitute;
    private String spot_longitute;
    private String spot_name;

    /**
     * Shows the spot name in the title and in the bottom bar, then asks the server for the users
     * at this spot. Without a connection no request is made and the map stays empty.
     */
    private void getDataFromNet() {
        if (!TextUtils.isEmpty(spot_name)) {
            tv_common_title.setText(spot_name);
        }
        if (!TextUtils.isEmpty(spot_name)) {
            tv_name.setText(spot_name);
        }
        if (AppUtils.IsHaveInternet(App.context)) {
            // The progress dialog is closed by onError or onResponse, whichever runs.
            showProgressDialog(false, "正在智能查询中");
            // Posts spot_id and the device id. The map work happens in parseNetworkResponse, and
            // the two later callbacks only close the dialog.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/spotAreaUserList.do")
                    .addParams("spot_id", spot_id)
                    .addParams("device_id", AppUtils.getId(this))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept in calkBack, used for parsing
                    // and then returned as the callback result.
                    String calkBack = response.body().string();
                    Log.e("calkBack", calkBack);
                    if (!TextUtils.isEmpty(calkBack)) {
                        // An empty body, a bean that fails to parse or a null content leaves the
                        // map unchanged.
                        SpotContentMapBean spotContentMapBean = JsonUtil.parseJsonToBean(calkBack, SpotContentMapBean.class);
                        if (spotContentMapBean != null) {
                            final int code = spotContentMapBean.getCode();
                            final SpotContentMapBean.ContentBean content = spotContentMapBean.getContent();
                            if (content != null) {
                                // Map overlays are changed inside a Runnable on App.handler
                                // instead of directly in this network callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only code 200 updates the map. Any other code leaves the
                                        // old markers and the stored spot coordinates as they
                                        // were.
                                        if (200 == code) {
                                            spot_latitute = content.getSpot_latitute();
                                            spot_longitute = content.getSpot_longitute();
                                            List<SpotContentMapBean.ContentBean.UserListBean> user_list = content.getUserList();
                                            final Marker[] marker = {null};
                                            final OverlayOptions[] option = {null};

                                            // Removes the markers from any earlier load before the
                                            // new set is added.
                                            mBaidumap.clear();
                                            if (user_list != null && user_list.size() > 0) {

                                                for (final SpotContentMapBean.ContentBean.UserListBean contentBean : user_list) {
                                                    // 经纬度
                                                    String user_latitute = contentBean.getUser_latitute();
                                                    String user_longitute = contentBean.getUser_longitute();
                                                    final String head_img = contentBean.getHead_img();
                                                    String level = contentBean.getLevel();
                                                    String sex = contentBean.getSex();
                                                    // A user is skipped when either coordinate is empty.
                                                    // Otherwise the strings are parsed as decimal
                                                    // degrees, for example "39.9" and "116.4" give
                                                    // LatLng(39.9, 116.4).
                                                    if (!TextUtils.isEmpty(user_latitute) && !TextUtils.isEmpty(user_longitute)) {
                                                        double mLatitude = Double.parseDouble(user_latitute);
                                                        double mLongtitude = Double.parseDouble(user_longitute);
                                                        final LatLng finalLatLng = new LatLng(mLatitude, mLongtitude);
                                                        // A fresh layout is inflated for each user so every
                                                        // marker gets its own snapshot and no two users
                                                        // share one view.
                                                        final View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_spot_map_content, null);
                                                        final CircleImageView ci_head = (CircleImageView) inflate.findViewById(R.id.ciHead);
                                                        final ImageView ivSex = (ImageView) inflate.findViewById(R.id.ivSex);
                                                        final ImageView ivVip = (ImageView) inflate.findViewById(R.id.ivVip);

                                                        // Level "1" hides the VIP badge and "2" shows it.
                                                        // Any other level leaves the visibility from the
                                                        // layout.
                                                        if (!TextUtils.isEmpty(level)) {

                                                            if ("1".equals(level)) {
                                                                ivVip.setVisibility(View.GONE);

                                                            } else if ("2".equals(level)) {
                                                                ivVip.setVisibility(View.VISIBLE);
                                                            }

                                                        }
                                                        // Sex "0" picks the woman icon and "1" the man icon.
                                                        // Other values keep the layout's default image.
                                                        if (!TextUtils.isEmpty(sex)) {
                                                            if ("0".equals(sex)) {
                                                                ivSex.setImageResource(R.mipmap.zhaohu_woman);
                                                            } else if ("1".equals(sex)) {
                                                                ivSex.setImageResource(R.mipmap.zhaohu_man);
                                                            }
                                                        }

                                                        // A user with a head image gets a marker once it has
                                                        // loaded; one with an empty head_img, or whose image
                                                        // fails, gets it with the layout's own image.
                                                        if (!TextUtils.isEmpty(head_img)) {
                                                            // Glide loads asynchronously, so these markers can
                                                            // appear after the spot marker and after the camera
                                                            // has moved. The avatar is set before the snapshot
                                                            // so it shows in the marker bitmap.
                                                            Glide.with(SpotContentMapActivity.this).load(head_img).into(new SimpleTarget<Drawable>() {
                                                                @Override
                                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                    ci_head.setImageDrawable(resource);
                                                                    BitmapDescriptor bd = BitmapDescriptorFactory
                                                                            .fromBitmap(getBitmapFromView(inflate));
                                                                    // Builds the same marker as addUserMarker, but only
                                                                    // after the avatar has been placed in the layout.
                                                                    option[0] = new MarkerOptions().position(finalLatLng).icon(bd);
                                                                    marker[0] = (Marker) mBaidumap.addOverlay(option[0]);
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("baidumapjson", contentBean);
                                                                    marker[0].setExtraInfo(bundle);
                                                                }

                                                                @Override
                                                                public void onLoadFailed(Drawable errorDrawable) {
                                                                    // A failed load still gives the user a tappable
                                                                    // marker, drawn with the layout's default image.
                                                                    addUserMarker(inflate, finalLatLng, contentBean);
                                                                }
                                                            });
                                                        } else {
                                                            // Without a head image the marker is added at once.
                                                            addUserMarker(inflate, finalLatLng, contentBean);
                                                        }
                                                    }
                                                }
                                            }

                                            // The spot marker and the camera move need both spot
                                            // coordinates; if either is empty, the user markers
                                            // are kept and the view is not moved.
                                            if (TextUtils.isEmpty(spot_latitute) || TextUtils.isEmpty(spot_longitute)) {
                                                return;
                                            }
                                            // 景点位置
                                            final LatLng latLng = new LatLng(Double.parseDouble(spot_latitute), Double.parseDouble(spot_longitute));
                                            // The spot gets a fixed pink pin from resources and
                                            // carries no extra info.
                                            Overlay overlay = mBaidumap.addOverlay(new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(BitmapDescriptorFactory
                                                            .fromResource(R.mipmap.pink_location_other)));

                                            // 构造地图状态
                                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                            // The bounds hold only the spot position, so this
                                            // first status update simply frames that single point.
                                            builder.include(((Marker) overlay).getPosition());
                                            // Example: a spot at LatLng(30.5, 114.3) gives a
                                            // status centred on that point at zoom 12.
                                            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(12.0f).build();

                                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                                            // Applied after the bounds update, so the map ends up
                                            // centred on the spot at zoom 12.
                                            mBaidumap.setMapStatus(mMapStatusUpdate);
                                        }
                                    }
                                });
                            }
                        }

                    }
                    // The returned string reaches onResponse, which ignores it and only closes the
                    // dialog.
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
    public void onMapClick(LatLng point) {
        mBaidumap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {

    }

    /**
     * Snapshots the given layout into a marker icon at the user's position and stores the bean
     * under "baidumapjson" for the marker-click handler. putSerializable requires UserListBean to
     * be Serializable.
     */
    private void addUserMarker(View view, LatLng latLng, SpotContentMapBean.ContentBean.UserListBean contentBean) {
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(view));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(latLng).icon(bd));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", contentBean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Renders a view that was never attached to a window into a bitmap by measuring, laying out
     * and drawing it by hand.
     */
    private Bitmap getBitmapFromView(View v) {
        // Dropping any old cache first makes getDrawingCache below draw the view's current
        // content, such as a newly loaded avatar.
        v.destroyDrawingCache();
        // UNSPECIFIED in both directions lets the layout take its natural content size, because a
        // detached view has no parent to give it bounds.
        v.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        // Without a layout pass the view would keep zero width and height, and getDrawingCache
        // would have nothing to draw.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = v.getDrawingCache();
        return cacheBitmap;
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        // 清除所有图层
        mBaidumap.clear();
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
        mMapView.onDestroy();
    }
}
