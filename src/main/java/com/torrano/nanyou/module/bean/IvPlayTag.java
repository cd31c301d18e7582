/*
 * Wraps a single playing flag that is set at construction.
 */
package com.torrano.nanyou.module.bean;

public class IvPlayTag {
    public boolean isPlaying;

    public IvPlayTag(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
