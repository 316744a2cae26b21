/*
 * Response holder for a group refund's details: the bill name, total, image and receiver count,
 * plus a list of the people who received money with their amounts. Fields are filled by JSON
 * parsing and exposed through getters only.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import java.util.List;

/**
 * 描述: 群退款详情
 */
public class RefundDetailBean extends CallSuccessBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String headImg;
        private String bill_name;
        /**
         * The count stays a string, as received, rather than a number.
         */
        private String recieveNum;
        private String total_price;
        private List<RecieveListBean> recieveList;

        public String getHeadImg() {
            return headImg;
        }

        public String getBill_name() {
            return bill_name;
        }

        public String getRecieveNum() {
            return recieveNum;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<RecieveListBean> getRecieveList() {
            return recieveList;
        }

        public static class RecieveListBean {

            /**
             * The key is head_img here but headImg on the outer bean, so the two JSON names
             * differ.
             */
            private String head_img;
            private String nick_name;
            private String person_price;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }
        }
    }
}
