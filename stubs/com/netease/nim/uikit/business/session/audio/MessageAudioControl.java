// Stand-in for the NetEase IM UIKit: audio-message playback routing (earpiece or speaker).
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;
    private int audioStreamType = AudioManager.STREAM_MUSIC;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) instance = new MessageAudioControl(context);
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        audioStreamType = enable ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        if (audioManager != null) audioManager.setSpeakerphoneOn(!enable);
    }

    public int getAudioStreamType() {
        return audioStreamType;
    }
}
