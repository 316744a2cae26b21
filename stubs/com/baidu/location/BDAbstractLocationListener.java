/*
 * Stand-in for the Baidu Location SDK (com.baidu.location, not served; a positioning service): plain stand-in.
 * Receives the answers of LocationClient.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
