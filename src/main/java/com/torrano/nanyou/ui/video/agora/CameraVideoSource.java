package com.torrano.nanyou.ui.video.agora;

import android.content.Context;

import io.agora.rtc.mediaio.CaptureParameters;

/**
 * 按 CaptureParameters 采集的摄像头视频源, 可选前后摄像头与镜像
 */
public class CameraVideoSource extends BaseVideoSource {
    private final CaptureParameters parameters;

    public CameraVideoSource(Context context, CaptureParameters parameters) {
        super(context, parameters.width, parameters.height);
        this.parameters = parameters;
    }

    @Override
    public int getBufferType() {
        return parameters.bufferType;
    }

    public void setFrontCamera(boolean front) {
        frontFacing = front;
    }

    public void switchCamera(boolean front) {
        if (frontFacing != front) {
            switchCamera();
        }
    }

    public void setMirrorMode(boolean mirror) {
        this.mirror = mirror;
    }
}
