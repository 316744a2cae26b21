/*
 * Reads and writes settings in a single private SharedPreferences file named config. getParameter
 * and putParameter use App.context so callers need no Context, while the other methods take one.
 * Lists of strings are stored as one JSON string.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjf.tata.base.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:SharedPreferences工具类,所有数据存在同一个文件里
 */
public class PrefUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 描述:取参数(不需要Context),没有时返回""
     */
    public static String getParameter(String key) {
        return sp(App.context).getString(key, "");
    }

    public static void putParameter(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // already sees the new value.
        sp(App.context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 描述:取字符串集合,没有时返回空集合
     */
    public static List<String> getStrListValue(Context context, String key) {
        // A missing key gives null JSON, which Gson turns into null, so the caller gets a new
        // empty list. Changes to the returned list are saved only through putStrListValue.
        List<String> list = new Gson().fromJson(sp(context).getString(key, null), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        sp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
