/*
 * Maps a video or live list. content holds ContentBean items, each with an int id, a text content
 * field, follower_id, avatar, image and a type string.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 视频/直播列表
 */
public class ShiPinListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String content;
        private String follower_id;
        private String head_img;
        private String img;
        /**
         * type is free text, so telling kinds of items apart is a string comparison.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }
    }
}
