/*
 * Request body naming a gift, a dynamic and how many of the gift.
 */
package com.torrano.nanyou.module.bean;

public class DynamicGiftDto {

    public int giftId;
    public int dynamicId;
    public int giftNumber;

    /**
     * Narrows both long ids to int with plain casts and fixes giftNumber at one.
     */
    public DynamicGiftDto(long giftId, long dynamicId) {

        this.giftId = (int) giftId;
        this.dynamicId = (int) dynamicId;
        this.giftNumber = 1;
    }

    public DynamicGiftDto(int giftId, int dynamicId, int giftNumber) {
        this.giftId = giftId;
        this.dynamicId = dynamicId;
        this.giftNumber = giftNumber;
    }
}
