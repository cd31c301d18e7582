// Stand-in for the FaceUnity demo module's audio encoder (records nothing).
package com.faceunity.encoder;

public class MediaAudioEncoder extends MediaEncoder {
    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
