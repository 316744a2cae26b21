/*
 * Getter-only holder of an int code and a list of entries, each an int id with a String title.
 * Missing keys leave null, or 0 for the ints.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class LeiMuListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
