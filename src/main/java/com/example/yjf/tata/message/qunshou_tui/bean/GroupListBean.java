/*
 * Serializable member list, used both as a server response (code, msg, content) and as an intent
 * extra that carries chosen members between screens. Each member carries display data, an amount
 * in person_price and a checked flag.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 群成员列表 (群收款/红包选人)
 */
public class GroupListBean implements Serializable {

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

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Also Serializable, so the whole list can be put into an Intent extra.
     */
    public static class ContentBean implements Serializable {

        private String head_img;
        private String nick_name;
        private String user_id;
        /**
         * Filled in on the client before sending, as a two-decimal string such as "33.33".
         */
        private String person_price;
        /**
         * Selection flag for the member, read and written only through its accessors.
         */
        private boolean checked;

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPerson_price() {
            return person_price;
        }

        public void setPerson_price(String person_price) {
            this.person_price = person_price;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
