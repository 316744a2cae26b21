/*
 * Maps a circle member list response. content holds one ContentBean per member, and each exposes
 * follower_id, head_img, introduce, nick_name and attention as read-only strings.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 圈子成员列表
 */
public class ChengYuanListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * This is a String, not a boolean, so any check of its state is a text comparison.
         */
        private String attention;
        private String follower_id;
        private String head_img;
        private String introduce;
        private String nick_name;

        public String getAttention() {
            return attention;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
