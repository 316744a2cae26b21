/*
 * Maps a square post detail response: an int code and one ContentBean. The ContentBean carries the
 * post's author, media and counters, plus comment_list with one CommentListBean per comment.
 * ShuoCheContentBean reuses CommentListBean by extending it, so a field change here also changes
 * the comments it parses.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 广场动态详情及评论
 */
public class GuangChangXiangQingBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String address;
        /**
         * browse, praise_num and the other counters are Strings, so the caller must convert them
         * before any numeric use.
         */
        private String browse;
        private String follower_id;
        private String head_img;
        private String is_public;
        private String multi_graph;
        private String nick_name;
        private String praise;
        private String praise_num;
        /**
         * sys_time is kept as text, and no date parsing happens in this bean.
         */
        private String sys_time;
        private String title;
        private String video_img;
        private String video_url;
        /**
         * If never assigned, this list stays null rather than empty, so callers must check it
         * before reading comments.
         */
        private List<CommentListBean> comment_list;

        public String getAddress() {
            return address;
        }

        public String getBrowse() {
            return browse;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getMulti_graph() {
            return multi_graph;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPraise() {
            return praise;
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
         * A read-only comment entry holding user_id, nickname, avatar, text and time.
         * ShuoCheContentBean's comment type extends it and adds nothing.
         */
        public static class CommentListBean {

            private String comment;
            private String comment_time;
            private String head_img;
            private String nick_name;
            private String user_id;

            public String getComment() {
                return comment;
            }

            public String getComment_time() {
                return comment_time;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
