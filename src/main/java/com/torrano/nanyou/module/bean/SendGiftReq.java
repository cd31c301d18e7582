/*
 * Request to send a gift from a paying customer to a receiving one, with a gift count and a send
 * type.
 */
package com.torrano.nanyou.module.bean;

public class SendGiftReq {
    public String gainCustomerId;
    public String giftId;
    public String payCustomerId;
    public int sendType;
    public int giftNumber;

    /**
     * This form sets giftNumber to 1 and leaves sendType at 0.
     */
    public SendGiftReq(String gainCustomerId, String giftId, String payCustomerId) {
        this.gainCustomerId = gainCustomerId;
        this.giftId = giftId;
        this.giftNumber = 1;
        this.payCustomerId = payCustomerId;
    }

    public SendGiftReq(String gainCustomerId, String giftId, String giftNumber, String payCustomerId) {
        this.gainCustomerId = gainCustomerId;
        this.giftId = giftId;
        // Integer.valueOf turns "3" into 3 and throws NumberFormatException for a null or
        // non-numeric count.
        this.giftNumber = Integer.valueOf(giftNumber);
        this.payCustomerId = payCustomerId;
    }

    /**
     * Here the payer comes third, before the count; the four-string form puts the payer last.
     */
    public SendGiftReq(String beCustomerId, String giftId, String customerId, int giftNumber, int sendType) {
        this.gainCustomerId = beCustomerId;
        this.giftId = giftId;
        this.payCustomerId = customerId;
        this.giftNumber = giftNumber;
        this.sendType = sendType;
    }
}
