/*
 * Holds a code and a list of routes, each with start and end names, a start time kept as a String
 * and an int trip_id.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class MyZiJiaLineBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String end_name;
        private String start_name;
        private String start_time;
        /**
         * trip_id is an int, so an entry without it reads as 0 rather than null.
         */
        private int trip_id;

        public String getEnd_name() {
            return end_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getTrip_id() {
            return trip_id;
        }
    }
}
