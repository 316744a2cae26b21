/*
 * Requests one location fix with address info and writes the result to preferences. baiduLocation
 * starts a new client on each call, and the listener stops it on the first callback, whatever its
 * outcome.
 */
package com.example.yjf.tata.base.bean;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;

/**
 * 描述: 百度定位一次,结果存到SP: "x" 经度, "y" 纬度, "province" 省份, "city" 城市,
 * "address" / "xiangxi_address" 详细地址。定位结果是异步回来的,调用后马上读SP拿到的可能是上一次的值
 */
public class BaiduLocation {
    private LocationClient mLocationClient;

    public void baiduLocation() {
        mLocationClient = new LocationClient(App.context);
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //定位一次就停
            mLocationClient.stop();
            // Checked after stopping, so a failed attempt is not retried. Only GPS, network,
            // offline and cached fixes count; any other type leaves every stored value as it was.
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                return;
            }
            // Coordinates are stored as decimal strings built by concatenation.
            PrefUtils.putString(App.context, "x", location.getLongitude() + "");
            PrefUtils.putString(App.context, "y", location.getLatitude() + "");
            //没有地址信息时保留之前存的地址
            if (location.getCity() != null) {
                PrefUtils.putString(App.context, "province", location.getProvince());
                PrefUtils.putString(App.context, "city", location.getCity());
                // address and xiangxi_address receive the same string.
                PrefUtils.putString(App.context, "address", location.getAddrStr());
                PrefUtils.putString(App.context, "xiangxi_address", location.getAddrStr());
            }
        }
    }
}
