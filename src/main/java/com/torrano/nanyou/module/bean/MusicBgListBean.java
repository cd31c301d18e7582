/*
 * Wraps a list of MusicBean records in backgroundMusicList.
 */
package com.torrano.nanyou.module.bean;

import com.torrano.nanyou.module.db.MusicBean;

import java.util.List;

public class MusicBgListBean {
    public List<MusicBean> backgroundMusicList;
}
