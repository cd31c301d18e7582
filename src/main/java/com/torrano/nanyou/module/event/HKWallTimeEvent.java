/*
 * Carries one time value as a String; any parsing is left to receivers.
 */
package com.torrano.nanyou.module.event;

public class HKWallTimeEvent {

    /**
     * 该eventbus主要向service通知拉取hktime的时间做同步
     */

    public String hkTime;


    public HKWallTimeEvent(String hkTime) {
        this.hkTime = hkTime;
    }
}
