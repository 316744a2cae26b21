/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served; a search service): plain stand-in.
 * The start or the end of a route line.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
