/*
 * Holds one response as mutable data: an outer object with an integer code, a message string and a
 * single nested ContentBean record, each reached through paired getters and setters. The nested
 * record carries order, buyer, seller, shop, price and refund fields, all typed as String except
 * order_time, which is a long. No method validates, converts or computes anything: each getter
 * returns exactly what its setter last stored, and unset fields keep the Java defaults of null or
 * zero.
 */
package com.example.yjf.tata.wode.bean;

public class WdDingDanContentBean {

    /**
     * Reads 0 until setCode is called, and the class gives no meaning to any particular value.
     */
    private int code;
    /**
     * A single record rather than a list; it stays null until setContent runs, so callers must
     * null-check it before reading any order field.
     */
    private ContentBean content;
    private String msg;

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

    /**
     * Keeps the reference that was passed in, so later changes made to that ContentBean object
     * show up through getContent.
     */
    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without an outer instance. It is a different type from
     * WdDingDanListBean.ContentBean even though the simple name is the same, and the two have
     * different field sets, so code that uses both must qualify the name.
     */
    public static class ContentBean {

        /**
         * The address detail is kept apart from user_prov, user_city and user_coun, and nothing in
         * this class joins them.
         */
        private String address_details;
        private String buyer_nike_name;
        private String refund_method;
        private String request_time;
        private String buyer_message;
        /**
         * Both prices are held as text, so any sum or comparison must parse them first; parsing a
         * null or non-numeric value would throw.
         */
        private String pay_price;
        private String shop_price;
        private String shop_name;
        private String refund_description;
        private String refund_url;
        private String payment_status;
        private String order_number;
        private String order_status;
        private String seller_shop_name;
        private String user_coun;
        /**
         * This is the only non-String field in the record, so it reads 0 when never set, while
         * every other field reads null. The class does not fix the unit of the value.
         */
        private long order_time;
        private String user_city;
        private String reason_return;
        /**
         * The quantity is stored as a String, so it must be parsed before it can be used as a
         * number.
         */
        private String num;
        private String user_name;
        private String head_img;
        private String user_prov;
        /**
         * The seller phone and user_phone are independent fields, and setting one never fills the
         * other.
         */
        private String seller_phone;
        private String user_id;
        private String shop_img;
        private String courier_number;

        private String user_phone;
        private String nick_name;
        private String tt_number;

        /**
         * Accessor names copy the field names exactly, underscores included, rather than using the
         * usual camelCase form.
         */
        public String getTt_number() {
            return tt_number;
        }

        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getReason_return() {
            return reason_return;
        }

        public void setReason_return(String reason_return) {
            this.reason_return = reason_return;
        }

        /**
         * Returns the stored text as is; it is not checked to be a well-formed address.
         */
        public String getRefund_url() {
            return refund_url;
        }

        public void setRefund_url(String refund_url) {
            this.refund_url = refund_url;
        }

        public String getRefund_description() {
            return refund_description;
        }

        public void setRefund_description(String refund_description) {
            this.refund_description = refund_description;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public void setCourier_number(String courier_number) {
            this.courier_number = courier_number;
        }

        public String getRefund_method() {
            return refund_method;
        }

        public void setRefund_method(String refund_method) {
            this.refund_method = refund_method;
        }

        public String getRequest_time() {
            return request_time;
        }

        public void setRequest_time(String request_time) {
            this.request_time = request_time;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getSeller_shop_name() {
            return seller_shop_name;
        }

        public void setSeller_shop_name(String seller_shop_name) {
            this.seller_shop_name = seller_shop_name;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public void setBuyer_message(String buyer_message) {
            this.buyer_message = buyer_message;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_prov() {
            return user_prov;
        }

        public void setUser_prov(String user_prov) {
            this.user_prov = user_prov;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getUser_city() {
            return user_city;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public String getShop_img() {
            return shop_img;
        }

        public void setShop_img(String shop_img) {
            this.shop_img = shop_img;
        }

        /**
         * Returns 0 when the value was never set, so a missing time cannot be told apart from an
         * explicit zero.
         */
        public long getOrder_time() {
            return order_time;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public String getUser_coun() {
            return user_coun;
        }

        public void setUser_coun(String user_coun) {
            this.user_coun = user_coun;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * The accessor keeps the field's spelling, so renaming the field alone would break code
         * that calls these methods.
         */
        public String getBuyer_nike_name() {
            return buyer_nike_name;
        }

        public void setBuyer_nike_name(String buyer_nike_name) {
            this.buyer_nike_name = buyer_nike_name;
        }

        public String getAddress_details() {
            return address_details;
        }

        public void setAddress_details(String address_details) {
            this.address_details = address_details;
        }

        public String getSeller_phone() {
            return seller_phone;
        }

        public void setSeller_phone(String seller_phone) {
            this.seller_phone = seller_phone;
        }
    }
}
