/*
 * Classifies the active network as none, wifi or mobile, for callers that compare the result with
 * the NETWORK_ constants.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述:网络状态工具类
 */
public class NetUtil {
    /** 没有网络 */
    public static final int NETWORK_NONE = 0;
    /** wifi */
    public static final int NETWORK_WIFI = 1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 2;

    /**
     * 描述:当前网络类型 NETWORK_NONE / NETWORK_WIFI / NETWORK_MOBILE
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than wifi, ethernet included, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
