/*
 * Has no fields; the event's type is all it conveys.
 */
package com.torrano.nanyou.module.event;

public class IMRefreshCnt {

    public IMRefreshCnt() {
    }
}
