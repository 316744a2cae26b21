/*
 * Holds a list of road entries whose type takes every field of ZiJiaHomeBean's RoadListBean
 * through an empty subclass.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class MoreSportBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 与ZiJiaHomeBean的路线(RoadListBean)同一个形状
     */
    public static class ContentBean extends ZiJiaHomeBean.ContentBean.RoadListBean {
    }
}
