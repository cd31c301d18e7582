package com.torrano.nanyou.util;

import android.os.Handler;
import android.os.Looper;

/**
 * PCM to MP3 encoder of the native library mp3enc. The callback hears on the main thread how an
 * encodeFile ended.
 */
public class NativeMp3Encoder {

    public interface EncodeCallback {
        void onEncodeFinished();

        default void onEncodeCancel() {
        }
    }

    private final EncodeCallback callback;

    public NativeMp3Encoder(EncodeCallback callback) {
        this.callback = callback;
    }

    /** Encodes the 16-bit PCM file pcmPath into mp3Path; 0 on success. */
    public int encodeFile(String pcmPath, String mp3Path) {
        final int result = encode(pcmPath, mp3Path);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == 0) callback.onEncodeFinished();
            else callback.onEncodeCancel();
        });
        return result;
    }

    public native void initGlobalObject();

    public native void destroyGlobalObject();

    public native void initEncoder(int numChannels, int sampleRate, int bitRate, int mode, int quality);

    public native void destroyEncoder();

    private native int encode(String pcmPath, String mp3Path);

    static {
        System.loadLibrary("mp3enc");
    }
}
