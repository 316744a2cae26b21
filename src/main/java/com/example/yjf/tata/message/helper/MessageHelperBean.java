/*
 * Carries the body of a custom chat message; Gson maps each public field name to a JSON key of the
 * same name, so renaming a field changes the format that other clients read and write.
 */
package com.example.yjf.tata.message.helper;

/**
 * 描述: 聊天自定义消息的内容, 用 Gson 转成 JSON 发送和解析
 * type: 0,地图  1,分享  2,红包  3/4/5,群红包  10/11,群收款  12,群退款
 */
public class MessageHelperBean {

    public String version;
    /**
     * Compared as a string, for example "2" to "5" in the red-packet record; fields that a given
     * type does not use stay null.
     */
    public String type;
    public String title;
    public String content;
    public String send_user_id;
    public String zhuanshu_user_id;
    /**
     * Defaults to false when the JSON lacks the key.
     */
    public boolean isClick;

    // 群收款 / 群退款
    public String billName;
    public String order_number;
    public String avgMoney;

    // 位置
    public String latitude;
    public String longitude;
    public String address;

    // 分享
    public String fenxiang_id;
    public String fenxiang_image;
    public String fenxiang_type;

    public boolean isClick() {
        return isClick;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setFenxiang_id(String fenxiang_id) {
        this.fenxiang_id = fenxiang_id;
    }

    public void setFenxiang_image(String fenxiang_image) {
        this.fenxiang_image = fenxiang_image;
    }

    public void setFenxiang_type(String fenxiang_type) {
        this.fenxiang_type = fenxiang_type;
    }
}
