/*
 * Holds the anchor's end-of-stream statistics: a code plus browse count, coins earned and pay
 * amount, all as strings.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 主播下播统计
 */
public class ZhuBoExitBean {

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
         * All three statistics arrive as text, so callers parse them before doing any arithmetic.
         */
        private String browse;
        private String master_coin;
        private String pay_price;

        public String getBrowse() {
            return browse;
        }

        public String getMaster_coin() {
            return master_coin;
        }

        public String getPay_price() {
            return pay_price;
        }
    }
}
