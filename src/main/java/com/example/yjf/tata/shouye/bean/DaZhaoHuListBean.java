/*
 * Holds a response made of an int code and one content object, which carries an int untreated
 * count and a list of entries, each with an int id and text fields for sender, avatar, level and
 * message; no constructor or setter assigns any field, so values arrive only by reflection and
 * unset fields stay 0 or null.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 收到的打招呼列表
 */
public class DaZhaoHuListBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Nothing here ties this count to callList.size(), so read each on its own.
         */
        private int untreated_num;
        private List<CallListBean> callList;

        public int getUntreated_num() {
            return untreated_num;
        }

        /**
         * Returns the stored list itself, so edits through it change this bean; it is null, not
         * empty, when the field was never filled.
         */
        public List<CallListBean> getCallList() {
            return callList;
        }

        public static class CallListBean {

            private int id;
            private String agree;
            private String caller_id;
            private String head_img;
            private String level;
            private String msg_text;
            private String nick_name;
            private String sex;
            private String user_id;

            public int getId() {
                return id;
            }

            public String getAgree() {
                return agree;
            }

            public String getCaller_id() {
                return caller_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getLevel() {
                return level;
            }

            public String getMsg_text() {
                return msg_text;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSex() {
                return sex;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
