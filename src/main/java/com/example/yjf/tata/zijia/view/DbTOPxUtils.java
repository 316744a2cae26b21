/*
 * Converts dp to whole pixels using the screen density.
 */
package com.example.yjf.tata.zijia.view;

import android.content.Context;

/**
 * 描述:dp转px
 */
public class DbTOPxUtils {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
