/*
 * A gift event that implements GiftIdentify for RewardLayout. The constructor records who sent
 * which gift and how long it stays; the getters and setters expose the combo fields; compareTo
 * orders events by their latest refresh time; clone copies all fields.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 描述: 直播间收到的一次送礼, 交给 RewardLayout 做连击动画
 * 每次送出 1 个, 同一用户的同一礼物在 RewardLayout 里累加到 theGiftCount
 */
public class SendGiftBean implements GiftIdentify, Cloneable {

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int theCurrentIndex;
    private int theGiftId;
    private int theUserId;
    /**
     * Starts at 0, because the constructor does not set it.
     */
    private int theGiftCount;
    /**
     * Stay in milliseconds: RewardLayout schedules a row's exit this long after its last show or
     * merge, e.g. 3000 means three seconds.
     */
    private long theGiftStay;
    /**
     * Defaults to 1, so each event counts as a single gift unless a caller sets otherwise.
     */
    private int theSendGiftSize = 1;
    /**
     * Set by RewardLayout.kickLater to System.currentTimeMillis() on every show or merge;
     * compareTo reads it.
     */
    private long theLatestRefreshTime;
    private String userName;
    private String giftName;
    private String giftImg;

    public SendGiftBean(int userId, int giftId, String userName, String giftName, String giftImg, long stay) {
        this.theUserId = userId;
        this.theGiftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.theGiftStay = stay;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    @Override
    public int getTheCurrentIndex() {
        return theCurrentIndex;
    }

    @Override
    public void setTheCurrentIndex(int index) {
        this.theCurrentIndex = index;
    }

    @Override
    public int getTheGiftId() {
        return theGiftId;
    }

    @Override
    public void setTheGiftId(int giftId) {
        this.theGiftId = giftId;
    }

    @Override
    public int getTheUserId() {
        return theUserId;
    }

    @Override
    public void setTheUserId(int userId) {
        this.theUserId = userId;
    }

    @Override
    public int getTheGiftCount() {
        return theGiftCount;
    }

    @Override
    public void setTheGiftCount(int giftCount) {
        this.theGiftCount = giftCount;
    }

    @Override
    public long getTheGiftStay() {
        return theGiftStay;
    }

    @Override
    public void setTheGiftStay(long giftStay) {
        this.theGiftStay = giftStay;
    }

    @Override
    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    @Override
    public void setTheSendGiftSize(int sendGiftSize) {
        this.theSendGiftSize = sendGiftSize;
    }

    @Override
    public void setTheLatestRefreshTime(long latestRefreshTime) {
        this.theLatestRefreshTime = latestRefreshTime;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    /**
     * 按最近更新时间排序, 最早更新的排在前面
     */
    @Override
    public int compareTo(GiftIdentify o) {
        // Long.compare avoids the overflow that subtracting two longs could cause. Example: 1000
        // against 2000 is negative, so the earlier-refreshed event sorts first.
        return Long.compare(theLatestRefreshTime, o.getTheLatestRefreshTime());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field, so primitives are duplicated and the copy shares the
        // immutable Strings; the method is public so code outside this class can make copies.
        return super.clone();
    }
}
