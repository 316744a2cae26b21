/*
 * Describes one gift record by index, gift id, user id, count, stay time, total sent and latest
 * refresh time, each with a getter and setter. It extends Comparable, so every implementation must
 * also define compareTo and can then be sorted. The order itself is left to implementers.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * 礼物标识
 */

public interface GiftIdentify  extends Comparable<GiftIdentify>{
    /**
     * 当前索引
     */
    public int getTheCurrentIndex();

    public void setTheCurrentIndex(int index);

    /**
     * 礼物标识
     */
    public int getTheGiftId();

    /**
     * 礼物标识
     */
    public void setTheGiftId(int giftId);


    /**
     * 用户标识
     */
    public int getTheUserId();

    /**
     * 用户标识
     */
    public void setTheUserId(int userId);


    /**
     * 礼物数量
     */
    public int getTheGiftCount();

    /**
     * 礼物数量
     */
    public void setTheGiftCount(int giftCount);

    /**
     * 礼物逗留时间
     */
    public long getTheGiftStay();

    /**
     * 礼物逗留时间
     * @param giftStay
     */
    public void setTheGiftStay(long giftStay);


    /**
     * 送出礼物总数
     */
    public int getTheSendGiftSize();
    /**
     * 送出礼物总数
     */
    public void setTheSendGiftSize(int sendGiftSize);

    /**
     * 更新时间
     * @param latestRefreshTime 最近更新时间
     */
    public void setTheLatestRefreshTime(long latestRefreshTime);

    /**
     * 更新时间
     */
    public long getTheLatestRefreshTime();

}
