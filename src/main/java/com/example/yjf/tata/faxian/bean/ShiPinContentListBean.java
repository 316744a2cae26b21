/*
 * Maps a page of short videos. content holds one ContentBean per video with its author, counters,
 * shop fields and media URLs. attention, praise and praise_num are the only fields with setters,
 * so those three can change in place on a loaded item while every other field stays as built.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 短视频列表 (抖音式翻页)
 */
public class ShiPinContentListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * This is the only int field; user_id and mall_id are Strings.
         */
        private int id;
        private String attention;
        private String praise;
        /**
         * Because praise_num is a String, changing the count through setPraise_num means parsing
         * it to a number and writing it back as text.
         */
        private String praise_num;
        private String comment_num;
        private String head_img;
        private String mall_id;
        private String nick_name;
        private String shop_img;
        private String shop_name;
        private String sys_time;
        private String user_id;
        private String video_img;
        private String video_name;
        private String video_url;
        /**
         * zhuanfa_num is a String with only a getter, like the other counters.
         */
        private String zhuanfa_num;

        public int getId() {
            return id;
        }

        public String getAttention() {
            return attention;
        }

        /**
         * Replaces the stored value without any check, so a null is stored as given.
         */
        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMall_id() {
            return mall_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getZhuanfa_num() {
            return zhuanfa_num;
        }
    }
}
