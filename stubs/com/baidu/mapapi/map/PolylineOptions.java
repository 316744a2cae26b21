/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served; a map renderer and a search service): plain stand-in.
 * Options of a Polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(new ArrayList<>(points));
    }
}
