/*
 * Holds code, msg and a search-result list whose entries are the plain friend shape from
 * LitaoTianHaoYouListBean, without each_other.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class SearchFriendListBean {

    private int code;
    private String msg;
    /**
     * Null when the response omits content.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 与LitaoTianHaoYouListBean的好友同一个形状
     */
    public static class ContentBean extends LitaoTianHaoYouListBean.ContentBean.FriendListBean {
    }
}
