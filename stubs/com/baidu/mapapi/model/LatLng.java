/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served; a map renderer and a search service): plain stand-in.
 * A point given as latitude and longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
