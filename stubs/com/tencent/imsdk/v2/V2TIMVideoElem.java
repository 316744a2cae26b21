/* Stand-in for the Tencent IM SDK (V2): the video element type (the stand-in makes no video messages). */
package com.tencent.imsdk.v2;

public class V2TIMVideoElem {
    private String videoUUID;

    public String getVideoUUID() {
        return videoUUID;
    }
}
