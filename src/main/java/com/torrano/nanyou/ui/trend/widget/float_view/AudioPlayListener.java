package com.torrano.nanyou.ui.trend.widget.float_view;

import com.torrano.nanyou.module.bean.AudioData;

/**
 * PlayerService 通知悬浮播放条的播放状态
 */
public interface AudioPlayListener {
    void onPlay(AudioData data, long currentTime, long totalTime);

    void onPause(AudioData data);

    void onStop(AudioData data);

    void onProgress(long currentTime);
}
