/*
 * Event carrying a gift URL, a count string and an int animation time, all set once by the
 * constructor.
 */
package com.torrano.nanyou.module.bean;

public class GiftAniEvent {

    public String giftUrl;
    public String giftNum;
    public int giftAniTime;

    public GiftAniEvent(String giftUrl, String giftNum, int giftAniTime) {
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
        this.giftAniTime = giftAniTime;
    }
}
