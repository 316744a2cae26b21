/*
 * Holds a response code and a list of entries, each with text for an avatar, an image, a nickname,
 * a score, a time, a title and a user id. SightSpotContentBean subclasses ContentBean for its
 * comment list, so changes here reshape that list too.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 景点评价列表
 */
public class MoreRemarkBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String head_img;
        private String img;
        private String nick_name;
        /**
         * score is text, so averaging or sorting needs parsing and must allow for null.
         */
        private String score;
        private String sys_time;
        private String title;
        private String user_id;

        public String getHead_img() {
            return head_img;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getScore() {
            return score;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
