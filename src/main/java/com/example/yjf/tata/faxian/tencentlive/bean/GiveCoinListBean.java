/*
 * Holds the live-room gifting ranking response: a code plus entries giving coin total, avatar and
 * nickname for each giver, exposed through getters only.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import java.util.List;

/**
 * 描述: 直播间送礼排行
 */
public class GiveCoinListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Coin total arrives as text, so callers must parse it before comparing or summing.
         */
        private String coin;
        private String head_img;
        private String nick_name;

        public String getCoin() {
            return coin;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
