/* Stand-in for the Tencent IM SDK, legacy API: conversation types. */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
