/*
 * Plays an online video full screen with ExoPlayer and drives a custom overlay made of a
 * play/pause button, a mute toggle, a seek bar and elapsed and total time labels. initData builds
 * the player and wires the listeners. Once the timeline reports a source update, a Handler loop
 * refreshes the elapsed label and the seek bar every 300 ms. The seek bar's touch callbacks set
 * the shared seeking flag, so the loop stops moving the thumb under the user's finger. Touches
 * show the overlay and, while playing, schedule it to hide again; when opened for the user's own
 * video, a publish button leads to recording once camera and microphone permissions are granted.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.video.activity.VideoRecordActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.microshow.rxffmpeg.video.player.PlayerKt;
import io.reactivex.functions.Consumer;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerActivity extends SimpleActivity {
    public static final String TAG = "VideoPlayerActivity";
    @BindView(R.id.player_view_exo)
    PlayerView mPlayerView;
    @BindView(R.id.btn_set_pub)
    Button mBtnSetPub;
    @BindView(R.id.iv_video_status)
    ImageView mIvVideoStatus;
    @BindView(R.id.iv_set_voice)
    ImageView mIvCloseVoice;
    @BindView(R.id.sk_bar)
    SeekBar mSkBar;
    @BindView(R.id.tv_col_time)
    TextView mTvColTime;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.ll_time_container)
    LinearLayout mLlTimeContainer;
    private SimpleExoPlayer player;

    /**
     * Total length in ms, read from the player once playback is requested. It stays 0 until then,
     * which keeps the progress loop from dividing by it and makes a seek before that land at
     * position 0.
     */
    private long duration;
    /**
     * True while the user drags the seek bar; the progress loop leaves the thumb alone while it is
     * set.
     */
    private boolean seeking;
    private boolean voiceOn = true;//声音是否开启

    @Override
    protected int getLayoutResId() {
        // Switches the window to full screen as a side step of supplying the layout id.
        AndroidUtils.setFullScreen(this);
        return R.layout.activity_audio_player;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras are written by start(); without the flag the publish button stays hidden.
        boolean isSelfVideo = intent.getBooleanExtra("isChangeVideo", false);
        String urlVideo = intent.getStringExtra("urlVideo");
        mBtnSetPub.setVisibility(isSelfVideo ? View.VISIBLE : View.GONE);

        // The returned player is owned by this activity and is stopped and released in onDestroy.
        player = PlayerKt.initPlayerOnline(context, urlVideo, mPlayerView, null);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // Each time playback is requested, the total duration is re-read and shown; the
                // null checks guard against the label not being bound.
                if (playWhenReady && player != null && mTvColTime != null) {
                    duration = player.getDuration();
                    StringBuilder stringBuilder = new StringBuilder();
                    Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
                    mTvColTime.setText(Util.getStringForTime(stringBuilder, formatter, duration));
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                // Only a source update starts the progress loop; other timeline changes leave it
                // alone.
                if (Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE == reason) {
                    handler.sendEmptyMessage(updateProgressMessage);
                }
            }

        });
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The code treats progress as a percentage of the duration, so with a duration of
                // 60000 ms and the thumb released at 25 the player seeks to 60000 * 25 / 100 =
                // 15000 ms.
                int end = seekBar.getProgress();
                seeking = false;
                int seekProgress = (int) (duration * end / 100.0f);
                player.seekTo(seekProgress);
            }
        });

        // Any LiveInEvent on the RxBus closes this screen; the subscription is handed to
        // addDisposable with the activity's other subscriptions.
        addDisposable(RxBus.getInstance().toFlowable(LiveInEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        handleLiveInEvent((LiveInEvent) obj);
                    }

                    public void handleLiveInEvent(LiveInEvent event) {
                        finish();
                    }
                }));
    };
    /**
     * Message codes for the Handler below: one hides the overlay, the other drives the repeating
     * progress refresh.
     */
    final int hideControlsMessage = 18;
    final int updateProgressMessage = 19;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideControlsMessage:
                    mLlTimeContainer.setVisibility(View.GONE);
                    mIvVideoStatus.setVisibility(View.GONE);
                    break;
                case updateProgressMessage:
                    // Dropping any queued update before posting the next keeps one refresh
                    // pending, so repeated source updates do not start parallel loops; the loop
                    // reposts itself every 300 ms until onDestroy clears the queue.
                    handler.removeMessages(updateProgressMessage);
                    handler.sendEmptyMessageDelayed(updateProgressMessage, 300);
                    // The duration > 0 check prevents a division by zero before the total is
                    // known.
                    if (player != null && mTvCurrentTime != null && duration > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
                        long elapsed = player.getCurrentPosition();
                        mTvCurrentTime.setText(Util.getStringForTime(stringBuilder, formatter, elapsed));
                        if (!seeking) { // 根据当前进度计算进度条显示值
                            // Example: an elapsed 15000 of a 60000 duration gives 15000 * 100 /
                            // 60000 = 25.
                            float progress = elapsed * 100.0f / duration;
                            mSkBar.setProgress((int) progress);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches the player; isChangeVideo decides whether the publish button is shown.
     */
    public static void start(Context context, String urlVideo, boolean isChangeVideo) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("isChangeVideo", isChangeVideo);
        intent.putExtra("urlVideo", urlVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared first so the progress loop cannot reach the player after it
        // is released below.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        player.stop();
        player.release();
    }

    @OnClick({R.id.iv_video_status, R.id.iv_set_voice, R.id.iv_return, R.id.btn_set_pub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_status:
                // Pausing also cancels any scheduled hide, so the overlay stays up while paused;
                // resuming does not reschedule it, which happens on the next touch release.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    handler.removeMessages(hideControlsMessage);
                    mIvVideoStatus.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    mIvVideoStatus.setImageResource(R.drawable.ic_video_play_pause);
                }
                break;
            case R.id.iv_set_voice:
                // The stream volumes are read only for the log line; muting changes the player's
                // own volume and leaves the system volume as it is.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取最大音量
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量
                DebugLog.logTagged(TAG, "音乐音量值：" + maxVolume + "-" + streamVolume);
                if (voiceOn) {
                    player.setVolume(0f);
                    mIvCloseVoice.setImageResource(R.drawable.ic_close_voice);
                } else {
                    player.setVolume(1f);
                    mIvCloseVoice.setImageResource(R.drawable.ic_open_voice);
                }
                // voiceOn flips after the change, so it always describes the state just applied.
                voiceOn = !voiceOn;
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_set_pub:
                // Camera and microphone are requested together; on grant the recorder opens and
                // this screen closes, otherwise a toast reports the failure.
                RxPermissions rxPermissions = new RxPermissions(this);
                addDisposable(rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isGrant) throws Exception {
                                handlePermissionResult(isGrant);
                            }

                            public void handlePermissionResult(Boolean isGrant) {
                                if (isGrant) {
                                    Intent startRecordIntent = new Intent(context, VideoRecordActivity.class);
                                    startActivity(startRecordIntent);
                                    finish();
                                } else {
                                    ToastUtils.showShortToast("权限获取失败!");
                                }
                            }
                        }));
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 根据不同事件更新控制器
        switch (event.getAction()) {
            // A touch down shows the overlay and cancels a pending hide, so a held finger keeps it
            // visible.
            case MotionEvent.ACTION_DOWN:
                mLlTimeContainer.setVisibility(View.VISIBLE);
                mIvVideoStatus.setVisibility(View.VISIBLE);
                handler.removeMessages(hideControlsMessage);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The hide is scheduled 3000 ms after release only while playback is on; when
                // paused the overlay stays.
                if (player.getPlayWhenReady()) {
                    handler.sendEmptyMessageDelayed(hideControlsMessage, 3000);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
