/*
 * Maps a shop detail response. Its content holds head_img, store_name, store_number and a
 * shop_list of goods, each good with an int id, an image, a name and a price string.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class DianPuXiangQingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String head_img;
        private String store_name;
        private String store_number;
        private List<ShopListBean> shop_list;

        public String getHead_img() {
            return head_img;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_number() {
            return store_number;
        }

        public List<ShopListBean> getShop_list() {
            return shop_list;
        }

        public static class ShopListBean {

            /**
             * A numeric id, unlike the string fields beside it.
             */
            private int id;
            private String shop_img;
            private String shop_name;
            /**
             * Kept as a string, so formatting such as a currency sign is left to the caller.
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
}
