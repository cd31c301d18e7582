/*
 * Empty event; only its class conveys meaning to receivers.
 */
package com.torrano.nanyou.module.event;

/**
 * 主要用于从发布页进入
 */
public class HkWallLetMeEvent {

    public HkWallLetMeEvent() {
    }
}
