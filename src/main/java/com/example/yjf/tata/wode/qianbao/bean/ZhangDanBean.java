/*
 * Maps a response that holds a list of records, each with operation_amount, sys_time and type kept
 * as strings.
 */
package com.example.yjf.tata.wode.qianbao.bean;

import java.util.List;

public class ZhangDanBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Kept as a string, so any numeric formatting or arithmetic is left to the caller.
         */
        private String operation_amount;
        private String sys_time;
        private String type;

        public String getOperation_amount() {
            return operation_amount;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getType() {
            return type;
        }
    }
}
