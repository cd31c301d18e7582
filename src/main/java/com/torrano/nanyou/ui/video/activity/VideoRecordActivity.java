/*
 * Records a short video from the camera with face effects and then hands the file to a preview
 * screen. A GLSurfaceView drives CameraRenderer, which calls back into onDrawFrame for each camera
 * frame. The frame goes through FURenderer, and the resulting texture is passed to the video
 * encoder whenever one is ready. Tapping start runs a three-second countdown animation before it
 * builds the muxer with video and audio encoders. Progress comes from frame timestamps: stopping
 * is refused before 15 s and forced at 30 s. When the video encoder reports it has stopped, the
 * preview opens and this screen closes. onResume and onPause open and release the camera, the
 * accelerometer listener and the wake lock as a pair.
 */
package com.torrano.nanyou.ui.video.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.VideoPreviewActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.CameraFocus;
import com.faceunity.FURenderer;
import com.faceunity.encoder.CameraRenderer;
import com.faceunity.encoder.MediaAudioEncoder;
import com.faceunity.encoder.MediaEncoder;
import com.faceunity.encoder.MediaMuxerWrapper;
import com.faceunity.encoder.MediaVideoEncoder;
import com.faceunity.gles.core.GlUtil;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.Constant;
import com.faceunity.utils.MiscUtil;

import java.io.File;
import java.io.IOException;

