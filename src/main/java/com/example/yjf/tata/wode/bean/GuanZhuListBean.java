/*
 * Holds a parsed list whose entries reuse the recommended-friend shape from
 * LitaoTianHaoYouListBean and add follower_id.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class GuanZhuListBean {

    private int code;
    /**
     * Null when the content key is absent.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 好友的形状(同LitaoTianHaoYouListBean的推荐好友), 多一个follower_id
     */
    public static class ContentBean extends LitaoTianHaoYouListBean.ContentBean.RecommendListBean {

        private String follower_id;

        public String getFollower_id() {
            return follower_id;
        }
    }
}
