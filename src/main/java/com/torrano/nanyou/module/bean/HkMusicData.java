/*
 * Wraps a data string given at construction; the constructor leaves playUrl null.
 */
package com.torrano.nanyou.module.bean;

public class HkMusicData {
    public String data;
    public String playUrl;

    public HkMusicData(String data) {
        this.data = data;
    }
}
