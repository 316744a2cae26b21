/*
 * Maps a car-talk video detail. Extending CallSuccessBean gives it code and msg, and ContentBean
 * holds the video, its counters and comment_list.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 说车视频详情及评论
 */
public class ShuoCheContentBean extends CallSuccessBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * browse is an int here but a String in ShuoCheListBean.ContentBean, so code that reads
         * one cannot be shared with the other.
         */
        private int browse;
        private String if_praise;
        private String praise_num;
        private String sys_time;
        private String title;
        private String video_img;
        private String video_url;
        private List<CommentListBean> comment_list;

        public int getBrowse() {
            return browse;
        }

        public String getIf_praise() {
            return if_praise;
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

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        /**
         * Adds nothing to the square comment type; it only gives this bean its own nested name for
         * the same comment fields.
         */
        public static class CommentListBean extends GuangChangXiangQingBean.ContentBean.CommentListBean {
        }
    }
}
