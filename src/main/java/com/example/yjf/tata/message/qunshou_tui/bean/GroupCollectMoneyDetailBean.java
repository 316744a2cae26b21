/*
 * Holds a status code, a message and one nested content record, and the content record carries
 * order fields as strings plus two separate lists of per-person entries. Nothing here parses,
 * validates or computes: every getter returns the field as stored and every setter overwrites it,
 * so list getters hand back the same list object that was set. Fields stay null, and code stays 0,
 * until set. The two entry types have identical fields but are distinct classes, so a list of one
 * cannot be passed to the other's setter.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import java.util.List;

public class GroupCollectMoneyDetailBean {

    /**
     * Defaults to 0 when never set; as an int it cannot be null, unlike the other two fields.
     */
    private int code;
    /**
     * Null until setContent is called; getContent then returns that same object, so edits made
     * through it change this bean's data.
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

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every value is a String, including prices and counts, so any comparison or sum needs parsing
     * by the caller, and a null or non-numeric value reaches that caller unchanged.
     */
    public static class ContentBean {

        private String order_number;
        private String order_status;
        private String headImg;
        private String bill_name;
        private String total_price;
        private String if_pay;
        private String is_promoter;
        /**
         * Separate from the person_price held by each list entry; nothing in this class keeps them
         * equal.
         */
        private String person_price;
        /**
         * Held independently of order_number; setting one never changes the other.
         */
        private String order_number2;
        private String recieveMoney;
        /**
         * Both counts are stored as given and are not derived from the sizes of payList_N and
         * payList_Y, so they can disagree with the lists.
         */
        private String payNum_N;
        private String payNum_Y;
        /**
         * Null until set; a caller iterating it must check for null first.
         */
        private List<PayListNBean> payList_N;
        private List<PayListYBean> payList_Y;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getBill_name() {
            return bill_name;
        }

        public void setBill_name(String bill_name) {
            this.bill_name = bill_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getIf_pay() {
            return if_pay;
        }

        public void setIf_pay(String if_pay) {
            this.if_pay = if_pay;
        }

        public String getIs_promoter() {
            return is_promoter;
        }

        public void setIs_promoter(String is_promoter) {
            this.is_promoter = is_promoter;
        }

        public String getPerson_price() {
            return person_price;
        }

        public void setPerson_price(String person_price) {
            this.person_price = person_price;
        }

        public String getOrder_number2() {
            return order_number2;
        }

        public void setOrder_number2(String order_number2) {
            this.order_number2 = order_number2;
        }

        public String getRecieveMoney() {
            return recieveMoney;
        }

        public void setRecieveMoney(String recieveMoney) {
            this.recieveMoney = recieveMoney;
        }

        public String getPayNum_N() {
            return payNum_N;
        }

        public void setPayNum_N(String payNum_N) {
            this.payNum_N = payNum_N;
        }

        public String getPayNum_Y() {
            return payNum_Y;
        }

        public void setPayNum_Y(String payNum_Y) {
            this.payNum_Y = payNum_Y;
        }

        public List<PayListNBean> getPayList_N() {
            return payList_N;
        }

        public void setPayList_N(List<PayListNBean> payList_N) {
            this.payList_N = payList_N;
        }

        public List<PayListYBean> getPayList_Y() {
            return payList_Y;
        }

        public void setPayList_Y(List<PayListYBean> payList_Y) {
            this.payList_Y = payList_Y;
        }

        /**
         * Same four fields as PayListYBean, but kept as its own type so payList_N accepts only
         * this class.
         */
        public static class PayListNBean {

            private String head_img;
            private String nick_name;
            private String person_price;
            private String pay_status;

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }

            public void setPerson_price(String person_price) {
                this.person_price = person_price;
            }
        }

        /**
         * Mirrors PayListNBean's fields and is used only as the element type of payList_Y.
         */
        public static class PayListYBean {

            private String head_img;
            private String nick_name;
            private String person_price;
            private String pay_status;

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }

            public void setPerson_price(String person_price) {
                this.person_price = person_price;
            }
        }
    }
}
