/*
 * Bundles everything one voice or video call needs into a single event, all set by one
 * constructor. The bundle holds a call id, channel key and name, session token, direction flag,
 * video code and peer targetId. Nothing is checked or derived.
 */
package com.torrano.nanyou.module.event;

//语音通话拨入 tabbarview 拦截转发通知service
public class LiveInEvent {
    public String callId;
    public String channelKey;
    public String channelName;
    public String sessionToken;
    public boolean isInCall;//是否来电
    /**
     * An int rather than a boolean, so values other than 0 and 1 are not excluded.
     */
    public int isVideo;//视频电话 1，1用户给2用户视频
    public String targetId;

    public LiveInEvent(String callId, String channelKey, String channelName, String sessionToken, boolean isInCall, int isVideo, String targetId) {
        this.callId = callId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.sessionToken = sessionToken;
        this.isInCall = isInCall;
        this.isVideo = isVideo;
        this.targetId = targetId;
    }
}
