/*
 * Holds the chat-login user's id, name and auto-login flag in one eagerly created instance shared
 * across the app; only setters exist, so these values are written here but never read back through
 * this class.
 */
package com.example.yjf.tata.message;

/**
 * 描述:当前登录聊天(IM)的用户信息 单例 IM登录成功后设置
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();

    private String userId;
    private String name;
    private boolean autoLogin;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
