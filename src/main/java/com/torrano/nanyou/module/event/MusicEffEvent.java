/*
 * Carries one file path; nothing here checks that the file exists.
 */
package com.torrano.nanyou.module.event;

/**
 * 主要用于视频编辑页音乐特效
 */
public class MusicEffEvent {

    public String filePath;

    public MusicEffEvent(String filePath) {
        this.filePath = filePath;
    }
}
