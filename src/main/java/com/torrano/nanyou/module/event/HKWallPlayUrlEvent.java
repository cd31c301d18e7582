/*
 * Carries a music URL plus an optional int type, both public.
 */
package com.torrano.nanyou.module.event;

public class HKWallPlayUrlEvent {

    /**
     * 该eventbus主要合播放列表请求回来后给前台使用
     */

    public String musicUrl;
    public int type;


    /**
     * Leaves type at 0, so receivers cannot tell an omitted type from an explicit 0.
     */
    public HKWallPlayUrlEvent(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public HKWallPlayUrlEvent(String musicUrl, int type) {
        this.musicUrl = musicUrl;
        this.type = type;
    }
}
