package com.example.yjf.tata.main;

import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;

/**
 * 描述: 短信验证码结果 {code, msg, content}
 */
public class YanZhengMaBean extends BaseBean {
}
