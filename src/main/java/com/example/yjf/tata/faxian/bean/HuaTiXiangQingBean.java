/*
 * Maps a topic detail response. ContentBean pairs infoHead, the topic itself, with infoList, the
 * answers under it. InfoHeadBean extends InfoListBean, so the head exposes the answer fields
 * (author, text, images, time) plus its own title, address, counters and video fields.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 话题详情 (话题 + 回答列表)
 */
public class HuaTiXiangQingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private InfoHeadBean infoHead;
        /**
         * When unassigned this stays null, so a missing answer list and an empty one reach callers
         * as different values.
         */
        private List<InfoListBean> infoList;

        public InfoHeadBean getInfoHead() {
            return infoHead;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /**
         * Because of this inheritance, every field declared in InfoListBean also exists on the
         * head, and a field added to InfoListBean appears on both.
         */
        public static class InfoHeadBean extends InfoListBean {

            private String address;
            private String browse;
            private String join_people;
            private String title;
            private String video_img;
            private String video_url;

            public String getAddress() {
                return address;
            }

            public String getBrowse() {
                return browse;
            }

            public String getJoin_people() {
                return join_people;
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
        }

        public static class InfoListBean {

            /**
             * These fields are private to this class, so InfoHeadBean reaches them only through
             * the getters.
             */
            private String head_img;
            private String infomation;
            private String multi_graph;
            private String nick_name;
            private String sys_time;
            private String user_id;

            public String getHead_img() {
                return head_img;
            }

            public String getInfomation() {
                return infomation;
            }

            public String getMulti_graph() {
                return multi_graph;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
