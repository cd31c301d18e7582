/*
 * Holds sender and receiver ids and nicknames, plus gift, trade and dynamic ids, the gift name,
 * the image and the show time.
 */
package com.torrano.nanyou.module.bean;

public class NoticeGift {

    public int dynamicId;
    public int showTime;
    public int giftTradeId;
    public String fromCustomerId;
    public int giftId;
    public String toCustomerNickname;
    public String toCustomerId;
    public String giftName;
    public String fromCustomerNickname;
    public String giftImage;

}
