/* Stand-in for TUIKit (not served): tells the unread watchers the login user's unread total. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();

    private ConversationManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                updateUnreadTotal();
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(unreadTotal());
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    public void updateUnreadTotal() {
        int total = unreadTotal();
        for (MessageUnreadWatcher watcher : mUnreadWatchers) {
            watcher.updateUnread(total);
        }
    }

    private int unreadTotal() {
        int total = 0;
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
