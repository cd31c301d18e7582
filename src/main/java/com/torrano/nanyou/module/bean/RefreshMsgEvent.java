/*
 * Event that carries one customer id, set when it is constructed.
 */
package com.torrano.nanyou.module.bean;

public class RefreshMsgEvent {
    public String customerId;

    public RefreshMsgEvent(String customerId) {
        this.customerId = customerId;
    }
}
