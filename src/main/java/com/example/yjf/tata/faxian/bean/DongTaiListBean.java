/*
 * Holds a list-shaped result as plain mutable objects. It has a top-level code and msg, plus a
 * content list of ContentBean items, each a flat record of strings and two int ids. Nothing is
 * computed or checked: every getter returns exactly what the matching setter last stored, and
 * unset fields keep Java defaults (0 for ints, null for references). The outer class and the item
 * class share nothing except the list reference, which both the caller and this object hold.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

public class DongTaiListBean {


    /**
     * Defaults to 0 when never set, so reading this field alone cannot tell an explicit 0 from a
     * value that was never supplied.
     */
    private int code;
    private String msg;
    /**
     * Unlike the other three holders in this package, content here is the list itself rather than
     * a wrapper object. It stays null until setContent runs, so null-check it before iterating.
     */
    private List<ContentBean> content;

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

    /**
     * Returns the stored list reference, not a copy, so adding or removing items through the
     * result changes this object's content too.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here without another call.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without a DongTaiListBean instance and holds no
     * reference to one.
     */
    public static class ContentBean {
        private String address;
        /**
         * comment_num and is_public exist here but not in GuangChangListBean.CirclelistBean, which
         * has attention instead. Copying between the two types must map or drop those fields by
         * hand.
         */
        private String comment_num;
        private String follower_id;
        private String find_type;
        /**
         * circle_id and content_id are the only int fields in this record and read 0 when unset,
         * while each String field reads null.
         */
        private int circle_id;
        private int content_id;
        private String introduce;
        private String head_img;
        private String video_img;
        /**
         * The forward_ fields sit beside the item's own title, head_img and nick_name as separate
         * values; setting one group never fills the other.
         */
        private String forward_nick_name;
        private String multi_graph;
        private String title;
        private String forward_info_id;
        private String forward_user_id;
        private String video_url;
        private String forward_head_img;
        private String forward_title;

        private String infomation;
        private String nick_name;
        private String forward_type;
        /**
         * sys_time is held as the String it was set to; this class does no parsing or formatting
         * of it.
         */
        private String sys_time;
        private String is_public;

        private String circle_img;
        private String circle_name;
        private String praise;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public String getFind_type() {
            return find_type;
        }

        public void setFind_type(String find_type) {
            this.find_type = find_type;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(int circle_id) {
            this.circle_id = circle_id;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getForward_nick_name() {
            return forward_nick_name;
        }

        public void setForward_nick_name(String forward_nick_name) {
            this.forward_nick_name = forward_nick_name;
        }

        public String getMulti_graph() {
            return multi_graph;
        }

        public void setMulti_graph(String multi_graph) {
            this.multi_graph = multi_graph;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getForward_info_id() {
            return forward_info_id;
        }

        public void setForward_info_id(String forward_info_id) {
            this.forward_info_id = forward_info_id;
        }

        public String getForward_user_id() {
            return forward_user_id;
        }

        public void setForward_user_id(String forward_user_id) {
            this.forward_user_id = forward_user_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getForward_head_img() {
            return forward_head_img;
        }

        public void setForward_head_img(String forward_head_img) {
            this.forward_head_img = forward_head_img;
        }

        public String getForward_title() {
            return forward_title;
        }

        public void setForward_title(String forward_title) {
            this.forward_title = forward_title;
        }

        public String getInfomation() {
            return infomation;
        }

        public void setInfomation(String infomation) {
            this.infomation = infomation;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getForward_type() {
            return forward_type;
        }

        public void setForward_type(String forward_type) {
            this.forward_type = forward_type;
        }

        public String getSys_time() {
            return sys_time;
        }

        public void setSys_time(String sys_time) {
            this.sys_time = sys_time;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getCircle_img() {
            return circle_img;
        }

        public void setCircle_img(String circle_img) {
            this.circle_img = circle_img;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public void setCircle_name(String circle_name) {
            this.circle_name = circle_name;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }
    }
}
