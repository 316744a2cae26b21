/*
 * Holds mutable data for one sort_day value and the spots under it: a list of SpotListBean
 * entries, each with a sort number, spot id, name, coordinates, remark and a nested list of
 * TripImgListBean image entries. Every method only reads or replaces one field, so ordering,
 * validation and conversion of the text values are left to the code that fills or reads these
 * objects.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class LuShuPostJsonBean {

    private String sort_day;
    /**
     * Starts as null; the getter hands back the stored list itself and the setter keeps the
     * caller's list, so edits through either reference change this bean.
     */
    private List<SpotListBean> spotList;

    public String getSort_day() {
        return sort_day;
    }

    public void setSort_day(String sort_day) {
        this.sort_day = sort_day;
    }

    public List<SpotListBean> getSpotList() {
        return spotList;
    }

    public void setSpotList(List<SpotListBean> spotList) {
        this.spotList = spotList;
    }

    public static class SpotListBean {

        /**
         * These text fields start as empty strings, while spot_id and trip_img_list start as null,
         * so an entry built without setters yields "" for its name or coordinates but null for its
         * id and image list.
         */
        private String sort_num="";
        private String spot_id;
        private String trip_scenic_name="";
        /**
         * Coordinates are kept as text with no parsing or range check; a caller needing numbers
         * must convert them and handle "" or malformed values.
         */
        private String latitude="";
        private String longtitute="";
        private String trip_scenic_remark="";
        private List<TripImgListBean> trip_img_list;

        public String getSort_num() {
            return sort_num;
        }

        public void setSort_num(String sort_num) {
            this.sort_num = sort_num;
        }

        public String getSpot_id() {
            return spot_id;
        }

        public void setSpot_id(String spot_id) {
            this.spot_id = spot_id;
        }

        public String getTrip_scenic_name() {
            return trip_scenic_name;
        }

        public void setTrip_scenic_name(String trip_scenic_name) {
            this.trip_scenic_name = trip_scenic_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongtitute() {
            return longtitute;
        }

        public void setLongtitute(String longtitute) {
            this.longtitute = longtitute;
        }

        public String getTrip_scenic_remark() {
            return trip_scenic_remark;
        }

        public void setTrip_scenic_remark(String trip_scenic_remark) {
            this.trip_scenic_remark = trip_scenic_remark;
        }

        public List<TripImgListBean> getTrip_img_list() {
            return trip_img_list;
        }

        public void setTrip_img_list(List<TripImgListBean> trip_img_list) {
            this.trip_img_list = trip_img_list;
        }

        public static class TripImgListBean {

            private String trip_detail_img;

            public String getTrip_detail_img() {
                return trip_detail_img;
            }

            public void setTrip_detail_img(String trip_detail_img) {
                this.trip_detail_img = trip_detail_img;
            }
        }
    }
}
