/*
 * A compound view shows an audio clip's cover, blurred background, remaining time and waveform,
 * and starts or pauses the clip through the application-wide player service. Whether it is playing
 * is stored as an IvPlayTag on the play button by setIvPlay, and onViewClicked reads that tag to
 * choose between pausePlayback and startPlayback. The service reports back through
 * playbackListener, which the view registers with setPlayView whenever it starts, resumes or
 * reattaches to its own URL. setAudioData must run before any click or setImageUrl call, since
 * both read audioData, and it calls setImageUrl itself so the view picks up the service's current
 * state for its URL.
 */
package com.torrano.nanyou.ui.trend.widget.audio_play_view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.IvPlayTag;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

/**
 * 音频播放封装
 */
public class AudioPlayerView extends RelativeLayout {
    public static final String TAG = "AudioPlayerView";
    /**
     * Minimum gap in milliseconds between accepted taps on the play area; a tap within 500 ms of
     * the last accepted one is ignored.
     */
    private static final int CLICK_INTERVAL = 500;
    @BindView(R.id.iv_bac)
    ImageView mIvBac;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.visual_view)
    VisualizerView mVisualView;
    @BindView(R.id.layout_audio)
    RelativeLayout mLayoutAudio;
    @BindView(R.id.change_cover)
    TextView mChangeCover;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * 播放按钮
     */
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    private Context context;
    /**
     * 是否正在播放设置状态
     */
    private boolean playing = false;
    private DynamicsEntity dynamicItem;
    private AudioData audioData;
    /**
     * Clip length in milliseconds, derived in setAudioData from a duration given in seconds.
     */
    private long durationMs;
    private String imageUrl;
    private OnChangeCoverListener changeCoverListener;
    private boolean editable;
    private OnDeleteListener deleteListener;
    private OnPlayRequestListener playRequestListener;
    /**
     * Time of the last accepted tap, compared with CLICK_INTERVAL in onViewClicked.
     */
    private long lastClickTime = 0;
    /**
     * Registered with the player service, which drives the play icon, the time label and the
     * waveform through these callbacks.
     */
    public AudioPlaybackListener playbackListener = new AudioPlaybackListener() {
        @Override
        public void onProgress(long playProgress) {
            AudioPlayerView.this.playProgress = playProgress;
            // The label counts down: for a 30 s clip durationMs is 30000, so progress 12000 shows
            // formatDuration(18000).
            String playedTime = FormatUtils.formatDuration(durationMs - playProgress);
            mTvTime.setText(playedTime);
        }

        @Override
        public long getPosition() {
            // Returns the last position pushed through onProgress, not a value queried from the
            // player.
            return playProgress;
        }

        @Override
        public void onVisualizerData(byte[] wave, boolean play) {
            // Waveform frames are drawn only while play is true; all other frames are dropped.
            if (play) {
                mVisualView.updateVisualizer(wave);
            }
        }

        @Override
        public void onStart(long duration) {
            LogUtils2.logTagged(TAG, "onStart: duration" + duration);
            mTvTime.setText(FormatUtils.formatDuration(durationMs));
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onContinue() {
            LogUtils2.logTagged(TAG, "onContinuePlay: " + "继续播放");
            setIvPlay(true);
        }

        @Override
        public void onPause() {
            LogUtils2.logTagged(TAG, "onPause");
            setIvPlay(false);

        }

        @Override
        public void onStop() {
            LogUtils2.logTagged(TAG, "onStop");
            setIvPlay(false);
            // Stopping resets the label to the full length, undoing the countdown.
            mTvTime.setText(FormatUtils.formatDuration(durationMs));
        }

        @Override
        public void onBufferProgress(float progress) {
        }

        @Override
        public void onCached() {
            LogUtils2.logTagged(TAG, "onSuccess " + "缓存完成");
        }
    };
    /**
     * Latest playback position in milliseconds from onProgress, read back by getPosition.
     */
    long playProgress;

    /**
     * Reads no attributes, so editable stays false and the delete and change-cover controls are
     * hidden.
     */
    public AudioPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
        // It defaults to false, which hides the
        // delete and change-cover controls.
        editable = typedArray.getBoolean(R.styleable.AudioPlayerView_editable, false);
        typedArray.recycle();
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
        editable = typedArray.getBoolean(R.styleable.AudioPlayerView_editable, false);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated with this view as its parent and attached, so bind can find the
        // child views; updateEditVisibility uses the bound fields and must come after bind.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_view, this, true);
        ButterKnife.bind(this, view);
        updateEditVisibility();
    }

    private void updateEditVisibility() {
        mIvDelete.setVisibility(editable ? VISIBLE : GONE);
        mChangeCover.setVisibility(editable ? VISIBLE : GONE);
    }

    @OnClick(R.id.layout_play_photo)
    public void onViewClicked() {
        LogUtils2.logTagged(TAG, "CLICK");
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // A missing tag, as on a view that has never been played, counts as not playing.
        IvPlayTag isPlayTag = (IvPlayTag) mIvPlay.getTag();
        if (isPlayTag != null) {
            playing = isPlayTag.isPlaying;
        } else {
            playing = false;
        }
        if (playing) {
            LogUtils2.logTagged(TAG, "PAUSE");
            pausePlayback();
        } else {
            // Local clips are played here directly; remote ones go to playRequestListener, and if
            // none is set the tap does nothing.
            if (audioData.isNative()) {
                startPlayback();
            } else {
                if (playRequestListener != null) {
                    playRequestListener.onPlayRequested(audioData, this);
                }
            }
        }
    }

    /**
     * 暂停播放或暂停模式
     */
    private void pausePlayback() {
        // Only this view's own URL is paused in the service, and another clip playing there is
        // left alone, but the button shows paused in either case.
        if (MsApplication.getPlayerService() != null && MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl())) {
            // 如果正在播放自己的
            MsApplication.getPlayerService().pause();
        }
        setIvPlay(false);
        mIvPlay.setTag(new IvPlayTag(false));
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        LogUtils2.logTagged(TAG, "PLAY");
        // Any playback held by AudioPlayerManager is stopped and HkWallService is started with
        // type 3 before the player service is consulted.
        AudioPlayerManager.getInstance().stop();
        Intent intent = new Intent(this.getContext(), HkWallService.class);
        intent.putExtra("type", 3);
        getContext().startService(intent);

        // Three cases follow. If this URL is paused, the listener is reattached and playback
        // resumes. If this URL is already playing, nothing is done. For any other URL, active
        // playback is stopped, then the listener is attached, the state reset and this clip
        // played.
        if (MsApplication.getPlayerService() != null) {
            // 如果正在播放的是自己，或者停止播放
            if (MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl())) {
                LogUtils2.logTagged(TAG, "之前自己在播放。。");
                // 之前是自己在播放,暂停状态，继续播放
                if (MsApplication.getPlayerService().isPausedForUrl(audioData.getAudioUrl())) {
                    LogUtils2.logTagged(TAG, "之前是自己在播放,暂停状态，继续播放");
                    MsApplication.getPlayerService().setPlayView(playbackListener);
                    MsApplication.getPlayerService().resume();
                }
            } else {
                // 目前是空闲 没有播放其他声音 或者正在播放其他声音
                if (MsApplication.getPlayerService().isActive()) {
                    // 如果是其他的播放 停止它
                    LogUtils2.logTagged(TAG, "之前是其他在播放 停止播放");
                    MsApplication.getPlayerService().stop();
                }
                LogUtils2.logTagged(TAG, "之前没有任何音频在播放 重新init");
                MsApplication.getPlayerService().setPlayView(playbackListener);
                MsApplication.getPlayerService().resetState();
                MsApplication.getPlayerService().play(audioData);
            }
        }
        // The button is switched to playing even when getPlayerService() returned null and nothing
        // was started.
        setIvPlay(true);
        mIvPlay.setTag(new IvPlayTag(true));
    }

    /**
     * 设置播放的标识 和切换图片
     *
     * @param isPlay true设为播放 false设为停止
     */
    private void setIvPlay(boolean isPlay) {
        // Both branches reload the same cover and blurred background; only the icon and the tag
        // differ, and the tag is what onViewClicked reads on the next tap.
        if (isPlay) {
            GlideImageLoader.loadImageWithThumbnail(context, ImageUrlHelper.toOssUrl360(imageUrl), ImageUrlHelper.toOssUrl360(audioData.getDefaultPhoto()),
                    mIvPhoto);
            GlideImageLoader.loadBlurredImage(context, ImageUrlHelper.toOssUrl360(imageUrl), ImageUrlHelper
                            .toOssUrl360(audioData.getDefaultPhoto()),
                    mIvBac);
            mIvPlay.setImageResource(R.drawable.ic_audio_pause);
            mIvPlay.setTag(new IvPlayTag(true));
        } else {
            mIvPlay.setImageResource(R.drawable.ic_audio_play);
            mIvPlay.setTag(new IvPlayTag(false));
            GlideImageLoader.loadImageWithThumbnail(context, ImageUrlHelper.toOssUrl360(imageUrl), ImageUrlHelper.toOssUrl360(audioData.getDefaultPhoto()),
                    mIvPhoto);
            GlideImageLoader.loadBlurredImage(context, ImageUrlHelper.toOssUrl360(imageUrl), ImageUrlHelper
                            .toOssUrl360(audioData.getDefaultPhoto()),
                    mIvBac);
        }
    }

    /**
     * Stores the cover URL and syncs the button with the service. If the service holds this view's
     * URL, the icon follows its paused state and playbackListener is registered again so progress
     * reaches this view; otherwise the view shows paused. With no service, no images are loaded
     * here.
     */
    public AudioPlayerView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;

        if (MsApplication.getPlayerService() != null) {
            boolean isCurrent = MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl());
            // 如果正在播放的是自己，或者停止播放
            if (MsApplication.getPlayerService() != null && isCurrent) {
                // 之前是自己在播放，设为播放状态，改变回调监听的目标
                if (MsApplication.getPlayerService().isPausedForUrl(audioData.getAudioUrl())) {
                    LogUtils2.logTagged(TAG, "之前暂停");
                    setIvPlay(false);
                } else {
                    LogUtils2.logTagged(TAG, "之前播放");
                    setIvPlay(true);
                }
                MsApplication.getPlayerService().setPlayView(playbackListener);
            } else {
                setIvPlay(false);
                LogUtils2.logTagged(TAG, "无服务或者播放其他歌曲");
            }
        }
        return this;
    }

    public AudioPlayerView setAudioData(AudioData audioData) {
        Log.d(TAG, "setAudioData: ");
        this.audioData = audioData;
        // The duration from AudioData is taken as seconds; for example 45 becomes 45000 ms.
        durationMs = audioData.getDuration() * 1000;
        setImageUrl(audioData.getPhotoUrl());
        mTvTime.setText(FormatUtils.formatDuration(audioData.getDuration()));
        return this;
    }

    @OnClick(R.id.change_cover)
    public void onMChangeCoverClicked() {
        if (changeCoverListener != null) {
            changeCoverListener.onChangeCoverClicked();
        }
    }

    /**
     * Like the other setters here, returns this so calls can be chained, e.g.
     * setAudioData(data).setDeleteListener(l).
     */
    public AudioPlayerView setChangeCoverListener(OnChangeCoverListener listener) {
        this.changeCoverListener = listener;
        return this;
    }

    public AudioPlayerView setDynamicItem(DynamicsEntity dynamicItem) {
        this.dynamicItem = dynamicItem;
        return this;
    }

    public DynamicsEntity getDynamicItem() {
        return dynamicItem;
    }

    @OnClick(R.id.iv_delete)
    public void onMIvDeleteClicked() {
        if (deleteListener != null) {
            deleteListener.onDeleteClicked();
        }
    }

    public AudioPlayerView setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    public interface OnChangeCoverListener {
        void onChangeCoverClicked();
    }

    public interface OnDeleteListener {
        void onDeleteClicked();
    }

    /**
     * Receives the remote clips the view will not start itself, together with the view, whose
     * public startPlayback can then be called.
     */
    public interface OnPlayRequestListener {
        void onPlayRequested(AudioData audioData, AudioPlayerView view);
    }

    public AudioPlayerView setPlayRequestListener(OnPlayRequestListener listener) {
        this.playRequestListener = listener;
        return this;
    }
}
