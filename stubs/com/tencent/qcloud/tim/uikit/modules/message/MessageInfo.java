/* Stand-in for TUIKit (not served): a message as the chat shows it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private final V2TIMMessage timMessage;
    private boolean peerRead;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isGroup() {
        return timMessage.getGroupID() != null;
    }

    /** the text shown for it in lists: the text, or the custom message's description in brackets */
    public String getExtra() {
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return timMessage.getTextElem().getText();
        }
        return "[" + timMessage.getCustomElem().getDescription() + "]";
    }
}
