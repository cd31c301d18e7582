/*
 * Previews a freshly recorded video full screen on a loop and routes the user onward. initData
 * starts looping playback and closes the screen on any LiveInEvent. It then measures the file's
 * duration with AudioVideoUtils, and a result under 15000 sends the user back to
 * VideoRecordActivity with a toast. The close button also returns to recording, while the next
 * button stops and releases the player before handing the path to EditVideoActivity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.video.activity.EditVideoActivity;
import com.torrano.nanyou.ui.video.activity.VideoRecordActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import io.microshow.rxffmpeg.AudioVideoUtils;
import io.microshow.rxffmpeg.video.player.PlayerKt;

public class VideoPreviewActivity extends SimpleActivity {
    public static final String TAG = "VideoPlayerActivity";
    @BindView(R.id.player_view_exo)
    PlayerView mPlayerView;
    private long duration;
    private String videoUrl;
    private SimpleExoPlayer player;

    @Override
    protected int getLayoutResId() {
        AndroidUtils.setFullScreen(this);
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("urlVideo");
        // REPEAT_MODE_ALL restarts the clip at its end, so it keeps playing until the user leaves.
        player = PlayerKt.initPlayer(context,videoUrl,mPlayerView,null);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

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

        // The length is measured from the file itself; for example, a result of 12000 is under the
        // 15000 cutoff, so the recorder opens again and this screen closes.
        duration = AudioVideoUtils.getDuration(videoUrl);
        if (duration < 15000){
            ToastUtils.showShortToast(R.string.tx_video_time_less_limt);
            Intent startRecordIntent = new Intent(context, VideoRecordActivity.class);
            startActivity(startRecordIntent);
            finish();
        }
    }

    /**
     * Opens the preview for the video at urlVideo; initData reads the path back from the urlVideo
     * extra.
     */
    public static void start(Context context, String urlVideo,long duration) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoDuration", duration);
        intent.putExtra("urlVideo", urlVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
    }

    @OnClick({R.id.iv_close, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Intent startRecordIntent = new Intent(context, VideoRecordActivity.class);
                startActivity(startRecordIntent);
                finish();
                break;
            case R.id.iv_next:
                // Playback is stopped and the player released before the editor opens, so nothing
                // keeps playing behind it.
                player.stop();
                player.release();
                Intent intent2 = new Intent(context, EditVideoActivity.class);
                intent2.putExtra("videoPath", videoUrl);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
