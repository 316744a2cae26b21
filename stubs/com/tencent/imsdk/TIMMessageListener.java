/* Stand-in for the Tencent IM SDK, legacy API: listener for new messages. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
