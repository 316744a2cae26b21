/*
 * Holds the response carrying a Tencent Cloud userSig together with the user's avatar and
 * nickname, exposed through getters only.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 腾讯云 userSig 及用户资料
 */
public class TencentUserSignBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String head_img;
        private String nick_name;
        /**
         * The signature for MLVBLiveRoom.login, which passes LoginInfo.userSig to the IM login.
         */
        private String userSig;

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
