/*
 * Connects an AudioTopView to its inflated layout. The constructor finds each required view by id,
 * casts and stores the four field views on the target, and routes clicks on the photo, play/pause,
 * delete and layout root views to target.onViewClicked. References to those four clickable views
 * are kept so unbind can detach their listeners and null every field, after which the binding
 * cannot be reused.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AudioTopViewBinding<T extends AudioTopView> implements Unbinder {
  protected T target;

  private View photoView;

  private View playPauseView;

  private View deleteView;

  private View topLayoutView;

  public AudioTopViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pause_play, "field 'mIvPausePlay' and method 'onViewClicked'");
    target.mIvPausePlay = finder.castView(view, R.id.iv_pause_play, "field 'mIvPausePlay'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTimeAudio = finder.findRequiredViewAsType(source, R.id.tv_time_audio, "field 'mTvTimeAudio'", TextView.class);
    target.mSeekbarAudio = finder.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'mSeekbarAudio'", SeekBar.class);
    // The delete view and the layout root have no field, only a click handler.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top_audio, "method 'onViewClicked'");
    topLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mIvPausePlay = null;
    target.mTvTimeAudio = null;
    target.mSeekbarAudio = null;

    photoView.setOnClickListener(null);
    photoView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;

    this.target = null;
  }
}
