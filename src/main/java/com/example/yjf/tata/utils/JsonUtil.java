/*
 * Parses JSON into a bean with one shared, thread-safe Gson instance. Malformed JSON yields null,
 * and so does null input.
 */
package com.example.yjf.tata.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 描述:Json解析工具类
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 描述:把json解析成对象,json有误时返回null
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
