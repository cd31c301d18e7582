package com.torrano.nanyou.module.event;

/**
 * Download progress of a file: bytesLoaded of total.
 */
public class FileLoadEvent {

    private final long total;
    private final long bytesLoaded;

    public FileLoadEvent(long total, long bytesLoaded) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }
}
