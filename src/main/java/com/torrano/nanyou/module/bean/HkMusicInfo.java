package com.torrano.nanyou.module.bean;

public class HkMusicInfo {
    /**
     * The duration is a whole number of seconds, held as an int.
     */
    public int durationSecond;//时长
    public String hash;//hash 码
    public String singerName;//	歌手名称
    public String songName;//	歌曲名称
}
