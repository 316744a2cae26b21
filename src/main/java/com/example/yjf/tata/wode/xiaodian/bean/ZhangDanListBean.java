/*
 * A content object pairs a list of entries (amount, time and reference type as Strings) with a
 * maps object of three running totals: cumulative income, current balance and pending account. Any
 * part the data omits is null, so callers check content, list and maps separately.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ZhangDanListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;
        private MapsBean maps;

        public List<ListBean> getList() {
            return list;
        }

        public MapsBean getMaps() {
            return maps;
        }

        public static class ListBean {

            private String operation_amount;
            private String order_system_time;
            private String reference_type;

            public String getOperation_amount() {
                return operation_amount;
            }

            public String getOrder_system_time() {
                return order_system_time;
            }

            public String getReference_type() {
                return reference_type;
            }
        }

        public static class MapsBean {

            /**
             * The totals stay Strings, so summing or formatting them needs parsing first.
             */
            private String cumulative_income;
            private String current_balance;
            private String pending_account;

            public String getCumulative_income() {
                return cumulative_income;
            }

            public String getCurrent_balance() {
                return current_balance;
            }

            public String getPending_account() {
                return pending_account;
            }
        }
    }
}
