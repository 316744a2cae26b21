/* Stand-in for the Tencent IM SDK, legacy API: a custom element (the app's bytes). */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private final byte[] data;

    TIMCustomElem(byte[] data) {
        super(TIMElemType.Custom);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
