/*
 * Shows a live camera preview filtered by FURenderer, lets the user take a snapshot of the local
 * frame, and returns the saved image path to the caller. initView configures the engine and
 * installs one of two video sources: a camera-capture source whose byte frames are filtered on a
 * dedicated GL handler thread, or a texture-based preview source whose frames the renderer reads
 * back into an NV21 buffer. Both sources wrap the engine's consumer in BeautyFrameConsumer, so
 * frames go through the renderer before they reach the engine. A snapshot request asks the native
 * helper for the next local frame. The frame observer rotates and saves that frame, then posts its
 * path to ActivityHandler, which shows the confirm and cancel buttons.
 */
package com.torrano.nanyou.ui.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.IAgoraVideoListener;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 美颜预览界面
 */
public class BeautyAuthActivity extends SimpleActivity implements AgoraEventListener {
    private SharedPreferences prefs;
    /**
     * Read from prefs only on M and up. Below M it stays false, and initView still picks the
     * preview source because the capture path also requires M.
     */
    private boolean javaMode;
    /**
     * Elapsed-realtime milliseconds of the last accepted camera switch. Switches that come sooner
     * than 3000 ms after it are ignored.
     */
    private long lastSwitchTime;
    private AgoraEngineManager engineManager;
    private RtcEngine rtcEngine;
    /**
     * Set once the first texture frame has created the renderer's surface. That first frame is not
     * forwarded.
     */
    private boolean rendererInitialized;
    /**
     * Set by PreviewVideoSource.onStop and cleared on resume or camera switch. While it is true,
     * texture frames are dropped.
     */
    private boolean sourceStopped;
    private boolean frontCamera;
    private FURenderer renderer;
    /**
     * After initView exactly one of captureSource and previewSource is non-null. Code tests
     * previewSource == null to tell the two paths apart.
     */
    private CameraVideoSource captureSource;
    private PreviewVideoSource previewSource;
    /**
     * Created in the capture source's onStart. The byte-frame path in BeautyFrameConsumer posts to
     * glHandler, so it works only after that start.
     */
    private HandlerThread glThread;
    private Handler glHandler;
    /**
     * Reused NV21 output of width*height*3/2 bytes. For example, 1280x720 gives 1382400 bytes.
     */
    private byte[] yuvBuffer;

