/*
 * Holds the live-room goods list response: a code plus items typed as this class's ContentBean.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

import com.example.yjf.tata.faxian.bean.GuanLianGoosBean;
import java.util.List;

/**
 * 描述: 直播间商品列表
 */
public class ZhiBoGoodsManBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Adds nothing to GuanLianGoosBean.ContentBean; it only gives the list its own element type.
     */
    public static class ContentBean extends GuanLianGoosBean.ContentBean {
    }
}
