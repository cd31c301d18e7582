package com.torrano.nanyou.ui.msg.fragment.audio;

/**
 * VoiceRecordManager 的状态基类
 */
public abstract class VoiceState {

    void onEnter() {
    }

    abstract void handleEvent(VoiceEvent event);
}
