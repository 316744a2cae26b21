/*
 * Holds a response code and a list of entries, each with an int main_id and text for a name, a
 * time, an avatar, an image, a nickname, a read status and a type.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 评论消息列表
 */
public class RemarkListBean {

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
         * The only int in an entry, so when absent it reads as 0, not null.
         */
        private int main_id;
        private String comment_name;
        private String comment_time;
        private String head_img;
        private String img;
        private String nick_name;
        /**
         * read_status is text, so a read check compares strings and must handle null.
         */
        private String read_status;
        private String type;

        public int getMain_id() {
            return main_id;
        }

        public String getComment_name() {
            return comment_name;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getRead_status() {
            return read_status;
        }

        public String getType() {
            return type;
        }
    }
}
