/*
 * Holds a query reply: code, message, a trip name, a list of named lat/lng points and the trip's
 * ordered spots. Both inner types are Serializable, so either list can pass through an Intent or
 * Bundle.
 */
package com.example.yjf.tata.zijia.bean;

import java.io.Serializable;
import java.util.List;

public class ZiJiaChaXunBean {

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

        private String trip_name;
        private List<QueryListBean> queryList;
        private List<SpotsListBean> spotsList;

        public String getTrip_name() {
            return trip_name;
        }

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public List<SpotsListBean> getSpotsList() {
            return spotsList;
        }

        /**
         * A named point whose lat and lng are strings, so callers parse them before using them as
         * coordinates.
         */
        public static class QueryListBean implements Serializable {

            private String lat;
            private String lng;
            private String name;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getName() {
                return name;
            }
        }

        public static class SpotsListBean implements Serializable {

            /**
             * spot_id is an int here, while MadeLinePostBean's spot keeps it as a String, so the
             * two spot types don't convert directly.
             */
            private int spot_id;
            private String latitude;
            private String longitude;
            private String scenery_img;
            /**
             * sort_num is text, and as strings "10" sorts before "2", so compare it numerically.
             */
            private String sort_num;
            private String spot_name;

            public int getSpot_id() {
                return spot_id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getScenery_img() {
                return scenery_img;
            }

            public String getSort_num() {
                return sort_num;
            }

            public String getSpot_name() {
                return spot_name;
            }
        }
    }
}
