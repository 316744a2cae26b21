/*
 * Response holder that adds a string content to the code and message read through CallSuccessBean.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import com.example.yjf.tata.faxian.bean.CallSuccessBean;

/**
 * 描述: 通用请求结果 {code, msg, content}
 */
public class BaseBean extends CallSuccessBean {

    private String content;

    public String getContent() {
        return content;
    }
}
