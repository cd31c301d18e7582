/*
 * Supplies ButterKnife's binding hook for VideoPlayerActivity, delegating each bind to a
 * VideoPlayerActivityBinder built from target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayerActivity_ViewBinder implements ViewBinder<VideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayerActivity target, Object source) {
    return new VideoPlayerActivityBinder<>(target, finder, source);
  }
}
