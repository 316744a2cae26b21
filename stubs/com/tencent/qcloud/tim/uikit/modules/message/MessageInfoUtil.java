/* Stand-in for TUIKit (not served): builds text and custom messages. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String message) {
        return new MessageInfo(V2TIMManager.getMessageManager().createTextMessage(message));
    }

    /** data: the app's payload (UTF-8 bytes); description: what lists show for it */
    public static MessageInfo buildCustomMessage(String data, String description) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
        message.getCustomElem().setDescription(description);
        return new MessageInfo(message);
    }
}
