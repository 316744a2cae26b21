/* Stand-in for LiteAV's TXLiveConstants (com.tencent.rtmp): the event codes that the stand-in pusher and player report. */
package com.tencent.rtmp;

public class TXLiveConstants {
    /** 推流开始 */
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    /** 播放开始 */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** 拉流断开 (没有这路流) */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    /** 直播流: RTMP 地址 */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
}
