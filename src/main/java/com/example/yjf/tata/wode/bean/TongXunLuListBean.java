/*
 * Holds code, msg and a contact list whose entries give a user's id, name, avatar, level, sex,
 * phone and an each_other field.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class TongXunLuListBean {

    private int code;
    private String msg;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Unlike the friend types in LitaoTianHaoYouListBean, this entry declares its own fields,
         * including user_id and phone, instead of extending them, so changes there don't reach it.
         */
        private String each_other;
        private String head_img;
        private String level;
        private String nick_name;
        private String phone;
        private String sex;
        private String user_id;

        public String getEach_other() {
            return each_other;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getLevel() {
            return level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
