/*
 * Records microphone audio into raw 16-bit mono PCM files and drives a full-screen popup showing
 * recording, cancel, countdown and too-short feedback. One shared instance runs a small state
 * machine: public gesture methods and Handler messages become numbered VoiceEvent objects that the
 * current VoiceState handles, and each state picks the next one. init must start each session;
 * through event 1 in the idle state it builds the popup, the Handler on the anchor's looper and
 * the recording. A worker thread writes samples until the recording flag clears; a session then
 * either passes the file path and whole-second duration to the RecordCallback, or, on cancel or
 * interruption, deletes the file.
 */
package com.torrano.nanyou.ui.msg.fragment.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

/**
 * Function: 录音管理
 */
public class VoiceRecordManager implements Handler.Callback {

    private final static String TAG = "AudioRecordManager2";
    /**
     * In seconds, unlike minDuration, which is compared against elapsed milliseconds.
     */
    private static final int MAX_VOICE_SENDING_DURATION = 60;//最大录音时间
    private String source;
    private Handler handler;
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private ImageView volumeImage;
    private TextView stateText;
    private TextView timerText;
    private TextView minTimeText;
    private Random random;
    private AudioManager audioManager;
    /**
     * 录制的最短时间要求
     */
    private long minDuration = 1 * 1000;
    /**
     * 录制的最长时间要求
     */
    private int maxDuration = MAX_VOICE_SENDING_DURATION;
    /**
     * 录制的开始时间
     */
    private long startTime;
    /**
     * 正在录音状态
     */
    private volatile boolean recording;
    /**
     * 录音管线程
     */
    private Thread recordThread;
    /**
     * 短音频 -文件路径
     */
    private File recordFile;
    /**
     * 音频存储的路径
     */
    private Uri fileUri;
    /**
     * Rebuilt by every init call and set to null once focus is abandoned, so stopRecording only
     * abandons focus while this is non-null.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioRecord audioRecord;
    /**
     * Holds 2048 samples per read; the worker thread fills it and writes every sample it receives.
     */
    private short[] buffer;
    /**
     * Receives the saved file path and its duration; saveRecord skips the callback when this is
     * null.
     */
    public RecordCallback listener;
    /**
     * Every event goes through this state's handleEvent, so reassigning it is what moves the
     * machine; it is only touched from the Handler's looper and the public entry points.
     */
    private VoiceState currentState;
    VoiceState idleState = new IdleState();
    VoiceState recordingState = new RecordingState();
    VoiceState stopState = new StopState();
    VoiceState cancelState = new CancelState();
    VoiceState waitingState = new WaitingState();

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and the
     * JVM's class initialisation makes that happen once.
     */
    static class InstanceHolder {
        static VoiceRecordManager instance = new VoiceRecordManager();
    }

