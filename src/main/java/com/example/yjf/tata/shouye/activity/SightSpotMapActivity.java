/*
 * Shows scenic spots on a Baidu map around a location passed in by the caller. initData reads a
 * search keyword and the centre coordinates from the launching Intent, then getDataFromNet posts
 * the keyword to the server and parses the JSON reply in the response callback. The map work is
 * posted through App.handler. Each returned spot with coordinates becomes a marker drawn from an
 * inflated layout, after Glide fetches its picture when it has one, and the spot bean is stored in
 * the marker's extra Bundle. Tapping a marker reads that Bundle back and opens
 * SightSpotContentActivity with the spot id, while the MapView follows the activity's pause,
 * resume and destroy calls.
 */
package com.example.yjf.tata.shouye.activity;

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
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 景点地图
 */
public class SightSpotMapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener {
    private LinearLayout iv_back;
    private ImageView iv_top;
    private ImageView iv_daohang;
    private TextView tv_name;
    private TextView tv_common_title;
    /**
     * Comes from the layout; its map is fetched once in initView and kept in mBaidumap, which the
     * reply handler, the marker listener and onDestroy all use.
     */
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    /**
     * Destroyed in onDestroy only when it is non-null.
     */
    private RoutePlanSearch mSearch = null;//路线规划
    /**
     * Both coordinates are kept as strings from the Intent and parsed only when a successful reply
     * is handled, where they place the pink centre marker and the camera target.
     */
    private String spot_longitute;
    private String spot_latitute;
    private String spot_id;
    /**
     * Sent unchanged as the query form parameter of the spot search.
     */
    private String query;
    /**
     * Fills the title bar and the name label only when it has text.
     */
    private String spot_name;
    /**
     * Hidden as soon as data loading starts.
     */
    private LinearLayout ll_bottom;

    @Override
    protected int initContentView() {
        return R.layout.spot_content_map_activity;
    }

    @Override
    protected void initView() {
        // The map view is found on the activity, the other widgets through the base class's view
        // field, and the back button and title sit inside the title_include layout.
        mMapView = findViewById(R.id.map_view);
        iv_daohang = view.findViewById(R.id.iv_daohang);
        iv_daohang = view.findViewById(R.id.iv_daohang);
        tv_name = view.findViewById(R.id.tv_name);
        iv_top = view.findViewById(R.id.iv_top);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        iv_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // Must be set here, because initListener and initData both use mBaidumap with no null
        // check.
        mBaidumap = mMapView.getMap();
        //添加地图空白处点击监听器
        mBaidumap.setOnMapClickListener(this);
    }


    @Override
    protected void initListener() {
        // All five views share onClick, which acts only on the back button's id.
        iv_back.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        iv_top.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);

        //添加覆盖物的点击监听器
        mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获取覆盖物绑定的数据   通过Key拿value
                Bundle bundle1 = marker.getExtraInfo();
                // A marker without an extra Bundle, such as the pink location marker added after
                // the spots, leaves the handler here.
                if (bundle1 == null||marker==null){
                    return false;
                }


                //得到  百度地图贴覆盖物的数据  如果数据给空了，离开
                TaTaPoiBean.ContentBean data1 = (TaTaPoiBean.ContentBean) bundle1.get("baidumapjson");
                if (data1 ==null){
                    return false;
                }

                //拿到覆盖物身上的  景点ID
                int id = data1.getId();
                // An id of 0 counts as no spot, so nothing opens.
                if (id==0) {
                    return false;
                }

                Intent intent = new Intent(App.context,SightSpotContentActivity.class);
                //传入 景点id 查询特定的数据数据
                intent.putExtra("id",""+id);
                startActivity(intent);
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // All three extras are strings, and both coordinates must parse as doubles later or
        // handling a successful reply throws.
        query = intent.getStringExtra("query");
        spot_latitute = intent.getStringExtra("latitude_city");
        spot_longitute = intent.getStringExtra("longitude_city");

