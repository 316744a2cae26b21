/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served; a map renderer and a search service): plain stand-in.
 * A point of interest of the base map; this map has none, so none is ever clicked.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
