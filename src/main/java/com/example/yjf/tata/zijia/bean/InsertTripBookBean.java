/*
 * Holds a reply's code and message plus the id of a newly inserted entry, kept as a string; code
 * reads 0 when absent.
 */
package com.example.yjf.tata.zijia.bean;

public class InsertTripBookBean {

    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
