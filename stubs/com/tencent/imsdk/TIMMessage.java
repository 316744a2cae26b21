/* Stand-in for the Tencent IM SDK, legacy API: a message of the V2 stand-in seen through the legacy API. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TIMMessage {
    private final V2TIMMessage message;

    TIMMessage(V2TIMMessage message) {
        this.message = message;
    }

    public TIMConversation getConversation() {
        return new TIMConversation(message.getGroupID() == null ? TIMConversationType.C2C : TIMConversationType.Group);
    }

    /** each message of the stand-in has one element */
    public TIMElem getElement(int i) {
        // Ignores i, unlike the SDK, which returns element i.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return new TIMCustomElem(message.getCustomElem().getData());
        }
        return new TIMElem(TIMElemType.Text);
    }
}
