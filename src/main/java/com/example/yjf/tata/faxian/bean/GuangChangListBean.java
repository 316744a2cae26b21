/*
 * Models a two-part result: a code and msg around a single ContentBean that carries two separate
 * lists, circlelist of full item records and hotlist of short records. The classes only store and
 * return values. Data goes in through setters and out through getters with no checks, so a list or
 * field that was never set reads as null, or 0 for ints. Reaching an element takes two hops,
 * getContent() and then getCirclelist() or getHotlist(), and either hop can yield null.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

public class GuangChangListBean {


    /**
     * Defaults to 0 when never set, so a 0 here may mean the value was absent.
     */
    private int code;
    private String msg;
    /**
     * A single object rather than a list, in contrast to DongTaiListBean. It is null until set,
     * and in that case getContent().getCirclelist() throws NullPointerException.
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
     * Groups two independent lists; either can be set while the other stays null, so check each
     * one on its own.
     */
    public static class ContentBean {
        /**
         * Both list setters store the reference they are given, so the caller and this bean share
         * one list and later edits on either side are seen by both.
         */
        private List<CirclelistBean> circlelist;
        private List<HotlistBean> hotlist;

        public List<CirclelistBean> getCirclelist() {
            return circlelist;
        }

        public void setCirclelist(List<CirclelistBean> circlelist) {
            this.circlelist = circlelist;
        }

        /**
         * Returns the stored reference, or null when setHotlist was never called.
         */
        public List<HotlistBean> getHotlist() {
            return hotlist;
        }

        public void setHotlist(List<HotlistBean> hotlist) {
            this.hotlist = hotlist;
        }

        /**
         * Same field set as DongTaiListBean.ContentBean, except that it adds attention and lacks
         * comment_num and is_public. Code written against one type cannot read those fields from
         * the other.
         */
        public static class CirclelistBean {
            private String address;
            private String follower_id;
            private String find_type;
            /**
             * circle_id and content_id are the only int fields here and read 0 when unset; each
             * String field reads null instead.
             */
            private int circle_id;
            private int content_id;
            private String introduce;
            private String head_img;
            private String video_img;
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
             * Declared among the forward_ fields in this class but earlier in
             * DongTaiListBean.ContentBean. Declaration order differs between the two, and the
             * accessors follow neither order.
             */
            private String forward_nick_name;
            private String sys_time;
            /**
             * attention is held as a String and is null until set; this class places no limit on
             * its text.
             */
            private String attention;
            private String circle_img;
            private String circle_name;
            private String praise;

            public String getForward_type() {
                return forward_type;
            }

            public void setForward_type(String forward_type) {
                this.forward_type = forward_type;
            }

            public String getForward_title() {
                return forward_title;
            }

            public void setForward_title(String forward_title) {
                this.forward_title = forward_title;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getForward_head_img() {
                return forward_head_img;
            }

            public void setForward_head_img(String forward_head_img) {
                this.forward_head_img = forward_head_img;
            }

            public String getForward_nick_name() {
                return forward_nick_name;
            }

            public void setForward_nick_name(String forward_nick_name) {
                this.forward_nick_name = forward_nick_name;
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

            /**
             * Returns sys_time exactly as stored; no conversion to a time type happens here.
             */
            public String getSys_time() {
                return sys_time;
            }

            public void setSys_time(String sys_time) {
                this.sys_time = sys_time;
            }


            public String getAttention() {
                return attention;
            }

            public void setAttention(String attention) {
                this.attention = attention;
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


        }

        /**
         * A reduced record of one int and five Strings. All six of its fields (circle_id,
         * circle_img, circle_name, head_img, introduce, nick_name) also exist in CirclelistBean
         * with the same types. A HotlistBean can therefore be filled from a CirclelistBean by
         * copying those six, but not the other way round.
         */
        public static class HotlistBean {
            /**
             * Defaults to 0 when unset, the same as circle_id in CirclelistBean.
             */
            private int circle_id;
            private String circle_img;
            private String circle_name;
            private String head_img;
            private String introduce;
            private String nick_name;

            public int getCircle_id() {
                return circle_id;
            }

            public void setCircle_id(int circle_id) {
                this.circle_id = circle_id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            /**
             * Getter and setter pairs here each just read or write one field; their order does not
             * follow the field declarations.
             */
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
        }
    }
}
