/*
 * Holds whether the anchor has opened a shop: a code plus one type string, with getters only.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 主播是否开通小店
 */
public class IsMemberShopBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String type;

        public String getType() {
            return type;
        }
    }
}
