package com.example.yjf.tata.wode.bean;

import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;

/**
 * 扫景区码的返回: 与BaseBean同一个形状 {code, msg, content}, content是景区名
 */
public class ScanSpotCallBackBean extends BaseBean {
}
