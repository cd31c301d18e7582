package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gift offered in audio chat, cached locally by giftId.
 */
public class AudioGiftBean {

    @SerializedName("id")
    public String giftId;
    @SerializedName("image")
    public String giftUrl;
    @SerializedName("name")
    public String giftName;
    @SerializedName("price")
    public String giftPrice;
    @SerializedName("speciallyDuration")
    public String giftAniTime;
    @SerializedName("speciallyStatus")
    public String giftAniStatus;

    public AudioGiftBean(String giftId, String giftUrl, String giftName, String giftPrice, String giftAniTime, String giftAniStatus) {
        this.giftId = giftId;
        this.giftUrl = giftUrl;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.giftAniTime = giftAniTime;
        this.giftAniStatus = giftAniStatus;
    }

    public AudioGiftBean() {
    }
}
