/*
 * Records the microphone, optionally while a chosen background MP3 plays, and turns the result
 * into an MP3 that is handed to the publish screen. Two worker threads cooperate through two
 * queues of 2048-sample blocks. The play thread decodes the MP3 into an AudioTrack and, while
 * recording, copies each block into playQueue. The writer thread reads the microphone into
 * recordQueue, mixes or copies whatever blocks are waiting, and writes 16-bit PCM to a temp file.
 * The flags isRecordStarted and isRecording, plus volume and recordSeconds, are shared by the UI,
 * timer and worker threads. Completing joins the writer, encodes the temp file, and
 * onEncodeFinished checks the MP3 length before opening the publish screen.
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
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.DynamicPrepareBean;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.service.VideoDaemonService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.NativeMP3Decoder;
import com.torrano.nanyou.util.NativeMp3Encoder;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxBus;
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

public class AudioRecordActivity extends SimpleActivity implements NativeMp3Encoder.EncodeCallback {

    /**
     * Used for both the AudioRecord and the encoder. With one channel, a 2048-sample block is 2048
     * / 16000 = 0.128 s of sound.
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int BIT_RATE = 128;
    public static final int CHANNEL_COUNT = 1;
    public static final int ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;

    /**
     * Request code for the music picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_SELECT_MUSIC = 0xa1;

    @BindView(R.id.rp_control)
    RippleDiffuse mRpControl;
    @BindView(R.id.iv_center_status)
    ImageView mIvRecordStatus;
    @BindView(R.id.tv_center_status)
    TextView mTvStatus;
    @BindView(R.id.iv_restart)
    ImageView mIvRestart;
    @BindView(R.id.tv_restart)
    TextView mTvRestart;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.bg_audio_name)
    TextView mBgAudioName;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_bg)
    TextView mTvBg;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.sk_bar)
    SeekBar mSkBar;
    @BindView(R.id.iv_bg_audio_control)
    ImageView mIvBgAudioControl;
    @BindView(R.id.rl_bg_container)
    RelativeLayout mRlBgContainer;
    @BindView(R.id.tv_rec_ing_tip)
    TextView mTvRecIngTip;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_rec_tip)
    TextView mTvRecTip;
    @BindView(R.id.tv_rec_web)
    TextView mTvRecWeb;
    @BindView(R.id.tv_rec_time)
    TextView mTvRecTime;

    /**
     * True only while samples are actually being kept. Pausing clears it while isRecordStarted
     * stays true, so the writer loop keeps reading but drops what it reads.
     */
    private boolean isRecording;
    /**
     * The writer loop runs while this is true. It is set by a successful start and cleared by
     * complete, restart and onDestroy.
     */
    private boolean isRecordStarted;
    /**
     * Keeps startTimer to a single interval subscription, even across restarts.
     */
    private boolean isTimerStarted;
    /**
     * Incremented once per second by the timer while recording. The UI reads it for the 30-second
     * minimum and the 180-second maximum, and confirmRestart resets it.
     */
    int recordSeconds;
    /**
     * A new instance is created on every fresh start in toggleRecord and released on restart or
     * destroy.
     */
    private AudioRecord audioRecord;
    private Thread recordWriteThread; // 写线程 把录音和背景音乐写入文件

    private AudioTrack audioTrack; // 播放器
    private Thread playThread; // 解码线程
    private Thread unusedThread;

    private NativeMP3Decoder decoder; // 解码器 从文件读取buf，提供给audioTrack播放
    private NativeMp3Encoder encoder; // 编码器 读取录制的文件buf编码成mp3存储

    /**
     * Assigned by each new writer thread. It holds big-endian 16-bit samples, because
     * DataOutputStream.writeShort writes the high byte first. The MP3 is written next to it with
     * ".mp3" appended.
     */
    private File recordFile; // 录制音频的文件

    /**
     * Reused on every read, so each block is cloned before it is queued.
     */
    private short[] recordBuffer; // 录音的缓存
    /**
     * Filled by the decoder on the play thread and cloned before queuing, for the same reason as
     * recordBuffer.
     */
    private short[] playBuffer;   // 解码的缓存

    /**
     * Used as a sample count for reads, writes and mixing loops, and also as the buffer argument
     * of the AudioRecord and AudioTrack constructors. Each mixing loop reads exactly this many
     * samples from every queued block.
     */
    private int bufferSize = 2 * 1024;

    /**
     * Cleared only in onDestroy, which ends the play thread loop.
     */
    private boolean isPlayLoopRunning = true;

    // 播放和录制缓存的队列
    protected LinkedList<short[]> playQueue = new LinkedList<>();
    /**
     * playQueue is filled by the play thread and drained by the writer, so both sides lock on it.
     * recordQueue is filled and drained only inside the writer thread.
     */
    protected LinkedList<short[]> recordQueue = new LinkedList<>();

    private String headerPhotoUrl; // 头像地址
    private com.app.hubert.guide.core.Controller guideHelper;
    /**
     * Fraction from 0 to 1 taken from the slider. It is read by the writer thread on every mixed
     * background sample.
     */
    private float volume = 0.5f;
    /**
     * Stays empty until a track is picked. The background control uses it to choose between
     * opening the picker and toggling playback.
     */
    private String bgMusicPath;
    /**
     * Set only when a non-empty keyword arrives; otherwise the publish screen gets an empty
     * string.
     */
    private TrendKeyWord trendKeyWord;
    /**
     * Shown right after encodeFile is called and dismissed in onEncodeFinished.
     */
    private Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    protected void initData() {

        // Stops any playback in the application's player service before this screen records.
        if (MsApplication.getPlayerService() != null){
            MsApplication.getPlayerService().stop();
        }

        // 跳转的时候开启服务
        Intent intent = new Intent(mActivity, HkWallService.class);
        intent.putExtra("type",3);
        startService(intent);

        // Extra written by start(); null or empty leaves trendKeyWord null.
        String keyWord = getIntent().getStringExtra("keyWord");
        // 绑定触发词
        if (!TextUtils.isEmpty(keyWord)){
            trendKeyWord = new TrendKeyWord(keyWord);
        }

        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 初始化编码管理器
        encoder = new NativeMp3Encoder(this);
        encoder.initGlobalObject();
        encoder.initEncoder(CHANNEL_COUNT, SAMPLE_RATE, BIT_RATE, CHANNEL_COUNT, ENCODING_FORMAT);

        recordBuffer = new short[bufferSize];
        playBuffer   = new short[bufferSize];

        // Created empty; no file is opened until loadBgMusic picks a track.
        decoder = new NativeMP3Decoder();

        // The label starts at zero against the fixed three-minute limit that the timer format also
        // uses.
        mTvRecTime.setText("0'00\" /3'00\"");

        // 设置头像
        CustomerInfoBean customer = MsApplication.customerInfo;
        // Sex "1" selects the boy drawable and anything else the girl one. That drawable is either
        // the placeholder for the blurred photo or the image itself when there is no photo.
        if (customer != null) {
            headerPhotoUrl = customer.photo;
            if (!TextUtils.isEmpty(headerPhotoUrl)) {
                GlideImageLoader.loadCircleImage(mActivity, headerPhotoUrl, mIvHeader);
                GlideImageLoader.loadBlurredImageRadius(mActivity, headerPhotoUrl, "1".equals(customer.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            } else {
                GlideImageLoader.loadCircleResourceImage(mActivity, "1".equals(customer.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvHeader);
                GlideImageLoader.loadImageWithTagCheck(mActivity, "1".equals(customer.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            }
        }

        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The integer progress is cast before dividing, so 75 gives 0.75 instead of 0. The
                // value applies at once to a loaded track, and the writer thread uses it for later
                // mixed blocks.
                volume = (float) progress / 100;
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


        // 首次呈现引导
        initGuide();
        // 收到 LiveInEvent 时本页面关闭
        subscribeLiveInEvent();

        // 申请录音及存储权限
        Disposable disposable = new RxPermissions(mActivity)
                .requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        Log.d("SkinActivity", "permission = " + permission);
                        // Every case only breaks, so the result is just logged. Whether recording
                        // really works is found later, when toggleRecord checks the AudioRecord
                        // state.
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO: {
                                break;
                            }
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                                break;
                            }
                            case Manifest.permission.READ_EXTERNAL_STORAGE: {
                                break;
                            }
                        }

                    }
                });
        addSubscribe(disposable);

        // VideoDaemonService is started here, separately from the HkWallService started above.
        startService(new Intent(mActivity, VideoDaemonService.class));

    }

    /**
     * Builds a one-page guide that highlights the guide link, labelled "guiderecord" with a show
     * count of 1. Tapping the highlight removes the guide and opens the same web guide as a click
     * on that link.
     */
    private void initGuide() {

        com.app.hubert.guide.model.HighlightOptions highlightOptions = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // guideHelper is assigned when show() returns, which happens before any
                        // tap on the highlight.
                        guideHelper.remove();
                        // Fetches the prepare data; after unwrapping, each item is a
                        // DynamicPrepareBean whose guide URL is opened in WebViewActivity.
                        Disposable disposable = mDataManager
                                .getDynamicPrepare()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        openAudioGuide((DynamicPrepareBean) o);
                                    }

                                    public void openAudioGuide(DynamicPrepareBean s) {
                                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                                        intent.putExtra("url", s.dynamicAudioGuideUrl);
                                        openActivity(intent);
                                    }
                                });
                        addSubscribe(disposable);

                    }
                })
                .build();

        guideHelper = com.app.hubert.guide.NewbieGuide.with(this)
                .setLabel("guiderecord")
                .setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(mTvRecWeb, highlightOptions)
                        .setLayoutRes(R.layout.guide_for_recorde_1))
                .show();
    }

    private void subscribeLiveInEvent() {
        MsApplication.audioRecordFlag = "1";
        // Any LiveInEvent posted on RxBus while this screen is alive closes it. The subscription
        // is registered through addSubscribe, like the others.
        Disposable disposable  = RxBus.getInstance().toFlowable(LiveInEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        finishOnLiveIn((LiveInEvent) o);
                    }

                    public void finishOnLiveIn(LiveInEvent s) {
                        finish();
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Opens the chosen file in the decoder and builds a stream-mode stereo track at half the
     * sample rate the decoder reports; for example, 44100 gives 22050. The track is created but
     * not played; toggleBgMusic starts it.
     */
    private void loadBgMusic(String musicPath) {
        bgMusicPath = musicPath;
        decoder.initAudioPlayer(musicPath, 0);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, decoder.getAudioSamplerate() / 2, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // The initial volume is the slider fraction, as a later slider move sets it. Example:
        // progress 50 gives 0.5.
        audioTrack.setStereoVolume((float) mSkBar.getProgress() / 100, (float) mSkBar.getProgress() / 100);
    }

    @OnClick({R.id.tv_rec_tip, R.id.tv_rec_web, R.id.rp_control, R.id.iv_restart, R.id.tv_restart, R.id.iv_complete, R.id.tv_complete, R.id.tv_cancel, R.id.iv_bg_audio_control, R.id.rl_bg_container})
    public void onViewClicked(View v) {
        // Each control maps to one action. Recording state changes go through toggleRecord,
        // confirmRestart and handleCancel.
        switch (v.getId()) {
            case R.id.iv_complete:
            case R.id.tv_complete:
                // 生成 mp3 后跳转到发布页
                if (recordFile.length() == 0) {
                    ToastUtils.showShortToast("请检查是否开启权限及录音是否被其他应用占用");
                } else {
                    // At least 30 counted seconds are required: 29 shows the minimum-time toast
                    // and 30 proceeds. This matches the 30-second check in onEncodeFinished.
                    if (recordSeconds > 29) {
                        // Clearing both flags ends the writer loop. The join waits for its finally
                        // block to flush and close the temp file before the encoder reads it.
                        isRecording = false;
                        isRecordStarted = false;
                        audioRecord.stop();
                        try {
                            recordWriteThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A return value of 0 is only logged. Moving on to the publish screen is
                        // left to the onEncodeFinished callback.
                        int isEncode = encoder.encodeFile(recordFile.getAbsolutePath(), recordFile.getAbsolutePath() + ".mp3");
                        if (isEncode == 0) {
                            DebugLog.logDebug(recordFile.getAbsolutePath() + ".mp3");
                        }
                        loadingDialog = DialogUtils.showLoadingDialog(mActivity, "语音正在生成中,不要中断哦!", false);
                        isRecordStarted = false;
                    } else {
                        ToastUtils.showShortToast(R.string.tx_rec_min_time);
                    }
                }
                break;
            case R.id.iv_restart:
            case R.id.tv_restart:
                confirmRestart();
                break;
            // Opens the picker with musicType 1; the chosen track comes back through
            // onActivityResult.
            case R.id.rl_bg_container:
                // 跳转选择音乐
                Intent intent = new Intent(mActivity, AudioSelectActivity.class);
                intent.putExtra("musicType", 1);
                startActivityForResult(intent, REQUEST_SELECT_MUSIC);
                break;
            case R.id.rp_control:
                // At 180 or more counted seconds the control no longer toggles, so the timer limit
                // cannot be passed by resuming.
                if (recordSeconds >= 180) {
                    ToastUtils.showShortToast("语音最长录制3分钟");
                } else {
                    toggleRecord();
                }
                break;
            case R.id.iv_bg_audio_control:
                // 判断如果没有选择，点击播放控制按钮，走选择音乐流程
                if (TextUtils.isEmpty(bgMusicPath)) {
                    Intent intent3 = new Intent(mActivity, AudioSelectActivity.class);
                    intent3.putExtra("musicType", 1);
                    startActivityForResult(intent3, REQUEST_SELECT_MUSIC);
                } else {
                    toggleBgMusic();
                }
                break;
            case R.id.tv_cancel:
                handleCancel();
                break;
            case R.id.tv_rec_web:
            case R.id.tv_rec_tip:
                // Same prepare request as the guide highlight: the DynamicPrepareBean's guide URL
                // is opened in WebViewActivity.
                Disposable disposable = mDataManager
                        .getDynamicPrepare()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                openAudioGuide((DynamicPrepareBean) o);
                            }

                            public void openAudioGuide(DynamicPrepareBean s) {
                                Intent intent = new Intent(mActivity, WebViewActivity.class);
                                intent.putExtra("url", s.dynamicAudioGuideUrl);
                                openActivity(intent);
                            }
                        });
                addSubscribe(disposable);
                break;
            default:
                break;
        }
    }

    /**
     * Once a recording has started, leaving needs confirmation; otherwise the screen closes at
     * once. Either way onDestroy stops the worker threads.
     */
    private void handleCancel() {
        if (isRecordStarted) {
            DialogUtils.showYesNoDialog(mActivity, getString(R.string.tx_audio_del_tips), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mActivity.finish();
                    dialog.dismiss();
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * On confirm, clearing isRecordStarted ends the writer loop, and joinWriteThread waits until
     * the old file is closed before it is deleted. toggleRecord then takes its fresh-start branch,
     * which creates a new AudioRecord and a new temp file. The timer is already running, so the
     * count restarts only because recordSeconds is set to 0.
     */
    private void confirmRestart() {
        DialogUtils.showYesNoDialog(mActivity, getString(R.string.tx_aba_rec), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRecordStarted = false;
                audioRecord.stop();
                joinWriteThread();
                audioRecord.release();
                recordSeconds = 0;
                recordFile.delete();
                toggleRecord();
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Starts the single play thread on first use, then flips the track between playing and paused.
     * Any other play state is left unchanged. Callers reach this only after a track exists, either
     * by checking bgMusicPath or audioTrack.
     */
    private void toggleBgMusic() {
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
     * Three cases. Started and recording pauses; started and paused resumes; not started creates a
     * recorder and begins. Pausing and resuming also pause or resume a background track in the
     * matching state, so music and voice stop and go together.
     */
    private void toggleRecord() {
        if (isRecordStarted) {
            if (this.isRecording) {
                // Clearing the flag stops both threads from queuing blocks. The writer keeps
                // reading, though, and drops what it reads.
                isRecording = false;
                mRpControl.setPause();
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    toggleBgMusic();
                }
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mIvRecordStatus.setImageAlpha(60);
                mTvStatus.setText(R.string.tx_go_on_rec);
                setControlsVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
            } else {
                // 继续录制时，恢复之前暂停的背景音乐
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    toggleBgMusic();
                }
                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                isRecording = true;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvRecordStatus.setImageAlpha(255);
                setControlsVisibility(View.GONE);
            }

        } else {
            // 创建音频记录机
            audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // 检查权限
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                ToastUtils.showShortToast(getString(R.string.tx_check_record_permission));
                return;
            }
            isRecordStarted = true;
            isRecording = true;

            mRpControl.setStart();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            mIvRecordStatus.setImageAlpha(255);
            audioRecord.startRecording();
            setControlsVisibility(View.GONE);

            // 录音线程需要回收
            // Waits for the previous writer to finish before starting a new one. Both would
            // otherwise drain the same queues and the shared recordFile field.
            joinWriteThread();
            startWriteThread();

            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            // 触发一次点击，背景音乐将会播放
            if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                toggleBgMusic();
            }
            mTvRecIngTip.setVisibility(View.VISIBLE);
            // Only the first call creates the interval; later starts reuse the running timer.
            startTimer();
        }
    }

    /**
     * Shows the status, restart and complete controls while paused and hides them while recording.
     */
    private void setControlsVisibility(int visibility) {
        mTvStatus.setVisibility(visibility);
        mIvRestart.setVisibility(visibility);
        mTvRestart.setVisibility(visibility);
        mIvComplete.setVisibility(visibility);
        mTvComplete.setVisibility(visibility);
    }

    /**
     * Observable.interval emits on RxJava's computation scheduler, so the map step, which changes
     * recordSeconds, runs off the UI thread. Only the formatted text is moved to the main thread.
     */
    private void startTimer() {
        if (isTimerStarted) {
            return;
        }
        isTimerStarted = true;
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return formatElapsed(aLong);
                    }

                    public String formatElapsed(Long tick) throws Exception {
                        if (isRecording) {
                            ++recordSeconds;
                            // The check comes after the increment, so the tick that moves the
                            // count from 180 to 181 calls stopAtTimeLimit.
                            if (recordSeconds >= 181) {
                                stopAtTimeLimit();
                            }
                        }
                        int second = recordSeconds % 60;
                        // For example, 75 seconds formats as "1'15\" /3'00\"".
                        return String.format("%01d'%02d\" /3'00\"", (recordSeconds / 60), second);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateTimeText(s);
                    }

                    public void updateTimeText(String s) throws Exception {
                        // While paused the label is not updated, so it keeps showing the last
                        // recorded time.
                        if (isRecording) {
                            mTvRecTime.setText(s);
                        }
                    }
                });


        addSubscribe(disposable);

    }

    /**
     * Posted to the UI thread because it is called from the timer's map step. toggleRecord then
     * takes its pause branch, and this method adjusts the result: the status text stays hidden and
     * the icon is fully opaque.
     */
    private void stopAtTimeLimit() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecord();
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
     * Collects short reads into one full block of 2048 samples.
     */
    short[] pendingBuffer = new short[2 * 1024];

    /**
     * Number of samples already collected in pendingBuffer.
     */
    int pendingCount = 0;

    /**
     * Tells whether pendingBuffer is still filling its first half.
     */
    boolean isFirstHalfPending = true;

    /**
     * Waits for the writer thread, if one was started, to end, and forgets it.
     */
    private void joinWriteThread() {
        if (recordWriteThread != null) {
            try {
                recordWriteThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Clearing the field makes a second call return at once, as happens when
            // confirmRestart joins the thread and toggleRecord then calls this again.
            recordWriteThread = null;
        }
    }

    private void startWriteThread() {
        recordWriteThread = new Thread(new Runnable() {
            @Override
            public void run() {

                DataOutputStream dos = null;

                // Each start writes to a new file in the music directory, named after the current
                // time in milliseconds, and replaces recordFile.
                String dateStr = String.valueOf((new Date()).getTime());
                recordFile = new File(FileUtils.getMusicDir(), dateStr + ".temp");

                try {
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordFile)));

                    while (isRecordStarted) {
                        // Reads go on while paused, but those samples are dropped because only
                        // isRecording controls queuing. A negative error code queues nothing.
                        int readSize = audioRecord.read(recordBuffer, 0, bufferSize);
                        if (isRecording) {
                            short[] clone = recordBuffer.clone();
                            // A full read is 2048 samples. A short read is not queued alone: short
                            // reads are merged into full 2048-sample blocks.
                            if (readSize > 0 && (readSize != 2 * 1024 || pendingCount > 0)) {
                                // 未读满时把多次读取拼成一整块再入队
                                int copied = 0;
                                while (copied < readSize) {
                                    // Trace: a 1500-sample read leaves pendingCount at 1500. A
                                    // following 2048 read still goes through this path, since
                                    // pendingCount is above 0. It copies 548 samples to complete
                                    // one block and queues it, then keeps the other 1500 as
                                    // pending.
                                    int count = Math.min(readSize - copied, pendingBuffer.length - pendingCount);
                                    System.arraycopy(clone, copied, pendingBuffer, pendingCount, count);
                                    copied += count;
                                    pendingCount += count;
                                    if (pendingCount == pendingBuffer.length) {
                                        recordQueue.add(pendingBuffer.clone());
                                        // A fresh array is needed because the queued copy must not
                                        // share storage with the next block being assembled.
                                        pendingBuffer = new short[2 * 1024];
                                        pendingCount = 0;
                                        DebugLog.logDebug(readSize + "startRecord========readSize========" + pendingBuffer.length);
                                    }
                                }
                                // For example, 1500 pending samples give false, and 500 give true.
                                isFirstHalfPending = pendingCount < 1 * 1024;
                            } else if (readSize == 2 * 1024) {
                                recordQueue.add(recordBuffer.clone());
                            }
                        }
                        try {
                            int playQueueSize;
                            // playQueue is read under its lock because the play thread adds to it
                            // at the same time. recordQueue needs no lock, since only this thread
                            // touches it.
                            synchronized (playQueue) {
                                playQueueSize = playQueue.size();
                            }
                            int recordQueueSize = recordQueue.size();
                            // Each pass writes at most one 2048-sample block: mixed when both
                            // queues have data, otherwise whichever queue is not empty.
                            if (playQueueSize > 0 && recordQueueSize > 0) {
                                // 混音
                                short[] playBuffers;
                                synchronized (playQueue) {
                                    playBuffers = playQueue.removeFirst();
                                }
                                short[] recorderBuffers = recordQueue.removeFirst();

                                int temp;
                                for (int j = 0; j < bufferSize; j++) {

                                    // The background sample is scaled by volume, added to the
                                    // voice sample, and clamped. For example, background 20000 at
                                    // 0.5 gives 10000; added to voice 30000 that is 40000, which
                                    // is written as 32767.
                                    temp = (int) (playBuffers[j] * volume) + recorderBuffers[j];
                                    if (temp > 32767) {
                                        temp = 32767;
                                    } else if (temp < -32767) {
                                        temp = -32767;
                                    }
                                    dos.writeShort(temp);
                                }

                            } else if (playQueueSize > 0) {
                                short[] buffers;
                                synchronized (playQueue) {
                                    buffers = playQueue.removeFirst();
                                }
                                for (int j = 0; j < bufferSize; j++) {
                                    dos.writeShort((short) (buffers[j] * volume));
                                }
                            } else if (recordQueueSize > 0) {
                                short[] buffers = recordQueue.removeFirst();
                                for (int j = 0; j < bufferSize; j++) {
                                    dos.writeShort(buffers[j]);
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
                    // close sits in a nested finally, so it runs even when flush throws.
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
        recordWriteThread.start();
    }

    private void startPlayThread() { // 播放和录制需要混音

        // Only one play thread is ever created. Later calls return at once, and the thread keeps
        // reading the audioTrack field, so a track loaded later is picked up by it.
        if (playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isPlayLoopRunning) {
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                            try {
                                // While the track is paused or stopped, the loop checks again once
                                // a second instead of decoding.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Blocks are queued only while recording, but they are always written
                            // to the track. In stream mode AudioTrack.write blocks, which paces
                            // decoding to playback speed.
                            int readSize = decoder.getAudioBuf(playBuffer, bufferSize);

                            if (isRecording) {
                                synchronized (playQueue) {
                                    playQueue.add(playBuffer.clone());
                                }
                            }
                            DebugLog.logDebug("startPlayAudio========readSize========" + playBuffer.length);
                            audioTrack.write(playBuffer, 0, bufferSize);

                            // A read of 0 is taken as the end of the file: the decoder is rewound
                            // and the track restarted, so the background loops.
                            if (readSize == 0) {
                                audioTrack.stop();
                                decoder.rePlayAudioFile();
                                audioTrack.play();
                            }
                        }
                    }
                }
            });
            playThread.start();
        }
    }

    /**
     * Runs when the encoder reports that the MP3 is written. It compares the file's real length
     * with the counted seconds before publishing.
     */
    @Override
    public void onEncodeFinished() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 录制时长限定在 10 到 180 秒之间
        if (recordSeconds < 10) {
            recordSeconds = 10;
        } else if (recordSeconds > 180) {
            recordSeconds = 180;
        }
        final int previewDuration = recordSeconds;
        final String mFilePath = recordFile.getAbsolutePath() + ".mp3";

        // 读取生成的 mp3 实际时长
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mFilePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MediaPlayer gives the duration in milliseconds; the player is released at once, because
        // only the length is needed.
        final double duration = mediaPlayer.getDuration();
        DebugLog.logDebug(recordSeconds + "    mRecordTime  ### duration: " + duration);
        mediaPlayer.release();

        // runOnUiThread lets the navigation below run correctly whatever thread delivers this
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double encodeOriginTime = duration / 1000;
                double encodeOptimizeTime = recordSeconds;
                double optimzeTime = encodeOriginTime - encodeOptimizeTime;
                // For example, a 62000 ms file with 60 counted seconds gives a gap of 2 and a
                // length of at least 30, so it is published. A 70 s file against 60 gives 10 and
                // fails. Because the gap is not taken as an absolute value, any file shorter than
                // the count passes the first test.
                if (optimzeTime < 5 && encodeOriginTime >= 30) {    // 与预计时间相差5秒,并且时常大于30秒
                    PublishAudioActivity.start(mActivity, mFilePath, headerPhotoUrl, previewDuration, trendKeyWord == null ? "" : trendKeyWord.keyWord);
                    finish();
                } else {
                    ToastUtils.showShortToast("录制失败");
                    finish();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker's request code are handled; the track name and
        // path come from the result extras.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_MUSIC) {
            String musicName = data.getStringExtra("musicName");
            String musicPath = data.getStringExtra("musicPath");
            mBgAudioName.setText(musicName);
            mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
            // The pause icon is shown because the new track has not started playing.
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);

            // A playing track is stopped, and the old track released, before loadBgMusic replaces
            // the audioTrack field.
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                audioTrack.release();
                loadBgMusic(musicPath);
            } else {
                loadBgMusic(musicPath);
            }

        }
    }

    @Override
    public void onEncodeCancel() {
        handleCancel();
    }


    /**
     * Launches this screen with the keyword extra that initData reads; a null or empty keyword
     * leaves no trigger word.
     */
    public static void start(Context context, String keyWords) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("keyWord", keyWords);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both loop flags are cleared first, so the play and writer threads can leave their loops
        // and the joins below can return.
        isPlayLoopRunning = false;
        isRecordStarted = false;

        // audioTrack is stopped and released with a join when a play thread was started. A track
        // that was loaded but never toggled is released without a join.
        if (playThread != null) {
            audioTrack.stop();
            audioTrack.release();

            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (audioTrack != null) {
            audioTrack.release();
        }

        // Only a started writer has a recorder to stop. The join waits for the writer to close the
        // temp file.
        if (recordWriteThread != null) {
            audioRecord.stop();
            audioRecord.release();

            try {
                recordWriteThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Encoder teardown follows the reverse of its setup order in initData; the decoder then
        // closes any open file.
        if (encoder != null) {
            encoder.destroyEncoder();
            encoder.destroyGlobalObject();
        }

        if (decoder != null) {
            decoder.closeAudioFile();
        }
        super.onDestroy();
    }



    @Override
    public void onResume(){
        super.onResume();
        // While recording, the ripple view is given setPause and then setStart, so it shows the
        // recording state again.
        if (isRecording){
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }
}
