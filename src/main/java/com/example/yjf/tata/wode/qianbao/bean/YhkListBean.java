/*
 * Maps a card list response: a numeric code and card entries, each with a bank id, bank name, card
 * number, image and user name.
 */
package com.example.yjf.tata.wode.qianbao.bean;

import java.util.List;

public class YhkListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * An int here, while BankListBean carries the bank id as a string.
         */
        private int bank_id;
        private String bank_name;
        /**
         * Kept as a string, so any display formatting of the number is left to the caller.
         */
        private String card_number;
        private String img;
        private String user_name;

        public int getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getImg() {
            return img;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
