/*
 * Passes tag and message straight to android.util.Log at error and info level.
 */
package com.example.yjf.tata.utils;

import android.util.Log;

/**
 * 描述:日志工具类
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