        //进来先把底部隐藏掉
        ll_bottom.setVisibility(View.GONE);
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on the other registered views fall through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.ll_common_back:
                //关闭当前界面
                finish();
                break;

        }
    }

    //从网络获取数据
    private void getDataFromNet() {
        // Both title views are filled only when spot_name has text, otherwise they keep the
        // layout's text.
        if (!TextUtils.isEmpty(spot_name)){
            tv_common_title.setText(spot_name);
        }

        if (!TextUtils.isEmpty(spot_name)){
            tv_name.setText(spot_name);
        }

        // With no connection the method returns before the progress dialog is shown, so no dialog
        // is left open and the map stays empty.
        if (!AppUtils.IsHaveInternet(App.context)){
            return;
        }

        //加载中
        showProgressDialog(false, "查询中");
        // The form post carries only the query; the reply is handled in parseNetworkResponse, and
        // its return value is what onResponse receives.
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/trip/selectSpotListByQuery.do")
                .addParams("query", query)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        //加载完成
                        stopProgressDialog();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read once as a string; an empty body skips all map work and
                        // is still returned.
                        String jsonResult = response.body().string();
                        Log.e("calkBack", jsonResult);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            // 解析Json  code msg
                            TaTaPoiBean tataPoiBean = JsonUtil.parseJsonToBean(jsonResult, TaTaPoiBean.class);
                            if (tataPoiBean != null) {
                                int code = tataPoiBean.getCode();
                                // A null content list leaves the map untouched, while an empty
                                // list with code 200 still clears the map and adds the centre
                                // marker.
                                final List<TaTaPoiBean.ContentBean> content = tataPoiBean.getContent();
                                if (content != null) {
                                    // The map and views are changed only inside this posted
                                    // Runnable, not on the thread that parsed the reply.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //界面已关闭时,图片和地图都不再加载
                                            if (isDestroyed()) {
                                                return;
                                            }
                                            //成功
                                            if (200 == code) {
                                                Marker marker = null;
                                                OverlayOptions options = null;
                                                // Clearing first removes markers from an earlier
                                                // reply, so repeated loads do not stack them.
                                                mBaidumap.clear();
                                                //循环遍历给指定经纬度贴百度地图的覆盖物
                                                if (content!=null&content.size()>0){//非空判断
                                                    for (TaTaPoiBean.ContentBean data : content) {
                                                        //得到景点数据对应的经纬度
                                                        String latitude = data.getLatitude();
                                                        String longitude = data.getLongitude();
                                                        // Spots missing either coordinate are skipped; a
                                                        // non-numeric value makes parseDouble throw and
                                                        // stops the loop.
                                                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                                            //把JSON中的经纬度 转成 double
                                                            double lat = Double.parseDouble(latitude);
                                                            double lon = Double.parseDouble(longitude);
                                                            final LatLng latLng = new LatLng(lat, lon);


                                                            //标记覆盖物贴图view的容器
                                                            final View markerView = LayoutInflater.from(App.context).inflate(R.layout.shouye_sigt_spot_map_top_layout, null);
                                                            //得到对应贴图View的控件
                                                            TextView tv_title = markerView.findViewById(R.id.tv_title);
                                                            final CircleImageView ciHead = markerView.findViewById(R.id.ciHead);


                                                            //得到景点标记的贴图名字
                                                            String str_title = data.getTitle();
                                                            //得到景点标记的贴图头像
                                                            String scenery_img = data.getScenery_img();
                                                            if (!TextUtils.isEmpty(str_title)){
                                                                tv_title.setText(str_title);
                                                            }


                                                            //得到百度地图Marker覆盖物加上图片,数据
                                                            final Marker[] finalMarker = {marker};
                                                            final OverlayOptions[] finaloptions = {options};
                                                            final LatLng finalLatLng1 = latLng;
                                                            final TaTaPoiBean.ContentBean finalData = data;

                                                            //用glide加载景点图片,加载完成后再贴覆盖物
                                                            if (!TextUtils.isEmpty(scenery_img)) {
                                                                // Glide delivers the image later, so these markers
                                                                // can appear after the camera has already moved to
                                                                // the centre.
                                                                Glide.with(SightSpotMapActivity.this).load(scenery_img).into(new SimpleTarget<Drawable>() {
                                                                    @Override
                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                        //glide 获取到URL的图片,赋值给头像窗口
                                                                        ciHead.setImageDrawable(resource);

                                                                        //把view转成Bitmap
                                                                        Bitmap bitmap = getBitmapFromView(markerView);
                                                                        //把Bitmap,转成BitmapDescriptor
                                                                        BitmapDescriptor descriptor= BitmapDescriptorFactory.fromBitmap(bitmap);

                                                                        //定义地图位置,贴哪个覆盖物
                                                                        finaloptions[0] = new MarkerOptions().position(finalLatLng1)
                                                                                .icon(descriptor);

                                                                        //给地图贴覆盖物
                                                                        finalMarker[0] = (Marker) mBaidumap.addOverlay(finaloptions[0]);

                                                                        //把景点数据存到Bundle,点击覆盖物时取出
                                                                        Bundle bundle = new Bundle();
                                                                        // Stored under the same key the marker click
                                                                        // listener reads, which is what lets a tap open this
                                                                        // spot.
                                                                        bundle.putSerializable("baidumapjson", finalData);
                                                                        finalMarker[0].setExtraInfo(bundle);
                                                                    }

                                                                    @Override
                                                                    public void onLoadFailed(Drawable errorDrawable) {
                                                                        //图片加载失败,用布局里的默认头像贴覆盖物
                                                                        addSpotMarker(markerView, finalLatLng1, finalData);
                                                                    }
                                                                });
                                                            } else {
                                                                // Without an image URL the marker is built at once
                                                                // with the layout's default picture.
                                                                addSpotMarker(markerView, latLng, data);
                                                            }

                                                        }
                                                    }
                                                }

                                                // The caller's location gets a pink marker with no
                                                // extra Bundle, so tapping it opens nothing.
                                                LatLng latLng = new LatLng(Double.parseDouble(spot_latitute), Double.parseDouble(spot_longitute));
                                                OverlayOptions options1 = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.pink_location_other));
                                                Overlay overlay = mBaidumap.addOverlay(options1);


                                                // The bounds hold only this one point, and this
                                                // update is followed at once by the zoom 12 update
                                                // below, which sets the final view.
                                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                                builder.include(((Marker) overlay).getPosition());

                                                // For example a centre of latitude 30.5 and
                                                // longitude 114.3 puts the camera on that point at
                                                // zoom level 12.
                                                MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
                                                mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                                                //把地图中心移到传入的位置,缩放到12级
                                                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
                                                mBaidumap.setMapStatus(update);

                                            }
                                        }
                                    });

                                }
                            }
                        }
                        return jsonResult;
                    }
                });

    }


    @Override
    //点击地图空白处的监听器
    public void onMapClick(LatLng latLng) {
        //隐藏信息窗口
        mBaidumap.hideInfoWindow();
    }

    @Override
    //点击地图上标记的POI兴趣点监听器
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    //给地图贴景点覆盖物,把景点数据存到Bundle,点击覆盖物时取出
    private void addSpotMarker(View markerView, LatLng latLng, TaTaPoiBean.ContentBean data) {
        // Builds the marker synchronously from the view as it stands; it is used when there is no
        // image URL or Glide fails, and the stored bean is what the click listener reads back.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(markerView));
        Marker marker = (Marker) mBaidumap.addOverlay(new MarkerOptions().position(latLng).icon(descriptor));
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidumapjson", data);
        marker.setExtraInfo(bundle);
    }

    //把view转成Bitmap
    private Bitmap getBitmapFromView(View view) {
        // Dropping any old cache makes the next capture redraw the view with its current content.
        view.destroyDrawingCache();
        // Both measure specs are unspecified with size 0, so the view takes its natural size; a
        // layout needing 120 by 150 pixels measures as exactly that.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.UNSPECIFIED);

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // Laying out at the origin with the measured size gives the view bounds to draw into;
        // without it the size would stay 0 and no cache bitmap could be made.
        view.layout(0, 0, measuredWidth, measuredHeight);
        view.setDrawingCacheEnabled(true);
        // The cache bitmap belongs to the view and is handed straight to BitmapDescriptorFactory
        // by both callers.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 与地图生命周期匹配
     * 当Activity执行onPause()方法的时候 停止地图绘制
     * 当Activity执行onResume()方法的时候 重新开始地图绘制
     * 当Activity执行onDestory()方法的时候  销毁地图
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The map view pauses after the activity's own onPause and resumes after its onResume, so
        // map drawing tracks visibility.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Overlays are cleared before the MapView itself is destroyed, and mSearch is released
        // first when it exists.
        super.onDestroy();
        //路线规划的销毁
        if (mSearch != null) {
            mSearch.destroy();
        }
        //清除所有图层
        mBaidumap.clear();

        //销毁地图窗口
        mMapView.onDestroy();
    }
}
