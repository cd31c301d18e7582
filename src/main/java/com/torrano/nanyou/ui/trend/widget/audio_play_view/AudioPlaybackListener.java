/*
 * Callbacks a player uses to push playback events, progress and waveform data to a view, and to
 * read back that view's last known position.
 */
package com.torrano.nanyou.ui.trend.widget.audio_play_view;

public interface AudioPlaybackListener {
    void onStart(long duration);

    long getPosition();

    void onCompletion();

    void onBufferProgress(float playProgress);

    void onCached();

    void onPause();

    void onStop();

    void onContinue();

    void onProgress(long playProgress);

    void onVisualizerData(byte[] wave, boolean play);
}
