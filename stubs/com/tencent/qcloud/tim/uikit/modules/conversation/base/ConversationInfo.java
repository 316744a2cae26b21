/* Stand-in for TUIKit (not served): a conversation of the login user as the list shows it. */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ConversationInfo {
    private final V2TIMConversation conversation;

    public ConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationId() {
        return conversation.getConversationID();
    }

    /** the peer's user id, or the group id */
    public String getId() {
        return isGroup() ? conversation.getGroupID() : conversation.getUserID();
    }

    public String getTitle() {
        return conversation.getShowName();
    }

    public boolean isGroup() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public boolean isTop() {
        return conversation.isPinned();
    }

    public int getUnRead() {
        return conversation.getUnreadCount();
    }

    /** null while the conversation has no message */
    public MessageInfo getLastMessage() {
        return conversation.getLastMessage() == null ? null : new MessageInfo(conversation.getLastMessage());
    }
}
