/*
 * Holds the live/shop review status response: a code plus the rejection text and the shop status
 * string.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 直播/小店审核状态
 */
public class ZhiBoZhuangTaiBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String refuse_content;
        /**
         * The status is a string; callers compare its text rather than a number.
         */
        private String shop_static;

        public String getRefuse_content() {
            return refuse_content;
        }

        public String getShop_static() {
            return shop_static;
        }
    }
}
