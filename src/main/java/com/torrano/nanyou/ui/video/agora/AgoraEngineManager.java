package com.torrano.nanyou.ui.video.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.torrano.nanyou.util.MsNativeUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频通话与美颜预览共用的声网引擎: 建引擎、进出频道、本地预览, 引擎事件转给登记的 AgoraEventListener
 */
public class AgoraEngineManager {
    private final RtcEngine rtcEngine;
    private final EventHandler eventHandler = new EventHandler();

    public AgoraEngineManager(Context context) {
        try {
            rtcEngine = RtcEngine.create(context.getApplicationContext(), MsNativeUtils.getAgoraKey(false), eventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error", e);
        }
        rtcEngine.enableVideo();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public EventHandler getEventBus() {
        return eventHandler;
    }

    public void setChannelProfile(int profile) {
        rtcEngine.setChannelProfile(profile);
    }

    /** 直播模式下设定角色 */
    public void setChannelMode(int role) {
        rtcEngine.setChannelProfile(1);
        rtcEngine.setClientRole(role);
    }

    public void configEngine(int role, boolean video) {
        setChannelMode(role);
        if (video) {
            rtcEngine.enableVideo();
        } else {
            rtcEngine.disableVideo();
        }
    }

    public void joinChannel(String channelKey, String channelName, int uid) {
        rtcEngine.joinChannel(channelKey, channelName, "", uid);
    }

    public void leaveChannel(String channelKey) {
        rtcEngine.leaveChannel();
    }

    /** start 为 true 时把 view 设为本地画面并开始预览, 否则停止预览 */
    public void setupPreview(boolean start, SurfaceView view, int uid) {
        if (start) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    public void setupLocalVideo(boolean start, SurfaceView view, int uid) {
        setupPreview(start, view, uid);
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        setupPreview(start, view, uid);
    }

    public void release() {
        RtcEngine.destroy();
    }

    public static class EventHandler extends IRtcEngineEventHandler {
        private final CopyOnWriteArrayList<AgoraEventListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(AgoraEventListener listener) {
            listeners.add(listener);
        }

        public void removeListener(AgoraEventListener listener) {
            listeners.remove(listener);
        }

        public void addEventListener(AgoraEventListener listener) {
            addListener(listener);
        }

        public void removeEventListener(AgoraEventListener listener) {
            removeListener(listener);
        }

        @Override
        public void onError(int err) {
            for (AgoraEventListener l : listeners) {
                l.onError(err);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AgoraEventListener l : listeners) {
                l.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (AgoraEventListener l : listeners) {
                l.onLeaveChannel();
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AgoraEventListener l : listeners) {
                l.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AgoraEventListener l : listeners) {
                l.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (AgoraEventListener l : listeners) {
                l.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (AgoraEventListener l : listeners) {
                l.onNetworkQuality(Math.max(txQuality, rxQuality), 0);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AgoraEventListener l : listeners) {
                l.onVideoSizeChanged(uid, width, height, elapsed);
                l.onFirstFrame();
            }
        }
    }
}
