package com.torrano.nanyou.ui.video.agora;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

/**
 * 自采集视频源: 打开摄像头按 width x height 预览, 每帧 NV21 交给引擎给的 consumer.
 * onStop 暂停送帧, resumeCapture/onStart4 恢复
 */
public class BaseVideoSource implements IVideoSource {
    protected final Context context;
    protected int width;
    protected int height;
    public boolean frontFacing = true;
    public boolean mirror = true;
    private IVideoFrameConsumer consumer;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private volatile boolean paused;

    public BaseVideoSource(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        paused = false;
        return camera != null || openCamera();
    }

    @Override
    public void onStop() {
        paused = true;
    }

    @Override
    public void onDispose() {
        releaseCamera();
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.BYTE_ARRAY.intValue();
    }

    public void resumeCapture() {
        paused = false;
    }

    public void onStart4() {
        resumeCapture();
    }

    public void switchCamera() {
        frontFacing = !frontFacing;
        mirror = frontFacing;
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    public void reset() {
        switchCamera();
    }

    protected boolean openCamera() {
        try {
            int id = findCamera(frontFacing);
            camera = Camera.open(id);
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(width, height);
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            surfaceTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(surfaceTexture);
            final int rotation = frontFacing ? 270 : 90;
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    IVideoFrameConsumer target = consumer;
                    if (!paused && target != null) {
                        target.consumeByteArrayFrame(data, MediaIO.PixelFormat.NV21.intValue(), width, height,
                                rotation, System.currentTimeMillis());
                    }
                }
            });
            camera.startPreview();
            return true;
        } catch (Exception e) {
            releaseCamera();
            return false;
        }
    }

    private static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    protected void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
