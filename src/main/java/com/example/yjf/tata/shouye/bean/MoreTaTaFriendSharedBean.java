/*
 * Holds a response code and a list of posts, each with four ints for id and counters plus text for
 * place, circle, media, time, title and type. SightSpotContentBean.ContentBean.DongTaiListBean
 * extends ContentBean without adding members, so its entries carry exactly these fields.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 好友分享的动态列表
 */
public class MoreTaTaFriendSharedBean {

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
        /**
         * The counters are ints, so a missing value reads as 0, and a real 0 cannot be told apart
         * from an absent one.
         */
        private int browse;
        private int comment_num;
        private int praise_num;
        private String address;
        /**
         * circle_id is text here while HomePageBean.ContentBean.CircleListBean holds it as an int,
         * so matching the two needs a parse or a string conversion.
         */
        private String circle_id;
        private String circle_img;
        private String circle_name;
        private String img;
        private String sys_time;
        private String title;
        private String type;
        private String video_url;

        public int getId() {
            return id;
        }

        public int getBrowse() {
            return browse;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public String getAddress() {
            return address;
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

        public String getImg() {
            return img;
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
