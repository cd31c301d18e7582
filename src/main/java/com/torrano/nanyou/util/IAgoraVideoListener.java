package com.torrano.nanyou.util;

/**
 * Callbacks that receive video frames as int pixel arrays, with their size and rotation.
 */
public interface IAgoraVideoListener {
    /**
     * 当前会话本地视频帧
     */
    void onLocalVideoFrameRgb(int[] data, int width, int height, int rotation);

    /**
     * 其他人视频帧
     */
    void onRemoteVideoFrameRgb(int[] data, int width, int height, int rotation);
}
