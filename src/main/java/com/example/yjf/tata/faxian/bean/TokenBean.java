/*
 * Maps an upload token response: an int code and a ContentBean whose only field is the token
 * string.
 */
package com.example.yjf.tata.faxian.bean;

/**
 * 描述: 七牛上传 token
 */
public class TokenBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
