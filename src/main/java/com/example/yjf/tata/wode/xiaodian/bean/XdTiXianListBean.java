/*
 * A content object holds an amount String and a list of entries, each giving balance, time,
 * withdrawal amount and type as Strings. There is no code field, so callers detect failure by
 * content or list being null.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class XdTiXianListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String amount;
        private List<ListBean> list;

        public String getAmount() {
            return amount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String the_balance;
            private String trading_time;
            private String withdrawal_amount;
            /**
             * The type is a String, so any branching on it compares text.
             */
            private String withdrawal_type;

            public String getThe_balance() {
                return the_balance;
            }

            public String getTrading_time() {
                return trading_time;
            }

            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public String getWithdrawal_type() {
                return withdrawal_type;
            }
        }
    }
}
