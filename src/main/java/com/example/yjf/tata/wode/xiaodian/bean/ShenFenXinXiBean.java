/*
 * Carries a server reply in the code/msg/content shape, where content holds an applicant's
 * identity details. It has no logic of its own: each field is read and written only through its
 * getter and setter, with no checks or conversion.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class ShenFenXinXiBean {

    /**
     * Stays 0 if never set, so a reader cannot tell a missing code from a code of 0.
     */
    private int code;
    private String msg;
    /**
     * Null unless set; readers must null-check it before reading any identity field.
     */
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every field is a String, including the image fields and the type flag. Callers receive
     * exactly the text that was stored, with no parsing or validation, and any getter returns null
     * for a field that was never set.
     */
    public static class ContentBean {

        private String person_enterprise_type;
        private String id_number;
        private String id_front;
        private String id_back;
        private String applicant_name;
        private String id_hold_img;
        private String tt_number;
        private String business_license_url;

        public String getPerson_enterprise_type() {
            return person_enterprise_type;
        }

        public void setPerson_enterprise_type(String person_enterprise_type) {
            this.person_enterprise_type = person_enterprise_type;
        }

        public String getBusiness_license_url() {
            return business_license_url;
        }

        public void setBusiness_license_url(String business_license_url) {
            this.business_license_url = business_license_url;
        }

        public String getId_back() {
            return id_back;
        }

        public void setId_back(String id_back) {
            this.id_back = id_back;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getTt_number() {
            return tt_number;
        }

        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

        public String getId_front() {
            return id_front;
        }

        public void setId_front(String id_front) {
            this.id_front = id_front;
        }

        public String getApplicant_name() {
            return applicant_name;
        }

        public void setApplicant_name(String applicant_name) {
            this.applicant_name = applicant_name;
        }

        public String getId_hold_img() {
            return id_hold_img;
        }

        public void setId_hold_img(String id_hold_img) {
            this.id_hold_img = id_hold_img;
        }
    }
}
