package com.example.yjf.tata.faxian.tencentlive.roomutil.commondef;

/**
 * 描述: 直播间主播 (连麦者) 信息
 */
public class AnchorInfo {

    /**
     * userID keys remotePlayers and forms the co-host stream path, so it must be unique per
     * anchor.
     */
    public String userID;

    public String userName;
}
