/*
 * Reuses the search and result flow of InternetPOIActivity and adds a map. Each showList call
 * fills the inherited list, then clears the map and drops one marker per entry that has both
 * coordinates, storing the entry in the marker's extra Bundle. Tapping a marker passes that stored
 * entry to the inherited choose, so list taps and marker taps return the same data. The MapView
 * follows the activity's resume, pause and destroy calls.
 */
package com.example.yjf.tata.zijia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.yjf.tata.R;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;

import java.util.List;

/**
 * 描述: 在地图上选起点或终点(extra type "start"/"end"),搜索结果标在地图上,
 * 点列表或标记选中;起点返回结果码111,终点222,带回 latitude、longitude、address、name、city
 */
public class MapChooseLocationActivity extends InternetPOIActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @Override
    protected int initContentView() {
        return R.layout.map_choose_location_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mMapView = view.findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        // Markers without extra info are ignored; returning true ends handling of the tap here.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    // The cast relies on the entry type being Serializable, which putSerializable
                    // below already requires.
                    choose((TaTaPoiBean.ContentBean) extraInfo.getSerializable("poi"));
                }
                return true;
            }
        });
    }

    @Override
    protected String title() {
        // Any type other than "end", including a missing extra, counts as the start.
        return "end".equals(getIntent().getStringExtra("type")) ? "选择终点位置" : "选择起始位置";
    }

    @Override
    protected int resultCode() {
        return "end".equals(getIntent().getStringExtra("type")) ? 222 : 111;
    }

    @Override
    protected void showList(List<TaTaPoiBean.ContentBean> list) {
        super.showList(list);
        // Clearing first removes the markers of the previous search, so only current results are
        // drawn.
        mBaiduMap.clear();
        LatLng first = null;
        for (TaTaPoiBean.ContentBean bean : list) {
            // Entries missing either coordinate stay in the list but get no marker.
            if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                continue;
            }
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pink_location_other)));
            Bundle bundle = new Bundle();
            bundle.putSerializable("poi", bean);
            marker.setExtraInfo(bundle);
            // The camera centres on the first entry that got a marker, at zoom 12; with none, the
            // map keeps its position.
            if (first == null) {
                first = latLng;
            }
        }
        if (first != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(first).zoom(12.0f).build()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it, here and in onPause and
        // onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.clear();
        mMapView.onDestroy();
    }
}
