package com.torrano.nanyou.ui.msg.fragment.audio;

import android.net.Uri;

/**
 * 播放回调. AudioPlayerManager 调用 onPlayPrepare/onPlayStart/onPlayStop/onPlayComplete,
 * 各实现方用的另一组名字由默认方法转过去
 */
public interface AudioPlayCallback {

    default void onPlayPrepare(Uri uri) {
    }

    default void onPlayStart(Uri uri) {
        onPlayStarted(uri);
    }

    default void onPlayStarted(Uri uri) {
    }

    default void onPlayStop(Uri uri) {
        onPlayStopped(uri);
    }

    default void onPlayStopped(Uri uri) {
        onPlayPaused(uri);
    }

    default void onPlayPaused(Uri uri) {
    }

    default void onPlayComplete(Uri uri) {
        onPlayCompleted(uri);
    }

    default void onPlayCompleted(Uri uri) {
    }
}
