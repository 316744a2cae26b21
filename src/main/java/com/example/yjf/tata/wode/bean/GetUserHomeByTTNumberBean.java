/*
 * Holds the result of looking a user up by tt number: a code and, in content, only the matching
 * nick name and user id, both as Strings.
 */
package com.example.yjf.tata.wode.bean;

public class GetUserHomeByTTNumberBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String nick_name;
        private String user_id;

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
