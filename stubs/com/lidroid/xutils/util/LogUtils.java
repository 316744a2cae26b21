/* Stand-in for xUtils 2's LogUtils (not served): e() over android.util.Log. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        Log.e("LogUtils", content);
    }
}
