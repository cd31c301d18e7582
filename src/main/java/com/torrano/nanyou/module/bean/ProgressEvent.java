/*
 * Carries one progress reading: the total and the amount loaded so far, both fixed when it is
 * constructed.
 */
package com.torrano.nanyou.module.bean;

public class ProgressEvent {
    long total;
    long bytesLoaded; //传入 0 -  total

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    /**
     * The second argument, sent, is stored in bytesLoaded.
     */
    public ProgressEvent(long total, long sent) {
        this.total = total;
        this.bytesLoaded = sent;
    }
}
