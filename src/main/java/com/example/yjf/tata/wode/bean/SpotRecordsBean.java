/*
 * Holds a code and a list of spot records, each with int ids for the record and the spot, plus
 * evaluate, member price, spot name and a time, all as Strings.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class SpotRecordsBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private int spot_id;
        private String evaluate;
        private String member_price;
        private String spot_name;
        /**
         * sys_time is kept as the raw String from the response; no date parsing happens here.
         */
        private String sys_time;

        public int getId() {
            return id;
        }

        public int getSpot_id() {
            return spot_id;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getSpot_name() {
            return spot_name;
        }

        public String getSys_time() {
            return sys_time;
        }
    }
}
