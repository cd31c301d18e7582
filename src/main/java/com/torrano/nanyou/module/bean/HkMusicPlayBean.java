package com.torrano.nanyou.module.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 置顶列表类
 */
public class HkMusicPlayBean implements MultiItemEntity {
    public static final int NORMAL = 1;      //普通类型
    public static final int EXPAND = 2;      //展开类型
    public int durationSecond;//歌曲播放时长
    public String nickname;//微信名称
    public int pos; //点歌位置
    public String customerId;//用户id
    public String id;//点歌id
    public String playStatus;//点歌状态  1待播放  2播放中
    public String photo;//微信头像
    public String songName;//	歌曲名称
    public String singerName;//	歌手名称
    public String songInfoUrl;//	歌曲信息链接
    public String topTime;//	置顶时候
    public String createTime; //根据这个点的点歌时间
    /**
     * isPlaying is separate from the playStatus string, and nothing here keeps the two in step.
     */
    public boolean isPlaying;

    @Override
    public int getItemType() {
        // The row type depends only on customerId: null or "" gives EXPAND, and any other value
        // gives NORMAL.
        if (TextUtils.isEmpty(customerId)) {
            return EXPAND;
        }

        return NORMAL;
    }
}
