/*
 * Posts form parameters with OkHttpUtils and hands the caller either a parsed bean or an error
 * code through RequestCallBack. The body is read as a string and parsed by JsonUtil in
 * parseNetworkResponse. Transport failures arrive in onError as ERROR_REQUEST, and a null parse
 * result reaches onResponse and becomes ERROR_PARSE.
 */
package com.example.yjf.tata.utils;

import com.example.yjf.tata.utils.net.RequestCallBack;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 描述:网络请求工具类 POST表单,返回的json解析成cls,结果在主线程回调
 */
public class HttpUtils {
    /** 请求失败 */
    public static final int ERROR_REQUEST = -1;
    /** 返回的数据解析失败 */
    public static final int ERROR_PARSE = -2;

    public static <T> void postHttpMessage(String url, Map<String, String> params, final Class<T> cls, final RequestCallBack<T> callBack) {
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response) throws Exception {
                return JsonUtil.parseJsonToBean(response.body().string(), cls);
            }

            @Override
            public void onError(Request request, Exception e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null.
                callBack.requestError(String.valueOf(e.getMessage()), ERROR_REQUEST);
            }

            @Override
            public void onResponse(T response) {
                if (response == null) {
                    callBack.requestError("数据解析失败", ERROR_PARSE);
                } else {
                    callBack.requestSuccess(response);
                }
            }
        });
    }
}
