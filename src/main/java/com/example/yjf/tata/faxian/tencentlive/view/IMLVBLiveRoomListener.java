/*
 * Defines the room events and the per-operation result callbacks that MLVBLiveRoom and its callers
 * exchange.
 */
package com.example.yjf.tata.faxian.tencentlive.view;

import android.os.Bundle;

import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AnchorInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AudienceInfo;

import java.util.ArrayList;

/**
 * 描述: 直播间 (MLVBLiveRoom) 的事件回调, 以及各个操作的结果回调
 */
public interface IMLVBLiveRoomListener {

    /** 房间被解散 */
    void onRoomDestroy(String roomID);

    /**
     * Error and warning events carry a code, a message and an optional Bundle of extras.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /** 有观众请求连麦 */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /** 被主播踢出连麦 */
    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    /** 连麦主播进房 */
    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /** 收到房间文本消息 */
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    /** 收到房间自定义消息 */
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * MLVBLiveRoom fills each AudienceInfo with the avatar only.
     */
    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    /**
     * In startRemoteView, onBegin marks the first frame, onError receives negative events with the
     * event as its code, and onEvent receives all other events.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    /**
     * MLVBLiveRoom calls onError at once when not logged in or not in a room, otherwise it reports
     * the IM send result.
     */
    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
