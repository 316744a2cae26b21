/*
 * Holds a response code and a plain list of entries, each with an int id and text for a name, a
 * status, an avatar image and a nickname; fields are only read here and stay 0 or null unless
 * filled by reflection.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 足迹消息列表
 */
public class FootMessageBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    /**
     * Null rather than empty when the field was never filled, so check before iterating.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String foot_name;
        private String foot_status;
        private String head_img;
        private String nick_name;

        public int getId() {
            return id;
        }

        public String getFoot_name() {
            return foot_name;
        }

        public String getFoot_status() {
            return foot_status;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
