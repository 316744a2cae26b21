/*
 * Read-only tree for the opened-city response: content holds one area id and name plus a list of
 * cities, each with a code, a name and a pinyin. There are no setters, so any field missing from
 * the input stays null.
 */
package com.example.yjf.tata.base.bean;

import java.util.List;

/**
 * 描述: 已开通城市列表
 */
public class OpenCityBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String area_id;
        private String area_name;
        private List<CityListBean> cityList;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {

            private String CODE_CITY;
            private String NAME_CITY;
            private String pinyin;

            public String getCODE_CITY() {
                return CODE_CITY;
            }

            public String getNAME_CITY() {
                return NAME_CITY;
            }

            public String getPinyin() {
                return pinyin;
            }
        }
    }
}
