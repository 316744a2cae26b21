/*
 * Holds a reply's status code and one trip's image, name and user phone; with no setters, the
 * fields are filled only by reflection.
 */
package com.example.yjf.tata.zijia.bean;

public class GoJoinTripBean {

    /**
     * Stays 0 when the reply has no code key.
     */
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String trip_img;
        private String trip_name;
        private String user_phone;

        public String getTrip_img() {
            return trip_img;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
