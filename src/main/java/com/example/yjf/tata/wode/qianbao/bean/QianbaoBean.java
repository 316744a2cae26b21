/*
 * Holds a wallet response as parsed from JSON: an integer status code, a message and a nested
 * ContentBean whose fields are all strings. Callers read the code and msg first and then the
 * content values through plain getters and setters, and nothing here checks or converts a value.
 */
package com.example.yjf.tata.wode.qianbao.bean;

public class QianbaoBean {

    private String msg;
    private int code;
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
     * Nested payload of the response. getContent on the outer bean returns null until setContent
     * has been called, so callers should check it before reading any value.
     */
    public static class ContentBean {

        /**
         * Every amount and count here is kept as text, so a caller must parse it before doing
         * arithmetic or comparing values.
         */
        private String coin;
        private String you;
        private String member_ruzhang;
        private String ruzhang;
        private String zhibo_ruzhang;
        private String current_balance; // 可用余额
        private String member_num;      //会员总数

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getCurrent_balance() {
            return current_balance;
        }

        public void setCurrent_balance(String current_balance) {
            this.current_balance = current_balance;
        }

        public String getZhibo_ruzhang() {
            return zhibo_ruzhang;
        }

        public void setZhibo_ruzhang(String zhibo_ruzhang) {
            this.zhibo_ruzhang = zhibo_ruzhang;
        }

        public String getRuzhang() {
            return ruzhang;
        }

        public void setRuzhang(String ruzhang) {
            this.ruzhang = ruzhang;
        }

        public String getMember_ruzhang() {
            return member_ruzhang;
        }

        public void setMember_ruzhang(String member_ruzhang) {
            this.member_ruzhang = member_ruzhang;
        }

        public String getYou() {
            return you;
        }

        public void setYou(String you) {
            this.you = you;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
