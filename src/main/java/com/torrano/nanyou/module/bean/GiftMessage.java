/*
 * Holds gift details, an extra string and rewUid as public string fields with getters only; there
 * are no setters, so values are assigned directly to the fields.
 */
package com.torrano.nanyou.module.bean;

public class GiftMessage {
    public String extra;
    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;
    public String rewUid;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public String getGiftUrl() {
        return giftUrl;
    }


    public String getRewUid() {
        return rewUid;
    }

    public String getExtra() {
        return extra;
    }

}
