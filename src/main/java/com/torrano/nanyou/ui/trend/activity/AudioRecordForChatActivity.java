/*
 * Records a spoken greeting from the microphone as 16 kHz mono 16-bit PCM into a timestamped .temp
 * file, converts it to MP3 with the native encoder, and returns the MP3 path and the record time
 * to the caller as the activity result. The UI thread sets two flags: hasRecording keeps the
 * record thread looping, and isRecording decides whether its samples are kept. The record thread
 * fills recordQueue and mixes it with decoded background samples that the play thread puts in
 * playQueue before writing to the file. A one-second Rx interval counts recordTime up to 60,
 * Complete encodes only after 20 seconds, and onEncodeFinished checks the MP3's measured length
 * before setting the result. When a voiceUrl extra is given, that existing voice can be previewed
 * with a seconds-left countdown.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.core.Controller;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.service.VideoDaemonService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayCallback;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.NativeMP3Decoder;
import com.torrano.nanyou.util.NativeMp3Encoder;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.RippleDiffuse;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Receives preview player events as AudioPlayCallback, and encoder completion as EncodeCallback,
 * because the encoder is built with this activity.
 */
public class AudioRecordForChatActivity extends SimpleActivity implements AudioPlayCallback, NativeMp3Encoder.EncodeCallback {

