/*
 * Lets the user pick a frame of a recorded video as its cover before publishing. initData reads
 * the video path from the intent, fills eleven preview images through thumbnail callbacks and
 * prepares a paused player. Touches on the preview strip widen a mask and seek the player. The
 * publish button then runs ffmpeg to grab that frame into a cache JPEG and opens ChooseTagActivity
 * with it. A CloseEditVideoEvent on RxBus finishes the screen.
 */
package com.torrano.nanyou.ui.video.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.event.CloseEditVideoEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.ChooseTagActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxBus;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import io.microshow.rxffmpeg.AudioVideoUtils;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegResult;
import io.microshow.rxffmpeg.video.ThumbExoPlayerView;
import io.microshow.rxffmpeg.video.player.PlayerKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class EditVideoActivity
    extends SimpleActivity
        implements View.OnTouchListener, ThumbExoPlayerView.IThumbCallback {

  /**
   * Horizontal inset of the preview strip, in pixels (20dp); trackWidth is the screen width minus
   * this on both sides.
   */
  private int               sideMargin;
  private String            videoPath;
  @BindView(R.id.tv_title)
  TextView                  mTextTitle;
  @BindView(R.id.thumb_player)
  ThumbExoPlayerView        mThumbExoPlayerView;
  private long              videoDuration;
  private int               trackWidth;
  private int               screenWidth;
  /**
   * Touch x as a fraction of the full screen width, used to turn a touch into a playback position.
   */
  private float             seekRatio;
  @BindView(R.id.iv_left_mask)
  View mIvLeftMask;
  private SimpleExoPlayer player;

  @BindView(R.id.iv_pre_view0)  ImageView                  mIvPreView0;
  @BindView(R.id.iv_pre_view1)  ImageView                  mIvPreView1;
  @BindView(R.id.iv_pre_view2)  ImageView                  mIvPreView2;
  @BindView(R.id.iv_pre_view3)  ImageView                  mIvPreView3;
  @BindView(R.id.iv_pre_view4)  ImageView                  mIvPreView4;
  @BindView(R.id.iv_pre_view5)  ImageView                  mIvPreView5;
  @BindView(R.id.iv_pre_view6)  ImageView                  mIvPreView6;
  @BindView(R.id.iv_pre_view7)  ImageView                  mIvPreView7;
  @BindView(R.id.iv_pre_view8)  ImageView                  mIvPreView8;
  @BindView(R.id.iv_pre_view9)  ImageView                  mIvPreView9;
  @BindView(R.id.iv_pre_view10)
  ImageView                  mIvPreView10;
  @BindView(R.id.iv_pre_view)
  ImageView                  mIvPreView;
  @BindView(R.id.ll_container)  FrameLayout                mLlContainer;
  @BindView(R.id.ll_img_container)
  LinearLayout               mLlImgContainer;
  @BindView(R.id.btn_set_pub)
  Button                     mButton;
  /**
   * Last position the player was seeked to, in the same units as videoDuration; it also becomes
   * the ffmpeg -ss time after division by 1000.
   */
  private int                currentPosition;
  private ImageView[]        previewImages;
  private Handler            handler;
  @BindView(R.id.player_view_exo)
  PlayerView                 mPlayerView;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_video;
  }

  @Override
  protected void initData() {
    mTextTitle.setText(getString(R.string.tx_sel_video_pub));
    sideMargin = SystemUtils.dp2px(mContext, 20.0f);
    screenWidth = SystemUtils.getScreenWidth();
    trackWidth = screenWidth - sideMargin * 2;
    videoPath = getIntent().getStringExtra("videoPath");//视频路径
    // A missing or nonexistent file finishes the activity at once, so every later method may
    // assume videoPath points to a real file.
    if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
      videoDuration = AudioVideoUtils.getDuration(videoPath);
      int count = 11;
      // Splits the duration into eleven equal steps, one per preview image; for a duration of
      // 22000 it gives 2000, passed to the thumbnail view as 2, while any duration under 11000
      // gives 0 after the division.
      int interval = (int) (videoDuration / (float) (count));
      previewImages =
          new ImageView[]{mIvPreView0, mIvPreView1, mIvPreView2, mIvPreView3, mIvPreView4, mIvPreView5, mIvPreView6,
              mIvPreView7,
              mIvPreView8, mIvPreView9, mIvPreView10};
      mLlImgContainer.setOnTouchListener(this);
      handler = new Handler();

      // Passes this activity as the callback, so each finished thumbnail arrives in thumbCallback
      // with its index into previewImages.
      mThumbExoPlayerView.setDataSource(videoPath, interval / 1000, count, this);
      initPlayer();
      // Closes this screen whenever a CloseEditVideoEvent is posted on the bus.
      addSubscribe(RxBus.getInstance()
          .toFlowable(CloseEditVideoEvent.class)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new LoadingSubscriber(){
            @Override
            public void onNext(Object o) {
              closeEvent((CloseEditVideoEvent) o);
            }
            public void closeEvent(CloseEditVideoEvent event) {
              EditVideoActivity.this.finish();
            }
          }));
    } else {
      finish();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    float rawX = event.getRawX();
    ViewGroup.LayoutParams layoutParams = mIvLeftMask.getLayoutParams();
    // The mask width is the touch x minus the left inset, clamped to 0..trackWidth, so it covers
    // the strip up to the finger.
    int w = (int) rawX - sideMargin;
    if (w < 0) {
      w = 0;
    }
    if (w > trackWidth) {
      w = trackWidth;
    }
    layoutParams.width = w;
    mIvLeftMask.setLayoutParams(layoutParams);

    // With a 1080px screen and a touch at x=540 the ratio is 0.5, and a duration of 20000 gives
    // position 10000.
    seekRatio = rawX / screenWidth * 1.0f;
    int currentPosition1 = (int) (videoDuration * seekRatio);
    DebugLog.logDebug(currentPosition1+"======  "+seekRatio);

    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
      int p = currentPosition1;
      // Ignores moves of under 100 from the last seek, which limits how many seeks a drag
      // produces; the touch is still consumed.
      if (Math.abs(currentPosition - p) < 100) return true;
      currentPosition = p;
      player.seekTo(currentPosition);
      player.setPlayWhenReady(false);
    }

    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Seeks to the start, then 200ms later back near the chosen position, paused, so the chosen
    // frame is shown again on return.
    if (player != null) {
      player.seekTo(0L);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {

          player.seekTo(currentPosition + 100);
          player.setPlayWhenReady(false);
        }
      }, 200L);
    }
  }

  /**
   * Allows only one ffmpeg capture at a time; cleared before a run and set again on finish or
   * error.
   */
  boolean captureEnabled = true;

  /**
   * seekSel is in seconds; ffmpeg writes one frame from that time into image_temp.jpeg in the
   * cache directory, overwriting any earlier one.
   */
  private void captureFrame(final float seekSel) {

    if (!captureEnabled) return;
        captureEnabled = false;

    // Arguments are passed one by one so that a path with spaces stays a single argument
    String[] cmds = new String[]{"ffmpeg", "-y", "-ss", String.valueOf(seekSel), "-i", videoPath,
        "-vframes", "1", "-f", "image2", new File(FileUtils.getCacheDir2(), "image_temp.jpeg").getAbsolutePath()};
    RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).subscribe(new RxFFmpegResult() {
      @Override
      public void onFinish() {
        captureEnabled = true;

        // Passes the captured image, the video path and the duration on to tag selection.
        Intent in = new Intent(mContext, ChooseTagActivity.class);
        in.putExtra("imageThumb", new File(FileUtils.getCacheDir2(), "image_temp.jpeg").getAbsolutePath());
        in.putExtra("videoPath", videoPath);
        in.putExtra("duration", videoDuration);
        startActivity(in);

      }

      @Override
      public void onError(String message) {
        super.onError(message);
        captureEnabled = true;
      }
    });
  }

  private void initPlayer() {
    player = PlayerKt.initPlayer(mContext, videoPath, mPlayerView, null);
    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
  }

  @Override
  protected void onDestroy() {
    // Drops the delayed seek from onResume and pending thumbnail posts, so none of them runs
    // against the released player.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (player != null) {
      player.release();
      player = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.btn_set_pub)
  public void onClick() {
    // Converts the chosen position to seconds for the ffmpeg -ss argument.
    captureFrame(currentPosition / 1000f);
  }

  @OnClick(R.id.iv_return)
  public void onClickFinish() {
    onBackPressed();
  }

  @Override
  public void thumbCallback(final String path, final int index) {
    DebugLog.logDebug(index +" thumbCallback   "+path);
    // Posts to the handler created in initData so the image is loaded on that handler's thread;
    // index must lie in 0..10.
    handler.post(new Runnable() {
      @Override
      public void run() {
        DebugLog.logDebug(index +"ImageLoader thumbCallback   "+path);
        GlideImageLoader.loadCircleImage(mContext,path,previewImages[index]);
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back asks for confirmation and finishes only when the user agrees; cancel just closes the
    // dialog.
    DialogUtils.showYesNoDialog(mContext, getString(R.string.tx_aba_rec_video),
        getString(R.string.ok), (dialog, which) -> {
          finish();
          dialog.dismiss();
        }, getString(R.string.cancel), (dialog, which) -> {
          dialog.dismiss();
        });
  }
}
