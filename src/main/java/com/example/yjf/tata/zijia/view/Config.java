/*
 * Reads the pixel width and height of the activity's default display into a new map keyed "width"
 * and "height". ScreenMap is a static, initially empty map meant for the same keys.
 */
package com.example.yjf.tata.zijia.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:屏幕尺寸(选图网格用)
 */
public class Config {
    /** 屏幕宽高,key 为 "width" / "height" */
    public static Map<String, Integer> ScreenMap = new HashMap<>();

    public static Map<String, Integer> getScreenSize(Context context, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A new map is built on each call, so it is separate from ScreenMap.
        Map<String, Integer> map = new HashMap<>();
        map.put("width", dm.widthPixels);
        map.put("height", dm.heightPixels);
        return map;
    }
}
