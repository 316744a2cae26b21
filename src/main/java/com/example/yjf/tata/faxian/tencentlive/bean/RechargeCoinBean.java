/*
 * Holds the result of placing a coin recharge order. It inherits whatever CallSuccessBean declares
 * and adds the order number and amount to pay.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import com.example.yjf.tata.faxian.bean.CallSuccessBean;

/**
 * 描述: 油币充值下单结果
 */
public class RechargeCoinBean extends CallSuccessBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String order_number;
        private String pay_price;

        public String getOrder_number() {
            return order_number;
        }

        public String getPay_price() {
            return pay_price;
        }
    }
}
