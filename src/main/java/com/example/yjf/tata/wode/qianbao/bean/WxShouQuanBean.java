/*
 * Maps a response that carries a single openid string.
 */
package com.example.yjf.tata.wode.qianbao.bean;

public class WxShouQuanBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
