/*
 * Holds a reply code and a list of places. Each place has an id, title, address, area, image,
 * coordinates, distance, ticket and member price and time, and hobby. ContentBean is Serializable,
 * so a whole place can travel in an Intent or Bundle.
 */
package com.example.yjf.tata.zijia.bean;

import java.io.Serializable;
import java.util.List;

public class TaTaPoiBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        /**
         * id is numeric and reads 0 when absent. Every other field, prices and coordinates
         * included, is a String that the caller parses.
         */
        private int id;
        private String address;
        private String admission_ticket;
        private String area_name;
        private String distance;
        private String hobby;
        private String latitude;
        private String longitude;
        private String member_price;
        private String member_time;
        private String scenery_img;
        private String title;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getAdmission_ticket() {
            return admission_ticket;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getHobby() {
            return hobby;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getMember_time() {
            return member_time;
        }

        public String getScenery_img() {
            return scenery_img;
        }

        public String getTitle() {
            return title;
        }
    }
}
