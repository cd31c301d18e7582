/*
 * Shows a mini player bar for the audio PlayerService is handling, with a cover image, a
 * play/pause button, a time label and a percent seek bar. The view registers itself in
 * MsApplication.audioTopView and installs playerListener as the service's float callback. The
 * service then drives it through onPlay, onPause, onProgress and onStop. The shared audioData
 * field ties these together: progress and seeking act only when the service's current URL matches
 * audioData's audio URL. Taps go to onViewClicked, which controls playback or opens the item's
 * detail screen.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.widget.float_view.AudioPlayListener;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

/**
 * package: com.torrano.nanyou.ui.trend.widget.float_view.view
 **/

public class AudioTopView extends RelativeLayout {


    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_pause_play)
    ImageView mIvPausePlay;
    @BindView(R.id.tv_time_audio)
    TextView mTvTimeAudio;
    @BindView(R.id.seekbar_audio)
    SeekBar mSeekbarAudio;

    public static final String TAG = "AudioTopView";
    /**
     * True while the user drags the seek bar, so onProgress stops moving the thumb and label under
     * the finger.
     */
    private boolean trackingTouch;
    private Context context;

    /**
     * Last item reported by the service; null until a callback supplies one.
     */
    private AudioData audioData;

    private AudioPlayListener playerListener = new AudioPlayListener() {
        @Override
        public void onProgress(long currentTime) {
            // Updates act only when the service is playing the item this view holds; progress for
            // any other URL is ignored.
            if (MsApplication.getPlayerService() != null && audioData != null && MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl())) {
                long totalTime = MsApplication.getPlayerService().getDuration();
                if (totalTime != 0) {
                    // Progress is a percent of the whole: currentTime 30 with totalTime 120 gives
                    // (100*30)/120 = 25. Multiplying before dividing keeps the integer result from
                    // collapsing to 0.
                    int i = (int) ((100 * currentTime) / totalTime);
                    if (!trackingTouch) {
                        mSeekbarAudio.setProgress(i);
                        mTvTimeAudio.setText(FormatUtils.formatDuration(currentTime) + "/" + FormatUtils.formatDuration(totalTime));
                    }
                }
                // Playback that reaches its full duration is stopped through the service.
                if (currentTime == totalTime) {
                    MsApplication.getPlayerService().stop();
                }
            }
        }

        @Override
        public void onPause(AudioData data) {
            // A null item keeps the previously held audioData, so the bar still refers to it while
            // paused.
            if (data != null) {
                audioData = data;
            }
            mIvPausePlay.setImageResource(R.drawable.ic_audio_play);
        }

        @Override
        public void onPlay(AudioData data, long currentTime, long totalTime) {
            // Unlike onPause, the item is replaced even with null, which skips the cover load
            // below.
            audioData = data;

            if (audioData != null) {
                GlideImageLoader.loadImageWithCrossFade(context, ImageUrlHelper.toOssUrl200(audioData.getPhotoUrl()), mIvPhoto);
            }
            mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
            setVisibility(VISIBLE);
            // A max of 100 makes each progress value a percent, matching the calculation in
            // onProgress and the seek listener.
            mSeekbarAudio.setMax(100);
            if (totalTime != 0) {
                int i = (int) ((100 * currentTime) / totalTime);
                DebugLog.logTagged(TAG, "play: i = " + i);
                mSeekbarAudio.setProgress(i);
                mTvTimeAudio.setText(FormatUtils.formatDuration(currentTime) + "/" + FormatUtils.formatDuration(totalTime));
            }
        }

        @Override
        public void onStop(AudioData data) {
            DebugLog.logTagged(TAG, "stop");
            audioData = data;

            if (audioData != null) {
                GlideImageLoader.loadImageWithCrossFade(context, ImageUrlHelper.toOssUrl200(audioData.getPhotoUrl()), mIvPhoto);
            }
            // Stopping hides the whole bar, and the next onPlay makes it visible again.
            setVisibility(GONE);


        }
    };

    public AudioTopView(Context context) {
        this(context, null);
    }

    public AudioTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated straight into this view, and binding must happen before initView
        // touches the bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_audio_top, this));
        Log.d(TAG, "init: ");
        initView();
    }

    public void initView() {
        // The callback is set here and again in onAttachedToWindow, since onDetachedFromWindow
        // clears it.
        MsApplication.audioTopView = this;
        DebugLog.logTagged(TAG, "initView");
        PlayerService service = MsApplication.getPlayerService();
        if (service != null) {
            service.setFloatCallback(playerListener);
        }

        mSeekbarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MsApplication.getPlayerService() != null && audioData != null && MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl())) {
                    long totalTime = MsApplication.getPlayerService().getDuration();
                    // Shows the time under the thumb: progress 40 with totalTime 200 shows the
                    // formatted 80 over the formatted 200.
                    mTvTimeAudio.setText(FormatUtils.formatDuration(progress * totalTime / 100) + "/" + FormatUtils.formatDuration(totalTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                trackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MsApplication.getPlayerService() != null && audioData != null && MsApplication.getPlayerService().isCurrentUrl(audioData.getAudioUrl())) {
                    long totalTime = MsApplication.getPlayerService().getDuration();
                    // Converts the percent back to a position, so 25 of 120 seeks to 30, truncated
                    // to int.
                    int seek = (int) (mSeekbarAudio.getProgress() * totalTime / 100);
                    MsApplication.getPlayerService().seekToInternal(seek, true);
                }
                // Cleared after the seek so onProgress resumes updating.
                trackingTouch = false;
            }
        });


        // With an active service the icon is set from its paused state; otherwise the bar stays
        // hidden until onPlay.
        if (service != null && service.isActive()) {
            service.notifyFloatView();
            if (service.isPaused()) {
                mIvPausePlay.setImageResource(R.drawable.ic_audio_play);
            } else {
                mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
            }
        } else {
            setVisibility(GONE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MsApplication.audioTopView = this;
        PlayerService service = MsApplication.getPlayerService();
        if (service != null) {
            service.setFloatCallback(playerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the registered instance clears the shared reference and callback, so detaching an
        // older bar does not unhook a newer one attached elsewhere.
        if (MsApplication.audioTopView == this) {
            MsApplication.audioTopView = null;
            PlayerService service = MsApplication.getPlayerService();
            if (service != null) {
                service.setFloatCallback(null);
            }
        }
    }

    public void setParams(WindowManager.LayoutParams windowParams) {

    }

    @OnClick({R.id.iv_photo, R.id.iv_pause_play, R.id.iv_delete, R.id.layout_top_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                if (MsApplication.getPlayerService() != null) {
                    MsApplication.getPlayerService().stop();
                }
                break;
            case R.id.iv_pause_play:
                if (MsApplication.getPlayerService() != null) {
                    if (MsApplication.getPlayerService().isPaused()) {
                        // The icon is switched at once rather than waiting for a callback.
                        MsApplication.getPlayerService().resume();
                        mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
                    } else {
                        MsApplication.getPlayerService().pause();
                        mIvPausePlay.setImageResource(R.drawable.ic_audio_play);
                    }
                }
                break;

            case R.id.iv_photo:
                if (audioData != null) {
                    // A dynamic id of 0 means no detail screen is opened.
                    if (audioData.getDynamicId() != 0) {

                        // If the hosting TrendDetailActivity already shows this dynamic id,
                        // nothing is launched.
                        if (context instanceof TrendDetailActivity && ((TrendDetailActivity) context).mDynamicId == audioData.getDynamicId()) {
                            return;
                        }
                        TrendDetailActivity.launch(context, audioData.getDynamicId(), 2);
                    }
                }
                break;
        }
    }

    public AudioTopView getSelf(){
        return this;
    }
}
