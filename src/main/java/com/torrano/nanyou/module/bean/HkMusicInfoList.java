/*
 * Holds song search results as plain strings, not as parsed song objects.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkMusicInfoList {
    public List<String> songSearchListItemList;//歌曲信息
}
