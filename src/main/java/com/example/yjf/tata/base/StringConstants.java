/*
 * Groups shared string constants, which are implicitly public, static and final as interface
 * fields.
 */
package com.example.yjf.tata.base;

public interface StringConstants {

    String MEIYOUSHUJU = "没有更多数据啦！";

    // 头像图片地址前缀
    public static final String QiNiu = "http://head.example/";


}
