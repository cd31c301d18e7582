package com.torrano.nanyou.module.bean;

/**
 * Body of a note-for-product exchange order.
 */
public class ExchangeNotePost {

    private int addressId;
    private int exchangeNum;
    private int productId;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
