/*
 * Holds a reply code and a list of items, of which only the numeric id is kept.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class SelectTripAttributeBean {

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

        public int getId() {
            return id;
        }
    }
}
