/*
 * Holds a code and a list of recommended friends; each entry inherits all fields, including
 * each_other, from the recommended-friend type and adds none.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class LiaoTianHaoYouMoreRecommendBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 与LitaoTianHaoYouListBean的推荐好友同一个形状
     */
    public static class ContentBean extends LitaoTianHaoYouListBean.ContentBean.RecommendListBean {
    }
}
