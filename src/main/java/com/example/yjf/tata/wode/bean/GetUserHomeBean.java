/*
 * Holds a parsed user home-page response: code plus a content object of profile text and three int
 * counters. Only getters exist, so data is read-only after deserialization.
 */
package com.example.yjf.tata.wode.bean;

public class GetUserHomeBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Null when the response has no content key, so check it before reading fields.
     */
    public static class ContentBean {

        private String age;
        private String area_name;
        /**
         * friend_num is a String while the counts below are int, so a missing attention_num,
         * fans_num or greet_num reads as 0 but a missing friend_num reads as null.
         */
        private String friend_num;
        private String head_img;
        private String introduce;
        private String level;
        private String nick_name;
        private String school;
        private String sex;
        private String tt_number;
        private int attention_num;
        private int fans_num;
        private int greet_num;

        public String getAge() {
            return age;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getFriend_num() {
            return friend_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLevel() {
            return level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getTt_number() {
            return tt_number;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getGreet_num() {
            return greet_num;
        }
    }
}