    /**
     * These five values go to initEncoder in the order channels, sample rate, bit rate, quality,
     * encoding. SAMPLE_RATE also configures AudioRecord, so the PCM in the temp file and the
     * encoder input use the same rate.
     */
    public static final int SAMPLE_RATE = 16000; // 采样率
    public static final int BIT_RATE = 128;
    public static final int CHANNEL_MONO = 1;
    public static final int ENCODING_PCM_16BIT = 2;
    public static final int QUALITY_LEVEL = 1;
    /**
     * Checked in onEncodeFinished against the MP3's measured length. finishEncoding applies the
     * same 20-second floor to recordTime by testing recordTime > 19.
     */
    public static final int MIN_RECORD_SECONDS = 20;//最短录音时长 20s
    @BindView(R.id.audio_img)
    ImageView mAudioImg;
    @BindView(R.id.trend_rc_right)
    TextView mTrendRcRight;
    @BindView(R.id.fl_voice_conitiner)
    LinearLayout mFlVoiceConitiner;
    @BindView(R.id.iv_center_status)
    ImageView mIvCenterStatus;
    @BindView(R.id.tv_center_status)
    TextView mTvCenterStatus;
    @BindView(R.id.iv_restart)
    ImageView mIvRestart;
    @BindView(R.id.tv_restart)
    TextView mTvRestart;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.rp_control)
    RippleDiffuse mRpControl;
    @BindView(R.id.tv_rec_ing_tip)
    TextView mTvRecIngTip;
    @BindView(R.id.tv_rec_time)
    TextView mTvRecTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    public static final String TAG = "AudioRecordForChatActivity";
    /**
     * While false during a session, the record thread keeps reading but drops the samples, the
     * play thread stops queueing, and the Rx timer stops counting.
     */
    private boolean isRecording;
    /**
     * Loop condition of the play thread. Only onDestroy clears it.
     */
    private boolean playThreadRunning = true;
    /**
     * True from the first successful start until restart, finish or destroy. It is the record
     * thread's loop condition, makes toggleRecording pause or resume instead of creating a
     * recorder, and makes back ask before discarding.
     */
    private boolean hasRecording = false;
    /**
     * Prevents a second interval subscription. It is never reset, so after a restart the same
     * subscription keeps counting the reset recordTime.
     */
    private boolean timerStarted = false;
    private Thread recordThread;
    private Thread playThread;
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private String mPhoto;
    private Controller guideHelper;
    private Dialog progressDialog;
    private File tempFile;
    private Timer timer;
    private TimerTask timerTask;
    private String voiceUrl;
    /**
     * Length of the voiceUrl file in whole seconds, set when it is prepared. It is the base of the
     * preview countdown.
     */
    private int duration;
    /**
     * Seconds recorded. It is incremented on the Rx timer thread, blocks the control button at 60,
     * is reset by restart, and is clamped to 10..180 in onEncodeFinished.
     */
    int recordTime;
    private NativeMp3Encoder encoder;//转码器
    private NativeMP3Decoder decoder;
    /**
     * Sample count of every PCM block, and also the size given to AudioRecord. At 16 kHz one
     * 2048-sample block is 128 ms of audio.
     */
    private int bufferSize = 2048 * 1;
    private short[] readBuffer;
    private short[] playBuffer;
    /**
     * Both queues hold blocks of exactly bufferSize samples. The play thread and the record thread
     * fill them, and only the record thread drains them, one block from each per pass.
     */
    protected LinkedList<short[]> playQueue = new LinkedList<>();
    protected LinkedList<short[]> recordQueue = new LinkedList<>();
    /**
     * Scale applied to background samples before mixing or writing.
     */
    private float volume = 0.5f;
    int pendingCount = 0;
    /**
     * Collects short reads until they fill one full buffer. pendingCount is the number of samples
     * already collected.
     */
    short[] pendingBuffer = new short[bufferSize];

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (AudioPlayerManager.getInstance() != null) {
                MediaPlayer mediaPlayer = AudioPlayerManager.getInstance().getMediaPlayer();
                if (mediaPlayer != null && mTrendRcRight != null) {
                    int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    mTrendRcRight.setText(getString(R.string.my_friend_rec, duration - mCurrentPosition));
                } else {
                    stopTimer();
                }
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (isRecording) {
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record_for_chat;
    }

    @Override
    protected void initView() {
        // Pauses the app-wide player before the page sets itself up.
        if (MsApplication.getPlayer() != null) MsApplication.getPlayer().pause();
        voiceUrl = getIntent().getStringExtra("voiceUrl");//外部链接

        if (TextUtils.isEmpty(voiceUrl)) {
            mFlVoiceConitiner.setVisibility(View.GONE);
        } else {
            mFlVoiceConitiner.setVisibility(View.VISIBLE);
            // This player is used only to measure the existing voice. It prepares asynchronously,
            // the listener stores the length in whole seconds (15800 ms gives 15) and releases it,
            // and on a data-source error it is released at once.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                if (FormatUtils.isContentUri(voiceUrl)) {
                    /**
                     * url is content
                     */
                    mediaPlayer.setDataSource(mActivity, Uri.parse(voiceUrl));
                } else {
                    /**
                     * url is path
                     */
                    mediaPlayer.setDataSource(voiceUrl);
                }
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener((mp) -> {
                    if (mTrendRcRight != null) {
                        duration = mediaPlayer.getDuration() / 1000;
                        mTrendRcRight.setText(getString(R.string.my_friend_rec, duration));
                    }
                    mp.release();
                });
            } catch (IOException e1) {
                e1.printStackTrace();
                mediaPlayer.release();
            }
        }
        Intent intent = new Intent(mActivity, HkWallService.class);
        intent.putExtra("type", 3);
        startService(intent);
        mTvTitle.setText("录制交友宣言");
        // initGlobalObject must come before initEncoder. onDestroy undoes both in the reverse
        // order.
        encoder = new NativeMp3Encoder(this);
        encoder.initGlobalObject();
        encoder.initEncoder(CHANNEL_MONO, SAMPLE_RATE, BIT_RATE, QUALITY_LEVEL, ENCODING_PCM_16BIT);
        readBuffer = new short[bufferSize];
        playBuffer = new short[bufferSize];
        decoder = new NativeMP3Decoder();
        mTvRecTime.setText("0'00\"" + " /0'60\"");//默认录制
        startDaemonService();
        // Each permission result is only logged, and no case of the switch acts on it. A missing
        // microphone permission shows up later as an AudioRecord that fails to initialize in
        // toggleRecording.
        addSubscribe(new RxPermissions(mActivity).requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handlePermission((Permission) o);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        DebugLog.log(TAG, "permission = " + permission);
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO:
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                break;
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                break;
                            default:
                                break;
                        }

                    }
                }));
    }

    private void startDaemonService() {
        // The flag is set before VideoDaemonService is started.
        MsApplication.daemonFlag = "1";
        Intent intent = new Intent(mActivity, VideoDaemonService.class);
        startService(intent);
    }

    @OnClick({R.id.iv_complete, R.id.tv_complete,
            R.id.iv_restart, R.id.tv_restart,
            R.id.rp_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complete:
            case R.id.tv_complete://完成
                stopPlayback();
                if (TextUtils.isEmpty(voiceUrl)) {
                    finishEncoding();
                } else {
                    DialogUtils.showYesNoDialog(mActivity, getString(R.string.audio_change_tips),
                            getString(R.string.ok),
                            (dialog, which) -> {
                                dialog.dismiss();
                                finishEncoding();
                            }, getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss());
                }
                break;
            case R.id.iv_restart:
            case R.id.tv_restart://重录
                stopPlayback();
                restartRecording();
                break;
            case R.id.rp_control:
                stopPlayback();
                if (recordTime >= 60) {
                    ToastUtils.showShortToast("语音最长录制60秒");
                    return;
                }
                toggleRecording();
                break;
        }
    }

    /**
     * Acts only when the preview is playing: it stops it, restores the idle icon and cancels the
     * countdown timer.
     */
    private void stopPlayback() {
        boolean isPlaying = AudioPlayerManager.getInstance().isPlaying();
        AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.rc_an_voice_chat_play);
        if (isPlaying) {
            AudioPlayerManager.getInstance().stop();
            mAudioImg.setImageResource(R.drawable.ic_audio_play3);
            if (animationDrawable != null)
                animationDrawable.stop();
            stopTimer();
        }

    }

    /**
     * Needs a started recording, because the record thread creates tempFile. A zero-length file
     * means no block was ever written.
     */
    private void finishEncoding() {
        if (tempFile.length() == 0) {
            ToastUtils.showShortToast("请检查是否开启权限及录音是否被其他应用占用");
            return;
        }
        // Clearing both flags ends the record thread's loop, and stopping the recorder lets its
        // read return. The join makes the thread flush and close the file before encodeFile reads
        // it.
        if (recordTime > 19) {
            isRecording = false;
            hasRecording = false;
            audioRecord.stop();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The output path is the temp path plus ".mp3". onEncodeFinished rebuilds the same
            // path.
            int retCode = encoder.encodeFile(tempFile.getAbsolutePath(), tempFile.getAbsolutePath() + ".mp3");
            if (retCode == 0) {
                DebugLog.print(tempFile.getAbsolutePath() + ".mp3");
            }
            // This dialog blocks the page while the MP3 is produced. onEncodeFinished dismisses
            // it.
            progressDialog = DialogUtils.showLoadingDialog(mActivity, "语音正在生成中,不要中断哦!", false);
            hasRecording = false;
        } else {
            ToastUtils.showShortToast(R.string.tx_rec_min_time_for_chat);
        }
    }

    /**
     * Asks before leaving only while a recording session exists.
     */
    private void exitPage() {
        if (hasRecording) {
            DialogUtils.showYesNoDialog(mActivity, getString(R.string.tx_audio_del_tips),
                    getString(R.string.ok),
                    (dialog, which) -> {
                        mActivity.finish();
                        dialog.dismiss();
                    }, getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());
        } else {
            finish();
        }
    }


    private void restartRecording() {
        DialogUtils.showYesNoDialog(mActivity, getString(R.string.tx_aba_rec), getString(R.string.ok),
                (dialog, which) -> {
                    hasRecording = false;
                    audioRecord.stop();
                    joinRecordThread();
                    audioRecord.release();
                    recordTime = 0;
                    tempFile.delete();
                    toggleRecording();
                    dialog.dismiss();
                }, getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Makes sure the play thread exists, then flips the AudioTrack between playing and paused and
     * updates the icon to match.
     */
    private void toggleAudioPlayback() {
        startPlayThread();
        int audioTrackState = audioTrack.getPlayState();
        if (audioTrackState == AudioTrack.PLAYSTATE_PLAYING) {
            mAudioImg.setImageResource(R.drawable.ic_bg_music_pause);
            audioTrack.pause();
        } else if (audioTrackState == AudioTrack.PLAYSTATE_PAUSED || audioTrackState == AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.play();
            mAudioImg.setImageResource(R.drawable.ic_bg_music_playing);
        }
    }


    /**
     * There are three cases: a running session is paused by dropping samples and showing restart
     * and complete, a paused session resumes, and with no session a new recorder and record thread
     * are created.
     */
    private void toggleRecording() {
        if (hasRecording) {
            if (isRecording) {
                isRecording = false;
                mRpControl.setPause();
                if (audioTrack != null) {
                    audioTrack.getPlayState();
                }
                mIvCenterStatus.setImageResource(R.drawable.ic_voice_init);
                mIvCenterStatus.setImageAlpha(60);
                mTvCenterStatus.setText(R.string.tx_go_on_rec);
                setControlsVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
            } else {
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)
                    toggleAudioPlayback();

                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                isRecording = true;
                mIvCenterStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvCenterStatus.setImageAlpha(255);
                setControlsVisibility(View.GONE);
            }
        } else {
            // If the recorder fails to initialize, for example without microphone permission, the
            // method toasts and returns before any flag changes.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                ToastUtils.showShortToast(getString(R.string.tx_check_record_permission));
                return;
            }
            hasRecording = true;
            isRecording = true;
            mRpControl.setStart();
            mIvCenterStatus.setImageResource(R.drawable.ic_voice_pause);
            mIvCenterStatus.setImageAlpha(255);
            // Capture starts before the thread is launched, so its first read already has data.
            audioRecord.startRecording();
            setControlsVisibility(View.GONE);
            // A previous thread's loop has ended because hasRecording was false, so this join only
            // waits for it to close its file.
            joinRecordThread();
            startRecordingThread();

            // start the background track alongside the recording if it is not playing yet
            mIvCenterStatus.setImageResource(R.drawable.ic_voice_pause);
            if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                toggleAudioPlayback();
            }
            mTvRecIngTip.setVisibility(View.VISIBLE);
            startRecordTimerDisplay();
        }
    }

    private void setControlsVisibility(int visibility) {
        mTvCenterStatus.setVisibility(visibility);
        mIvRestart.setVisibility(visibility);
        mTvRestart.setVisibility(visibility);
        mIvComplete.setVisibility(visibility);
        mTvComplete.setVisibility(visibility);
    }

    /**
     * Observable.interval emits off the main thread, so recordTime is counted there, and the label
     * is set on the main thread only while recording. Example: recordTime 7 formats as 0:07"
     * /00:60", and 60 as 1:00" /00:60".
     */
    private void startRecordTimerDisplay() {
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        addSubscribe(Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        if (isRecording) {
                            recordTime++;
                            // Reaching 60 ends recording. This runs off the main thread, so the UI
                            // change is posted.
                            if (recordTime >= 60) {
                                showRecordFinishedState();
                            }
                        }

                        int seconds = recordTime % 60;
                        return String.format("%01d:%02d\" /00:60\"", recordTime / 60, seconds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isRecording) {
                            mTvRecTime.setText(s);
                        }

                    }
                }));
    }

    /**
     * toggleRecording runs while both flags are still true, so it takes the pause branch. The
     * lines after it then hide the center hint and show restart and complete, leaving finishing or
     * re-recording as the choices.
     */
    private void showRecordFinishedState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecording();
                isRecording = false;
                mIvCenterStatus.setImageResource(R.drawable.ic_voice_init);
                mTvCenterStatus.setVisibility(View.GONE);
                mIvRestart.setVisibility(View.VISIBLE);
                mTvRestart.setVisibility(View.VISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
                mIvCenterStatus.setImageAlpha(255);
            }
        });
    }

    /**
     * Waits for the record thread, if one was started, to end, and forgets it.
     */
    private void joinRecordThread() {
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
    }

    /**
     * The thread names the temp file by the current milliseconds in the music directory and loops
     * while hasRecording. Each pass reads up to one block, keeps it only while isRecording, and
     * then writes at most one block: mixed, background only, or voice only. writeShort stores each
     * sample high byte first.
     */
    private void startRecordingThread() {
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream dos = null;
                String fileName = String.valueOf(new Date().getTime());
                tempFile = new File(FileUtils.getMusicDir(), fileName + ".temp");

                try {
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile)));
                    while (hasRecording) {
                        int readSize = audioRecord.read(readBuffer, 0, bufferSize);
                        if (isRecording) {
                            // readBuffer is reused by the next read, so the queued data must come
                            // from a copy.
                            short[] clonedBuffer = readBuffer.clone();
                            // A short read is not queued alone: short reads are merged into
                            // full buffers.
                            if (readSize > 0 && (readSize != bufferSize || pendingCount > 0)) {
                                int copied = 0;
                                // Example: a read of 1500 leaves pendingCount 1500. A following
                                // read of 1000 copies 548 to complete and queue a block, then
                                // starts the next one with the remaining 452.
                                while (copied < readSize) {
                                    int count = Math.min(readSize - copied, bufferSize - pendingCount);
                                    System.arraycopy(clonedBuffer, copied, pendingBuffer, pendingCount, count);
                                    copied += count;
                                    pendingCount += count;
                                    if (pendingCount == bufferSize) {
                                        recordQueue.add(pendingBuffer.clone());
                                        pendingBuffer = new short[bufferSize];//reset
                                        pendingCount = 0;
                                        DebugLog.print(readSize + "startRecord========readSize========" + pendingBuffer.length);
                                    }
                                }
                            } else if (readSize == bufferSize) {
                                recordQueue.add(readBuffer.clone());
                            }
                        }

                        // A failure in one pass is printed, and the loop goes on with the next
                        // read.
                        try {
                            int playQueueSize = playQueue.size();
                            int recordQueueSize = recordQueue.size();

                            if (playQueueSize > 0 && recordQueueSize > 0) {
                                short[] playBuffer = playQueue.removeFirst();
                                short[] recordBuffer = recordQueue.removeFirst();
                                // Samples are summed and clamped to plus or minus 32767. Example:
                                // voice 30000 plus background 8000 times 0.5 gives 34000, which is
                                // written as 32767.
                                for (int i = 0; i < bufferSize; ++i) {
                                    int recordVal = (int) (recordBuffer[i]);
                                    int playVal = (int) (playBuffer[i] * volume);
                                    int mixVal = playVal + recordVal;
                                    if (mixVal > Short.MAX_VALUE) {
                                        mixVal = Short.MAX_VALUE;
                                    } else if (mixVal < -Short.MAX_VALUE) {
                                        mixVal = -Short.MAX_VALUE;
                                    }
                                    dos.writeShort(mixVal);
                                }
                            } else if (playQueueSize > 0) {
                                // Background-only blocks are still written at half volume.
                                short[] playBuffer = playQueue.removeFirst();


                                for (int i = 0; i < bufferSize; ++i) {
                                    short val = (short) (playBuffer[i] * volume);
                                    dos.writeShort(val);
                                }
                            } else if (recordQueueSize > 0) {
                                short[] recordBuffer = recordQueue.removeFirst();
                                for (int i = 0; i < bufferSize; ++i) {
                                    short val = recordBuffer[i];
                                    dos.writeShort(val);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(e.getMessage());
                } finally {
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

    /**
     * Created at most once. While the track is paused or stopped the thread polls once a second.
     * Otherwise it decodes a block, queues a copy while recording, and plays it, and when the
     * decoder returns 0 it rewinds the file and restarts the track so the background loops.
     */
    private void startPlayThread() {
        if (playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (playThreadRunning) {
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                            //when pause button pressed, we should wait until the player resumes the actions
                            try {
                                Thread.sleep(1000);
                            } catch (final InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        int audioBuf = decoder.getAudioBuf(playBuffer, bufferSize);
                        if (isRecording) {
                            playQueue.add(playBuffer.clone());
                        }
                        DebugLog.print("startPlayAudio========readSize========" + playBuffer.length);
                        audioTrack.write(playBuffer, 0, bufferSize);

                        if (audioBuf == 0) {  //audio文件已经读完,重新播放
                            audioTrack.stop();
                            decoder.rePlayAudioFile();
                            audioTrack.play();
                        }
                    }
                }
            });
            playThread.start();
        }
    }

    @Override
    public void onEncodeFinished() {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (recordTime < 10) {
            recordTime = 10;
        } else if (recordTime > 180) {
            recordTime = 180;
        }

        String mp3File = tempFile.getAbsolutePath() + ".mp3";
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mp3File);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final double duration = mediaPlayer.getDuration();
        DebugLog.print(recordTime + "    mRecordTime  ### duration: " + duration);
        mediaPlayer.release();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dividing the double keeps the fraction, so 23400 ms is 23.4 s, not 23.
                double durationSeconds = duration / 1000;
                double subtract = durationSeconds - recordTime;

                if (subtract >= 5 || durationSeconds < MIN_RECORD_SECONDS) {
                    ToastUtils.showShortToast("录制失败");
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("audioPath", mp3File);
                    intent.putExtra("mPhoto", mPhoto);
                    intent.putExtra("mRecordTime", recordTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Starts the page without a request code, so a caller opened this way gets no activity result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AudioRecordForChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onDestroy() {
        playThreadRunning = false;
        hasRecording = false;
        if (playThread != null) {
            audioTrack.stop();
            audioTrack.release();
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (recordThread != null) {
            audioRecord.stop();
            audioRecord.release();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (encoder != null) {
            encoder.destroyEncoder();
            encoder.destroyGlobalObject();
        }
        if (decoder != null) {
            decoder.closeAudioFile();
        }
        AudioPlayerManager.getInstance().stop();
        stopTimer();
        super.onDestroy();
    }

    @OnClick({R.id.close})
    public void onViewClicked() {
        exitPage();
    }

    @OnClick({R.id.audio_img})
    public void onVoiceViewClicked() {
        if (isRecording) {
            ToastUtils.showCenteredToast("录制中不能播放音频.");
        } else {
            boolean isPlaying = AudioPlayerManager.getInstance().isPlaying();
            AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.rc_an_voice_chat_play);
            if (isPlaying) {
                String playingUriString = AudioPlayerManager.getInstance().getCurrentUri().toString();
                AudioPlayerManager.getInstance().stop();
                if (!voiceUrl.equals(playingUriString)) {
                    AudioPlayerManager.getInstance().play(mActivity, Uri.parse("" + voiceUrl), this);
                    mAudioImg.setImageDrawable(animationDrawable);
                    if (animationDrawable != null)
                        animationDrawable.start();
                } else {
                    mAudioImg.setImageResource(R.drawable.ic_audio_play3);
                    if (animationDrawable != null)
                        animationDrawable.stop();
                    stopTimer();
                }
            } else {
                AudioPlayerManager.getInstance().play(mActivity, Uri.parse("" + voiceUrl), this);
                mAudioImg.setImageDrawable(animationDrawable);
                if (animationDrawable != null)
                    animationDrawable.start();
            }

        }

    }

    @Override
    public void onPlayStarted(Uri url) {
        if (MsApplication.getPlayer() != null) MsApplication.getPlayer().pause();
        DebugLog.log(TAG, "onStart Uri = " + url.toString());
        startTimer();
    }

    /**
     * Cancels any running timer first, so only one task posts to progressHandler. The first tick
     * is immediate, then one follows every 1000 ms, and the handler moves the update onto the main
     * thread.
     */
    public void startTimer() {
        if (timer != null || timerTask != null) {
            stopTimer();
        }
        DebugLog.log("PlayerService", "startTimer");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Can be called repeatedly, and always leaves both fields null.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        DebugLog.log("PlayerService", "stopTimer");
        timer = null;
        timerTask = null;
    }

    @Override
    public void onPlayPaused(Uri url) {
        if (mAudioImg != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.rc_an_voice_chat_play);
            mAudioImg.setImageResource(R.drawable.ic_audio_play3);
            if (animationDrawable != null)
                animationDrawable.stop();
            stopTimer();
        }
    }

    @Override
    public void onPlayCompleted(Uri url) {
        if (mAudioImg != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.rc_an_voice_chat_play);
            mAudioImg.setImageResource(R.drawable.ic_audio_play3);
            if (animationDrawable != null)
                animationDrawable.stop();
            mTrendRcRight.setText(getString(R.string.my_friend_rec, duration));
            stopTimer();
        }

    }
}
