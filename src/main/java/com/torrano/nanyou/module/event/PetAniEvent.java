/*
 * Carries an animation's file name and its path as two separate strings, both set by the
 * constructor.
 */
package com.torrano.nanyou.module.event;

/**
 * 主要用于发页视频特效下载动画
 */
public class PetAniEvent {

    public String aniFileName;
    public String aniPath;

    public PetAniEvent(String aniFileName, String aniPath) {
        this.aniFileName = aniFileName;
        this.aniPath = aniPath;
    }
}
