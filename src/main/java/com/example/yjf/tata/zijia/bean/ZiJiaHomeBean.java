/*
 * Holds a reply with a status code and two lists under content. bookList holds trip book entries.
 * roadList holds road trips with owner, times, distance, endpoints and status. RoadListBean is
 * also the base of MoreSportBean's entries, so changing its fields changes that reply type too.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class ZiJiaHomeBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Each list is null when its own key is missing, so callers check each one separately.
         */
        private List<BookListBean> bookList;
        private List<RoadListBean> roadList;

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public List<RoadListBean> getRoadList() {
            return roadList;
        }

        /**
         * Carries only id, summary, image and name, fewer fields than MoreLineBean's BookListBean,
         * which adds owner and counts.
         */
        public static class BookListBean {

            private int id;
            private String summary;
            private String trip_img;
            private String trip_name;

            public int getId() {
                return id;
            }

            public String getSummary() {
                return summary;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getTrip_name() {
                return trip_name;
            }
        }

        public static class RoadListBean {

            /**
             * Only id is numeric (0 when absent). trip_km, times and trip_status are text and must
             * be parsed before numeric use.
             */
            private int id;
            private String head_img;
            private String nick_name;
            private String start_time;
            private String summary;
            private String trip_end_name;
            private String trip_img;
            private String trip_km;
            private String trip_name;
            private String trip_start_name;
            private String trip_status;
            private String trip_time;

            public int getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getSummary() {
                return summary;
            }

            public String getTrip_end_name() {
                return trip_end_name;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getTrip_km() {
                return trip_km;
            }

            public String getTrip_name() {
                return trip_name;
            }

            public String getTrip_start_name() {
                return trip_start_name;
            }

            public String getTrip_status() {
                return trip_status;
            }

            public String getTrip_time() {
                return trip_time;
            }
        }
    }
}
