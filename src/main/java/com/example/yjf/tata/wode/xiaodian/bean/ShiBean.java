/*
 * Getter-only list response: an int code and entries that each hold code and name Strings, plus
 * latitude and longitude, also kept as Strings.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShiBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String CODE_CITY;
        private String NAME_CITY;
        /**
         * Coordinates are text, so map use needs Double.parseDouble after a check for null or
         * empty.
         */
        private String latitude_city;
        private String longitude_city;

        public String getCODE_CITY() {
            return CODE_CITY;
        }

        public String getNAME_CITY() {
            return NAME_CITY;
        }

        public String getLatitude_city() {
            return latitude_city;
        }

        public String getLongitude_city() {
            return longitude_city;
        }
    }
}
