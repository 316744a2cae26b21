/*
 * Holds a code and, in content, the applicant name and id number returned for a verification; both
 * are Strings and null when absent.
 */
package com.example.yjf.tata.wode.bean;

public class RenZhengSucceedBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String applicant_name;
        private String id_number;

        public String getApplicant_name() {
            return applicant_name;
        }

        public String getId_number() {
            return id_number;
        }
    }
}