    @BindView(R.id.faceunity_control)
    BeautyControlView mBeautyControlView;
    private FrameLayout previewContainer;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_filter_normal)
    TextView mTvFilterNormal;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_filter_pro)
    TextView mTvFilterPro;
    @BindView(R.id.iv_pre_view)
    ImageView mIvPreView;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_pre_view)
    ImageView mBtnPreView;
    /**
     * Built lazily on the first registerFrameListener call and reused after that.
     */
    private IAgoraVideoListener videoListener;
    /**
     * Path of the snapshot currently shown, or empty when none is kept.
     */
    String authPath = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_auth;
    }


    @Override
    protected void initView() {
        // The reset button makes the same call, and onDestroy passes false.
        FURenderer.initConfig(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turn-on and show-when-locked flags are added unless the manufacturer string equals the
        // excluded value.
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Acquiring and at once releasing a wake lock with ACQUIRE_CAUSES_WAKEUP wakes a screen
        // that is off, and afterwards nothing is held.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "bright");
            wl.acquire();
            wl.release();
        }
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The Java/Camera2 toggle is offered only on M and up. javaMode defaults to true when the
        // preference is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterNormal.setVisibility(View.VISIBLE);
            javaMode = prefs.getBoolean("face_java_mode", true);
        } else {
            mTvFilterNormal.setVisibility(View.GONE);
        }
        engineManager = ((MsApplication) getApplication()).getVideoThread();
        engineManager.getEventHandler().addListener(this);
        engineManager.configEngine(1, true);
        rtcEngine = engineManager.getRtcEngine();
        mTvFilterNormal.setText(javaMode ? R.string.tx_normal_java : R.string.tx_normal_camera2);
        // Camera2 mode on M and up uses the capture source. Every other case uses a 1280x720
        // preview source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !javaMode) {
            startCaptureSource(true);
        } else {
            previewSource = new PreviewVideoSource(this, 1280, 720);
            // Both flags are reset so that the first texture frame initializes the renderer and
            // frames are not dropped.
            rendererInitialized = false;
            sourceStopped = false;
            rtcEngine.setLocalVideoMirrorMode(0);
            rtcEngine.setVideoSource(previewSource);
        }
        // The renderer makes its own EGL context only for the capture path, whose byte frames are
        // drawn on glThread. Read-back is enabled so texture draws fill yuvBuffer.
        renderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(previewSource == null)
                .needReadBackImage(true)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build();

        mBeautyControlView.setOnFUControlListener(renderer);
        // Any LiveInEvent closes this screen.
        addSubscribe(RxBus.getInstance().toFlowable(LiveInEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<LiveInEvent>() {
                    @Override
                    public void onNext(LiveInEvent event) {
                        onLiveInEvent(event);
                    }

                    public void onLiveInEvent(LiveInEvent event) {
                        BeautyAuthActivity.this.finish();
                    }
                }));
        // The preview starts only when camera and microphone are both granted. A denial only shows
        // a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        addSubscribe(rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        permissionResult(granted);
                    }

                    void permissionResult(Boolean is) throws Exception {

                        if (is) {
                            startPreview();
                        } else {
                            ToastUtils.showShortToast("权限获取失败,无法开启视频");
                        }
                    }
                }));
        // The frame observer is registered before any snapshot can be requested.
        registerFrameListener();
        startService(new Intent(mActivity, VideoDaemonService.class));
    }

    /**
     * Runs only after permissions are granted. It adds a new renderer view to the container and
     * starts the engine preview on it.
     */
    private void startPreview() {
        MsApplication.userToken = "1";
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        previewContainer = findViewById(R.id.fl_container);
        previewContainer.addView(surface);
        engineManager.preview(true, surface, 0);
    }

    @OnClick({R.id.tv_back, R.id.tv_reset, R.id.iv_bt_switch_cam, R.id.tv_filter_normal, R.id.btn_cancel, R.id.btn_ok, R.id.btn_pre_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_reset:
                // The activity is recreated so initView rebuilds the renderer and controls from
                // the defaults.
                FURenderer.initConfig(true); // 恢复默认参数
                mActivity.recreate();
                mBeautyControlView.resetConfig();
                break;
            case R.id.iv_bt_switch_cam:
                // Camera switches are throttled. With taps at 10000 and 12500 ms the second is
                // ignored, but a tap at 13001 passes because 3001 > 3000.
                long newTime = SystemClock.elapsedRealtime();
                if (newTime - lastSwitchTime > 3000) {
                    lastSwitchTime = newTime;
                    // The capture path flips frontCamera and reapplies the source. The preview
                    // path reads the facing before switching, so the mirror mode follows the
                    // camera that was active before the switch.
                    if (previewSource == null) {
                        frontCamera = !frontCamera;
                        applyMirror(frontCamera);
                    } else {
                        frontCamera = previewSource.frontFacing;
                        rtcEngine.stopPreview();
                        if (frontCamera) {
                            rtcEngine.setLocalVideoMirrorMode(2);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(0);
                        }
                        previewSource.switchCamera();
                        rtcEngine.setVideoSource(previewSource);
                        rtcEngine.startPreview();
                    }
                    // Clears the flag so texture frames flow again after the restart.
                    sourceStopped = false;
                }
                break;
            case R.id.tv_filter_normal:
                // Stores the opposite mode, which takes effect when initView runs again in the
                // recreated activity.
                if (javaMode) {
                    prefs.edit().putBoolean("face_java_mode", false).apply();
                } else {
                    prefs.edit().putBoolean("face_java_mode", true).apply();
                }
                mActivity.recreate();
                break;
            case R.id.btn_pre_view:
                // Requests one local frame. onLocalVideoFrameRgb in registerFrameListener saves
                // it.
                MsNativeUtils.getInstance().screenShotLocal(true);
                break;
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.putExtra("authPath",authPath);
                // authPath is empty if no snapshot was kept.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_cancel:
                // Discards the kept path and restores the snapshot button, so a later confirm
                // returns an empty path.
                authPath = "";
                mBtnOk.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnPreView.setVisibility(View.VISIBLE);
                mIvPreView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(int code, int elapsed) {

    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onAudioStateChanged(int uid, boolean muted) {

    }

    @Override
    public void onNetworkQuality(int quality, int elapsed) {

    }

    /**
     * Error 16 maps to 404 and all other codes map to 403. Error 18 leaves what at 0, which the
     * handler ignores. The code travels boxed in obj and is unboxed by the handler's cast.
     */
    @Override
    public void onError(int error) {
        Message msg = Message.obtain();
        switch (error) {
            case 16:
                msg.what = 404;
                break;
            case 18:
                break;
            default:
                msg.what = 403;
        }
        msg.obj = error;
        handler.sendMessage(msg);
    }

    @Override
    public void onWarning(String msg, int arg0, int arg1) {

    }

    @Override
    public void onFirstFrame() {

    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    ActivityHandler handler = new BeautyAuthActivity.ActivityHandler(this);

    class ActivityHandler extends Handler {
        WeakReference<BeautyAuthActivity> activityRef;

        public ActivityHandler(BeautyAuthActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BeautyAuthActivity activity = activityRef.get();
            // Does nothing once the activity has been collected.
            if (activity == null) return;
            switch (msg.what) {
                // Carries the saved snapshot path from onLocalVideoFrameRgb. It swaps the snapshot
                // button for confirm and cancel and loads the image into the preview view.
                case 10076:
                    String path = (String) msg.obj;
                    authPath = path;
                    mIvPreView.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mBtnPreView.setVisibility(View.GONE);
                    GlideImageLoader.loadImageForActivity(mActivity, path, mIvPreView);
                    break;
                case 404:
                case 403:
                    ToastUtils.showShortToast(" CODE " + (int) msg.obj);
                    break;
            }
        }
    }

    /**
     * Sits between a video source and the engine's consumer, so each frame is handed to the
     * renderer before it is passed on.
     */
    class BeautyFrameConsumer implements IVideoFrameConsumer {

        private IVideoFrameConsumer consumer;

        BeautyFrameConsumer(IVideoFrameConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
            // The caller blocks until the GL thread has drawn over the frame in place and
            // forwarded it. Frames are therefore handled one at a time and in order. On interrupt
            // it only logs, and the posted task may still forward the frame later.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    renderer.onDrawFrame(data, width, height);
                    consumer.consumeByteArrayFrame(data, format, width, height, rotation, timestamp);
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Byte-buffer frames are not forwarded at all.
         */
        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {

        }

        @Override
        public void consumeTextureFrame(int texture, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            // Reallocated only when the frame size changes.
            if (yuvBuffer == null || yuvBuffer.length != width * height * 3 / 2) {
                yuvBuffer = new byte[width * height * 3 / 2];
            }
            // The first frame only creates the renderer surface and is dropped. Later frames are
            // forwarded as NV21 only when the draw returns a positive value.
            if (!rendererInitialized) {
                renderer.onSurfaceCreated();
                rendererInitialized = true;
            } else if (sourceStopped) {
                return;
            } else if (renderer.onDrawFrame(texture, width, height, yuvBuffer) > 0) {
                consumer.consumeByteArrayFrame(yuvBuffer, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation, timestamp);
            }
        }
    }

    /**
     * Builds a 640x480 I420 byte-array camera source and hooks the GL thread's lifecycle into its
     * start and stop.
     */
    private void startCaptureSource(boolean front) {
        frontCamera = front;
        CaptureParameters params = new CaptureParameters();
        params.width = 640;
        params.height = 480;
        params.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        params.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
        captureSource = new CameraVideoSource(this, params) {
            @Override
            public boolean onStart() {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                // Posted before capture starts, so the handler's FIFO order runs surface creation
                // before the first frame draw.
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        renderer.onSurfaceCreated();
                    }
                });
                return super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
                // quitSafely still runs this already-posted destroy task. Below JELLY_BEAN_MR2 the
                // thread is not quit.
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        renderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer consumer) {
                return super.onInitialize(new BeautyFrameConsumer(consumer));
            }
        };
        captureSource.setFrontCamera(front);
        rtcEngine.setVideoSource(captureSource);
    }

    /**
     * Delivers byte-array frames. Its stop and resume toggle sourceStopped, which gates
     * consumeTextureFrame.
     */
    class PreviewVideoSource extends BaseVideoSource {

        private IVideoFrameConsumer consumer;

        public PreviewVideoSource(Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            this.consumer = new BeautyFrameConsumer(consumer);
            return super.onInitialize(this.consumer);
        }

        @Override
        public void onStop() {
            super.onStop();
            sourceStopped = true;
        }

        @Override
        public void resumeCapture() {
            super.resumeCapture();
            sourceStopped = false;
        }
    }

    /**
     * Called after frontCamera has been flipped. A back camera gets mode 2 and a front camera gets
     * mode 0, and the preview is stopped while the source is updated.
     */
    private void applyMirror(boolean front) {
        rtcEngine.stopPreview();
        if (!front) {
            rtcEngine.setLocalVideoMirrorMode(2);
        } else {
            rtcEngine.setLocalVideoMirrorMode(0);
        }
        captureSource.setFrontCamera(front);
        rtcEngine.setVideoSource(captureSource);
        rtcEngine.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FURenderer.initConfig(false); // 销毁设置项
        // Unregisters the observer first so no snapshot callback runs during teardown.
        MsNativeUtils.getInstance().unregisterVideoFrameObserver();
        engineManager.getEventHandler().removeListener(this);
        engineManager.preview(false, null, 0);
        // Drops pending messages so ActivityHandler does not touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        ((MsApplication) getApplication()).stopVideoThread();
    }


    /**
     * Builds the listener once but registers it on every call.
     */
    public void registerFrameListener() {
        if (videoListener == null) {
            videoListener = new IAgoraVideoListener() {
                @Override
                public void onRemoteVideoFrameRgb(int[] data, int width, int height, int angle) {
                    DebugLog.logDebug("http:  旋转角度 " + angle);
                    // Remote frames only turn remote snapshots off. They are never saved.
                    MsNativeUtils.getInstance().screenShotRemote(false);

                }

                @Override
                public void onLocalVideoFrameRgb(int[] data, int width, int height, int angle) {
                    // Turns local snapshots back off, the reverse of the snapshot button's call,
                    // before processing the frame.
                    MsNativeUtils.getInstance().screenShotLocal(false);
                    Bitmap bmp = Bitmap.createBitmap(data, width, height, Bitmap.Config.RGB_565);
                    Matrix matrix = new Matrix();
                    // Flips horizontally, then rotates by angle + 180. For example, angle 90 gives
                    // a 270-degree rotation.
                    matrix.setScale(-1, 1);
                    matrix.postRotate(angle + 180);
                    Bitmap rotaBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); // 创建新的图片
                    if (rotaBitmap != null) {
                        // The name is a prefix plus a formatted time. The resulting path is posted
                        // with code 10076 for ActivityHandler.
                        String pathStr = SystemUtils.saveBitmapWithTimestamp(rotaBitmap, FileUtils.getVideoDir(), "auth_pic_" + FormatUtils.formatNow("yyyyMMddHHss"));
                        Message msg = Message.obtain();
                        msg.what = 10076;
                        msg.obj = pathStr;
                        handler.sendMessage(msg);
                    }
                    // The bitmap is recycled after saving, and the handler loads the image from
                    // the file path instead.
                    if (!rotaBitmap.isRecycled()) {
                        rotaBitmap.recycle();
                        System.gc(); // 提醒系统及时回收
                    }
                }
            };
        }
        MsNativeUtils.getInstance().registerVideoFrameObserver(videoListener, false);
    }

}
