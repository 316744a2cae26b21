/*
 * Holds a reply code and a trip id with its spot list. The spot type is a field-less subclass of
 * MadeLinePostBean's spot, so both replies give spots of the same shape and serializability.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class MadeZiJiaMapBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String trip_id;
        private List<SpotsListBean> spotsList;

        public String getTrip_id() {
            return trip_id;
        }

        public List<SpotsListBean> getSpotsList() {
            return spotsList;
        }

        /**
         * 与MadeLinePostBean的景点同一个形状, 放进Bundle传给地图弹窗
         */
        public static class SpotsListBean extends MadeLinePostBean.ContentBean.SpotsListBean {
        }
    }
}
