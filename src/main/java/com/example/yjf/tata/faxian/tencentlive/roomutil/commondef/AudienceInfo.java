/*
 * Carries only an avatar; MLVBLiveRoom.getAudienceList fills one per audience entry.
 */
package com.example.yjf.tata.faxian.tencentlive.roomutil.commondef;

/**
 * 描述: 直播间观众信息
 */
public class AudienceInfo {

    public String userAvatar;
}
