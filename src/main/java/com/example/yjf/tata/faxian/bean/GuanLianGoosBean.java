/*
 * Maps a list of goods that can be linked. content holds ContentBean items, each with an int id,
 * an image, a name and a price.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 可关联的商品列表
 */
public class GuanLianGoosBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String shop_img;
        private String shop_name;
        /**
         * The price stays a String exactly as received, so any arithmetic on it needs a parse
         * first.
         */
        private String shop_price;

        public int getId() {
            return id;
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
