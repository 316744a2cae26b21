/*
 * Holds a code and a list of footprint posts, each with an int id and String fields for place,
 * anniversary, circle, media, counters, visibility, time, title and type. Only getters exist, so
 * entries are read-only after deserialization.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class TimeFootPrintBean {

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
        private String address;
        private String anniversary;
        /**
         * browse, comment_num and praise_num are counters stored as Strings, so they are null
         * rather than 0 when missing and need parsing for any math.
         */
        private String browse;
        private String circle_id;
        private String circle_img;
        private String circle_name;
        private String comment_num;
        private String img;
        /**
         * is_public is a String, not a boolean; compare its text rather than treating it as true
         * or false.
         */
        private String is_public;
        private String praise_num;
        private String sys_time;
        private String title;
        private String type;
        private String video_url;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getAnniversary() {
            return anniversary;
        }

        public String getBrowse() {
            return browse;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_img() {
            return circle_img;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getImg() {
            return img;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
