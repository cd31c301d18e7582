/*
 * Shows a live camera preview with adjustable face-beauty effects, passing camera frames through a
 * FaceUnity renderer into the Agora engine. initViews picks one of two frame paths. On API 23+
 * with the stored face_java_mode flag false, a CameraVideoSource captures I420 byte frames, and
 * BeautyFrameConsumer filters them on a dedicated GL HandlerThread. Otherwise a CustomVideoSource
 * delivers texture frames, which BeautyFrameConsumer reads back into an NV21 buffer, with the
 * paused and surfaceReady flags deciding which frames are drawn. Engine errors reach the UI
 * through WeakHandler, and an incoming-call event closes the screen.
 */
package com.torrano.nanyou.ui.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.VideoDaemonService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.video.agora.AgoraEngineManager;
import com.torrano.nanyou.ui.video.agora.AgoraEventListener;
import com.torrano.nanyou.ui.video.agora.BaseVideoSource;
import com.torrano.nanyou.ui.video.agora.CameraVideoSource;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class BeautySettingActivity extends SimpleActivity implements AgoraEventListener {

    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.tv_filter_normal)
    TextView mTvFilterNormal;

    @BindView(R.id.tv_filter_pro)
    TextView mTvFilterPro;

    @BindView(R.id.tv_reset)
    TextView mTvReset;


    @BindView(R.id.faceunity_control)
    BeautyControlView mBeautyControlView;


    /**
     * Elapsed-realtime of the last accepted camera-switch tap, used to ignore taps within 3000 ms
     * of it; starts at 0.
     */
    private long lastSwitchTime;
    private LiveInEvent callInfo;

    private FrameLayout previewContainer;
    private AgoraEngineManager liveManager;
    private RtcEngine rtcEngine;
    /**
     * On the capture-source path this is toggled by each accepted switch tap; on the custom path
     * it is copied from the source.
     */
    private boolean mirrored;
    private CameraVideoSource captureSource;

    /**
     * True selects the custom texture source. It is only read from prefs on API 23+; below that it
     * keeps its false default, but the SDK check still picks the custom path.
     */
    private boolean faceJavaMode;
    private SharedPreferences prefs;

    private FURenderer beautyRenderer;
    /**
     * Set while the custom source is stopped; texture frames that arrive meanwhile are dropped.
     */
    private boolean paused;
    /**
     * NV21 output buffer reused across texture frames and reallocated only when the frame size
     * changes.
     */
    private byte[] frameBuffer;

    /**
     * False until the first texture frame arrives; that frame is spent creating the renderer
     * surface on the frame thread instead of being drawn.
     */
    private boolean surfaceReady;
    private CustomVideoSource customSource;


    /**
     * Created only on the capture-source path, when the source starts; every renderer call on that
     * path is posted here so all GL work stays on one thread.
     */
    private HandlerThread glThread;
    private Handler glHandler;

    /**
     * Holds the activity weakly so queued error toasts don't keep it alive; onDestroy also clears
     * its queue.
     */
    WeakHandler uiHandler = new WeakHandler(this);

    @Override
    protected void initViews() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The turn-screen-on and show-when-locked flags are skipped on devices whose manufacturer
        // string is "360".
        if (!"360".equals(android.os.Build.MANUFACTURER)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquiring and at once releasing a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen
        // on if it was off, without holding it on.
        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }

        prefs = getSharedPreferences("config", MODE_PRIVATE);
        // Before API 23 the mode toggle is hidden and faceJavaMode keeps its false default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterNormal.setVisibility(View.VISIBLE);
            faceJavaMode = prefs.getBoolean("face_java_mode", true);
        } else {
            mTvFilterNormal.setVisibility(View.GONE);
        }

        // The engine manager is shared through the application; this activity registers for its
        // events and removes itself in onDestroy.
        liveManager = ((MsApplication) getApplication()).getVideoThread();
        liveManager.getEventBus().addListener(this);

        liveManager.setChannelMode(Constants.CLIENT_ROLE_BROADCASTER);
        rtcEngine = liveManager.getRtcEngine();

        mTvFilterNormal.setText(faceJavaMode ? R.string.tx_normal_java : R.string.tx_normal_camera2);

        // Example: API 26 with face_java_mode stored as false takes the capture-source path; API
        // 26 with no stored value (default true), or any API below 23, takes the 640x480
        // custom-source path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !faceJavaMode) {
            setupCaptureSource(true);
        } else {
            customSource = new CustomVideoSource(this, 640, 480);
            surfaceReady = false;
            paused = false;
            rtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
            rtcEngine.setVideoSource(customSource);
        }
        // The renderer creates its own EGL context only on the capture-source path, where it is
        // driven from glThread; on the custom path customSource is non-null and the renderer draws
        // the source's textures.
        beautyRenderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(customSource == null)
                .needReadBackImage(true)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build();
        // The control panel pushes the user's beauty settings straight into the renderer.
        mBeautyControlView.setOnFUControlListener(beautyRenderer);

        // Leave this screen as soon as a call comes in
        addDisposable(RxBus.getInstance().toFlowable(LiveInEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        LiveInEvent evet = (LiveInEvent) o;
                        onLiveIn(evet);

                    }

                    public void onLiveIn(LiveInEvent evet) {
                        finish();
                    }
                }));

        // The preview starts only when both camera and microphone are granted; otherwise a short
        // toast says the video can't be opened.
        addDisposable((new RxPermissions(this))
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object granted) throws Exception {
                        this.onPermissionResult((Boolean) granted);
                    }

                    public void onPermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            startLocalPreview();
                        } else {
                            ToastUtils.showShortToast("权限获取失败,无法开启视频");
                        }


                    }
                }));


        startService(new Intent(activity, VideoDaemonService.class));
    }

    /**
     * Creates the engine's renderer view, adds it to fl_container and attaches it as the local
     * video; runs only after permissions are granted.
     */
    private void startLocalPreview() {
        MsApplication.userToken = "1";
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        previewContainer = findViewById(R.id.fl_container);
        previewContainer.addView(surface);
        liveManager.setupLocalVideo(true, surface, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }


    /**
     * Reset and the mode toggle both recreate the activity, so initViews runs again with the new
     * renderer config or frame path.
     */
    @OnClick({R.id.tv_reset, R.id.tv_back, R.id.iv_bt_switch_cam, R.id.tv_filter_normal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Resets the renderer's stored beauty config before the activity is rebuilt.
                FURenderer.initConfig(true);
                activity.recreate();
                mBeautyControlView.resetConfig();

                break;
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_filter_normal:
                // Flips the stored flag so the recreated activity takes the other frame path.
                if (faceJavaMode) {
                    prefs.edit().putBoolean("face_java_mode", false).apply();
                } else {
                    prefs.edit().putBoolean("face_java_mode", true).apply();
                }
                activity.recreate();
                break;
            case R.id.iv_bt_switch_cam:


                // Ignore camera switches less than 3 seconds apart
                long now = SystemClock.elapsedRealtime();
                // Example: with lastSwitchTime at 10000, a tap at 12500 (2500 ms later) is
                // ignored, while a tap at 13001 is accepted and becomes the new reference.
                if (now - lastSwitchTime > 3000) {
                    lastSwitchTime = now;
                    if (customSource == null) {
                        mirrored = !mirrored;
                        applyMirrorMode(mirrored);
                    } else {
                        // On the custom path the mirror state comes from the source itself. A
                        // mirrored source gets engine mirroring disabled and any other gets auto,
                        // and the source is reset and re-registered between stopping and
                        // restarting the preview.
                        mirrored = customSource.mirror;
                        rtcEngine.stopPreview();
                        if (mirrored) {
                            rtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
                        }
                        customSource.reset();
                        rtcEngine.setVideoSource(customSource);
                        rtcEngine.startPreview();
                    }
                    // Clears paused so texture frames from the restarted source are drawn at once.
                    paused = false;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Toasts the engine error code for messages 403 and 404; other what values are ignored, as is
     * any message arriving after the activity has been collected.
     */
    class WeakHandler extends Handler {
        WeakReference<BeautySettingActivity> activityRef;

        public WeakHandler(BeautySettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case 403:
                case 404:
                    // msg.obj is the boxed error code set in notifyError.
                    ToastUtils.showShortToast(" CODE " + ((Integer) msg.obj).intValue());
                    break;
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
    }

    /**
     * Maps engine error 16 to message 404 and every other code except 18 to 403. For 18, what
     * stays 0, so the handler shows nothing. Sending through uiHandler runs the toast on the
     * thread that created the activity.
     */
    @Override
    public void notifyError(int err) {
        Message msg = Message.obtain();
        if (err == 16) {
            msg.what = 404;
        } else if (err != 18) {
            msg.what = 403;
        }
        msg.obj = err;
        uiHandler.sendMessage(msg);

    }

    @Override
    public void onRectChanged(int width, int height, int left, int top) {

    }

    @Override
    public void onStateChanged(int height, boolean state) {
    }


    private void jumpToCallLive() {
        Intent intent = new Intent(activity, CallLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("callId", callInfo.callId);
        intent.putExtra("channelKey", callInfo.channelKey);
        intent.putExtra("channelName", callInfo.channelName);
        intent.putExtra("sessionToken", callInfo.sessionToken);
        intent.putExtra("isInCall", true);
        intent.putExtra("isVideo", callInfo.isVideo);
        intent.putExtra("targetId", callInfo.targetId);
        activity.startActivity(intent);
        finish();
    }


    /**
     * Saves the renderer config, detaches from the shared engine manager, unbinds the local video
     * view, drops pending error messages and stops the application's video thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FURenderer.saveConfig();
        liveManager.getEventBus().removeListener(this);
        liveManager.setupLocalVideo(false, null, 0);

        uiHandler.removeCallbacksAndMessages(null);
        ((MsApplication) getApplication()).stopVideoThread();
    }

    @Override
    public void onEventReceived(String json, int from, int state) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onReady() {

    }


    /**
     * Builds a 640x480 I420 byte-array camera source and registers it with the engine. Its start
     * and stop hooks manage glThread, and its initialize hook wraps the engine's consumer in
     * BeautyFrameConsumer.
     */
    private void setupCaptureSource(boolean mirror) {
        mirrored = mirror;
        CaptureParameters capture = new CaptureParameters();
        capture.width = 640;
        capture.height = 480;
        capture.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        capture.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();

        captureSource = new CameraVideoSource(this, capture) {
            @Override
            public boolean onStart() {
                // The GL thread exists before super.onStart, so the surface-creation task is
                // queued ahead of any frame that BeautyFrameConsumer posts; the looper runs tasks
                // in order.
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        beautyRenderer.onSurfaceCreated();
                    }
                });

                return super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
                // onSurfaceDestroyed is posted before quitSafely, which still runs tasks already
                // queued, so the renderer is torn down on its own thread. Below API 18 the thread
                // is not quit.
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        beautyRenderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer consumer) {
                // Every frame the engine receives from this source first passes through the beauty
                // filter.
                return super.onInitialize(new BeautyFrameConsumer(consumer));
            }
        };
        captureSource.setMirrorMode(mirror);

        rtcEngine.setVideoSource(captureSource);
    }

    /**
     * Changes mirroring with the preview stopped: false disables the engine's local mirror and
     * true sets it to auto. The capture source is then re-registered before the preview restarts.
     */
    private void applyMirrorMode(boolean mirror) {
        rtcEngine.stopPreview();
        if (!mirror) {
            rtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
        } else {
            rtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
        }
        captureSource.setMirrorMode(mirror);
        rtcEngine.setVideoSource(captureSource);
        rtcEngine.startPreview();
    }


    /**
     * Wraps the engine's consumer. Byte-array frames are filtered in place on glThread; texture
     * frames are read back into frameBuffer as NV21.
     */
    class BeautyFrameConsumer implements IVideoFrameConsumer {
        private IVideoFrameConsumer nextConsumer;

        BeautyFrameConsumer(IVideoFrameConsumer consumer) {
            nextConsumer = consumer;
        }

        // Applies the beauty filter on the GL thread and blocks until the frame is passed on
        @Override
        public void consumeByteArrayFrame(final byte[] data, final int frameType, final int width, final int height, final int rotation, final long timestamp) {
            // The latch makes the calling thread wait, so data isn't handed back until the
            // renderer has drawn on it and the next consumer has taken it. If the wait is
            // interrupted, the method returns while the posted task may still be pending.
            final CountDownLatch latch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.onDrawFrame(data, width, height);
                    nextConsumer.consumeByteArrayFrame(data, frameType, width, height, rotation, timestamp);
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long ts) {
        }

        @Override
        public void consumeTextureFrame(final int texture, int format, final int width, final int height, final int rotation, final long ts, final float[] matrix) {
            // Example: a 640x480 frame needs 640*480*3/2 = 460800 bytes, a full luma plane plus a
            // half-size interleaved chroma plane.
            if (frameBuffer == null || frameBuffer.length != width * height * 3 / 2) {
                frameBuffer = new byte[width * height * 3 / 2];
            }
            // The first frame only creates the renderer surface on this thread and is dropped, as
            // is every frame while the source is stopped.
            if (!surfaceReady) {
                beautyRenderer.onSurfaceCreated();
                surfaceReady = true;
                return;
            } else if (paused) {
                return;
            }

            // Only a positive return from the renderer forwards the frame; otherwise nothing
            // reaches the engine for it.
            if (beautyRenderer.onDrawFrame(texture, width, height, frameBuffer) > 0) {
                nextConsumer.consumeByteArrayFrame(frameBuffer, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation, ts);
            }
        }
    }


    /**
     * Reports a byte-array buffer type, matching the NV21 byte frames BeautyFrameConsumer
     * forwards. Its stop and start toggle paused, so frames are skipped while it is stopped.
     */
    class CustomVideoSource extends BaseVideoSource {
        private IVideoFrameConsumer frameConsumer;

        public CustomVideoSource(Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            this.frameConsumer = new BeautyFrameConsumer(consumer);
            return super.onInitialize(frameConsumer);
        }

        @Override
        public void onStop() {
            super.onStop();
            paused = true;
        }

        @Override
        public void onStart4() {
            super.onStart4();
            paused = false;
        }
    }

}
