/*
 * Records the microphone while an MP3 plays as background music, mixes the two into one raw 16-bit
 * PCM file, and encodes that file to MP3 when the user finishes. A play thread decodes the
 * background track into an AudioTrack and, while recording is active, queues copies of each
 * decoded chunk. A write thread reads microphone chunks, pairs them with the queued music chunks,
 * scales the music by the seek-bar volume and writes the sum. Two flags drive everything:
 * hasRecording keeps the write loop alive for a whole session, and isRecording says whether
 * capture is live or paused. A one-second timer counts recorded seconds and stops recording after
 * three minutes.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.DynamicPrepareBean;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.NativeMP3Decoder;
import com.torrano.nanyou.util.NativeMp3Encoder;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.RippleDiffuse;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Screen that records a voice track over background music. It also receives the MP3 encoder's
 * finish and cancel callbacks.
 */
public class AudioVolumActivity extends SimpleActivity implements NativeMp3Encoder.EncodeCallback {

    /**************************** 音频具体参数   *****************************/
    // 采样率
    public static final int SAMPLE_RATE = 16000;
    // 比特率
    public static final int BIT_RATE = 128;
    // 单声道
    public static final int MONO_CHANNEL = 1;
    //双声道
    public static final int STEREO_CHANNEL = 2;
    // 编码模式
    public static final int ENCODER_MODE = 1;
    /**
     * View bindings below are filled by ButterKnife from the layout that getLayoutId returns, so
     * they are usable from initView onward.
     */
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_rec_time)
    TextView mTvRecTime;
    @BindView(R.id.iv_bg_audio_control)
    ImageView mIvBgAudioControl;
    @BindView(R.id.bg_audio_name)
    TextView mBgAudioName;
    @BindView(R.id.rl_bg_container)
    RelativeLayout mRlBgContainer;
    @BindView(R.id.sk_bar)
    SeekBar mSkBar;
    @BindView(R.id.iv_restart)
    ImageView mIvRestart;
    @BindView(R.id.tv_restart)
    TextView mTvRestart;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.rp_control)
    RippleDiffuse mRpControl;
    @BindView(R.id.iv_center_status)
    ImageView mIvRecordStatus;
    @BindView(R.id.tv_center_status)
    TextView mTvStatus;
    @BindView(R.id.tv_rec_web)
    TextView mTvRecWeb;
    @BindView(R.id.tv_rec_tip)
    TextView mTvRecTip;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_rec_ing_tip)
    TextView mTvRecIngTip;
    @BindView(R.id.tv_bg)
    TextView mTvBg;
    /**
     * True only while audio is being captured; false while paused. The write loop queues
     * microphone chunks, the play loop queues music chunks, and the timer counts seconds only
     * while this is set.
     */
    private boolean isRecording;
    /**
     * Request code passed to the music picker and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_MUSIC = 161;

    // 录音
    private AudioRecord audioRecord;
    /**
     * Reused for every microphone read, so the write loop clones it before queueing a chunk.
     */
    private short[] recordBuffer;
    /**
     * Raw PCM output of the current session. It is created by the write thread and later passed to
     * the encoder, which adds ".mp3" to its path for the output.
     */
    private File tempRecordFile;
    /**
     * True from the start of a session until it is completed, restarted or destroyed. It is
     * volatile because the write thread polls it to know when to leave its loop.
     */
    private volatile boolean hasRecording;
    /**
     * Guards startTimer so only one interval subscription exists for the activity's lifetime.
     */
    private boolean timerStarted;
    /**
     * Holds the thread from startWriting. Callers join it after clearing hasRecording so the PCM
     * file is flushed and closed before anyone reads or deletes it.
     */
    private Thread workerThread;

    /**
     * Avatar URL of the current customer, used for the round header and the blurred background.
     */
    private String photoUrl;

    /**
     * Loading dialog shown while encoding; onEncodeFinished dismisses it.
     */
    private Dialog progressDialog;

    // 播放
    private NativeMP3Decoder mp3Decoder;
    /**
     * Plays the decoded background music. openBgMusic replaces it each time a new track is opened.
     */
    private AudioTrack audioTrack;
    /**
     * Filled by the decoder on every pass of the play loop and cloned before being queued for
     * mixing.
     */
    private short[] playBuffer;
    /************************* state *****************************/
    private int bufferSize = 2048;
    /**
     * Cleared in onDestroy to end the play loop.
     */
    private boolean keepPlaying = true;
    /**
     * playThread is created once and reused across tracks. writeThread is created per session and
     * set to null after joinWriteThread joins it.
     */
    private Thread playThread, writeThread;

    /*********************** vars ***********************/
    protected LinkedList<short[]> bgMusicChunks = new LinkedList<>();
    /**
     * Decoded music chunks from the play thread. Both threads touch the list, so every access
     * locks on the list itself. voiceChunks is used only by the write thread.
     */
    protected LinkedList<short[]> voiceChunks = new LinkedList<>();
    /**
     * Background-music gain from 0 to 1. It drives the AudioTrack volume and the mixing scale, and
     * it also appears in the output directory name.
     */
    private float volume = 0.5f;
    private String bgMusicPath;
    private Controller guideController;
    private TrendKeyWord keyWord;

    private NativeMp3Encoder mp3Encoder;

    /**
     * Restarting the ripple with a pause followed by a start resumes its animation after the
     * screen returns while a recording is live.
     */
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
        return R.layout.activity_audio_volum;
    }

    @Override
    protected void initView() {
        // Pauses the app-wide player service so its playback does not run alongside this screen's
        // music or get captured by the microphone.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pause();
        }
        String kw = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(kw)) {
            keyWord = new TrendKeyWord(kw);
        }
        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The encoder is set up once per activity with the 16 kHz rate, the bit rate and the
        // channel constants; onDestroy tears it down.
        mp3Encoder = new NativeMp3Encoder(this);
        mp3Encoder.initGlobalObject();
        mp3Encoder.initEncoder(ENCODER_MODE, SAMPLE_RATE, BIT_RATE, MONO_CHANNEL, STEREO_CHANNEL);
        // Both buffers hold bufferSize shorts, the chunk length every read, decode and mix loop
        // relies on.
        recordBuffer = new short[bufferSize];
        playBuffer = new short[bufferSize];
        mp3Decoder = new NativeMP3Decoder();
        // Starting text of the timer label, in the same minutes'seconds" format that startTimer
        // produces.
        mTvRecTime.setText("0'00\" /3'00\"");
        CustomerInfoBean customerInfoBean = MsApplication.customerInfo;
        if (customerInfoBean != null) {
            photoUrl = customerInfoBean.photo;
            if (!TextUtils.isEmpty(photoUrl)) {
                GlideImageLoader.loadCircleImage(this.activity, photoUrl, mIvHeader);
                // A sex value of "1" selects the boy placeholder, and any other value selects the
                // girl placeholder.
                GlideImageLoader.loadBlurredImageRadius(this.activity, photoUrl, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            } else {
                GlideImageLoader.loadCircleResourceImage(this.activity, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvHeader);
                GlideImageLoader.loadImageWithTagCheck(this.activity, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            }
        }
        // With volume 0.5 the bar starts at 50. Moving it to 80 sets volume to 0.8, shows "80 %"
        // and applies that gain to both channels of the current track.
        mSkBar.setProgress((int) (volume * 100));
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume = progress / 100f;
                mTvProgress.setText(progress + " %");
                if (audioTrack != null) {
                    audioTrack.setStereoVolume(volume, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The guide uses its own label and a show count of one, and it is built before the
        // permission request is made.
        initGuide();
        markGuideShown();
        RxPermissions rxPermission = new RxPermissions(activity);
        // Each permission result arrives separately. The switch only logs the result, so recording
        // still depends on the AudioRecord state check in toggleRecording.
        addDisposable(rxPermission
                .requestEach(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        Log.d("SkinActivity", "permission = " + permission);
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO:
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                break;
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                break;
                        }
                    }
                }));

        File file = new File(Environment.getExternalStorageDirectory(), "vvs");
        // listFiles returns null if the folder is missing or unreadable, so both uses of files
        // check for null and for an empty array.
        File[] files = file.listFiles();

        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files == null || files.length == 0) return;
                // Cycles through the listed files. With three files the index goes 0, 1, 2, 0, and
                // each step reopens the decoder and track on the new file.
                musicIndex = (musicIndex + 1) % files.length;
                currentSourceFile = files[musicIndex];
                openBgMusic(currentSourceFile.getAbsolutePath());
                ToastUtils.showShortToast(musicIndex + "  ");
            }
        });

        // Opens the file at the current index, 0 at startup, so music is ready before the user
        // first presses the music control.
        if (files != null && files.length > 0) {
            currentSourceFile = files[musicIndex];
            openBgMusic(currentSourceFile.getAbsolutePath());
        }
    }

    @BindView(R.id.btn)
    Button mbtn;
    private File currentSourceFile;
    /**
     * Index into the listed "vvs" files; the button advances it modulo the file count.
     */
    int musicIndex = 0;
    /**
     * True while pendingBuffer is waiting for its first half; the write loop flips it on each
     * short read.
     */
    boolean halfFilled = true;
    /**
     * Assembles two short reads into one full chunk. A fresh array is allocated after each chunk
     * is queued, so queued chunks are never overwritten.
     */
    short[] pendingBuffer = new short[bufferSize];

    /**
     * Builds a single-page guide that highlights the web link. Tapping the highlight removes the
     * guide, fetches the guide URL from the server and opens it in the web view.
     */
    private void initGuide() {
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideController.remove();
                        Disposable disposable = apiService.getDynamicPrepare()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber<DynamicPrepareBean>() {
                                    @Override
                                    public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                        Intent intent = new Intent(activity, WebViewActivity.class);
                                        intent.putExtra("url", dynamicPrepareBean.dynamicAudioGuideUrl);
                                        openActivity(intent);
                                    }
                                });
                        addDisposable(disposable);
                    }
                }).build();
        guideController = NewbieGuide.with(this)
                .setLabel("guiderecord")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().addHighLight(mTvRecWeb, highlightOptions)
                        .setLayoutRes(R.layout.guide_for_recorde_1, new int[0]))
                .show();
    }

    private void markGuideShown() {
        MsApplication.userToken = "1";
    }

    /**
     * Points the decoder at the given file and builds a stereo 16-bit streaming AudioTrack from
     * the decoder's reported sample rate. Any previous track is released first so only one track
     * is held.
     */
    private void openBgMusic(String bgMusicPath) {
        this.bgMusicPath = bgMusicPath;
        mp3Decoder.initAudioPlayer(bgMusicPath, 0);
        int sampleRate = mp3Decoder.getAudioSamplerate();
        if (audioTrack != null) {
            audioTrack.release();
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate / 2, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // This starts at the volume the seek bar listener would set: progress 50 gives 0.5.
        float currentVolume = mSkBar.getProgress() / 100f;
        audioTrack.setStereoVolume(currentVolume, currentVolume);
    }

    /**
     * Handles every clickable control; each case below is keyed by view id.
     */
    @OnClick({R.id.iv_bg_audio_control, R.id.iv_complete, R.id.tv_complete, R.id.iv_restart, R.id.tv_restart, R.id.rl_bg_container, R.id.rp_control, R.id.tv_cancel, R.id.tv_rec_web, R.id.tv_rec_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bg_audio_control:
                // With music already loaded the control toggles playback; otherwise it opens the
                // picker, whose result arrives in onActivityResult.
                if (!TextUtils.isEmpty(bgMusicPath)) {
                    toggleBgMusic();
                } else {
                    Intent intent = new Intent(activity, AudioSelectActivity.class);
                    intent.putExtra("musicType", 1);
                    startActivityForResult(intent, REQUEST_CODE_MUSIC);
                }
                break;
            case R.id.tv_cancel:
                handleBack();
                break;

            case R.id.iv_complete:
            case R.id.tv_complete:
                // An empty PCM file means the write thread never received microphone data, so the
                // user is asked to check the permission or whether another app is using the
                // microphone.
                if (tempRecordFile.length() == 0) {
                    ToastUtils.showShortToast("请检查是否开启权限及录音是否被其他应用占用");
                    return;
                }
                // Clearing hasRecording before the join lets the write loop exit and close the
                // file. Stopping the recorder first lets a pending read return. The encoder then
                // reads the finished PCM file and writes its MP3 next to it.
                if (recordSeconds > 5) {
                    isRecording = false;
                    audioRecord.stop();
                    hasRecording = false;
                    try {
                        writeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int result = mp3Encoder.encodeFile(tempRecordFile.getAbsolutePath(), tempRecordFile.getAbsolutePath() + ".mp3");
                    if (result == 0)
                        DebugLog.logDebug(tempRecordFile.getAbsolutePath() + ".mp3");
                    progressDialog = DialogUtils.showLoadingDialog(activity, "语音正在生成中,不要中断哦!", false);
                } else {
                    // For five seconds or less the recorder is stopped and the clip is refused.
                    // hasRecording is still cleared after the branch, which ends the write loop
                    // for this session.
                    audioRecord.stop();
                    ToastUtils.showShortToast(R.string.tx_rec_min_time);
                }
                hasRecording = false;
                break;
            case R.id.iv_restart:
            case R.id.tv_restart:
                confirmRestart();
                break;
            case R.id.rl_bg_container:
                Intent intent = new Intent(activity, AudioSelectActivity.class);
                intent.putExtra("musicType", 1);
                startActivityForResult(intent, REQUEST_CODE_MUSIC);
                break;
            case R.id.rp_control:
                // The 180-second cap matches the timer's limit, so a full recording cannot be
                // resumed.
                if (recordSeconds >= 3 * 60) {
                    ToastUtils.showShortToast("语音最长录制3分钟");
                    return;
                }
                toggleRecording();
                break;

            case R.id.tv_rec_web:
            case R.id.tv_rec_tip:
                // Same server call and web view as the guide highlight, reachable from both the
                // link and the tip text.
                Disposable disposable = apiService.getDynamicPrepare()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                Intent guideIntent = new Intent(activity, WebViewActivity.class);
                                guideIntent.putExtra("url", dynamicPrepareBean.dynamicAudioGuideUrl);
                                openActivity(guideIntent);
                            }
                        });
                addDisposable(disposable);
                break;
        }
    }

    /**
     * Asks for confirmation only while a session is open. In that case leaving discards the
     * recording; otherwise the activity just finishes.
     */
    private void handleBack() {
        if (hasRecording) {
            DialogUtils.showYesNoDialog(activity, this.getString(R.string.tx_audio_del_tips), this.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            dialog.dismiss();
                        }
                    }, this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            this.finish();
        }
    }

    /**
     * On confirm the steps run in order. hasRecording is cleared so the write loop ends, the
     * recorder is stopped so a blocked read returns, and the writer is joined so the file is
     * closed. The recorder is then released, the seconds are reset and the file is deleted.
     * Because hasRecording is now false, toggleRecording takes its fresh-start branch and builds a
     * new recorder and file.
     */
    private void confirmRestart() {
        DialogUtils.showYesNoDialog(activity, this.getString(R.string.tx_aba_rec), this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasRecording = false;
                        audioRecord.stop();
                        joinWriteThread();
                        audioRecord.release();
                        recordSeconds = 0;
                        tempRecordFile.delete();
                        toggleRecording();
                        dialog.dismiss();
                    }
                }, this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * startPlayThread is a no-op after its first call, so this first ensures the decode loop
     * exists and then flips the track. A playing track is paused; a paused or stopped track is
     * played, which the loop notices within its one-second sleep. It expects audioTrack to be set,
     * meaning openBgMusic has run.
     */
    private void toggleBgMusic() {
        // first play,start accompany
        startPlayThread();
        int playState = audioTrack.getPlayState();
        if (playState == AudioTrack.PLAYSTATE_PLAYING) {
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            audioTrack.pause();
        } else if (playState == AudioTrack.PLAYSTATE_PAUSED || playState == AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.play();
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_playing);
        }
    }

    /**
     * Three cases. With no session it starts one. With a live session it pauses and shows the
     * restart and complete controls. With a paused session it resumes. Background music follows
     * the same state: a pause stops it if it is playing, and a resume or start plays it if it is
     * not playing.
     */
    private void toggleRecording() {
        if (hasRecording) {
            if (isRecording) {
                isRecording = false;
                mRpControl.setPause();
                // Pausing goes through toggleBgMusic only when the track is playing, so music and
                // voice stop together and the play loop stops queueing chunks.
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    toggleBgMusic();
                }
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mIvRecordStatus.setImageAlpha(60);
                mTvStatus.setText(R.string.tx_go_on_rec);
                mTvStatus.setVisibility(View.VISIBLE);
                mIvRestart.setVisibility(View.VISIBLE);
                mTvRestart.setVisibility(View.VISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
            } else {
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    toggleBgMusic();
                }
                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
                isRecording = true;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvRecordStatus.setImageAlpha(255);
                mIvRestart.setVisibility(View.GONE);
                mTvRestart.setVisibility(View.GONE);
                mIvComplete.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.GONE);

            }
        } else {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // A new recorder is made for every session at 16 kHz mono 16-bit. The previous one, if
            // any, is released first.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // The value 1 is AudioRecord's initialized state. Any other state, for example when
            // the microphone permission is denied, aborts before any flag is set.
            if (audioRecord.getState() != 1) {
                ToastUtils.showShortToast(getString(R.string.tx_check_record_permission));
                return;
            }
            hasRecording = true;
            isRecording = true;
            mRpControl.setStart();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            mIvRecordStatus.setImageAlpha(255);
            audioRecord.startRecording();
            mTvStatus.setVisibility(View.GONE);
            mIvRestart.setVisibility(View.GONE);
            mTvRestart.setVisibility(View.GONE);
            mIvComplete.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
            // Any earlier writer is joined before a new one starts, so two threads never write
            // files at the same time.
            joinWriteThread();
            startWriting();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            // Music starts with the recording unless it is already playing, and startTimer runs
            // only once per activity.
            if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                toggleBgMusic();
            }
            mTvRecIngTip.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    /**
     * Seconds captured while isRecording was set. Paused time is not counted. A restart resets it,
     * and onEncodeFinished clamps it.
     */
    int recordSeconds;

    /**
     * Ticks once per second on a background scheduler. It counts only while recording, so 65
     * counted seconds render as 1'05" /3'00". The label is updated on the main thread, and only
     * while recording, so a paused screen keeps its last value.
     */
    private void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        addDisposable(Observable.interval(1, TimeUnit.SECONDS).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                if (isRecording) {
                    recordSeconds++;
                    // The limit triggers at 181 counted seconds, one tick past three minutes, and
                    // hands the stop to the UI thread.
                    if (recordSeconds >= 3 * 60 + 1) {
                        stopAtTimeLimit();
                    }
                }
                return String.format("%01d'%02d\" /3'00\"", recordSeconds / 60, recordSeconds % 60);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isRecording)
                            mTvRecTime.setText(s);
                    }
                }));
    }

    /**
     * Pauses through toggleRecording, then sets the status views for a finished take: restart and
     * complete are shown, and the "continue" status text stays hidden because no more time is
     * allowed.
     */
    private void stopAtTimeLimit() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecording();
                isRecording = false;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mTvStatus.setVisibility(View.GONE);
                mIvRestart.setVisibility(View.VISIBLE);
                mTvRestart.setVisibility(View.VISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
                mIvRecordStatus.setImageAlpha(255);
            }
        });
    }

    /**
     * Waits for the current writer to end, then clears the reference. Callers must first clear
     * hasRecording, or the join will not return.
     */
    private void joinWriteThread() {
        if (writeThread != null) {
            try {
                writeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            writeThread = null;
        }
    }

    /**
     * Starts the writer for one session. It creates the output file and then loops while
     * hasRecording is set: it reads a microphone chunk, queues it while recording, and then writes
     * at most one mixed, music-only or voice-only chunk per pass.
     */
    private void startWriting() {
        writeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String time = new Date().getTime() + "";
                // The folder name carries the volume at the moment writing starts; volume 0.5
                // gives "vv50.0", because the float product is converted to text.
                File venv = new File(Environment.getExternalStorageDirectory(), "vv" + volume * 100);
                if (!venv.exists()) venv.mkdir();
                // The name joins the listed source file, if any, with a millisecond timestamp, so
                // each session gets a new file.
                tempRecordFile = new File(venv, (currentSourceFile == null ? "" : currentSourceFile.getName()) + "_" + time + ".temp");
                DataOutputStream outputStream = null;
                try {
                    outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempRecordFile)));
                    while (hasRecording) {
                        // Each read blocks until data arrives or the recorder is stopped; this is
                        // why shutdown stops the recorder before joining this thread.
                        int readSize = audioRecord.read(recordBuffer, 0, bufferSize);
                        DebugLog.logDebug(readSize + "startRecord========readSize========" + recordBuffer.length);
                        if (isRecording) {
                            short[] clone = recordBuffer.clone();
                            // 读取不足一帧时，两次读取各取一半拼入 pendingBuffer
                            if (readSize != bufferSize) {
                                if (halfFilled) {
                                    halfFilled = false;
                                    System.arraycopy(clone, 0, pendingBuffer, 0, bufferSize / 2);
                                    continue;
                                } else {
                                    halfFilled = true;
                                    System.arraycopy(clone, 0, pendingBuffer, bufferSize / 2, bufferSize / 2);
                                    voiceChunks.add(pendingBuffer);
                                    pendingBuffer = new short[bufferSize];
                                    DebugLog.logDebug(readSize + "startRecord========readSize========" + pendingBuffer.length);
                                }
                            } else {
                                voiceChunks.add(clone);
                            }
                        }
                        try {
                            int bgSize;
                            synchronized (bgMusicChunks) {
                                bgSize = bgMusicChunks.size();
                            }
                            int voiceSize = voiceChunks.size();
                            // When both queues have data, they are combined index by index. Music
                            // is scaled by volume and the sum is clamped to ±32767. For example,
                            // voice 30000 plus music 10000 at volume 0.5 gives 30000 + 5000 =
                            // 35000, which is clamped to 32767.
                            if (bgSize > 0 && voiceSize > 0) {
                                short[] bgs = removeFirstBgChunk();
                                short[] vs = voiceChunks.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    // 模拟音量
                                    int bgSample = (int) (bgs[i] * volume);
                                    int vsSample = vs[i] + bgSample;
                                    if (vsSample > 32767) {
                                        vsSample = 32767;
                                    } else if (vsSample < -32767) vsSample = -32767;
                                    outputStream.writeShort((short) vsSample);
                                }
                            } else if (bgSize > 0) {
                                short[] shorts = removeFirstBgChunk();
                                for (int i = 0; i < bufferSize; i++) {
                                    int bgs = (int) (shorts[i] * volume);
                                    outputStream.writeShort((short) bgs);
                                }
                            } else if (voiceSize > 0) {
                                short[] vs = voiceChunks.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    int vsSample = (int) (vs[i]);
                                    outputStream.writeShort((short) vsSample);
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
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (IOException e) {
                            ToastUtils.showShortToast(e.getMessage());
                        } finally {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                ToastUtils.showShortToast(e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        writeThread.start();
    }

    /**
     * Takes the oldest music chunk under the same lock the play thread uses when adding chunks.
     */
    private short[] removeFirstBgChunk() {
        synchronized (bgMusicChunks) {
            return bgMusicChunks.removeFirst();
        }
    }

    /**
     * Creates the decode-and-play loop once; later calls do nothing. The loop runs until
     * keepPlaying is cleared and sleeps in one-second steps while the track is paused or stopped,
     * so resuming can take up to a second.
     */
    private void startPlayThread() {
        if (playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (keepPlaying) {
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
                                || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        // Decodes up to bufferSize shorts into the shared play buffer. The same
                        // buffer is both queued for mixing, as a clone, and written to the
                        // speaker.
                        int readSize = mp3Decoder.getAudioBuf(playBuffer, bufferSize);
                        // Music is queued only while recording, so paused stretches add nothing
                        // that the writer would mix in later.
                        if (isRecording) {
                            short[] clone = playBuffer.clone();
                            synchronized (bgMusicChunks) {
                                bgMusicChunks.add(clone);
                            }
                        }
                        DebugLog.logDebug("startPlayAudio========readSize========" + playBuffer.length);
                        audioTrack.write(playBuffer, 0, bufferSize);
                        // A read of zero stops the track. An active recording is then paused through
                        // toggleRecording, which must run on the UI thread.
                        if (readSize == 0) {
                            audioTrack.stop();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRecording) {
                                        toggleRecording();
                                    }
                                }
                            });
                        }
                    }
                }
            });
            playThread.start();
        }
    }

    /**
     * Dismisses the loading dialog and clamps the recorded length into 10 to 180 seconds: 7
     * becomes 10, 200 becomes 180 and 95 stays 95.
     */
    @Override
    public void onEncodeFinished() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (recordSeconds < 10) {
            recordSeconds = 10;
        } else if (recordSeconds > 180) {
            recordSeconds = 180;
        }
        String absolutePath = tempRecordFile.getAbsolutePath() + ".mp3";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MUSIC) {
            String musicName = data.getStringExtra("musicName");
            String musicPath = data.getStringExtra("musicPath");
            mBgAudioName.setText(musicName);
            mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                openBgMusic(musicPath);
            } else {
                openBgMusic(musicPath);
            }
        }
    }

    /**
     * Entry point for other screens. The keyword travels as the "keyWord" extra, and initView
     * reads it back.
     */
    public static void launch(Context context, String keyWord) {
        Intent intent = new Intent(context, AudioVolumActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public void onEncodeCancel() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        keepPlaying = false;
        hasRecording = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (writeThread != null) {
            audioRecord.stop();
            audioRecord.release();
            try {
                writeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }
        if (mp3Decoder != null) {
            mp3Decoder.closeAudioFile();
        }
        super.onDestroy();
    }
}
