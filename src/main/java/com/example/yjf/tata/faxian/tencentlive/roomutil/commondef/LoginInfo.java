/*
 * Login parameters for MLVBLiveRoom.login, which uses userID and userSig for the IM login.
 */
package com.example.yjf.tata.faxian.tencentlive.roomutil.commondef;

/**
 * 描述: 直播间登录参数
 */
public class LoginInfo {

    public long sdkAppID;

    public String userID;

    public String userSig;

    public String userName;

    public String userAvatar;
}
