package com.torrano.nanyou.ui.video.agora;

/**
 * 声网引擎事件. 各页面用各自的一组方法, 全部给空实现, 由 AgoraEngineManager 统一派发
 */
public interface AgoraEventListener {

    default void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        onReady();
    }

    default void onReady() {
    }

    default void onLeaveChannel() {
    }

    default void onUserJoined(int uid, int elapsed) {
    }

    default void onUserOffline(int uid, int reason) {
    }

    default void onUserMuteVideo(int uid, boolean muted) {
    }

    default void onConnectionLost() {
    }

    default void onEngineEvent(int evt, int a1, int a2, int a3) {
    }

    default void onError(int error) {
        notifyError(error);
    }

    default void notifyError(int error) {
    }

    default void onWarning(String msg, int arg0, int arg1) {
    }

    default void onNetworkQuality(int quality, int elapsed) {
    }

    default void onStatusChanged(int code, int elapsed) {
    }

    default void onAudioStateChanged(int uid, boolean muted) {
    }

    default void onFirstFrame() {
    }

    default void onVideoSizeChanged(int uid, int width, int height, int elapsed) {
        onVideoSizeChanged(width, height);
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onPreviewSizeChanged(int width, int height) {
    }

    default void onRectChanged(int width, int height, int left, int top) {
    }

    default void onStateChanged(int height, boolean state) {
    }

    default void onEventReceived(String json, int from, int state) {
    }
}
