/*
 * Maps a topic list response whose single ContentBean holds two lists. hot_list holds short
 * entries with just a content_id and title, and list holds fuller entries with counters and media
 * fields.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 话题列表 (热门 + 分页列表)
 */
public class HuaTiListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<HotListBean> hot_list;
        /**
         * Either list stays null if never assigned, so each one needs its own null check before
         * use.
         */
        private List<ListBean> list;

        public List<HotListBean> getHot_list() {
            return hot_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class HotListBean {

            /**
             * The same int content_id appears in both entry types, so entries from the two lists
             * can be compared by id.
             */
            private int content_id;
            private String title;

            public int getContent_id() {
                return content_id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ListBean {

            private int content_id;
            /**
             * Counters such as browse, comment_num and join_people arrive as Strings.
             */
            private String browse;
            private String comment_num;
            /**
             * The key is spelled infomation, and the field and getter follow that spelling.
             */
            private String infomation;
            private String join_people;
            private String multi_graph;
            private String title;
            private String video_img;
            private String video_url;

            public int getContent_id() {
                return content_id;
            }

            public String getBrowse() {
                return browse;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getInfomation() {
                return infomation;
            }

            public String getJoin_people() {
                return join_people;
            }

            public String getMulti_graph() {
                return multi_graph;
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
    }
}
