/*
 * An empty event whose class alone is the message.
 */
package com.torrano.nanyou.module.event;

//刷新听宝电台
public class HkWallRefreshEvent {

    public HkWallRefreshEvent() {
    }
}
