/*
 * Combines Tencent's push/play SDK and its IM SDK into one live room, with a single process-wide
 * instance from sharedInstance. Callers log in first, which sets self. The anchor previews and
 * then calls createRoom: that pushes the camera stream and, once pushing begins, creates an IM
 * group and opens the room through LiveRoomService. A viewer calls enterRoom, which looks the room
 * up, joins its group and plays the stream. Custom messages travel as JSON-encoded RoomMsg in the
 * room's group and come back through the IM listener registered in the constructor. leave() clears
 * room and stops every stream; exitRoom and logout both use it.
 */
package com.example.yjf.tata.faxian.tencentlive.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AnchorInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AudienceInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.LoginInfo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.liveroom.LiveRoomService;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 直播间组件 登录; 主播建房并推流, 观众进房并拉流; 房间里的消息走 IM (一个房间一个群);
 * 观众列表; 退房. 开着的房间 (群号、主播、观众) 记在直播间后台 LiveRoomService
 */
public class MLVBLiveRoom {
    /** 房间不存在或已解散 (直播间据此提示主播已停播) */
    private static final int ERR_ROOM_NOT_EXIST = 10010;
    /**
     * Reported by createRoom and enterRoom while self is null, meaning login has not succeeded.
     */
    private static final int ERR_NOT_LOGIN = -1;
    /**
     * Built once by sharedInstance around the application context, so no activity is held by the
     * singleton.
     */
    private static MLVBLiveRoom instance;

    private final Context context;
    /**
     * Encodes outgoing RoomMsg payloads and decodes incoming ones, so both sides share one JSON
     * shape.
     */
    private final Gson gson = new Gson();
    /**
     * One player per co-anchor user ID: startRemoteView adds entries, kickoutJoinAnchor removes
     * and stops one, and leave stops and clears all of them.
     */
    private final Map<String, TXLivePlayer> remotePlayers = new HashMap<>();
    /**
     * Receives decoded custom messages; while it is null, incoming group messages are dropped.
     */
    private IMLVBLiveRoomListener listener;
    /**
     * Set only when IM login succeeds; null blocks createRoom, enterRoom and sendRoomCustomMsg,
     * and makes leave skip closing the room or quitting the group.
     */
    private LoginInfo self;
    /** 当前所在的房间 */
    private LiveRoomService.Room room;
    /**
     * Created lazily by pusher() and player() and kept after leave, so the same objects serve
     * later rooms.
     */
    private TXLivePusher pusher;
    private TXLivePlayer player;

