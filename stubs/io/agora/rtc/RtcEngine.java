// Stand-in for the Agora RTC SDK (the real one loads Android .so files): no media flows; joining and leaving call back, a custom video source is started and its frames counted, the rest is recorded.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine instance;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor();
    private final IAudioEffectManager effects = new IAudioEffectManager();
    private String channel;
    private int uid;
    private long joinedAt;
    private IVideoSource videoSource;
    private boolean sourceStarted;
    public boolean audioEnabled = true, videoEnabled, localAudioMuted, localVideoMuted, speakerphone, previewing;
    public int mirrorMode, channelProfile, clientRole, audioMixingVolume = 100;
    public String audioMixingFile;
    public boolean audioMixingPaused;
    public VideoCanvas localCanvas, remoteCanvas;
    public long framesConsumed;

    private final IVideoFrameConsumer consumer = new IVideoFrameConsumer() {
        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
            framesConsumed++;
        }

        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
            framesConsumed++;
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            framesConsumed++;
        }
    };

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (instance == null) instance = new RtcEngine(appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null) return;
        instance.stopSource(true);
        instance.callbacks.shutdown();
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        if (handler != null && !callbacks.isShutdown()) callbacks.execute(r);
    }

    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return -17;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        if (videoEnabled || videoSource != null) startSource();
        final int id = uid;
        post(() -> handler.onJoinChannelSuccess(channelName, id, 0));
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        if (!previewing) stopSource(false);
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        startSource();
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        if (channel == null) stopSource(false);
        return 0;
    }

    public synchronized boolean setVideoSource(IVideoSource source) {
        stopSource(true);
        videoSource = source;
        if (previewing || channel != null) startSource();
        return true;
    }

    private void startSource() {
        if (videoSource == null || sourceStarted) return;
        sourceStarted = videoSource.onInitialize(consumer) && videoSource.onStart();
    }

    private void stopSource(boolean dispose) {
        if (videoSource == null) return;
        if (sourceStarted) videoSource.onStop();
        sourceStarted = false;
        if (dispose) videoSource.onDispose();
    }

    public int setLocalVideoMirrorMode(int mode) {
        mirrorMode = mode;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        audioMixingFile = filePath;
        audioMixingPaused = false;
        return 0;
    }

    public int stopAudioMixing() {
        audioMixingFile = null;
        return 0;
    }

    public int pauseAudioMixing() {
        audioMixingPaused = true;
        return 0;
    }

    public int resumeAudioMixing() {
        audioMixingPaused = false;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        audioMixingVolume = volume;
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }
}
