/*
 * Holds the server reply for the shop's main page in the same code/msg/content shape as the other
 * reply beans. Content groups the shop's figures and display fields. Nothing here computes or
 * checks values; each getter returns what was last set, or null or 0 when nothing was.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class XiaoDianMainBean {

    private int code;
    private String msg;
    /**
     * Null unless set, so callers must check it before reading any of the figures below.
     */
    private ContentBean content;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Holds twelve fields, all Strings, even those that look like counts or amounts. Values are
     * shown as received, and any caller needing arithmetic must parse them itself, which fails on
     * null or non-numeric text. The getters and setters come in a different order from the field
     * declarations, but each pair touches only its own field, so the order has no effect.
     */
    public static class ContentBean {

        /**
         * The figures start here and, like the image fields further down, stay null until set;
         * readers should guard before displaying or parsing them.
         */
        private String leijishouru;
        private String zhangdanguanli;
        private String diannaoduan;
        private String dengdaituikuan;
        private String dibutupian;
        private String nick_name;
        private String head_img;
        private String daifahuo;
        private String shangpguanli;
        private String zhanghujine;
        private String yiwanchengdingdan;
        private String gukexiaoxi;

        public String getDibutupian() {
            return dibutupian;
        }

        public void setDibutupian(String dibutupian) {
            this.dibutupian = dibutupian;
        }

        public String getZhanghujine() {
            return zhanghujine;
        }

        public void setZhanghujine(String zhanghujine) {
            this.zhanghujine = zhanghujine;
        }

        public String getLeijishouru() {
            return leijishouru;
        }

        public void setLeijishouru(String leijishouru) {
            this.leijishouru = leijishouru;
        }

        public String getDaifahuo() {
            return daifahuo;
        }

        public void setDaifahuo(String daifahuo) {
            this.daifahuo = daifahuo;
        }

        public String getShangpguanli() {
            return shangpguanli;
        }

        public void setShangpguanli(String shangpguanli) {
            this.shangpguanli = shangpguanli;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getDengdaituikuan() {
            return dengdaituikuan;
        }

        public void setDengdaituikuan(String dengdaituikuan) {
            this.dengdaituikuan = dengdaituikuan;
        }

        public String getZhangdanguanli() {
            return zhangdanguanli;
        }

        public void setZhangdanguanli(String zhangdanguanli) {
            this.zhangdanguanli = zhangdanguanli;
        }

        public String getGukexiaoxi() {
            return gukexiaoxi;
        }

        public void setGukexiaoxi(String gukexiaoxi) {
            this.gukexiaoxi = gukexiaoxi;
        }

        public String getDiannaoduan() {
            return diannaoduan;
        }

        public void setDiannaoduan(String diannaoduan) {
            this.diannaoduan = diannaoduan;
        }

        public String getYiwanchengdingdan() {
            return yiwanchengdingdan;
        }

        public void setYiwanchengdingdan(String yiwanchengdingdan) {
            this.yiwanchengdingdan = yiwanchengdingdan;
        }
    }
}