    /** 房间消息: 发送者的名字头像 + 命令字 + 内容 */
    private static class RoomMsg {
        /**
         * Gson uses these field names as the JSON keys, so renaming one changes the wire format
         * that other clients decode.
         */
        String cmd;
        String msg;
        String userName;
        String userAvatar;
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances, each registering its
     * own IM listener.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom(context.getApplicationContext());
        }
        return instance;
    }

    private MLVBLiveRoom(Context context) {
        this.context = context;
        // Registered once per instance. A message is reported only when a listener is set, a room
        // is current and the group ID matches that room's group. The sender's user ID comes from
        // IM, while name, avatar, command and text come from the decoded payload.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                if (listener == null || room == null || !groupID.equals(room.groupID)) {
                    return;
                }
                RoomMsg msg = gson.fromJson(new String(customData, StandardCharsets.UTF_8), RoomMsg.class);
                listener.onRecvRoomCustomMsg(room.roomID, sender.getUserID(), msg.userName, msg.userAvatar, msg.cmd, msg.msg);
            }
        });
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Only userID and userSig go to the IM login. self is assigned only on success, so a failed
     * login leaves the previous state untouched.
     */
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        V2TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                self = loginInfo;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** 离开房间, 停止推拉流; IM 的登录留给应用的聊天 */
    public void logout() {
        // leave must run before self is cleared, because it needs self.userID to decide between
        // closing the room (anchor) and quitting the group (viewer).
        leave();
        self = null;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // Creates the pusher if needed and starts the camera preview on it; createRoom later
        // pushes from this same pusher.
        pusher().startCameraPreview(view);
    }

    /** 切到后台时推出的垫片图; 替身推流器不出画面, 不需要它 */
    public void setCameraMuteImage(Bitmap bitmap) {
    }

    public void setBeautyStyle(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // Goes to the shared pusher, so it applies whether it is called before or during a push.
        pusher().setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
    }

    public void muteLocalAudio(boolean mute) {
        pusher().setMute(mute);
    }

    public void switchCamera() {
        pusher().switchCamera();
    }

    /** 主播建房: 推流开始后建房间的群, 登记房间 */
    public void createRoom(final String roomID, final String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // Without a login there is no anchor ID to record, so the call fails at once and nothing
        // starts.
        if (self == null) {
            callback.onError(ERR_NOT_LOGIN, "请先登录");
            return;
        }
        // Captured now so the asynchronous group callback records this anchor even if self changes
        // meanwhile.
        final String anchorID = self.userID;
        // Every push event other than a confirmed begin is ignored; group creation waits until the
        // stream is really going out.
        pusher().setPushListener((event, param) -> {
            if (event != TXLiveConstants.PUSH_EVT_PUSH_BEGIN || !pusher.isPushing()) {
                return;
            }
            V2TIMManager.getInstance().createGroup(roomInfo, new ArrayList<String>(), new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String groupID) {
                    // room is set only after the group exists; until then, messages and audience
                    // queries report that no room has been entered.
                    room = LiveRoomService.open(roomID, groupID, anchorID);
                    callback.onSuccess(roomID);
                }

                @Override
                public void onError(int code, String desc) {
                    // If the group cannot be created, the push is stopped, so no stream runs
                    // without a room.
                    pusher.stopPusher();
                    callback.onError(code, desc);
                }
            });
        });
        // The push starts only after the listener is installed, so the begin event cannot be
        // missed.
        pusher.startPusher(streamUrl(roomID));
    }

    /** 观众进房: 加入房间的群, 拉主播的流 */
    public void enterRoom(final String roomID, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // A null result means LiveRoomService has no open room under this ID, for example after
        // its anchor left. If both checks fail, ERR_NOT_LOGIN and its message take precedence.
        final LiveRoomService.Room r = LiveRoomService.get(roomID);
        if (self == null || r == null) {
            callback.onError(self == null ? ERR_NOT_LOGIN : ERR_ROOM_NOT_EXIST, self == null ? "请先登录" : "房间不存在或已解散");
            return;
        }
        V2TIMManager.getInstance().joinGroup(r.groupID, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Set as soon as the group is joined, so custom messages are delivered even before
                // the video starts.
                room = r;
                player().setPlayerView(view);
                // Success waits for the stream to begin. The viewer is then recorded in the room's
                // audience under its user ID, so re-entering overwrites the entry instead of
                // duplicating it. Negative events are passed on as errors, with the event value as
                // the code.
                player.setPlayListener((event, param) -> {
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && player.isPlaying() && self != null) {
                        r.audience.put(self.userID, self.userAvatar);
                        callback.onSuccess();
                    } else if (event < 0) {
                        callback.onError(event, "拉流失败");
                    }
                });
                // Plays the same URL that createRoom pushed to for this roomID.
                player.startPlay(streamUrl(roomID), TXLiveConstants.PLAY_TYPE_LIVE_RTMP);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Reports success unconditionally; the result of quitting the IM group is not waited for.
        leave();
        callback.onSuccess();
    }

    /**
     * Fails with ERR_ROOM_NOT_EXIST when no room is current. Otherwise it returns one AudienceInfo
     * per entry in room.audience, filled with the avatar only, which gives an empty list when
     * nobody is recorded.
     */
    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        if (room == null) {
            callback.onError(ERR_ROOM_NOT_EXIST, "未进入房间");
            return;
        }
        ArrayList<AudienceInfo> audience = new ArrayList<>();
        for (String avatar : room.audience.values()) {
            AudienceInfo info = new AudienceInfo();
            info.userAvatar = avatar;
            audience.add(info);
        }
        callback.onSuccess(audience);
    }

    /** 发房间自定义消息 (发给房间的群, 自己不会再收到) */
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        // Needs both a login, for sender details, and a room, for the group ID; either gap reports
        // ERR_ROOM_NOT_EXIST.
        if (self == null || room == null) {
            callback.onError(ERR_ROOM_NOT_EXIST, "未进入房间");
            return;
        }
        // The sender's name and avatar go inside the payload because the receiver gets only the
        // sender's user ID from IM.
        RoomMsg msg = new RoomMsg();
        msg.cmd = cmd;
        msg.msg = message;
        msg.userName = self.userName;
        msg.userAvatar = self.userAvatar;
        // UTF-8 JSON bytes, matching the decoding in the constructor's listener.
        V2TIMMessage imMsg = V2TIMManager.getMessageManager().createCustomMessage(gson.toJson(msg).getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().sendMessage(imMsg, null, room.groupID, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** 播放连麦主播的画面 */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // Each call makes a fresh player keyed by the co-anchor's user ID. Begin maps to onBegin,
        // a negative event to onError with the event as its code, and any other event to onEvent.
        TXLivePlayer remote = new TXLivePlayer(context);
        remotePlayers.put(anchorInfo.userID, remote);
        remote.setPlayerView(view);
        remote.setPlayListener((event, param) -> {
            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                callback.onBegin();
            } else if (event < 0) {
                callback.onError(event, "拉流失败");
            } else {
                callback.onEvent(event, param);
            }
        });
        remote.startPlay(streamUrl(anchorInfo.userID), TXLiveConstants.PLAY_TYPE_LIVE_RTMP);
    }

    public void stopRemoteView(AnchorInfo anchorInfo) {
        // Stopping a remote view and kicking out the co-anchor do the same thing here.
        kickoutJoinAnchor(anchorInfo.userID);
    }

    /** 踢出连麦主播: 停止播放其画面 */
    public void kickoutJoinAnchor(String userID) {
        // An unknown user ID finds nothing, and the call does nothing.
        TXLivePlayer remote = remotePlayers.remove(userID);
        if (remote != null) {
            remote.stopPlay(true);
        }
    }

    /** 应答连麦请求; 本应用不发起连麦, 没有等待应答的一方 */
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
    }

    /** 主播离开即解散房间; 观众离开则退群 */
    private void leave() {
        // The anchor, recognised by matching room.anchorID, closes the room in LiveRoomService, so
        // a later enterRoom for it fails with ERR_ROOM_NOT_EXIST. A viewer removes itself from the
        // audience and quits the group, and the result of quitting is ignored.
        if (room != null && self != null) {
            if (self.userID.equals(room.anchorID)) {
                LiveRoomService.close(room.roomID);
            } else {
                room.audience.remove(self.userID);
                V2TIMManager.getInstance().quitGroup(room.groupID, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }
        }
        // Cleared before the streams stop, so from here on the IM listener drops this group's
        // messages.
        room = null;
        // Push and preview are stopped but the objects are kept, ready for the next preview or
        // room.
        if (pusher != null) {
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
        }
        if (player != null) {
            player.stopPlay(true);
        }
        for (TXLivePlayer remote : remotePlayers.values()) {
            remote.stopPlay(true);
        }
        remotePlayers.clear();
    }

    /**
     * Lazily creates the single pusher that preview, beauty, mute, camera switching and createRoom
     * all share.
     */
    private TXLivePusher pusher() {
        if (pusher == null) {
            pusher = new TXLivePusher(context);
        }
        return pusher;
    }

    private TXLivePlayer player() {
        if (player == null) {
            player = new TXLivePlayer(context);
        }
        return player;
    }

    /** 房间 (或连麦主播) 的流地址 */
    private static String streamUrl(String id) {
        // Room streams are keyed by roomID and co-anchor streams by user ID, under the same
        // address prefix.
        return "rtmp://live.example/live/" + id;
    }
}
