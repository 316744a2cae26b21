/*
 * Getter-only list response: an int code and entries whose code and name Strings are read through
 * getCODE_PROV and getNAME_PROV. Absent keys leave null.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShengBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String CODE_PROV;
        private String NAME_PROV;

        public String getCODE_PROV() {
            return CODE_PROV;
        }

        public String getNAME_PROV() {
            return NAME_PROV;
        }
    }
}
