/*
 * Styles a conversation list with fixed values: title text 16, bottom text 12, date text 10,
 * avatar radius 5, and false passed to disableItemUnreadDot.
 */
package com.example.yjf.tata.message.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout conversationLayout) {
        ConversationListLayout listLayout = conversationLayout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.setItemAvatarRadius(5);
        listLayout.disableItemUnreadDot(false);
    }

}
