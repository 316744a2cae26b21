/*
 * Holds the parsed login reply: the status code and message come from CallSuccessBean, and content
 * carries the signed-in user's profile.
 */
package com.example.yjf.tata.main;

import com.example.yjf.tata.faxian.bean.CallSuccessBean;

/**
 * 描述:登录结果
 */
public class LoginBean extends CallSuccessBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Filled only by JSON parsing, since it has no setters; any key absent from the reply stays
     * null.
     */
    public static class ContentBean {
        private String user_id;
        private String tt_number;
        private String nick_name;
        private String head_img;

        public String getUser_id() {
            return user_id;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
