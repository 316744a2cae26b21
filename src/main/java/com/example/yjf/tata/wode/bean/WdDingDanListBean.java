/*
 * Holds a list response as mutable data: an outer object with an integer code, a message string
 * and a List of nested ContentBean records, each reached through paired getters and setters. Each
 * record carries order, payment, shipping, refund and platform fields, mostly typed as String,
 * with id and refer_id as int and order_time as long. Nothing here validates, converts, copies or
 * computes: getters return exactly what setters stored, and unset fields keep the Java defaults of
 * null or zero.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class WdDingDanListBean {

    private int code;
    private String msg;
    /**
     * Null until setContent runs; a missing list and an empty list are different states, and
     * callers must handle both before iterating.
     */
    private List<ContentBean> content;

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

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean's contents.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list are
     * visible here too.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * This is a separate type from WdDingDanContentBean.ContentBean despite the shared simple
     * name. It adds fields such as id, specs, yunfei, courier_company and the platform fields, and
     * it lacks user_name, head_img, the province, city and address detail fields, seller_phone,
     * nick_name and tt_number.
     */
    public static class ContentBean {

        private String mall_class_name;
        private String seller_shop_name;
        private String payment_time;
        private String order_number;
        private String num;
        private String mall_class_id;
        private String seller_id;
        private String order_status;
        private String specs;
        private String shop_img;
        private String deal_time;
        /**
         * A primitive int, so it reads 0 when never set, and a 0 cannot be told apart from a real
         * zero id.
         */
        private int id;
        /**
         * The price is stored as text, so arithmetic on it, for example adding yunfei, needs both
         * values parsed first; a null or non-numeric string would make that parsing throw.
         */
        private String shop_price;
        /**
         * Held as a String like the price fields, with no numeric check when it is set.
         */
        private String yunfei;
        private String recieve_address;
        private String refund_method;
        private String shop_name;
        private String courier_company;
        /**
         * pay_status and payment_status are two independent fields, and setting one never updates
         * the other.
         */
        private String pay_status;
        private String buyer_nike_name;
        private String platform_type;
        private String gatewayType;
        /**
         * A primitive int like id, so an unset reference reads as 0 rather than null.
         */
        private int refer_id;
        private String payment_status;
        /**
         * The only long field in the record, so it reads 0 when absent; the class does not fix its
         * unit.
         */
        private long order_time;
        private String courier_number;
        private String request_refund;
        private String platform_access_url;
        private String pay_price;
        private String buyer_message;
        private String platform_access;
        private String user_id;
        /**
         * refund_reason and reason_return are separate fields, and each accessor pair touches only
         * its own field.
         */
        private String refund_reason;
        private String refund_description;
        /**
         * Plain text with no format check; nothing here confirms it is a usable address.
         */
        private String refund_url;
        private String reason_return;
        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getSeller_shop_name() {
            return seller_shop_name;
        }

        public void setSeller_shop_name(String seller_shop_name) {
            this.seller_shop_name = seller_shop_name;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public String getShop_img() {
            return shop_img;
        }

        public void setShop_img(String shop_img) {
            this.shop_img = shop_img;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public long getOrder_time() {
            return order_time;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public String getReason_return() {
            return reason_return;
        }

        public void setReason_return(String reason_return) {
            this.reason_return = reason_return;
        }

        public String getRefund_description() {
            return refund_description;
        }

        public void setRefund_description(String refund_description) {
            this.refund_description = refund_description;
        }

        public String getPlatform_access_url() {
            return platform_access_url;
        }

        public void setPlatform_access_url(String platform_access_url) {
            this.platform_access_url = platform_access_url;
        }

        public String getMall_class_name() {
            return mall_class_name;
        }

        public void setMall_class_name(String mall_class_name) {
            this.mall_class_name = mall_class_name;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public void setCourier_number(String courier_number) {
            this.courier_number = courier_number;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getCourier_company() {
            return courier_company;
        }

        public void setCourier_company(String courier_company) {
            this.courier_company = courier_company;
        }

        public String getGatewayType() {
            return gatewayType;
        }

        public void setGatewayType(String gatewayType) {
            this.gatewayType = gatewayType;
        }

        /**
         * Returns a primitive, so callers never get null here, only 0 for an unset value.
         */
        public int getRefer_id() {
            return refer_id;
        }

        public void setRefer_id(int refer_id) {
            this.refer_id = refer_id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getBuyer_nike_name() {
            return buyer_nike_name;
        }

        public void setBuyer_nike_name(String buyer_nike_name) {
            this.buyer_nike_name = buyer_nike_name;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getRefund_url() {
            return refund_url;
        }

        public void setRefund_url(String refund_url) {
            this.refund_url = refund_url;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public void setDeliver_time(String deliver_time) {
            this.deliver_time = deliver_time;
        }

        /**
         * This field is declared below its accessors; Java resolves fields across the whole class
         * body, so the order has no effect on behavior.
         */
        private String deliver_time;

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

        public String getYunfei() {
            return yunfei;
        }

        public void setYunfei(String yunfei) {
            this.yunfei = yunfei;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }

        /**
         * The accessor name keeps the field's spelling, so renaming the field alone would break
         * the code that calls these methods.
         */
        public String getRecieve_address() {
            return recieve_address;
        }

        public void setRecieve_address(String recieve_address) {
            this.recieve_address = recieve_address;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPlatform_access() {
            return platform_access;
        }

        public void setPlatform_access(String platform_access) {
            this.platform_access = platform_access;
        }

        /**
         * Returns the stored text unchanged; the class sets no fixed range of values for it.
         */
        public String getRequest_refund() {
            return request_refund;
        }

        public void setRequest_refund(String request_refund) {
            this.request_refund = request_refund;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Kept as a String, unlike the int id field, and no conversion between the two happens
         * here.
         */
        public String getMall_class_id() {
            return mall_class_id;
        }

        public void setMall_class_id(String mall_class_id) {
            this.mall_class_id = mall_class_id;
        }

        /**
         * Like every other pair in this record, these accessors store and return the value without
         * any check or conversion.
         */
        public String getRefund_method() {
            return refund_method;
        }

        public void setRefund_method(String refund_method) {
            this.refund_method = refund_method;
        }
    }
}
