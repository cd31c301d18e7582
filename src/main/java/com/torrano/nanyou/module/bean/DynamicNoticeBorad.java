/*
 * Plain holder of sender and receiver ids and nicknames, a dynamic id, gift price, price limit and
 * data string.
 */
package com.torrano.nanyou.module.bean;

public class DynamicNoticeBorad {

    public String data;

    public String toCustomerId;
    public int giftPrice;
    public String fromCustomerNickname;
    public int dynamicId;
    public String toCustomerNickname;
    public int priceLimitToShow;
    public String fromCustomerId;
}
