/*
 * Maps one page of car-talk videos. code and msg come from CallSuccessBean, and content holds the
 * page's items.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 说车视频列表
 */
public class ShuoCheListBean extends CallSuccessBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * When an item is tapped, ShuoCheFragment turns this id into a String and sends it as the
         * type_id extra.
         */
        private int id;
        private String title;
        private String video_img;
        private String browse;
        private String sys_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getBrowse() {
            return browse;
        }

        public String getSys_time() {
            return sys_time;
        }
    }
}
