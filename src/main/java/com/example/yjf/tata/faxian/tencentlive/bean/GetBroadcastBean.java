/*
 * Holds a response made of a msg text, an int code and one ContentBean describing a live
 * broadcast. The ContentBean carries host and fan nicknames and avatars, province and city names
 * and codes, a start time, coin values, a view count and a live status. Every member is a private
 * field with a plain getter and setter, and nothing is validated or derived. Unset String fields
 * read as null and unset int fields as 0.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

public class GetBroadcastBean {

    private String msg;
    private ContentBean content;
    /**
     * If never set, getCode returns 0, which cannot be told apart from a real code of 0.
     */
    private int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be created on its own without an outer GetBroadcastBean.
     */
    public static class ContentBean {

        private String prov_name;
        private String user_id;
        private String head_img;
        private String prov_id;
        private String nick_name;
        private String fans_head_img;
        /**
         * CODE_CITY and NAME_CITY keep upper-case names, and their accessors copy that spelling,
         * for example getNAME_CITY.
         */
        private String CODE_CITY;
        private String attention;
        private String NAME_CITY;
        private String start_time;
        /**
         * master_coin and coin are Strings, so callers must parse them before any arithmetic.
         * Integer.parseInt throws on null or empty text.
         */
        private String master_coin;
        private String zhubo_head_img;
        private String live_static;
        private String tt_number;
        /**
         * This content String is separate from the outer content field: getContent on
         * GetBroadcastBean returns the ContentBean, while getContent here returns this String.
         */
        private String content;
        /**
         * browse is the only int in ContentBean, so an unset view count reads as 0 rather than
         * null.
         */
        private int browse;
        private String fans_nick_name;
        private String coin;

        public String getFans_nick_name() {
            return fans_nick_name;
        }

        public void setFans_nick_name(String fans_nick_name) {
            this.fans_nick_name = fans_nick_name;
        }

        /**
         * Returns NAME_CITY exactly as stored; no lookup from CODE_CITY takes place.
         */
        public String getNAME_CITY() {
            return NAME_CITY;
        }

        public void setNAME_CITY(String NAME_CITY) {
            this.NAME_CITY = NAME_CITY;
        }

        public String getProv_id() {
            return prov_id;
        }

        public void setProv_id(String prov_id) {
            this.prov_id = prov_id;
        }

        public String getZhubo_head_img() {
            return zhubo_head_img;
        }

        public void setZhubo_head_img(String zhubo_head_img) {
            this.zhubo_head_img = zhubo_head_img;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getFans_head_img() {
            return fans_head_img;
        }

        public void setFans_head_img(String fans_head_img) {
            this.fans_head_img = fans_head_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMaster_coin() {
            return master_coin;
        }

        public void setMaster_coin(String master_coin) {
            this.master_coin = master_coin;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProv_name() {
            return prov_name;
        }

        public void setProv_name(String prov_name) {
            this.prov_name = prov_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getCODE_CITY() {
            return CODE_CITY;
        }

        public void setCODE_CITY(String CODE_CITY) {
            this.CODE_CITY = CODE_CITY;
        }

        public String getTt_number() {
            return tt_number;
        }

        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

        public String getLive_static() {
            return live_static;
        }

        public void setLive_static(String live_static) {
            this.live_static = live_static;
        }

        public int getBrowse() {
            return browse;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
