/*
 * Empty event; only its class tells receivers what to do.
 */
package com.torrano.nanyou.module.event;

//设置心愿单副标题
public class WishSetEvent {

    public WishSetEvent() {
    }
}
