/*
 * Its content holds a single order_number String; content is null when the data lacks it.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class TiJiaoBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String order_number;

        public String getOrder_number() {
            return order_number;
        }
    }
}
