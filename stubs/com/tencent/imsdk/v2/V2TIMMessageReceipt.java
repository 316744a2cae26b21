/* Stand-in for the Tencent IM SDK (V2): a read receipt (the stand-in sends none). */
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
