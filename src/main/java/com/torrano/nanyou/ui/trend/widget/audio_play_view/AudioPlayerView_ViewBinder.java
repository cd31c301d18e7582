/*
 * Creates an AudioPlayerViewBinding for a given view, which binds it at once and is returned as
 * the Unbinder that later releases it.
 */
package com.torrano.nanyou.ui.trend.widget.audio_play_view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioPlayerView_ViewBinder implements ViewBinder<AudioPlayerView> {
  @Override
  public Unbinder bind(Finder finder, AudioPlayerView target, Object source) {
    return new AudioPlayerViewBinding<>(target, finder, source);
  }
}
