/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served; a search service): plain stand-in.
 * The answer of a biking search (the app asks for none).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
