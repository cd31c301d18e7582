/*
 * Holds why an audio recording attempt failed: a failure category (missing permission or unknown)
 * paired with the throwable that caused it, both fixed at construction.
 */
package com.torrano.nanyou.ui.msg.fragment.audio;

public class FailRecorder {

    private final FailType failType;
    private final Throwable throwable;


    public FailRecorder(FailType failType, Throwable throwable) {

        this.failType = failType;
        this.throwable = throwable;
    }

    public FailType getFailType() {
        return failType;
    }

    public Throwable getThrowable() {
        return throwable;
    }


    public enum FailType {
        NO_PERMISSION, UNKNOWN
    }
}
