// Stand-in for the FaceUnity demo module's camera renderer (no camera is opened): forwards the GL surface's lifecycle and frames to the listener.
package com.faceunity.encoder;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.faceunity.gles.core.GlUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer implements GLSurfaceView.Renderer {
    public interface OnRendererStatusListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        int onDrawFrame(byte[] cameraNv21Byte, int cameraTextureId, int cameraWidth, int cameraHeight, float[] mtx, long timeStamp);

        void onSurfaceDestroy();

        void onCameraChange(int currentCameraType, int cameraOrientation);
    }

    private final Activity activity;
    private final GLSurfaceView glSurfaceView;
    private final OnRendererStatusListener listener;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private final int cameraWidth = 1280;
    private final int cameraHeight = 720;
    private float focusX, focusY;

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    public void onCreate() {
    }

    public void onResume() {
        glSurfaceView.onResume();
        listener.onCameraChange(cameraType, orientation());
    }

    public void onPause() {
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceDestroy();
            }
        });
        glSurfaceView.onPause();
    }

    public void onDestroy() {
    }

    public void changeCamera() {
        cameraType = cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        listener.onCameraChange(cameraType, orientation());
    }

    private int orientation() {
        return cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }

    public void handleFocus(float rawX, float rawY) {
        focusX = rawX;
        focusY = rawY;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        listener.onDrawFrame(null, 0, cameraWidth, cameraHeight, GlUtil.IDENTITY_MATRIX, System.nanoTime());
    }
}
