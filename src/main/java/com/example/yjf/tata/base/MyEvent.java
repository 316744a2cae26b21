/*
 * Carries a message string and an optional second string; with the one-argument constructor,
 * getData returns null.
 */
package com.example.yjf.tata.base;

public class MyEvent {
    private String mMsg;
    private String Search_content;

    public MyEvent(String msg) {
        mMsg = msg;
    }

    public MyEvent(String msg, String search_content) {
        mMsg = msg;
        Search_content = search_content;
    }

    public String getMsg() {
        return mMsg;
    }
    public String getData() {
        return Search_content;
    }

}
