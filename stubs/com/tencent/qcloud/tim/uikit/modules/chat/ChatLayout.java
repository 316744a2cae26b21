/*
 * Stand-in for TUIKit (not served): a chat screen's view: the chat's name, its messages (from the IM stand-in) and
 * the input that sends what is typed. setChatInfo loads the chat and marks it read.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    private final TextView mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatManagerKit mChatManager;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleBar = new TextView(context);
        mTitleBar.setPadding(padding, padding, padding, padding);
        mTitleBar.setTextSize(18);
        mTitleBar.setTypeface(Typeface.DEFAULT_BOLD);
        mMessageLayout = new MessageLayout(context);
        mInputLayout = new InputLayout(context, this);
        addView(mTitleBar);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mInputLayout);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        mChatManager = group ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance();
        mChatManager.setCurrentChatInfo(chatInfo);
        mTitleBar.setText(chatInfo.getChatName());
        String conversationID = (group ? "group_" : "c2c_") + chatInfo.getId();
        for (V2TIMMessage message : V2TIMManager.getInstance().getHistoryMessageList(conversationID)) {
            mMessageLayout.addMessage(new MessageInfo(message));
        }
        V2TIMManager.getInstance().markConversationAsRead(conversationID);
        ConversationManagerKit.getInstance().updateUnreadTotal();
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    public TextView getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** 发送: into this chat; shown in the list once sent */
    public void sendMessage(final MessageInfo message, boolean retry) {
        // The message is listed only after a successful send; TUIKit lists it at once, marked as
        // sending.
        mChatManager.sendMessage(message, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.addMessage(message);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }
}
