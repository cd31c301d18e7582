/*
 * Groups one gift trade record with a SignalExBean under a single object.
 */
package com.torrano.nanyou.module.bean;

public class GiftChatBean {
    public GiftTradeBean giftTrade;
    public SignalExBean signalExtDto;
}
