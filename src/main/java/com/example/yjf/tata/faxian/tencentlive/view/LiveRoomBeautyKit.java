/*
 * Connects the beauty panel to the live room by forwarding beauty settings to MLVBLiveRoom, which
 * passes them to its shared pusher's beauty filter.
 */
package com.example.yjf.tata.faxian.tencentlive.view;

/**
 * 描述: 美颜面板 (BeautyPanel) 与直播间之间的桥: 面板调节的美颜参数交给 MLVBLiveRoom
 */
public class LiveRoomBeautyKit {
    private final MLVBLiveRoom liveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setBeautyStyle(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // The pusher is created if needed, so this works before the preview starts too.
        liveRoom.setBeautyStyle(style, beautyLevel, whiteningLevel, ruddyLevel);
    }
}
