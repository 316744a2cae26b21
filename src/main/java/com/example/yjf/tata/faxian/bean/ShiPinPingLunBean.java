/*
 * Models a single-record result: a code and msg around one ContentBean that stores the record's
 * own fields plus a comment_list of CommentListBean records. The classes only keep and return
 * values, with no checks and no derived data. Each getter returns exactly what its setter stored,
 * and unset references stay null. The record's String fields and the list are set separately, and
 * nothing here derives comment_num from comment_list.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

public class ShiPinPingLunBean {


    /**
     * Defaults to 0 when never set, so 0 may mean the value was absent.
     */
    private int code;
    private String msg;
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

    public static class ContentBean {
        private String address;
        /**
         * browse and id are the only int fields of this record and read 0 when unset. praise_num,
         * zhuanfa_num and comment_num are Strings and read null.
         */
        private int browse;
        private String head_img;
        private int id;
        /**
         * is_public is a String, so a caller compares its text; null when never set.
         */
        private String is_public;
        private String mall_id;
        private String nick_name;
        private String praise;
        private String praise_num;
        private String sys_time;
        private String video_img;
        private String video_name;
        private String video_url;
        private String zhuanfa_num;
        private String comment_num;

        /**
         * Stored by reference and null until set; callers must handle an empty list and a missing
         * one separately.
         */
        private List<CommentListBean> comment_list;

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getMall_id() {
            return mall_id;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSys_time() {
            return sys_time;
        }

        public void setSys_time(String sys_time) {
            this.sys_time = sys_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getZhuanfa_num() {
            return zhuanfa_num;
        }

        public void setZhuanfa_num(String zhuanfa_num) {
            this.zhuanfa_num = zhuanfa_num;
        }

        public int getBrowse() {
            return browse;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        /**
         * Returns the shared list itself, so sorting or filtering it in place changes this bean's
         * data.
         */
        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * A static nested record for one list element. main_id is its only int field and reads 0
         * when unset; the other five fields are Strings that read null.
         */
        public static class CommentListBean {
            private String comment;
            private String head_img;
            private int main_id;
            private String nick_name;
            private String user_id;
            /**
             * comment_time is stored as given and kept separate from the record's sys_time; this
             * class does no parsing and no ordering by time.
             */
            private String comment_time;

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Plain accessor; since main_id is an int, a value that was never set comes back as 0,
             * not null.
             */
            public int getMain_id() {
                return main_id;
            }

            public void setMain_id(int main_id) {
                this.main_id = main_id;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }
        }
    }
}
