/*
 * Wires an AudioPlayerView to its inflated layout. The constructor looks up each required child by
 * id, stores it in the view's fields, and attaches click listeners that call
 * onMChangeCoverClicked, onMIvDeleteClicked and onViewClicked. The three clickable views are also
 * kept here so unbind can detach their listeners. unbind clears every field set by the constructor
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.torrano.nanyou.ui.trend.widget.audio_play_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AudioPlayerViewBinding<T extends AudioPlayerView> implements Unbinder {
  protected T target;

  private View changeCoverView;

  private View deleteView;

  private View playPhotoView;

  /**
   * Each required lookup throws if the id is absent or of the wrong type, and the quoted text
   * names the field or method in that error.
   */
  public AudioPlayerViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvBac = finder.findRequiredViewAsType(source, R.id.iv_bac, "field 'mIvBac'", ImageView.class);
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mVisualView = finder.findRequiredViewAsType(source, R.id.visual_view, "field 'mVisualView'", VisualizerView.class);
    target.mLayoutAudio = finder.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", RelativeLayout.class);
    View view = finder.findRequiredView(source, R.id.change_cover, "field 'mChangeCover' and method 'onMChangeCoverClicked'");
    target.mChangeCover = finder.castView(view, R.id.change_cover, "field 'mChangeCover'", TextView.class);
    changeCoverView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, on top of the view's own 500 ms check
    // for the play area.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMChangeCoverClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onMIvDeleteClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvDeleteClicked();
      }
    });
    target.mIvPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    // The play area has no field; it is looked up only to receive its click listener.
    view = finder.findRequiredView(source, R.id.layout_play_photo, "method 'onViewClicked'");
    playPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBac = null;
    target.mIvPhoto = null;
    target.mTvTime = null;
    target.mVisualView = null;
    target.mLayoutAudio = null;
    target.mChangeCover = null;
    target.mIvDelete = null;
    target.mIvPlay = null;

    // Listeners are removed before the references are dropped, so these views no longer reach the
    // target through the anonymous listeners.
    changeCoverView.setOnClickListener(null);
    changeCoverView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    playPhotoView.setOnClickListener(null);
    playPhotoView = null;

    this.target = null;
  }
}
