/*
 * Records the microphone to a raw 16-bit PCM file, can play a looping MP3 as background music,
 * mixes both into that file, then encodes it to MP3 and hands the result to the publish screen.
 * The UI thread drives two flags: recordStarted (a session exists) and isRecording (capture not
 * paused). toggleRecording creates the AudioRecord and the record thread, and toggleBgMusic
 * creates the play thread on first use. The play thread decodes music into the AudioTrack and,
 * while recording, copies each block into bgQueue; the record thread queues mic blocks in
 * micQueue, pairs them with music blocks and writes the mix. A one-second timer counts recorded
 * seconds and stops capture at the three-minute cap, and completion encodes the file so
 * onEncodeFinished can launch PublishAudioActivity.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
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
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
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
 * 说明：录音
 */
public class AudioRecordTestActivity extends SimpleActivity implements
        NativeMp3Encoder.EncodeCallback {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_rec_time)
    TextView mTvRecTime;
    @BindView(R.id.iv_bg_audio_control)
    ImageView mIvBgAudioControl;
    @BindView(R.id.tv_rec_ing_tip)
    TextView mTvRecIngTip;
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
    @BindView(R.id.rp_control)
    RippleDiffuse mRpControl;
    @BindView(R.id.bg_audio_name)
    TextView mBgAudioName;
    @BindView(R.id.rl_bg_container)
    RelativeLayout mRlBgContainer;
    /**
     * Set by a successful fresh start in toggleRecording and cleared by completion, restart and
     * onDestroy. The record thread loops only while it is true, so clearing it is what lets that
     * thread end and be joined; confirmExit also uses it to decide whether to ask before leaving.
     */
    private boolean recordStarted;

    /**
     * 是否正在录制过程中,用于准备界面的状态变化
     */
    private boolean isRecording;

    //选择背景音乐
    private static final int REQUEST_SELECT_MUSIC = 161;
    /**
     * Set once by startTimer and never cleared, so the one-second interval is subscribed at most
     * once per activity, even across restarts.
     */
    private boolean timerStarted;
    @BindView(R.id.sk_bar)
    SeekBar mSkBar;
    @BindView(R.id.tv_bg)
    TextView mTvBg;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_rec_tip)
    TextView mTvRecTip;
    @BindView(R.id.tv_rec_web)
    TextView mTvRecWeb;
    /**
     * Worker that reads the recorder and writes the mixed PCM file; it is joined before the
     * recorder is released or replaced.
     */
    private Thread recordThread;

    /**
     * 混音线程
     */
    private Thread mixThread;
    private AudioRecord audioRecord;//负责音频的录制
    public static final int sampleRate = 16000;//音频的采样频率
    public static final int bitRate = 128; //mp3文件的比特率
    public static final int CHANNEL_MONO = 1; //单声道
    public static final int CHANNEL_STEREO = 2; //立体声
    public static final int SOURCE_MIC = 1; //mic声音来源
    private NativeMp3Encoder mp3Encoder;
    /**
     * Block length shared by every buffer here: it is the short count of readBuffer, playBuffer
     * and each queued block, and it is also passed as the byte size to the AudioRecord and
     * AudioTrack constructors.
     */
    private int bufferSize = 2048;
    /**
     * Reused on every read, which is why the record thread clones it before queuing.
     */
    private short readBuffer[];
    /**
     * 播放音频
     */
    private AudioTrack audioTrack;//播放音频
    private NativeMP3Decoder mp3Decoder;
    /**
     * Decoded music block reused by the play thread on every pass; it is cloned before it goes
     * into bgQueue.
     */
    private short[] playBuffer;
    private Thread playThread;
    /**
     * Only onDestroy clears it, which ends the play thread's loop.
     */
    private boolean playThreadRunning = true;

    /**
     * Music blocks produced by the play thread and consumed by the record thread; both sides lock
     * on the list itself when touching it.
     */
    protected LinkedList<short[]> bgQueue = new LinkedList<>();
    /**
     * Mic blocks of bufferSize shorts, added and removed only by the record thread.
     */
    protected LinkedList<short[]> micQueue = new LinkedList<>();
    private String bgMusicPath;
    /**
     * Music gain from 0 to 1, written by the seek bar on the UI thread and read by the record
     * thread for every mixed sample as well as applied to the track.
     */
    private float volume = 0.5f;
    /**
     * Works with tailBuffer to join two short reads into one full block: true means the next short
     * read fills the first half.
     */
    boolean toggleFlag = true;
    short tailBuffer[] = new short[bufferSize];
    private File recordFile;
    private TrendKeyWord trendKeyWord;
    private String headerPhotoUrl;
    /**
     * Seconds counted by the timer while isRecording; it gates the 3-minute cap, the
     * more-than-5-second minimum and the duration passed to publishing.
     */
    int recordSeconds;
    private Dialog loadingDialog;
    private com.app.hubert.guide.core.Controller guideController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    /**
     * When the screen returns while capture is active, the ripple is cycled through pause and
     * start.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRecording) {
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }

    /**
     * Pauses the app player, reads the optional keyword passed by start, sets up the native
     * encoder and the decoder, fills the avatar views, wires the volume bar, shows the guide and
     * requests audio and storage permissions.
     */
    @Override
    protected void initData() {
        //暂停播放
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pause();
        }
        String keyWord = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            trendKeyWord = new TrendKeyWord(keyWord);
        }
        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mp3Encoder = new NativeMp3Encoder(this);
        mp3Encoder.initGlobalObject();
        // The encoder is set up once per activity with the same 16000 Hz sample rate the recorder
        // uses; onDestroy tears it down.
        mp3Encoder.initEncoder(1, sampleRate, bitRate, 1, 2);
        // Both buffers hold bufferSize shorts, the block size every queue entry and every mixing
        // loop relies on.
        readBuffer = new short[bufferSize];
        playBuffer = new short[bufferSize];
        mp3Decoder = new NativeMP3Decoder();

        // Initial timer text in the same form startTimer writes: minutes'seconds" out of the
        // 3-minute cap.
        mTvRecTime.setText("0'00\" /3'00\"");
        CustomerInfoBean infoBean = MsApplication.customerInfo;
        if (null != infoBean) {
            headerPhotoUrl = infoBean.photo;
            if (!TextUtils.isEmpty(headerPhotoUrl)) {
                GlideImageLoader.loadCircleImage(context, headerPhotoUrl, mIvHeader);
                // With a photo, the blurred backdrop uses the sex-based drawable as its fallback
                // ("1" selects the boy image); without one, both views show that drawable
                // directly.
                GlideImageLoader.loadBlurredImageRadius(context, headerPhotoUrl,
                        "1".equals(infoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            } else {
                //默认头像
                GlideImageLoader.loadImageResource(context, "1".equals(infoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                        mIvHeader);
                GlideImageLoader.loadImageWithTagCheck(context, "1".equals(infoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                        mIvBg);
            }
        }
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to a gain, for example 35 gives 0.35; it changes the live track
                // and the record thread's mix at once.
                float progressValue = progress / 100.0f;
                volume = progressValue;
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
        initGuide();
        markPageVisited();
        // Recording does not wait for this result: toggleRecording checks the AudioRecord state
        // itself and shows a toast when it isn't initialized.
        addSubscribe(new RxPermissions(context).requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE)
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
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Shows a guide once (show count 1 under the label "guiderecord") highlighting the web tip;
     * tapping the highlight removes the guide and opens the same guide page in WebViewActivity
     * that the tip buttons open.
     */
    private void initGuide() {
        com.app.hubert.guide.model.HighlightOptions highlightOptions = new com.app.hubert.guide.model.HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideController.remove();
                addSubscribe(trendApi.getDynamicPrepare().compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean dynamicPrepareInfo) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", dynamicPrepareInfo
                                        .dynamicAudioGuideUrl);
                                openActivity(intent);
                            }
                        }));
            }
        }).build();
        guideController = com.app.hubert.guide.NewbieGuide.with(this).setLabel("guiderecord").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(mTvRecWeb, highlightOptions).setLayoutRes(R.layout.guide_for_recorde_1, new
                        int[0])).show();
    }

    private void markPageVisited() {
        //标记访问过
        MsApplication.userToken = "1";
    }

    /**
     * Opens the MP3 in the decoder and builds a new stereo 16-bit streaming track for it at half
     * the decoder's reported rate, for example 44100 becomes 22050. A new AudioTrack starts out
     * stopped, so nothing plays until toggleBgMusic or a fresh recording start calls play.
     */
    private void prepareBgMusic(String musicPath) {
        bgMusicPath = musicPath;
        mp3Decoder.initAudioPlayer(musicPath, 0);
        int mms = mp3Decoder.getAudioSamplerate() / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mms,
                //channel
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                //audioFormat
                AudioFormat.ENCODING_PCM_16BIT,
                //bufferSizeInBytes
                bufferSize,
                AudioTrack.MODE_STREAM);
        // The initial track volume is the seek bar value, as the seek bar listener sets it:
        // progress 80 gives 0.8.
        float lp = mSkBar.getProgress() / 100.0f;
        audioTrack.setStereoVolume(lp, lp);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_restart, R.id.tv_restart,
            R.id.tv_rec_tip, R.id.tv_rec_web,
            R.id.iv_complete, R.id.tv_complete,
            R.id.rl_bg_container, R.id.rp_control,
            R.id.iv_bg_audio_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complete:
            case R.id.tv_complete:
                // An empty temp file means nothing was written, which the toast reports as a
                // permission problem or a microphone held by another app.
                if (recordFile.length() == 0) {
                    ToastUtils.showShortToast("请检查是否开启权限及录音是否被其他应用占用");
                    return;
                }
                // More than 5 seconds are needed before encoding. The encoder reports back through
                // onEncodeFinished or onEncodeCancel.
                if (recordSeconds > 5) {
                    // Both flags are cleared before the join: the record loop runs while
                    // recordStarted is true, so the join returns only after that thread has
                    // flushed and closed the temp file, and the encoder then reads a complete
                    // file.
                    isRecording = false;
                    recordStarted = false;
                    audioRecord.stop();
                    try {
                        recordThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int result = mp3Encoder.encodeFile(recordFile.getAbsolutePath(), recordFile
                            .getAbsolutePath() + ".mp3");
                    if (result == 0) {
                        DebugLog.logDebug(recordFile.getAbsolutePath() + ".mp3");
                    }
                    // The loading dialog is shown once encodeFile has returned; onEncodeFinished
                    // dismisses it.
                    loadingDialog = DialogUtils.showLoadingDialog(context, "语音正在生成中,不要中断哦!",
                            false);
                } else {
                    // Too short: the recorder is stopped but the temp file and the seconds count
                    // are kept, and clearing recordStarted below ends the record loop.
                    audioRecord.stop();
                    ToastUtils.showShortToast(R.string.tx_rec_min_time);
                }
                recordStarted = false;
                break;
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.rp_control:
                // 180 seconds is the cap; once it is reached, the ripple no longer toggles and
                // only completion or restart remain.
                if (recordSeconds >= 180) {
                    ToastUtils.showShortToast("语音最长录制3分钟");
                    return;
                }
                toggleRecording();
                break;
            case R.id.iv_restart:
            case R.id.tv_restart:
                restartRecording();
                break;
            case R.id.rl_bg_container:
                // Both this container and the music control, when no music is chosen yet, open the
                // picker; the choice comes back in onActivityResult under REQUEST_SELECT_MUSIC.
                Intent intent0 = new Intent(context, AudioSelectActivity.class);
                intent0.putExtra("musicType", 1);
                startActivityForResult(intent0, REQUEST_SELECT_MUSIC);
                break;
            case R.id.iv_bg_audio_control:
                if (!TextUtils.isEmpty(bgMusicPath)) {
                    toggleBgMusic();
                } else {
                    Intent intent = new Intent(context, AudioSelectActivity.class);
                    intent.putExtra("musicType", 1);
                    startActivityForResult(intent, REQUEST_SELECT_MUSIC);
                }
                break;
            case R.id.tv_rec_tip:
            case R.id.tv_rec_web:
                // Fetches the preparation info and opens its audio guide URL in WebViewActivity,
                // the same page the guide highlight opens.
                addSubscribe(trendApi.getDynamicPrepare().compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean dynamicPrepareInfo) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", dynamicPrepareInfo
                                        .dynamicAudioGuideUrl);
                                openActivity(intent);
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Leaves at once when no session exists; otherwise the user must confirm in a dialog before
     * the activity finishes.
     */
    private void confirmExit() {
        if (!recordStarted) {
            finish();
            return;
        }
        DialogUtils.showYesNoDialog(context, getString(R.string.tx_audio_del_tips), getString(R
                .string.ok), (dialog, which) ->

        {
            context.finish();
            dialog.dismiss();
        }, getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
    }

    /**
     * 重录
     */
    private void restartRecording() {
        // On confirmation the session is torn down in order: clearing recordStarted ends the
        // record loop, the recorder is stopped, the join waits for the thread to stop reading
        // before the recorder is released, and only then are the count reset and the old temp file
        // deleted. toggleRecording then takes its fresh-start path because recordStarted is false,
        // creating a new recorder, thread and file.
        DialogUtils.showYesNoDialog(context,
                getString(R.string.tx_aba_rec),
                getString(R.string.ok), (dialog, which) -> {
                    recordStarted = false;
                    audioRecord.stop();
                    joinRecordThread();
                    audioRecord.release();
                    recordSeconds = 0;
                    recordFile.delete();
                    toggleRecording();
                    dialog.dismiss();
                }, getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
    }

    /**
     * 切换背景音乐的播放状态
     */
    private void toggleBgMusic() {
        // Starts the play thread on first use, then flips the track between playing and paused; a
        // stopped track, such as one just built by prepareBgMusic, is started. A track must
        // already be prepared, since audioTrack is used directly.
        startPlayThread();
        int trackStatus = audioTrack.getPlayState();
        if (trackStatus == AudioTrack.PLAYSTATE_PLAYING) {
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            audioTrack.pause();
        } else if (trackStatus == AudioTrack.PLAYSTATE_PAUSED
                || trackStatus == AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.play();
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_playing);
        }
    }

    /**
     * Three paths: with a session and capture running it pauses; with a session paused it resumes;
     * with no session it creates a new recorder and record thread. Pause and resume only flip
     * isRecording, so the recorder keeps being read and the record thread drops what it reads,
     * while the play thread stops or resumes feeding bgQueue.
     */
    private void toggleRecording() {
        if (recordStarted) {
            if (isRecording) {
                //暂停录制
                isRecording = false;
                mRpControl.setPause();
                // Music is paused together with capture here and resumed with it in the other
                // branch, keeping the track in step with the recording.
                if (null != audioTrack) {
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        toggleBgMusic();
                    }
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
                //继续录制
                if (null != audioTrack) {
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        toggleBgMusic();
                    }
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
            return;
        }

        // Any previous recorder is released before a new one replaces the field.
        if (audioRecord != null) {
            audioRecord.release();
        }
        // Mono 16-bit at 16000 Hz, with bufferSize passed as the byte size of the recorder's
        // internal buffer.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat
                .CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // If the recorder did not initialize, the start is abandoned with a toast asking to check
        // the permission; recordStarted stays false, so the next tap tries a fresh start again.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            ToastUtils.showShortToast(getString(R.string.tx_check_record_permission));
            return;
        }
        // Both flags are set before the thread starts, since its loop and its queuing test them
        // from the first pass.
        recordStarted = true;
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
        // Waits for and clears any previous record thread before a new one is created.
        joinRecordThread();
        startRecordThread();
        mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
        // If a track is prepared and not playing, it starts together with the recording.
        if (null != audioTrack) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                toggleBgMusic();
            }
        }
        mTvRecIngTip.setVisibility(View.VISIBLE);
        // The timer starts only once per activity; later starts and restarts reuse the running
        // interval.
        startTimer();
    }

    /**
     * Ticks every second off the main thread, advancing recordSeconds only while capture runs,
     * then formats the time and hands it to the main thread; for example 75 seconds formats as
     * 1'15" /3'00". The text changes only while recording, so a paused display keeps its last
     * value.
     */
    private void startTimer() {
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        addSubscribe(Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        if (isRecording) {
                            recordSeconds++;
                            // At 181 the cap has been passed; stopAtTimeLimit pauses capture, and
                            // since isRecording is then false the count stops advancing.
                            if (recordSeconds >= 181) {
                                stopAtTimeLimit();
                            }
                        }
                        int s = recordSeconds % 60;
                        return String.format("%01d'%02d\" /3'00\"", recordSeconds / 60, s);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (isRecording) {
                                    mTvRecTime.setText(s);
                                }
                            }
                        }));
    }

    /**
     * Posts to the UI thread because the timer calls it from its own thread. toggleRecording takes
     * its pause path, and the views are then set for the end state: restart and complete shown,
     * the continue hint hidden and the status icon kept fully opaque.
     */
    private void stopAtTimeLimit() {
        runOnUiThread(new Runnable() {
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
     * Blocks until the record thread ends, which happens once recordStarted is false or opening
     * its file fails, then drops the reference so a new thread can be started.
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
     * 语音录制的线程
     */
    private void startRecordThread() {
        // Each run writes to a new temp file in the music directory named from the current time in
        // milliseconds and puts it in recordFile, which completion, restart and onEncodeFinished
        // read later. Samples go out through DataOutputStream.writeShort, so the file holds
        // big-endian 16-bit PCM.
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int bufferRead = 0;
                String format = new Date().getTime() + "";
                recordFile = new File(FileUtils
                        .getMusicDir(), format + ".temp");
                DataOutputStream outputStream = null;
                try {
                    outputStream = new DataOutputStream(new BufferedOutputStream(new
                            FileOutputStream(recordFile)));
                    //录制开始后才进入循环
                    while (recordStarted) {
                        //从AudioRecord对象中读取录制好的音频数据.
                        bufferRead = audioRecord.read(readBuffer, 0, bufferSize);
                        DebugLog.logDebug(bufferRead + "startRecord========readSize========" +
                                readBuffer.length);
                        // Reads continue while paused, but only blocks read while capturing are
                        // queued.
                        if (isRecording) {
                            // Cloned because readBuffer is overwritten by the next read.
                            short[] micBuffer = readBuffer.clone();
                            // A short read is paired with the next one into a full block: the
                            // first half of the first read fills tailBuffer's first half and the
                            // pass ends there, then the first half of the second read fills the
                            // second half and the block is queued. With two reads of 1024 shorts
                            // this gives one block of 2048; bufferSize / 2 shorts are taken from
                            // each read whatever its count.
                            if (bufferRead != bufferSize) {
                                if (toggleFlag) {
                                    toggleFlag = false;
                                    System.arraycopy(micBuffer, 0, tailBuffer, 0, bufferSize /
                                            2);
                                    continue;
                                } else {
                                    toggleFlag = true;
                                    System.arraycopy(micBuffer, 0, tailBuffer, bufferSize /
                                            2, bufferSize / 2);
                                    micQueue.add(tailBuffer);
                                    // A fresh array is needed because the filled one now belongs
                                    // to micQueue.
                                    tailBuffer = new short[bufferSize];
                                    DebugLog.logDebug(bufferRead + "startRecord========readSize========" +
                                            tailBuffer.length);
                                }
                            } else {
                                micQueue.add(micBuffer);
                            }
                        }
                        //混音
                        try {
                            // The size is read under the same lock the play thread holds while
                            // adding.
                            int bgSize;
                            synchronized (bgQueue) {
                                bgSize = bgQueue.size();
                            }
                            int micSize = micQueue.size();
                            // Each pass consumes at most one block from each queue and writes
                            // bufferSize samples.
                            if (bgSize > 0 && micSize > 0) {
                                //两个都要有
                                short[] bgBuff;
                                synchronized (bgQueue) {
                                    bgBuff = bgQueue.removeFirst();
                                }
                                short[] micBuff = micQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    // Music is scaled by volume and added to the mic, then clamped
                                    // to plus or minus 32767: music 20000 at 0.5 gives 10000, plus
                                    // mic 25000 makes 35000, written as 32767.
                                    int temp = (int) (bgBuff[i] * volume) + micBuff[i];
                                    if (temp > Short.MAX_VALUE) {
                                        temp = Short.MAX_VALUE;
                                    } else if (temp < -Short.MAX_VALUE) {
                                        temp = -Short.MAX_VALUE;
                                    }
                                    outputStream.writeShort(temp);
                                }
                            } else if (bgSize > 0) {
                                //只有bg
                                short[] bgBuff;
                                // Music alone is written at the same gain it gets in the mix.
                                synchronized (bgQueue) {
                                    bgBuff = bgQueue.removeFirst();
                                }
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort((short) (bgBuff[i] * volume));
                                }
                            } else if (micSize > 0) {
                                //只有mic
                                short[] micBuff = micQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort(micBuff[i]);
                                }
                            }
                        } catch (Exception e) {
                            // A failed pass is logged and the loop goes on with the next read.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // An exception outside the per-pass handler ends the loop and is shown as a
                    // toast; the stream is still flushed and closed if it was opened.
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
        recordThread.start();
    }

    /**
     * 混音的线程, 把录音的buf与背景音乐的buf混合
     */
    private void startMixThread() {
        mixThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String format = new Date().getTime() + "";
                recordFile = new File(FileUtils
                        .getMusicDir(), format + ".temp");
                DataOutputStream outputStream = null;
                try {
                    outputStream = new DataOutputStream(new BufferedOutputStream(new
                            FileOutputStream(recordFile)));
                    //录制开始后才进入循环
                    while (recordStarted) {
                        int bufferSize = AudioRecordTestActivity.this.bufferSize;
                        //混音
                        try {
                            if (bgQueue.size() > 0 && micQueue.size() > 0) {
                                //两个都要有
                                short[] bgBuff = bgQueue.removeFirst();
                                short[] micBuff = micQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort((micBuff[i] + (int) (bgBuff[i] * volume)) / 2);
                                }
                            } else if (bgQueue.size() > 0) {
                                //只有bg
                                short[] bgBuff = bgQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort((short) (bgBuff[i] * volume));
                                }
                            } else if (micQueue.size() > 0) {
                                //只有mic
                                short[] micBuff = micQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort(micBuff[i]);
                                }
                            } else {
                                Thread.sleep(100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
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
        mixThread.start();
    }

    /**
     * 播放音频
     */
    private void startPlayThread() {
        // Only one play thread is created; later calls return at once.
        if (playThread != null) {
            return;
        }
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // While the track is paused or stopped the thread polls once a second, so resumed
                // music can take up to a second to reach the track.
                while (playThreadRunning) {
                    //只有播放中才解码并写入
                    if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED &&
                            audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        // Decodes up to one block of shorts into playBuffer; a return of 0 marks
                        // the end of the file.
                        int readSize = mp3Decoder.getAudioBuf(playBuffer, bufferSize);
                        // Blocks are queued for mixing only while capturing, and the clone keeps
                        // each queued block apart from the reused playBuffer.
                        if (isRecording) {
                            synchronized (bgQueue) {
                                bgQueue.add(playBuffer.clone());
                            }
                        }
                        DebugLog.logDebug("startPlayAudio========readSize========" +
                                playBuffer.length);
                        // The full block is written even when fewer shorts were decoded.
                        audioTrack.write(playBuffer, 0, bufferSize);
                        // At the end of the file the track is stopped, the decoder rewound and
                        // playback restarted, so the music loops.
                        if (readSize == 0) {
                            audioTrack.stop();
                            mp3Decoder.rePlayAudioFile();
                            audioTrack.play();
                        }
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        playThread.start();
    }

    /**
     * The duration is clamped to 10 through 180 seconds before publishing: since completion needs
     * more than 5 seconds, 6 to 9 are passed as 10, and 181 as 180. The MP3 path is the temp file
     * path plus .mp3, the same output name given to encodeFile, and a missing keyword is passed as
     * an empty string.
     */
    @Override
    public void onEncodeFinished() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (recordSeconds < 10) {
            recordSeconds = 10;
        } else if (recordSeconds > 180) {
            recordSeconds = 180;
        }
        String vidPath = recordFile.getAbsolutePath() + ".mp3";
        PublishAudioActivity.start(context, vidPath, headerPhotoUrl, recordSeconds,
                trendKeyWord == null ? "" : trendKeyWord.keyWord);
        finish();
    }

    /**
     * Completion has already cleared recordStarted, so confirmExit finishes the activity without
     * asking.
     */
    @Override
    public void onEncodeCancel() {
        confirmExit();
    }

    /**
     * Only a successful REQUEST_SELECT_MUSIC result is handled; its name and path extras label the
     * control and load the new track.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_MUSIC:
                    String musicName = data.getStringExtra("musicName");
                    String musicPath = data.getStringExtra("musicPath");
                    mBgAudioName.setText(musicName);
                    mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
                    mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
                    // A playing track is stopped and the old track released before prepareBgMusic
                    // replaces the field. The
                    // play thread reads the field on each pass, so it switches to the new track.
                    if (audioTrack != null) {
                        int trackStatus = audioTrack.getPlayState();
                        if (trackStatus == AudioTrack.PLAYSTATE_PLAYING) {
                            audioTrack.stop();
                        }
                        audioTrack.release();
                        prepareBgMusic(musicPath);
                    } else {
                        prepareBgMusic(musicPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clearing both flags first lets the play and record loops end. The track is stopped and
     * released before the play thread is joined, and the recorder is stopped and released before
     * the record thread is joined; the native encoder and decoder are torn down after both joins.
     */
    @Override
    protected void onDestroy() {
        playThreadRunning = false;
        recordStarted = false;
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
        if (recordThread != null) {
            audioRecord.stop();
            audioRecord.release();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }
        if (null != mp3Decoder) {
            mp3Decoder.closeAudioFile();
        }
        super.onDestroy();
    }

    /**
     * Launches the screen with the keyword that initData reads; an empty keyword leaves
     * trendKeyWord null, and publishing then receives an empty string.
     */
    public static void start(Context context, String keyWord) {
        Intent starter = new Intent(context, AudioRecordTestActivity.class);
        starter.putExtra("keyWord", keyWord);
        context.startActivity(starter);
    }
}
