/*
 * Describes one gift: ID, count, name, image URL and a double price.
 */
package com.torrano.nanyou.module.bean;

public class CustomerGiftBean {

    public int giftId;
    public int giftCount;
    public String giftName;
    public String imgUrl;
    public double giftPrice;
}
