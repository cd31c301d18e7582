package com.torrano.nanyou.ui.msg.fragment.audio;

import android.view.View;

/**
 * 按住说话的录音入口, 录音本身交给 VoiceRecordManager:
 * 按下开始, 上滑取消(pause), 滑回继续(resume), 松开结束(stop)
 */
public class AudioInputManager {
    private static final AudioInputManager INSTANCE = new AudioInputManager();

    public interface AudioPlaybackListener {
        void onRecordComplete(String filepath, int duration);
    }

    public static AudioInputManager getInstance() {
        return INSTANCE;
    }

    public void setMaxDuration(int second) {
        VoiceRecordManager.getInstance().setMaxDuration(second);
    }

    public void setPlaybackListener(final AudioPlaybackListener listener) {
        VoiceRecordManager.getInstance().setListener(new VoiceRecordManager.RecordCallback() {
            @Override
            public void onRecordFinished(String url, int duration) {
                listener.onRecordComplete(url, duration);
            }
        });
    }

    public void startRecording(View rootView, String source) {
        VoiceRecordManager.getInstance().init(rootView, source);
    }

    public void pauseRecording() {
        VoiceRecordManager.getInstance().onCancelGesture();
    }

    public void resumeRecording() {
        VoiceRecordManager.getInstance().onRecordStart();
    }

    public void stopRecording() {
        VoiceRecordManager.getInstance().onRecordEnd();
    }
}
