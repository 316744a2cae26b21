/*
 * Stand-in for the Tencent IM SDK, legacy API (com.tencent.imsdk): over the in-process V2 stand-in
 * (com.tencent.imsdk.v2.V2TIMManager); the new messages reach the legacy listeners one by one.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<TIMMessageListener, V2TIMAdvancedMsgListener> listeners = new HashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void addMessageListener(final TIMMessageListener listener) {
        V2TIMAdvancedMsgListener v2Listener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                listener.onNewMessages(Collections.singletonList(new TIMMessage(msg)));
            }
        };
        listeners.put(listener, v2Listener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2Listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listeners.remove(listener));
    }
}
