/*
 * Holds one grid image as a path plus a network flag, both set once in the constructor; only the
 * path has a getter.
 */
package com.example.yjf.tata.zijia.bean;

/**
 * 描述: 上传图片九宫格里的一张图片(本地路径)
 */
public class UploadGoodsBean {

    private String url;
    private boolean isNet;// 是否是网络图片, 刚选的本地图片为false

    public UploadGoodsBean(String url, boolean isNet) {
        this.url = url;
        this.isNet = isNet;
    }

    public String getUrl() {
        return url;
    }
}
