/*
 * Holds a code, a message text and a list of group chats, each giving a tencent_id plus the trip's
 * image and name.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class QunLiaoListBean {

    private int code;
    /**
     * msg is carried here alongside code, unlike the beans that hold only code and content.
     */
    private String msg;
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

    public static class ContentBean {

        private String tencent_id;
        private String trip_img;
        private String trip_name;

        public String getTencent_id() {
            return tencent_id;
        }

        public String getTrip_img() {
            return trip_img;
        }

        public String getTrip_name() {
            return trip_name;
        }
    }
}
