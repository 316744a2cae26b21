/*
 * Holds a parsed goods list response: a code and a list of ContentBean entries, each with an id, a
 * name, a price, an image and status strings. The fields have getters but no setters, so only
 * reflection-based parsing can fill them, and content stays null when nothing sets it.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShangPinGuanLiListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One goods entry; the price is kept as text, as received.
     */
    public static class ContentBean {

        private int id;
        private String refuse_content;
        private String reply_static;
        private String shelf_static;
        private String shop_img;
        private String shop_name;
        private String shop_price;

        public int getId() {
            return id;
        }

        public String getRefuse_content() {
            return refuse_content;
        }

        public String getReply_static() {
            return reply_static;
        }

        public String getShelf_static() {
            return shelf_static;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
