/*
 * Maps a response whose content carries bind_alipay, bind_bank and bind_wxpay as raw strings,
 * leaving their meaning to the caller.
 */
package com.example.yjf.tata.wode.qianbao.bean;

public class TixianFangshiBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String bind_alipay;
        private String bind_bank;
        private String bind_wxpay;

        public String getBind_alipay() {
            return bind_alipay;
        }

        public String getBind_bank() {
            return bind_bank;
        }

        public String getBind_wxpay() {
            return bind_wxpay;
        }
    }
}
