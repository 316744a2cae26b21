/*
 * Stand-in for the Tencent IM SDK, V2 API (com.tencent.imsdk.v2; the served SDK needs its Android native library,
 * which doesn't load here): a plain stand-in for the IM cloud, in process. Login records the user; the messages sent
 * are kept in each user's conversations (C2C by peer id, group by group id); the messages a user gets go to the
 * registered listeners, on the main thread, when that user logs in. Nothing goes over a network.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    /** 单聊会话类型 (the code's name for V2TIMConversation.V2TIM_C2C) */
    public static final int CONVERSATION_C2C = V2TIMConversation.V2TIM_C2C;
    /** the SDK's error codes: not logged in, not a group member */
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    private final List<V2TIMSimpleMsgListener> simpleListeners = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** each user's conversations by conversation id */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** messages that each user has not been handed yet */
    private final Map<String, List<V2TIMMessage>> pending = new HashMap<>();
    private final Map<String, String> groupNames = new HashMap<>();
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private String loginUser;
    private int seq;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * The userSig argument is ignored, and login succeeds for any user id in this stub, unlike the
     * IM SDK, which checks the signature with its server and reports an error when it is not
     * valid.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        List<V2TIMMessage> news;
        synchronized (this) {
            loginUser = userID;
            news = pending.remove(userID);
        }
        callback.onSuccess();
        if (news != null) {
            // Received messages reach the listeners only at the receiver's next login in this
            // stub, whereas the IM SDK pushes them to a logged-in user as they arrive.
            new Handler(Looper.getMainLooper()).post(() -> deliver(news));
        }
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        if (info.nickName != null) self.nickName = info.nickName;
        if (info.faceUrl != null) self.faceUrl = info.faceUrl;
        callback.onSuccess();
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.remove(listener);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = messageManager.createTextMessage(text);
        send(message, userID, null, callback);
        return message.msgID;
    }

    /** 建群: the login user and the given members; each member gets the group's conversation (stand-in shape) */
    public synchronized void createGroup(String groupName, List<String> memberIDs, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String groupID = "@TGS#" + (++seq);
        LinkedHashSet<String> members = new LinkedHashSet<>();
        members.add(loginUser);
        members.addAll(memberIDs);
        groupNames.put(groupID, groupName);
        groupMembers.put(groupID, new ArrayList<>(members));
        for (String member : members) {
            conversation(member, V2TIMConversation.V2TIM_GROUP, groupID);
        }
        callback.onSuccess(groupID);
    }

    /** 加群: the login user becomes a member of a group that exists (a live room's group) */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        List<String> members = groupMembers.get(groupID);
        if (loginUser == null || members == null) {
            callback.onError(loginUser == null ? ERR_NOT_LOGGED_IN : ERR_NOT_GROUP_MEMBER, "cannot join group " + groupID);
            return;
        }
        if (!members.contains(loginUser)) {
            members.add(loginUser);
        }
        callback.onSuccess();
    }

    /** 退群: the login user stops being a member */
    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        List<String> members = groupMembers.get(groupID);
        if (members == null || !members.remove(loginUser)) {
            callback.onError(ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return;
        }
        callback.onSuccess();
    }

    /** the login user's conversations, pinned ones first, then the latest first (stand-in shape) */
    public synchronized List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            list.addAll(conversations.get(loginUser).values());
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.time(), a.time()));
        return list;
    }

    /** the login user's messages of one conversation, oldest first (stand-in shape) */
    public synchronized List<V2TIMMessage> getHistoryMessageList(String conversationID) {
        V2TIMConversation conversation = own(conversationID);
        return conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.messages);
    }

    public synchronized void markConversationAsRead(String conversationID) {
        V2TIMConversation conversation = own(conversationID);
        if (conversation != null) conversation.unreadCount = 0;
    }

    public synchronized void pinConversation(String conversationID, boolean isPinned) {
        V2TIMConversation conversation = own(conversationID);
        if (conversation != null) conversation.pinned = isPinned;
    }

    public synchronized void deleteConversation(String conversationID) {
        if (loginUser != null && conversations.containsKey(loginUser)) {
            conversations.get(loginUser).remove(conversationID);
        }
    }

    /** 发送: to the user receiver, or to the group groupID */
    synchronized void send(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<String> members = new ArrayList<>();
        if (groupID == null) {
            members.add(loginUser);
            members.add(receiver);
        } else if (groupMembers.containsKey(groupID)) {
            members.addAll(groupMembers.get(groupID));
        }
        if (!members.contains(loginUser)) {
            callback.onError(ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        message.msgID = "msg" + (++seq);
        message.sender = loginUser;
        message.nickName = self.nickName;
        message.faceUrl = self.faceUrl;
        message.groupID = groupID;
        message.timestamp = System.currentTimeMillis() / 1000;
        for (String member : new LinkedHashSet<>(members)) {
            String peer = groupID != null ? groupID : member.equals(loginUser) ? receiver : loginUser;
            V2TIMConversation conversation = conversation(member, groupID == null ? V2TIMConversation.V2TIM_C2C : V2TIMConversation.V2TIM_GROUP, peer);
            conversation.messages.add(message);
            if (!member.equals(loginUser)) {
                conversation.unreadCount++;
                pending.computeIfAbsent(member, k -> new ArrayList<>()).add(message);
            }
        }
        callback.onSuccess(message);
    }

    synchronized String showName(V2TIMConversation conversation) {
        if (conversation.type == V2TIMConversation.V2TIM_GROUP) {
            String name = groupNames.get(conversation.peer);
            return name == null ? conversation.peer : name;
        }
        V2TIMUserFullInfo info = profiles.get(conversation.peer);
        return info == null || info.nickName == null || info.nickName.isEmpty() ? conversation.peer : info.nickName;
    }

    private void deliver(List<V2TIMMessage> messages) {
        for (V2TIMMessage m : messages) {
            for (V2TIMAdvancedMsgListener listener : messageManager.listeners) {
                listener.onRecvNewMessage(m);
            }
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
            sender.userID = m.sender;
            sender.nickName = m.nickName;
            sender.faceUrl = m.faceUrl;
            boolean text = m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            for (V2TIMSimpleMsgListener listener : simpleListeners) {
                if (m.groupID == null && text) {
                    listener.onRecvC2CTextMessage(m.msgID, sender, m.getTextElem().getText());
                } else if (m.groupID == null) {
                    listener.onRecvC2CCustomMessage(m.msgID, sender, m.getCustomElem().getData());
                } else if (text) {
                    listener.onRecvGroupTextMessage(m.msgID, m.groupID, sender, m.getTextElem().getText());
                } else {
                    listener.onRecvGroupCustomMessage(m.msgID, m.groupID, sender, m.getCustomElem().getData());
                }
            }
        }
    }

    private V2TIMConversation own(String conversationID) {
        return loginUser == null || !conversations.containsKey(loginUser) ? null : conversations.get(loginUser).get(conversationID);
    }

    private V2TIMConversation conversation(String user, int type, String peer) {
        V2TIMConversation conversation = new V2TIMConversation(type, peer);
        return conversations.computeIfAbsent(user, k -> new HashMap<>())
                .computeIfAbsent(conversation.getConversationID(), k -> conversation);
    }

    private V2TIMUserFullInfo profile(String userID) {
        return profiles.computeIfAbsent(userID, k -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.userID = k;
            return info;
        });
    }
}
