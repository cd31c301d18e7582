/*
 * Carries a single unread count fixed at construction, with no range check.
 */
package com.torrano.nanyou.module.event;

public class KeFuUnReadCntEvent {

    public int unreadCnt;
    public KeFuUnReadCntEvent(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }
}
