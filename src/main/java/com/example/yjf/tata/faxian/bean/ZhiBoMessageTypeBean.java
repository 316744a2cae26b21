/*
 * Describes one custom live-room message, either chat text or a gift. Unlike the response beans it
 * has setters, so it can be built field by field in code as well as read back.
 */
package com.example.yjf.tata.faxian.bean;

/**
 * 描述: 直播间自定义消息 (聊天或礼物)
 */
public class ZhiBoMessageTypeBean {

    /**
     * The gift fields and message sit side by side, and nothing here enforces which set is filled
     * for a given message.
     */
    private String gift_coin;
    private String gift_id;
    private String gift_img;
    private String gift_type;
    private String message;
    private String nick_name;
    private String user_id;

    public String getGift_coin() {
        return gift_coin;
    }

    public void setGift_coin(String gift_coin) {
        this.gift_coin = gift_coin;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
