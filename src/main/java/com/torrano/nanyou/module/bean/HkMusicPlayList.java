/*
 * Pairs the song play queue with the text that explains pinning payment.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkMusicPlayList {
    public List<HkMusicPlayBean> songPlayItemList;//歌曲播放列表
    public String topPayTips;//付款文字说明
}
