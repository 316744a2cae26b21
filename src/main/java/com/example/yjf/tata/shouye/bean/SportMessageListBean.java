/*
 * Holds a response code and a list of entries, each with text for avatar, id, nickname, trip id,
 * trip name and trip status; no entry field is numeric, so a missing value reads as null, never 0.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 活动消息列表
 */
public class SportMessageListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String head_img;
        /**
         * Same text type as in SporeMessContentBean.ContentBean, so values pass between the two
         * without conversion.
         */
        private String id;
        private String nick_name;
        private String trip_id;
        private String trip_name;
        private String trip_status;

        public String getHead_img() {
            return head_img;
        }

        public String getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTrip_id() {
            return trip_id;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getTrip_status() {
            return trip_status;
        }
    }
}
