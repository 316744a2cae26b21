/* Stand-in for the Tencent IM SDK (V2): a message of the in-process IM stand-in (one text or custom element). */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;

    private final int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    String groupID;
    long timestamp;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** the stand-in makes no video messages */
    public V2TIMVideoElem getVideoElem() {
        return null;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    /** seconds */
    public long getTimestamp() {
        return timestamp;
    }

    /** sent by the login user (a message not sent yet counts as the login user's) */
    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
