/*
 * One chat line for the live-room chat list: a sender name and a message, set in the constructor
 * and never changed afterwards.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 直播间聊天列表的一条消息 (发送者昵称, 内容)
 */
public class TextChatMsg {

    private String name;
    private String msg;

    public TextChatMsg(String name, String msg) {
        this.name = name;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
