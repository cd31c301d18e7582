// Stand-in for the FaceUnity demo module's video encoder: counts the frames offered while recording.
package com.faceunity.encoder;

import android.opengl.EGLContext;

public class MediaVideoEncoder extends MediaEncoder {
    private final int width;
    private final int height;
    private EGLContext eglContext;
    private long frames;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    public void setEglContext(EGLContext sharedContext) {
        eglContext = sharedContext;
    }

    public boolean frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        if (!capturing) return false;
        frames++;
        return true;
    }

    public long getFrameCount() {
        return frames;
    }
}
