/*
 * Getter-only holder of an int code and a list of String pairs, read through getCODE_COUN and
 * getNAME_COUN. Keys the data omits leave the fields null.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class QuBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String CODE_COUN;
        private String NAME_COUN;

        public String getCODE_COUN() {
            return CODE_COUN;
        }

        public String getNAME_COUN() {
            return NAME_COUN;
        }
    }
}
