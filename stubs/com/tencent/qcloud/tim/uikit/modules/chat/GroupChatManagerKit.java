/* Stand-in for TUIKit (not served): the chat manager of group chats; creates groups in the IM stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit extends ChatManagerKit {
    private static final String TAG = "GroupChatManagerKit";
    private static final GroupChatManagerKit instance = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return instance;
    }

    /** 建群: the login user and the members; onSuccess gets the new group id */
    public static void createGroupChat(GroupInfo groupInfo, final IUIKitCallBack callBack) {
        List<String> members = new ArrayList<>();
        for (GroupMemberInfo member : groupInfo.getMemberDetails()) {
            members.add(member.getAccount());
        }
        // Group and join types are unused here; TUIKit sets both on the new group.
        V2TIMManager.getInstance().createGroup(groupInfo.getGroupName(), members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                callBack.onSuccess(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }
        });
    }
}
