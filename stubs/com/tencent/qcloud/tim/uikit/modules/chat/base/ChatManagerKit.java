/* Stand-in for TUIKit (not served): sends messages into the current chat through the IM stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class ChatManagerKit {
    private static final String TAG = "ChatManagerKit";
    private ChatInfo mCurrentChatInfo;

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        mCurrentChatInfo = info;
    }

    /** retry: resending a message that failed is the same call here */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        boolean group = mCurrentChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        String id = mCurrentChatInfo.getId();
        // The message only goes to the IM manager here, unlike TUIKit, whose sendMessage also puts
        // it into the chat's message list and updates its status there.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), group ? null : id, group ? id : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        callBack.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }
                });
    }
}
