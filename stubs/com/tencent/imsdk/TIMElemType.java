/* Stand-in for the Tencent IM SDK, legacy API: element types (the stand-in's messages are text or custom). */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom
}
