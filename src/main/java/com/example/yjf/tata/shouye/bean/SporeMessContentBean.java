/*
 * Holds a response with an int code, a msg string and one content object describing a single
 * application, whose every field, ids and counts included, is text. Fields are only read here and
 * stay 0 or null unless filled by reflection.
 */
package com.example.yjf.tata.shouye.bean;

/**
 * 描述: 活动消息详情(申请加入活动的人和他填写的信息)
 */
public class SporeMessContentBean {

    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * id, trip_id, people_num and car_num are strings, so numeric comparison or arithmetic
         * needs parsing and must allow for null; SportMessageListBean also keeps id and trip_id as
         * text, so the two can be matched as strings.
         */
        private String id;
        private String trip_id;
        private String trip_name;
        private String head_img;
        private String nick_name;
        private String user_phone;
        private String people_num;
        private String car_num;
        private String start_time;
        private String introduce;
        /**
         * trip_status is text, so status checks compare string values.
         */
        private String trip_status;

        public String getId() {
            return id;
        }

        public String getTrip_id() {
            return trip_id;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getCar_num() {
            return car_num;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getTrip_status() {
            return trip_status;
        }
    }
}
