/* Stand-in for the Tencent IM SDK (V2): one user's conversation in the in-process IM stand-in. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final int type;
    /** the peer's user id, or the group id */
    final String peer;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;

    V2TIMConversation(int type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getConversationID() {
        return (type == V2TIM_C2C ? "c2c_" : "group_") + peer;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    public String getShowName() {
        return V2TIMManager.getInstance().showName(this);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isPinned() {
        return pinned;
    }

    long time() {
        return messages.isEmpty() ? 0 : getLastMessage().timestamp;
    }
}
