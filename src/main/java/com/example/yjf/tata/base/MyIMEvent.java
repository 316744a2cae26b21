/*
 * Bundles a message string, an optional second string and an optional sender record from the
 * Tencent IM SDK. Any field the chosen constructor does not take stays null, and the sender can
 * also be set later through setSender.
 */
package com.example.yjf.tata.base;

import com.tencent.imsdk.v2.V2TIMUserInfo;

public class MyIMEvent {
    private String mMsg;
    private V2TIMUserInfo sender;
    private String Search_content;

    public MyIMEvent(String msg) {
        mMsg = msg;
    }
    public V2TIMUserInfo getSender() {
        return sender;
    }
    public MyIMEvent(String msg, String search_content, V2TIMUserInfo sender) {
        mMsg = msg;
        Search_content = search_content;
        this.sender = sender;
    }
    public void setSender(V2TIMUserInfo sender) {
        this.sender = sender;
    }

    public MyIMEvent(String msg, String search_content) {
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
