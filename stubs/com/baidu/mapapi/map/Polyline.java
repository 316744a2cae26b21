/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served; a map renderer and a search service): plain stand-in.
 * A line through points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
