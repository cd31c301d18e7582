/*
 * Wraps a native library for audio resampling and for reading MP3 file playback buffers; the
 * library loads when the class is first initialised. Resampling state sits behind a native handle
 * in ptr: create must set it before getFactor, resample or resampleEx are used, and destroy
 * releases it. The file-player methods take no handle.
 */
package com.torrano.nanyou.util;

import java.nio.ByteBuffer;

public class NativeMP3Decoder {
    /**
     * -1 means no native instance, both before create and after destroy.
     */
    private long ptr = -1L;

    public void create(int sampleRate, int channelCount, int bits, int bufferSize) {
        ptr = init(sampleRate, channelCount, bits, bufferSize);
        if (ptr == -1L) {
            throw new IllegalArgumentException("create failed");
        }
    }

    public void destroy() {
        close(ptr);
        ptr = -1L;
    }

    public double getFactor() {
        return getFactor(ptr);
    }

    public int resample(ByteBuffer pcm, ByteBuffer result, int input) {
        // Passes the factor read from the handle to the native routine, not the handle itself.
        return resample(getFactor(), pcm, result, input);
    }

    public int resampleEx(ByteBuffer pcm, ByteBuffer result, int input) {
        return resampleEx(ptr, pcm, result, input);
    }

    private native long init(int sampleRate, int channelCount, int bits, int bufferSize);

    private native double getFactor(long ptr);

    private native int resample(double factor, ByteBuffer pcm, ByteBuffer result, int input);

    public native int getAudioBuf(short[] buf, int readLength);

    public native void closeAudioFile();
    public native int initAudioPlayer(String filePath,int bufferFrames);

    public native int getAudioFileSize();

    public native int getAudioSamplerate();

    public native void rePlayAudioFile();

    private native int resampleEx(long ptr, ByteBuffer pcm, ByteBuffer result, int input);

    private native void close(long ptr);

    static {
        System.loadLibrary("mp3dec");
    }
}
