/*
 * No payload is carried; only the event's type matters.
 */
package com.torrano.nanyou.module.event;

//守护刷新
public class GuardianRefreshEvent {

    public GuardianRefreshEvent() {
    }
}
