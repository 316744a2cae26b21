/*
 * Holds a code and a list of road trips, each with an int id and text fields for the trip name,
 * status, type, start point and time, spot name, user name and head image.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class SelectMyRoadListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * id is the only int here; a missing id reads as 0, which can't be told apart from a real
         * 0.
         */
        private int id;
        /**
         * confirm_people_num is text, so it must be parsed before comparing or summing.
         */
        private String confirm_people_num;
        private String head_img;
        private String spot_name;
        private String start_name;
        private String start_time;
        private String trip_name;
        private String trip_status;
        private String type;
        private String user_name;

        public int getId() {
            return id;
        }

        public String getConfirm_people_num() {
            return confirm_people_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getSpot_name() {
            return spot_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getTrip_status() {
            return trip_status;
        }

        public String getType() {
            return type;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
