/*
 * Holds the response to a scan that opens a membership: code, msg and a content object with order
 * number, price and tt number.
 */
package com.example.yjf.tata.wode.bean;

public class ScanOpenMemberBean {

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

        private String order_number;
        /**
         * pay_price is a String, so any arithmetic on it needs parsing first.
         */
        private String pay_price;
        private String tt_number;

        public String getOrder_number() {
            return order_number;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getTt_number() {
            return tt_number;
        }
    }
}
