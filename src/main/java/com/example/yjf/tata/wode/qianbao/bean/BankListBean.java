/*
 * Maps the bank-list response: a numeric code, a message and the list of banks the user can choose
 * from.
 */
package com.example.yjf.tata.wode.qianbao.bean;

import java.util.List;

/**
 * 描述: 平台支持的银行（tataBankList）{code, msg, content:[{id, bank_name, img}]}
 */
public class BankListBean {
    /**
     * Compared against 200 before the list is used.
     */
    private int code;
    private String msg;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Kept as a string and sent unchanged as the bank_id request parameter.
         */
        private String id;
        private String bank_name;
        private String img;

        public String getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getImg() {
            return img;
        }
    }
}
