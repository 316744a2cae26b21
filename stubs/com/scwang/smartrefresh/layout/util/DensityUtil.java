/* Stand-in for SmartRefreshLayout 1.x's DensityUtil (not served): the static dip2px(Context, float) the app calls. */
package com.scwang.smartrefresh.layout.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
