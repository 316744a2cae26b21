/*
 * Holds the coin recharge packages response: a code plus packages pairing a coin amount with its
 * payment price.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import java.util.List;

/**
 * 描述: 油币充值套餐
 */
public class PayCoinListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Both the amount and the price are strings, so callers parse them before calculating.
         */
        private String coin;
        private String pay_price;

        public String getCoin() {
            return coin;
        }

        public String getPay_price() {
            return pay_price;
        }
    }
}
