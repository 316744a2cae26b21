/*
 * Stand-in for the Baidu Location SDK (com.baidu.location, not served; a positioning service): plain stand-in.
 * One answer of LocationClient. This stand-in has no address data, so the address parts are null.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * These are always null, while Baidu's fills them when an address is requested.
     */
    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }
}
