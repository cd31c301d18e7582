/*
 * Binds the video editing screen of an EditVideoActivity: a publish button, a title, two video
 * player views, eleven thumbnail slots numbered 0 to 10 with their container, a left mask, a frame
 * container and a preview image. Only the publish button and the return icon get click listeners.
 * They call the no-argument onClick() and onClickFinish(), so the activity does not learn which
 * view was tapped. unbind() nulls all nineteen fields, removes both listeners and can run once.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.google.android.exoplayer2.ui.PlayerView;

import io.microshow.rxffmpeg.video.ThumbExoPlayerView;

public class EditVideoActivityBinding<T extends EditVideoActivity> implements Unbinder {
  protected T target;

  private View setPubView;

  private View returnView;

  public EditVideoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up once as a View, then cast to Button for mButton and reused for the listener.
    view = finder.findRequiredView(source, R.id.btn_set_pub, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.btn_set_pub, "field 'mButton'", Button.class);
    setPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is discarded here because onClick() takes no argument.
        target.onClick();
      }
    });
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mThumbExoPlayerView = finder.findRequiredViewAsType(source, R.id.thumb_player, "field 'mThumbExoPlayerView'", ThumbExoPlayerView.class);
    // The eleven thumbnail slots are bound one by one, and each id must exist in the layout.
    // Changing the number of slots means changing both the layout and these lines.
    target.mIvPreView0 = finder.findRequiredViewAsType(source, R.id.iv_pre_view0, "field 'mIvPreView0'", ImageView.class);
    target.mIvPreView1 = finder.findRequiredViewAsType(source, R.id.iv_pre_view1, "field 'mIvPreView1'", ImageView.class);
    target.mIvPreView2 = finder.findRequiredViewAsType(source, R.id.iv_pre_view2, "field 'mIvPreView2'", ImageView.class);
    target.mIvPreView3 = finder.findRequiredViewAsType(source, R.id.iv_pre_view3, "field 'mIvPreView3'", ImageView.class);
    target.mIvPreView4 = finder.findRequiredViewAsType(source, R.id.iv_pre_view4, "field 'mIvPreView4'", ImageView.class);
    target.mIvPreView5 = finder.findRequiredViewAsType(source, R.id.iv_pre_view5, "field 'mIvPreView5'", ImageView.class);
    target.mIvPreView6 = finder.findRequiredViewAsType(source, R.id.iv_pre_view6, "field 'mIvPreView6'", ImageView.class);
    target.mIvPreView7 = finder.findRequiredViewAsType(source, R.id.iv_pre_view7, "field 'mIvPreView7'", ImageView.class);
    target.mIvPreView8 = finder.findRequiredViewAsType(source, R.id.iv_pre_view8, "field 'mIvPreView8'", ImageView.class);
    target.mIvPreView9 = finder.findRequiredViewAsType(source, R.id.iv_pre_view9, "field 'mIvPreView9'", ImageView.class);
    target.mIvPreView10 = finder.findRequiredViewAsType(source, R.id.iv_pre_view10, "field 'mIvPreView10'", ImageView.class);
    target.mLlImgContainer = finder.findRequiredViewAsType(source, R.id.ll_img_container, "field 'mLlImgContainer'", LinearLayout.class);
    // Bound as a plain View with no cast, so the mask can be any view class.
    target.mIvLeftMask = finder.findRequiredView(source, R.id.iv_left_mask, "field 'mIvLeftMask'");
    target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
    target.mLlContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", FrameLayout.class);
    target.mIvPreView = finder.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'mIvPreView'", ImageView.class);
    // The return icon has no field on the activity; returnView is kept only so unbind() can detach
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClickFinish'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second call, since target is cleared at the end of the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mButton = null;
    this.target.mTextTitle = null;
    this.target.mThumbExoPlayerView = null;
    this.target.mIvPreView0 = null;
    this.target.mIvPreView1 = null;
    this.target.mIvPreView2 = null;
    this.target.mIvPreView3 = null;
    this.target.mIvPreView4 = null;
    this.target.mIvPreView5 = null;
    this.target.mIvPreView6 = null;
    this.target.mIvPreView7 = null;
    this.target.mIvPreView8 = null;
    this.target.mIvPreView9 = null;
    this.target.mIvPreView10 = null;
    this.target.mLlImgContainer = null;
    this.target.mIvLeftMask = null;
    this.target.mPlayerView = null;
    this.target.mLlContainer = null;
    this.target.mIvPreView = null;

    // Both listeners are removed so these views no longer reference the activity through them.
    setPubView.setOnClickListener(null);
    setPubView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
