/*
 * Holds a response code and a list of entries, each with four text fields: avatar, message text,
 * receive time and title.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 系统消息列表
 */
public class SysMessBean {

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
        private String msg_text;
        /**
         * Text, so sorting by it compares strings unless parsed first.
         */
        private String receive_time;
        private String title;

        public String getHead_img() {
            return head_img;
        }

        public String getMsg_text() {
            return msg_text;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
