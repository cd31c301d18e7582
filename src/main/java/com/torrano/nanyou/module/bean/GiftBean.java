/*
 * Describes one gift with string fields for name, id, price, status, image link and animation
 * status and duration, plus a boolean selection flag. Gson fills the fields from the JSON keys
 * named in the SerializedName annotations. The class is Serializable, so an instance can be
 * written and read through Java serialization. Every field is public and also has a getter and
 * setter.
 */
package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftBean implements Serializable {
    /**
     * This fixed version id lets serialized instances load again while the class shape stays
     * compatible; changing the number makes data saved earlier fail to deserialize.
     */
    final static long serialVersionUID = 42L;

    /**
     * Gson matches the annotation value, so the payload key "name" fills giftName; renaming the
     * field is harmless, but editing the string breaks parsing.
     */
    @SerializedName("name")
    public String giftName;
    @SerializedName("id")
    public String giftId;
    @SerializedName("price")
    public String giftPrice;
    @SerializedName("status")
    public String giftStatus;
    @SerializedName("image")
    public String giftUrl;
    @SerializedName("speciallyStatus")
    public String giftAniStatus;
    @SerializedName("speciallyDuration")
    public String giftAniTime;
    /**
     * Has no annotation, so Gson fills it only from a key literally named isSelected; otherwise it
     * stays false.
     */
    public boolean isSelected;

    public GiftBean(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl, String giftAniStatus, String giftAniTime,boolean isSelected) {
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.giftAniStatus = giftAniStatus;
        this.giftAniTime = giftAniTime;
        this.isSelected = isSelected;
    }

    /**
     * Gson can build an instance through this no-argument constructor before it sets the fields.
     */
    public GiftBean() {
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftAniStatus() {
        return giftAniStatus;
    }

    public void setGiftAniStatus(String giftAniStatus) {
        this.giftAniStatus = giftAniStatus;
    }

    public String getGiftAniTime() {
        return giftAniTime;
    }

    public void setGiftAniTime(String giftAniTime) {
        this.giftAniTime = giftAniTime;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
