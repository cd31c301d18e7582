/*
 * Has no payload, so the event type is the whole signal.
 */
package com.torrano.nanyou.module.event;

public class PkRefreshEvent {
    public PkRefreshEvent() {
    }
}
