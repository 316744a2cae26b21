/*
 * Describes one item in detail. A content object holds eighteen Strings covering prices, sales and
 * comment counts, the delivery place, store and seller details, and URLs, plus a list of image
 * entries that each carry one URL. Values come only through reflection-based parsing. There is no
 * code field to signal failure, so callers test content for null.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShangPinXiangQingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * collect and isvip are Strings rather than booleans, so any check on them compares text.
         */
        private String collect;
        private String comment_content;
        private String isvip;
        private String kefu_name;
        /**
         * The three prices are separate Strings. Nothing here picks which one applies, so display
         * code chooses one and parses it.
         */
        private String market_price;
        private String member_price;
        private String num_comment;
        private String place_delivery;
        private String related_user_id;
        private String shop_info_url;
        private String shop_name;
        private String shop_price;
        private String shop_url;
        private String store_name;
        private String total_sales;
        private String user_head_url;
        private String user_id;
        private String user_name;
        /**
         * Null when the data omits it and possibly empty, so iterate only after a null check.
         */
        private List<ImgListBean> img_list;

        public String getCollect() {
            return collect;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getKefu_name() {
            return kefu_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getNum_comment() {
            return num_comment;
        }

        public String getPlace_delivery() {
            return place_delivery;
        }

        public String getRelated_user_id() {
            return related_user_id;
        }

        public String getShop_info_url() {
            return shop_info_url;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getShop_url() {
            return shop_url;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTotal_sales() {
            return total_sales;
        }

        public String getUser_head_url() {
            return user_head_url;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public static class ImgListBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