    @TargetApi(21)
    private VoiceRecordManager() {
        // Below API 21 a ringing call sends event 6, which discards any recording in progress; a
        // SecurityException from missing phone-state permission is only printed, so construction
        // still succeeds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) MsApplication.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        if (state == TelephonyManager.CALL_STATE_RINGING) {
                            // 来电时取消录音
                            sendEvent(6);
                        }
                        super.onCallStateChanged(state, incomingNumber);
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);

            } catch (SecurityException exception) {
                exception.printStackTrace();
            }
        }
        // The machine starts idle, where only event 1 from init is acted on.
        currentState = idleState;
        idleState.onEnter();
    }


    public static VoiceRecordManager getInstance() {
        return VoiceRecordManager.InstanceHolder.instance;
    }


    public void setMinDuration(int duration) {
        this.minDuration = duration;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Message codes 7 and 8 both become countdown event 7 carrying the remaining seconds in
        // obj, and 2 becomes the volume tick event; returning false lets a plain Handler fall
        // through to its own empty handleMessage.
        switch (msg.what) {
            case 7:
                VoiceEvent event = VoiceEvent.obtain();
                event.type = msg.what;
                event.data = msg.obj;
                dispatch(event);
                break;
            case 8:
                // 倒计时的下一秒，按倒计时事件分发
                VoiceEvent event1 = VoiceEvent.obtain();
                event1.type = 7;
                event1.data = msg.obj;
                dispatch(event1);
                break;
            case 2:
                sendEvent(2);
                break;
        }
        return false;
    }


    private void showPopup(View anchorView) {
        // The Handler is created here, so this must run before startRecording, which posts the
        // countdown message through it.
        handler = new Handler(anchorView.getHandler().getLooper(), this);
        Context context = anchorView.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.rc_wi_vo_popup, null);
        volumeImage = contentView.findViewById(R.id.rc_audio_state_image);
        stateText = contentView.findViewById(R.id.rc_audio_state_text);
        timerText = contentView.findViewById(R.id.rc_audio_timer);
        minTimeText = contentView.findViewById(R.id.tv_time);
        popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(false);
    }

    private void showCountdown(int second) {
        // Positive seconds show the remaining count; zero or below swaps to the warning icon and
        // the too-long text for the final moments before the recording is saved.
        if (second > 0) {
            if (popupWindow != null) {
                volumeImage.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.rc_voice_rec);
                stateText.setBackgroundResource(android.R.color.transparent);
                timerText.setText(String.format("%s", second + ""));
                timerText.setVisibility(View.VISIBLE);
            }
        } else {

            if (popupWindow != null) {
                volumeImage.setVisibility(View.VISIBLE);
                volumeImage.setImageResource(R.drawable.rc_ic_volume_wraning);
                stateText.setText(R.string.rc_voice_too_long);
                stateText.setBackgroundResource(android.R.color.transparent);
                timerText.setVisibility(View.GONE);
            }
        }
    }

    private void showRecordingUi() {
        if (popupWindow != null) {
            volumeImage.setVisibility(View.VISIBLE);
            volumeImage.setImageResource(R.drawable.rc_ic_volume_1);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.rc_voice_rec);
            stateText.setBackgroundResource(android.R.color.transparent);
            timerText.setVisibility(View.GONE);
        }
    }

    private void showCancelUi() {
        if (popupWindow != null) {
            timerText.setVisibility(View.GONE);
            volumeImage.setVisibility(View.VISIBLE);
            volumeImage.setImageResource(R.drawable.rc_ic_volume_cancel);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.rc_voice_cancel);
            stateText.setBackgroundResource(R.drawable.rc_corner_voice_style);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            // Clears the timed messages; Runnables posted with postDelayed are not removed by
            // these calls and still run after the popup is gone.
            handler.removeMessages(7);
            handler.removeMessages(8);
            handler.removeMessages(2);
            popupWindow.dismiss();
            popupWindow = null;
            volumeImage = null;
            stateText = null;
            timerText = null;
            handler = null;
            context = null;
            anchorView = null;
        }
    }

    public void release() {
        if (handler != null) {
            // Passing null removes every pending message and Runnable on this Handler, including
            // delayed stop-and-save tasks.
            handler.removeCallbacksAndMessages(null);
        }
        stopRecording();
        currentState = idleState;
        popupWindow = null;
        volumeImage = null;
        stateText = null;
        timerText = null;
        handler = null;
        context = null;
        anchorView = null;
        listener = null;
    }

    /**
     * 设置录制的最长时间
     */
    public void setMaxDuration(int second) {
        maxDuration = second;
    }

    /**
     * 获取录音的最大时间（单位/秒）
     *
     * @return 音频最大长度
     */
    public int getMaxDuration() {
        return maxDuration;
    }


    public void init(final View anchorView, String source) {
        this.anchorView = anchorView;
        // The application context is kept so the singleton does not hold an Activity.
        this.context = anchorView.getContext().getApplicationContext();
        this.source = source;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A listener from the previous session is abandoned first so only one listener is
        // registered per session.
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }

        // Only a permanent loss of focus cancels; transient losses are ignored and recording
        // carries on.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    audioManager.abandonAudioFocus(focusListener);
                    focusListener = null;

                    sendEvent(6);

                }
            }
        };
        // Event 1 is acted on only in the idle state, so calling init during a session has no
        // effect on it.
        sendEvent(1);
    }


    public void onCancelGesture() {
        sendEvent(3);
    }

    public void onRecordStart() {
        sendEvent(4);
    }

    public void onRecordEnd() {
        sendEvent(5);
    }

    public void onRecordAbort() {
        // Data true marks the end as an abort; RecordingState then stops at once instead of
        // waiting 500 ms.
        VoiceEvent event = new VoiceEvent();
        event.data = true;
        event.type = 5;
        dispatch(event);
    }

    void dispatch(VoiceEvent event) {
        currentState.handleEvent(event);
    }

    /**
     * Unlike dispatch, this carries no data, so it suits every event type except 7 and 9.
     */
    void sendEvent(int eventType) {
        VoiceEvent event = VoiceEvent.obtain();
        event.type = eventType;
        currentState.handleEvent(event);
    }

    private void startRecording() {

        // File fields are reset because the worker thread sets them again only once it starts
        // running.
        buffer = new short[2048];
        recordFile = null;
        fileUri = null;

        // 16000 Hz mono 16-bit PCM with a 2048-byte internal buffer.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2048);

        // When the recorder fails to initialise, a toast is shown and nothing is started:
        // recording stays false, so stopRecording later does nothing.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            //录音权限被禁
            ToastUtils.showShortToast(context.getString(R.string.tx_check_record_permission));
            return;
        }
        audioRecord.startRecording();
        updateAudioFocus(audioManager, true);
        // Must be true before the thread starts, because the thread's loop exits as soon as it
        // reads false.
        recording = true;
        startRecordThread();
        // 最长时间前10秒开始倒计时
        Message message = Message.obtain();
        message.what = 7;
        message.obj = 10;
        // The countdown begins 10 seconds before the limit: with the default 60 seconds the first
        // message arrives after 50000 ms carrying 10.
        handler.sendMessageDelayed(message, (maxDuration * 1000) - 10000);
    }


    private boolean isTooShort() {
        // Example: with the default 1000 ms minimum, a release after 800 ms counts as too short.
        return SystemClock.elapsedRealtime() - startTime < minDuration;
    }

    private void stopRecording() {
        if (recording) {
            recording = false;
            // Clearing the flag ends the worker loop, and stop lets a blocked read return so the
            // loop can check it.
            audioRecord.stop();
            try {
                // Waiting for the thread guarantees the file has been flushed and closed before
                // saveRecord checks its length or deleteRecordFile removes it.
                recordThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecord.release();
            // Skipped after a focus loss, since that listener already abandoned focus and cleared
            // the field.
            if (focusListener != null) {
                updateAudioFocus(audioManager, false);
            }
        }
    }


    private void deleteRecordFile() {
        if (fileUri != null) {
            File file = new File(fileUri.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void saveRecord() {
        if (recordFile != null) {
            // A missing or empty file is never reported, so the callback only sees files holding
            // samples.
            if (!recordFile.exists() || recordFile.length() == 0) {
                return;
            }
            // The cast applies to the elapsed milliseconds before the integer division, so 7900 ms
            // gives 7 seconds.
            int duration = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;
            // Anything up to one whole second is reported as 2: 1800 ms gives 1, which becomes 2.
            duration = duration <= 1 ? 2 : duration;
            if (listener != null) {
                // After a countdown that ends about 61.5 seconds in, the computed 61 is clamped
                // down to a 60-second maximum.
                if (duration > maxDuration) {
                    duration = maxDuration;
                }
                listener.onRecordFinished(recordFile.getAbsolutePath(), duration);
            }
        }
    }


    private void updateVolumeIcon() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(5) returns 0 to 4, so one of the first five icons is chosen at random; the icon
        // is not derived from the recorded samples.
        switch (random.nextInt(5)) {
            case 0:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_1);
                break;
            case 1:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_2);
                break;
            case 2:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_3);
                break;
            case 3:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_4);
                break;
            case 4:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_5);
                break;
            case 5:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_6);
                break;
            case 6:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_7);
                break;
            default:
                volumeImage.setImageResource(R.drawable.rc_ic_volume_8);
                break;
        }
    }

    private void updateAudioFocus(AudioManager audioManager, boolean isGet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (isGet) {
                // Transient focus on the music stream is requested, and losing it for good
                // triggers the cancel path in the listener from init.
                audioManager.requestAudioFocus(focusListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);//若是临时获得焦点，则传AUDIOFOCUS_GAIN_TRANSIENT
            } else {
                audioManager.abandonAudioFocus(focusListener);
                // Clearing the field prevents a second abandon from stopRecording.
                focusListener = null;
            }
        }
    }


    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }


    class IdleState extends VoiceState {

        @Override
        void onEnter() {
            super.onEnter();
            // The Handler is null before the first session and after dismissPopup, hence the
            // check.
            if (handler != null) {
                handler.removeMessages(7);
                handler.removeMessages(8);
                handler.removeMessages(2);
            }
        }

        @Override
        void handleEvent(VoiceEvent event) {
            switch (event.type) {
                case 1:
                    // Popup, UI and recording must come in this order because startRecording uses
                    // the Handler that showPopup creates.
                    showPopup(anchorView);
                    showRecordingUi();
                    startRecording();
                    // Start time is taken after the recorder starts, so all duration checks
                    // measure from there.
                    startTime = SystemClock.elapsedRealtime();
                    currentState = recordingState;
                    // The first volume tick starts the 150 ms chain of message 2 in
                    // RecordingState.
                    sendEvent(2);
                    break;
                default:
                    break;
            }
        }
    }


    class RecordingState extends VoiceState {
        @Override
        void handleEvent(final VoiceEvent event) {
            switch (event.type) {
                case 5:
                    // Computed at release time, before the 500 ms delay, so the extra recorded
                    // audio does not change the verdict.
                    final boolean tooShort = isTooShort();
                    boolean isCanceled = false;
                    if (event.data != null) {
                        isCanceled = (boolean) event.data;
                    }
                    // Showing the warning and stopping the tick chain keeps the too-short message
                    // visible during the delay.
                    if (tooShort && !isCanceled) {
                        volumeImage.setImageResource(R.drawable.rc_ic_volume_wraning);
                        stateText.setText(R.string.rc_voice_short);
                        handler.removeMessages(2);
                    }
                    final boolean cancel = isCanceled;
                    // A normal release keeps recording for another 500 ms and then sends event 9,
                    // with true meaning save; a too-short recording arrives false and is not
                    // saved.
                    if (!cancel && handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VoiceEvent event = VoiceEvent.obtain();
                                event.type = 9;
                                event.data = !tooShort;
                                dispatch(event);
                            }
                        }, 500);
                        currentState = stopState;
                    } else {
                        // The abort path stops at once and saves only when the recording reached
                        // the minimum length.
                        stopRecording();
                        if (!tooShort && cancel) {
                            saveRecord();
                        }
                        dismissPopup();
                        currentState = idleState;
                    }
                    break;

                case 3: {
                    showCancelUi();
                    currentState = cancelState;
                }
                break;
                case 2: {
                    // Each tick reschedules the next, so the chain runs only while RecordingState
                    // handles event 2; other states ignore it and the ticks stop.
                    updateVolumeIcon();
                    handler.sendEmptyMessageDelayed(2, 150);
                    long timeDuration = SystemClock.elapsedRealtime() - startTime;
                    // Before the minimum the hint shows the requirement; after it the count is
                    // rounded up, so 2300 ms shows 3.
                    if (minDuration > timeDuration) {
                        minTimeText.setText("至少录制 " + minDuration / 1000 + " 秒");
                    } else {
                        minTimeText.setText(timeDuration / 1000 + 1 + " 秒");
                    }
                }
                break;
                case 6:
                    stopRecording();
                    dismissPopup();
                    deleteRecordFile();
                    currentState = idleState;
                    // onEnter clears any pending countdown and tick messages left by the discarded
                    // session.
                    idleState.onEnter();
                    break;
                case 7:
                    // Moves to WaitingState and schedules the next second; a negative count, seen
                    // only if the limit is already reached, saves after 500 ms instead.
                    int second = (int) event.data;
                    showCountdown(second);
                    currentState = waitingState;
                    if (second >= 0) {
                        Message message = Message.obtain();
                        message.what = 8;
                        message.obj = second - 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        //超过最大限制
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopRecording();
                                saveRecord();
                                dismissPopup();
                            }
                        }, 500);
                        currentState = idleState;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class StopState extends VoiceState {

        @Override
        void handleEvent(final VoiceEvent event) {
            // Only the delayed event 9 is acted on; the data flag decides whether the file is
            // passed to the callback.
            if (event.type == 9) {
                stopRecording();
                if ((boolean) event.data) {
                    saveRecord();
                }
                dismissPopup();
                currentState = idleState;
            }
        }
    }

    class CancelState extends VoiceState {

        @Override
        void handleEvent(final VoiceEvent event) {
            switch (event.type) {
                // Returning from cancel restarts the volume tick chain, which stopped while this
                // state ignored event 2.
                case 4:
                    showRecordingUi();
                    currentState = recordingState;
                    sendEvent(2);
                    break;
                // Releasing while in cancel, or an interruption, discards the recording and
                // deletes the file.
                case 5:
                case 6:
                    stopRecording();
                    dismissPopup();
                    deleteRecordFile();
                    currentState = idleState;
                    idleState.onEnter();
                    break;
                case 7:
                    int second = (int) event.data;
                    // The countdown keeps running unseen during the cancel gesture; if it reaches
                    // zero the recording is saved, not discarded.
                    if (second > 0) {
                        Message message = Message.obtain();
                        message.what = 8;
                        message.obj = second - 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopRecording();
                                saveRecord();
                                dismissPopup();
                            }
                        }, 500);
                        // onEnter clears pending messages so no further countdown ticks follow the
                        // save.
                        currentState = idleState;
                        idleState.onEnter();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    //接近最长录音时间时的倒计时状态
    class WaitingState extends VoiceState {
        @Override
        public void handleEvent(final VoiceEvent event) {
            switch (event.type) {
                // Countdown messages keep coming in CancelState, and returning via event 4 lets
                // the next one bring the machine back here.
                case 3: {
                    showCancelUi();
                    currentState = cancelState;
                }
                break;
                case 6:
                    stopRecording();
                    dismissPopup();
                    deleteRecordFile();
                    currentState = idleState;
                    idleState.onEnter();
                    break;
                case 7:
                    int second = (int) event.data;
                    // Trace with the default limit: 10 arrives at 50 s, counting down to 0 at 60 s
                    // shows the too-long text, and -1 at 61 s saves after a further 500 ms.
                    if (second >= 0) {
                        Message message = Message.obtain();
                        message.what = 8;
                        message.obj = second - 1;
                        handler.sendMessageDelayed(message, 1000);
                        showCountdown(second);
                        long timeDuration = SystemClock.elapsedRealtime() - startTime;
                        if (minDuration > timeDuration) {
                            minTimeText.setText("至少录制 " + minDuration / 1000 + " 秒");
                        } else {
                            // Unlike RecordingState, the elapsed seconds are not rounded up here.
                            minTimeText.setText((timeDuration / 1000) + " 秒");
                        }
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopRecording();
                                saveRecord();
                                dismissPopup();
                            }
                        }, 500);
                        currentState = idleState;
                    }
                    break;
                case 5:
                    // Releasing during the countdown always saves after 500 ms, since the limit
                    // ensures the recording is long enough.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VoiceEvent event = VoiceEvent.obtain();
                            event.type = 9;
                            event.data = true;
                            dispatch(event);
                        }
                    }, 500);
                    currentState = stopState;
                    // Removes the pending countdown message so it cannot arrive while the stop is
                    // waiting.
                    idleState.onEnter();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Called with the absolute file path and the duration in whole seconds.
     */
    public interface RecordCallback {
        void onRecordFinished(String url, int duration);
    }

    private void startRecordThread() {
        recordThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The file name is the current time in milliseconds with a .temp extension.
                long time = new Date().getTime();
                String fileName = time + "";
                // Set from this thread, so these fields stay null until it runs.
                recordFile = new File(FileUtils.getMusicDir(), fileName + ".temp");
                fileUri = Uri.fromFile(recordFile);
                DataOutputStream dos = null;
                int bufferReadResult;

                try {
                    //建立一个可存取字节的档
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordFile)));

                    //将录音资料写入档案
                    while (recording) {
                        // read returns the number of samples read, or a negative error code, in
                        // which case the loop below writes nothing.
                        bufferReadResult = audioRecord.read(buffer, 0, 2048);

                        // DataOutputStream writes each sample big-endian, so the file is
                        // headerless big-endian 16-bit PCM.
                        for (int i = 0; i < bufferReadResult; i++) {
                            dos.writeShort(buffer[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(e.getMessage());
                } finally {
                    // Flush and close run even after a failed write, so the data written so far
                    // reaches the file before stopRecording's join returns.
                    if (dos != null) {
                        try {
                            dos.flush();
                        } catch (IOException e) {
                            ToastUtils.showShortToast(e.getMessage());
                        } finally {
                            try {
                                dos.close();
                            } catch (IOException e) {
                                ToastUtils.showShortToast(e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        recordThread.start();
    }
}
