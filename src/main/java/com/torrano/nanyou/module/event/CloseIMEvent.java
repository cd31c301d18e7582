/*
 * Has no fields; its arrival by type is the entire signal.
 */
package com.torrano.nanyou.module.event;

/**
 * 退出登陆 关闭im
 */
public class CloseIMEvent {

    public CloseIMEvent() {
    }
}
