/*
 * Holds a live-room gift list response: a code plus gifts, each with id, coin amount, image, name
 * and svga value, all exposed through getters only.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import java.util.List;

/**
 * 描述: 直播礼物列表
 */
public class GiftListBean {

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
        /**
         * Coin amount is kept as text; callers must parse it before doing arithmetic.
         */
        private String coin;
        private String img;
        private String name;
        private String svga;

        public int getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSvga() {
            return svga;
        }
    }
}