public class VideoRecordActivity extends SimpleActivity implements SensorEventListener, CameraRenderer.OnRendererStatusListener {
    /**
     * Created while the activity is constructed, so it posts to the main thread; it carries the
     * focus-hide timer and the delayed jump to the preview.
     */
    Handler handler = new Handler();
    @BindView(R.id.iv_bt_switch_cam)
    ImageView mCameraChange;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.pg_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tx_time_begin)
    TextView mTvtime;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.fu_base_gl_surface)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.faceunity_control)
    BeautyControlView mBeautyControlView;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.photograph_focus)
    CameraFocus mCameraFocus;
    /**
     * Both limits are in milliseconds and are compared with recordedDuration, which is built from
     * millisecond frame timestamps.
     */
    private final int maxRecordDuration = 30000;//最大录制时间
    private final int minRecordDuration = 15000;//最小录制时间
    protected FURenderer renderer;

    private CameraRenderer cameraRenderer;
    private File videoFile;
    private MediaMuxerWrapper muxerWrapper;
    private MediaVideoEncoder videoEncoder;
    /**
     * Timestamp of the first frame fed to the encoder; 0 means not yet set.
     */
    private long recordStartTime;
    private boolean recording;
    /**
     * Written only inside the UI-thread runnable in updateRecordProgress, and read by the stop
     * check and the preview launch.
     */
    private long recordedDuration;
    private long lastClickTime;
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Mirrors onResume: the camera is both paused and destroyed here, which is why onResume calls
     * onCreate again.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        cameraRenderer.onPause();
        cameraRenderer.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initViews() {
        // The window flags are skipped when the manufacturer string is exactly "360"; the wake
        // lock below is requested on every device.
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

        FURenderer.initConfig(false);
        // The renderer tracks at most one face.
        renderer = new FURenderer.Builder(this)
                .maxFaces(1)
                .inputTextureType(1)
                .build();
        // GLSurfaceView requires the client version to be set before setRenderer, so this must
        // stay ahead of that call.
        mGLSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        cameraRenderer = new CameraRenderer(this, mGLSurfaceView, this);
        mGLSurfaceView.setRenderer(cameraRenderer);
        // The render mode can only be set after setRenderer; in this mode a frame is drawn only
        // when a render is requested.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mBeautyControlView.setOnFUControlListener(renderer);
        mBeautyControlView.hideBottomLayoutAnimator();
        // Any LiveInEvent arriving on the bus closes this screen, whether or not a recording is
        // running.
        addDisposable(RxBus.getInstance().toFlowable(LiveInEvent.class)
                .compose(RxTransformers.<LiveInEvent>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleLiveInEvent((LiveInEvent) data);
                    }

                    public void handleLiveInEvent(LiveInEvent liveInEvent) {
                        finish();
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-creates the camera each time, because onPause destroyed it.
        cameraRenderer.onCreate();
        cameraRenderer.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    /**
     * Start taps closer than 1000 ms to the last accepted one are ignored. While recording, a tap
     * stops only once 15000 ms have been recorded. Otherwise it starts the countdown.
     */
    @OnClick({R.id.iv_start, R.id.iv_bt_switch_cam})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;

                    if (recording) {
                        if (recordedDuration < minRecordDuration) {
                            ToastUtils.showShortToast(R.string.tx_min_rec);
                        } else {
                            stopRecording();
                        }
                    } else {
                        // A non-zero value means a countdown is already running, so a second tap
                        // cannot start another.
                        if (countdownValue != 0) {
                            return;
                        }
                        // Scales the digit from 1x to 2x around its centre for 1 s, repeated
                        // twice, so it runs three times for 3 s in total.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setRepeatCount(2);
                        scaleAnimation.setDuration(1000);
                        countdownValue = 3;
                        mTvtime.setText("");
                        mTvtime.setVisibility(View.VISIBLE);
                        mTvtime.startAnimation(scaleAnimation);
                        // The listener is attached after startAnimation but still gets
                        // onAnimationStart, because the animation only begins on the next draw.
                        // Trace: the start shows 3, the first repeat shows 2, the second repeat
                        // shows 1, and the end resets the value to 0 and begins recording.
                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                mTvtime.setText(String.valueOf(countdownValue--));
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                countdownValue = 0;
                                recording = true;
                                mTvtime.setText("");
                                mTvtime.setVisibility(View.GONE);
                                startRecording();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                mTvtime.setVisibility(View.VISIBLE);
                                mTvtime.setText(String.valueOf(countdownValue--));
                            }
                        });

                    }
                }
                break;
            case R.id.iv_bt_switch_cam:
                // Removing the pending runnable before posting means rapid taps queue at most one
                // camera switch.
                mCameraChange.removeCallbacks(switchCameraRunnable);
                mCameraChange.post(switchCameraRunnable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FURenderer.saveConfig();
        // Does nothing if the muxer was already cleared by a stop.
        stopRecording();
        // Drops a pending focus-hide so it cannot run against the destroyed views.
        handler.removeCallbacks(hideFocusRunnable);
    }

    @Override
    public void onSurfaceCreated() {
        renderer.onSurfaceCreated();
    }

    private final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the focus indicator by giving it an empty layout, without changing its
            // visibility.
            mCameraFocus.layout(0, 0, 0, 0);
        }
    };

    private boolean useDirectFrame = true;
    protected byte[] frameBuffer;

    /**
     * Returns the texture to display, or 0 when no renderer exists. The same texture goes to the
     * encoder along with the timestamp scaled by Constant.NANO_IN_ONE_MILLI_SECOND, so that it can
     * be compared with the millisecond limits.
     */
    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTextureId,
                           int cameraWidth, int cameraHeight, float[] mtx, long timeStamp) {
        if (renderer == null) {
            return 0;
        }
        int fuTextureId = 0;
        // With direct frames, the renderer gets both the NV21 bytes and the camera texture.
        // Otherwise the bytes are first copied into frameBuffer and the texture is not passed.
        if (useDirectFrame) {
            fuTextureId = renderer.onDrawFrame(cameraNv21Byte, cameraTextureId, cameraWidth, cameraHeight);
        } else {
            if (cameraNv21Byte != null) {
                // The buffer is reallocated only when the frame size changes. For example, a
                // 1280x720 NV21 frame is 1280*720*3/2 = 1,382,400 bytes, and the buffer is reused
                // for every frame of that size.
                if (frameBuffer == null || frameBuffer.length != cameraNv21Byte.length) {
                    frameBuffer = new byte[cameraNv21Byte.length];
                }
                System.arraycopy(cameraNv21Byte, 0, frameBuffer, 0, cameraNv21Byte.length);
                fuTextureId = renderer.onDrawFrame(frameBuffer, cameraWidth, cameraHeight);
            }
        }
        updateRecordProgress(fuTextureId, mtx, timeStamp / Constant.NANO_IN_ONE_MILLI_SECOND);
        return fuTextureId;

    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroy() {
        renderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChange(int currentCameraType, int cameraOrientation) {
        if (renderer != null) {
            renderer.onCameraChange(currentCameraType, cameraOrientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings with both |x| and |y| at 3 or below are ignored, which leaves the last
            // orientation in place. Otherwise the larger axis decides: x=9.8, y=0.5 gives 0, and
            // x=0.2, y=-9 gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    renderer.setTrackOrientation(x > 0 ? 0 : 180);
                } else {
                    renderer.setTrackOrientation(y > 0 ? 90 : 270);
                }
            }
        }
    }

    private Runnable switchCameraRunnable = new Runnable() {
        @Override
        public void run() {
            cameraRenderer.changeCamera();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a single-finger press is handled. It focuses at the raw screen point, shows the
        // indicator and closes the beauty panel. Each tap restarts the 1300 ms hide timer, and the
        // event is consumed.
        if (1 == event.getPointerCount() && event.getAction() == MotionEvent.ACTION_DOWN) {
            cameraRenderer.handleFocus(event.getRawX(), event.getRawY());
            mCameraFocus.showCameraFocus(event.getRawX(), event.getRawY());
            handler.removeCallbacks(hideFocusRunnable);
            handler.postDelayed(hideFocusRunnable, 1300);
            mBeautyControlView.hideBottomLayoutAnimator();
            return true;
        }
        return false;
    }

    /**
     * The file is named from MiscUtil.getCurrentDate under Constant.cameraFilePath, and the
     * directory is created if it is missing. Frames reach the encoder only after onPrepared has
     * stored it.
     */
    private void startRecording() {
        recordedDuration = 0;
        try {
            String currentDate = MiscUtil.getCurrentDate();
            String filename = "SHOW_VIDEO_" + currentDate + ".mp4";
            videoFile = new File(Constant.cameraFilePath, filename);
            File saveFile = new File(Constant.cameraFilePath);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            muxerWrapper = new MediaMuxerWrapper(videoFile.getAbsolutePath());

            // Camera height is passed as the encoder's first dimension and width as its second.
            new MediaVideoEncoder(muxerWrapper, encoderListener,
                    cameraRenderer.getCameraHeight(), cameraRenderer.getCameraWidth());
            new MediaAudioEncoder(muxerWrapper, encoderListener);
            muxerWrapper.prepare();
            muxerWrapper.startRecording();

        } catch (IOException e) {
            Log.e("SkinActivity", "startCapture:", e);
        }
    }

    /**
     * Clears the muxer reference, so later calls, such as the one in onDestroy after a forced
     * stop, do nothing.
     */
    private void stopRecording() {
        if (muxerWrapper != null) {
            muxerWrapper.stopRecording();
            muxerWrapper = null;
        }
    }

    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            // The EGL context is fetched inside queueEvent because eglGetCurrentContext returns
            // the context of the calling thread, and only the GL thread has the rendering context
            // current. Storing the encoder there is what starts the frame feed in
            // updateRecordProgress.
            if (encoder instanceof MediaVideoEncoder) {
                final MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                mGLSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        VideoRecordActivity.this.videoEncoder = videoEncoder;
                    }
                });
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            // Clearing the encoder stops further frames being fed. After 1000 ms the preview opens
            // with the file path and the recorded duration, and this activity finishes.
            if (encoder instanceof MediaVideoEncoder) {
                videoEncoder = null;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPreviewActivity.start(mContext, videoFile.getAbsolutePath(), recordedDuration);
                        VideoRecordActivity.this.finish();
                    }
                }, 1000);

            }
        }
    };
    /**
     * 0 when idle, and counts 3 down to 1 while the countdown animation runs.
     */
    int countdownValue = 0;

    /**
     * Runs on the drawing thread and posts the duration math and UI updates to the UI thread.
     * Example: a duration of 12000 gives 12000*100/30000 = 40% progress and (30000-12000)/1000 =
     * 18 s left. Reaching 30000 stops the recording.
     */
    protected void updateRecordProgress(int frameBufferTexId, float[] mtx, final long timestamp) {
        if (videoEncoder != null) {
            videoEncoder.frameAvailableSoon(frameBufferTexId, mtx, GlUtil.IDENTITY_MATRIX);

            if (recordStartTime == 0) {
                recordStartTime = timestamp;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordedDuration = timestamp - recordStartTime;
                    long curProgress = recordedDuration * 100 / maxRecordDuration;
                    mProgressBar.setProgress((int) curProgress);
                    mTvTips.setText(String.format(getString(R.string.tx_rec_left_time),
                            String.valueOf((maxRecordDuration - recordedDuration) / 1000)));

                    if (recordedDuration >= maxRecordDuration) {
                        stopRecording();
                    }
                }
            });
        }
    }
}
