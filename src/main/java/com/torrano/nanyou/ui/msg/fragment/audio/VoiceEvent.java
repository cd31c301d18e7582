package com.torrano.nanyou.ui.msg.fragment.audio;

/**
 * 录音状态机的事件: type 为事件号, data 为附带数据
 */
public class VoiceEvent {
    public int type;
    public Object data;

    public static VoiceEvent obtain() {
        return new VoiceEvent();
    }
}
