/*
 * Reports a file download outcome as a status flag plus the file path, both fixed at construction.
 */
package com.torrano.nanyou.module.event;

/**
 * 下载文件用的eventbus
 */
public class UpdateEvent {

    public boolean updateStatus;
    public String filePath;

    public UpdateEvent(boolean updateStatus,String filePath) {
        this.updateStatus = updateStatus;
        this.filePath = filePath;
    }
}
