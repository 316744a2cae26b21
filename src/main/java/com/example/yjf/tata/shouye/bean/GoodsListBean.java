/*
 * Holds one content object that pairs a province string with a list of items, each with an int id,
 * place text, two prices, an image and a name; unlike most beans beside it, there is no code field
 * to check.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 商品列表 (按省份)
 */
public class GoodsListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * One province covers the whole list, while each item carries its own area and city.
         */
        private String province;
        private List<ListBean> list;

        public String getProvince() {
            return province;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String area;
            private String city;
            /**
             * Both prices are text, so comparing, sorting or summing them needs parsing and must
             * allow for null or non-numeric values.
             */
            private String member_price;
            private String shop_img;
            private String shop_name;
            private String shop_price;

            public int getId() {
                return id;
            }

            public String getArea() {
                return area;
            }

            public String getCity() {
                return city;
            }

            public String getMember_price() {
                return member_price;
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
}
