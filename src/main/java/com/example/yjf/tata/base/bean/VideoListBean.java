/*
 * Mutable holder for one local video: duration and path as strings, size as a long; there are no
 * checks, and unset fields stay null or zero.
 */
package com.example.yjf.tata.base.bean;

/**
 * 描述: 本机视频 (时长, 路径, 大小), 由 AppUtils.getVideoList 生成
 */
public class VideoListBean {

    private String duration1;
    private String url1;
    private long size1;

    public String getDuration1() {
        return duration1;
    }

    public void setDuration1(String duration1) {
        this.duration1 = duration1;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public long getSize1() {
        return size1;
    }

    public void setSize1(long size1) {
        this.size1 = size1;
    }
}
