/*
 * Models a detail result: a code and msg around one ContentBean that bundles three parts. These
 * are a single CircleInfoBean header, an info_list of item records, and an attaction list whose
 * elements carry only a head_img string. The classes are plain holders with no logic; each getter
 * hands back what its setter stored, and anything never set is null, with int fields at 0. Callers
 * reach a part through getContent() first and then the part's getter, and either step can return
 * null.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

public class QuanXiangQingBean {


    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a missing value.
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
        /**
         * A single object, not a list; null unless setCircle_info was called.
         */
        private CircleInfoBean circle_info;
        /**
         * Stored by reference, so the caller and this bean share one list; an empty list and a
         * null one are separate states to handle.
         */
        private List<InfoListBean> info_list;
        /**
         * Each element wraps one head_img, so reading the images means calling getHead_img() on
         * each element. The list reference is shared with whoever set it.
         */
        private List<AttactionBean> attaction;

        public CircleInfoBean getCircle_info() {
            return circle_info;
        }

        public void setCircle_info(CircleInfoBean circle_info) {
            this.circle_info = circle_info;
        }

        public List<InfoListBean> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<InfoListBean> info_list) {
            this.info_list = info_list;
        }

        public List<AttactionBean> getAttaction() {
            return attaction;
        }

        public void setAttaction(List<AttactionBean> attaction) {
            this.attaction = attaction;
        }

        /**
         * Names its int identifier id, where InfoListBean uses circle_id. Both default to 0, so
         * matching a header to its items means comparing these two differently named fields.
         */
        public static class CircleInfoBean {
            private String circle_img;
            private String circle_name;
            private int id;
            private String introduce;
            /**
             * iscreat and isjoin are Strings, not booleans, so a caller must compare their text;
             * both are null when unset.
             */
            private String iscreat;
            private String isjoin;

            public String getIscreat() {
                return iscreat;
            }

            public void setIscreat(String iscreat) {
                this.iscreat = iscreat;
            }

            public String getIsjoin() {
                return isjoin;
            }

            public void setIsjoin(String isjoin) {
                this.isjoin = isjoin;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public void setCircle_name(String circle_name) {
                this.circle_name = circle_name;
            }
        }

        /**
         * Shares its fields with DongTaiListBean.ContentBean but lacks address, comment_num,
         * is_public and all six forward_ fields, so those values cannot be read from this type.
         */
        public static class InfoListBean {
            private String follower_id;
            private String find_type;
            private int circle_id;
            /**
             * circle_id and content_id are the only int fields here and read 0 when unset.
             */
            private int content_id;
            private String introduce;
            private String head_img;
            private String video_img;
            private String multi_graph;
            private String title;
            private String video_url;
            private String infomation;
            private String nick_name;
            private String sys_time;
            private String circle_img;
            private String circle_name;
            /**
             * praise is a String like the other non-id fields, and the class applies no format or
             * range to it.
             */
            private String praise;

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

            public String getSys_time() {
                return sys_time;
            }

            public void setSys_time(String sys_time) {
                this.sys_time = sys_time;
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
         * Holds nothing but head_img. It is static nested, so each element can be created without
         * a QuanXiangQingBean or ContentBean instance.
         */
        public static class AttactionBean {
            private String head_img;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }
    }
}
