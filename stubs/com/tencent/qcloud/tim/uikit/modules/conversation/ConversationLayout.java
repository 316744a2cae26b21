/* Stand-in for TUIKit (not served): the conversation screen's view, holding the conversation list. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        mConversationList.refresh();
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** 置顶 / 取消置顶 */
    public void setConversationTop(int position, ConversationInfo conversation) {
        V2TIMManager.getInstance().pinConversation(conversation.getConversationId(), !conversation.isTop());
        mConversationList.refresh();
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        V2TIMManager.getInstance().deleteConversation(conversation.getConversationId());
        mConversationList.refresh();
        ConversationManagerKit.getInstance().updateUnreadTotal();
    }
}
