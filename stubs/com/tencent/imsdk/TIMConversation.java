/* Stand-in for the Tencent IM SDK, legacy API: the conversation of a message (its type). */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;

    TIMConversation(TIMConversationType type) {
        this.type = type;
    }

    public TIMConversationType getType() {
        return type;
    }
}
