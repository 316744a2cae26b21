/*
 * Callback pair that receives either a typed result or an error message with its code.
 */
package com.example.yjf.tata.utils.net;

/**
 * 描述:HttpUtils的请求回调,在主线程调用
 */
public interface RequestCallBack<T> {
    void requestSuccess(T result);

    void requestError(String errorMsg, int errorCode);
}
