/*
 * Getter-only holder with no code field: a content object with stock, image, names and price as
 * Strings, plus a nested address record with id, contact name, phone, three region Strings and a
 * detail line. Values arrive through reflection-based parsing. Any absent part is null, including
 * address_info itself, so callers check it before reading the address.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class QueRenDingDanBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Stock and price are Strings, so callers convert them before comparing or computing a
         * total.
         */
        private String commodity_stocks;
        private String shop_img;
        private String shop_name;
        private String shop_price;
        private String store_name;
        private AddressInfoBean address_info;

        public String getCommodity_stocks() {
            return commodity_stocks;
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

        public String getStore_name() {
            return store_name;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public static class AddressInfoBean {

            /**
             * Every address field, id included, is a String, so comparing the id with numbers
             * needs parsing first.
             */
            private String address_details;
            private String id;
            private String user_city;
            private String user_coun;
            private String user_name;
            private String user_phone;
            private String user_prov;

            public String getAddress_details() {
                return address_details;
            }

            public String getId() {
                return id;
            }

            public String getUser_city() {
                return user_city;
            }

            public String getUser_coun() {
                return user_coun;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getUser_prov() {
                return user_prov;
            }
        }
    }
}
