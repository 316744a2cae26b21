/*
 * Holds a response with two lists, friends and recommended users, and defines the entry types that
 * several other beans in this package extend. Unlike most beans here it has no code field, only
 * content.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class LitaoTianHaoYouListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Either list is null when its key is absent from the response.
         */
        private List<FriendListBean> friendList;
        private List<RecommendListBean> recommendList;

        public List<FriendListBean> getFriendList() {
            return friendList;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public static class FriendListBean {

            /**
             * Subclasses elsewhere inherit fans_id, head_img, level, nick_name and sex from here,
             * so renaming or retyping a field here changes all of them.
             */
            private String fans_id;
            private String head_img;
            private String level;
            private String nick_name;
            private String sex;

            public String getFans_id() {
                return fans_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getLevel() {
                return level;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSex() {
                return sex;
            }
        }

        /**
         * 推荐好友: 好友的字段再加each_other(是否互相关注)
         */
        public static class RecommendListBean extends FriendListBean {

            private String each_other;

            public String getEach_other() {
                return each_other;
            }
        }
    }
}
