/*
 * Maps an address list response: a numeric code plus entries. Each entry has user_name,
 * user_phone, user_prov, user_city, user_coun, address_details, a defaults field and
 * user_id_address, all held as strings.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class DiZhiListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String address_details;
        /**
         * Held as a string rather than a boolean, so callers compare its text.
         */
        private String defaults;
        private String user_city;
        private String user_coun;
        private String user_id_address;
        private String user_name;
        private String user_phone;
        private String user_prov;

        public String getAddress_details() {
            return address_details;
        }

        public String getDefaults() {
            return defaults;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getUser_coun() {
            return user_coun;
        }

        public String getUser_id_address() {
            return user_id_address;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_prov() {
            return user_prov;
        }
    }
}
