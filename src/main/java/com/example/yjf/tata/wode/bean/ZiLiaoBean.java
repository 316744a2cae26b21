/*
 * Holds a code and a profile content object: name, sex, age, birthday, introduction, avatar and a
 * location given at three levels, each as an id and a name.
 */
package com.example.yjf.tata.wode.bean;

public class ZiLiaoBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * age and birthday are separate Strings; nothing here derives one from the other.
         */
        private String age;
        /**
         * Each location level is a pair of id and name fields (prov_id/prov_name,
         * coun_id/coun_name, area_id/area_name), all Strings and each null when absent.
         */
        private String area_id;
        private String area_name;
        private String birthday;
        private String coun_id;
        private String coun_name;
        private String head_img;
        private String introduce;
        private String nick_name;
        private String prov_id;
        private String prov_name;
        private String sex;

        public String getAge() {
            return age;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCoun_id() {
            return coun_id;
        }

        public String getCoun_name() {
            return coun_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getProv_id() {
            return prov_id;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getSex() {
            return sex;
        }
    }
}
