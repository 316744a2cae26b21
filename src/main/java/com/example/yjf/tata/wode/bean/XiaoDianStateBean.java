package com.example.yjf.tata.wode.bean;

import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;

/**
 * 小店申请状态: 与直播认证状态同一个形状 {code, content{refuse_content, shop_static}}
 */
public class XiaoDianStateBean extends ZhiBoZhuangTaiBean {
}
