// Stand-in for the FaceUnity demo module's encoder (no MediaCodec encoding here): an encoder's lifecycle as seen by its listener.
package com.faceunity.encoder;

public abstract class MediaEncoder {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;
    protected volatile boolean capturing;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }

    void prepare() {
        if (listener != null) listener.onPrepared(this);
    }

    void startRecording() {
        capturing = true;
    }

    void stopRecording() {
        if (!capturing) return;
        capturing = false;
        if (listener != null) listener.onStopped(this);
    }
}
