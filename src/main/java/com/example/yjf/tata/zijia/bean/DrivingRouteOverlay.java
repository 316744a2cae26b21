/*
 * Draws one DrivingRouteLine on a map: a polyline through every step's way points, plus a start
 * marker and an end marker, and it can fit the view to those points. setData must come before
 * addToMap or zoomToSpan, since both read mRouteLine and getPoints walks its steps. A subclass can
 * override the two marker getters to change the icons.
 */
package com.example.yjf.tata.zijia.bean;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.example.yjf.tata.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 驾车路线覆盖物,把一条 DrivingRouteLine 画到地图上: 起点、终点图标和沿途的路线
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /**
     * 起点图标,返回null时用默认的
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标,返回null时用默认的
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        // Steps are joined in the order getAllStep gives them. The markers sit on the route's
        // starting and terminal nodes, not on the first and last way points.
        mBaiduMap.addOverlay(new PolylineOptions().points(getPoints()));
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor terminal = getTerminalMarker();
        mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.qi_pic)));
        mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                .icon(terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.drawable.zhong_pic)));
    }

    /**
     * 地图移到整条路线的中心
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every way point is included, so the bounds cover the whole drawn line and not just its
        // two ends.
        for (LatLng point : getPoints()) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 路线经过的所有点
     */
    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        return points;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false means this overlay handles no marker click itself.
        return false;
    }
}
