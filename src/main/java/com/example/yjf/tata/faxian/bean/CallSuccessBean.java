/*
 * Holds a response's code and msg; the callers shown treat code 200 as success.
 */
package com.example.yjf.tata.faxian.bean;

/**
 * 描述: 通用请求结果 {code, msg}
 */
public class CallSuccessBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
