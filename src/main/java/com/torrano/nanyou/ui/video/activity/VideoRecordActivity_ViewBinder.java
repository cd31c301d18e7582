/*
 * Builds the binding for a VideoRecordActivity from the finder and view source and returns it as
 * an Unbinder.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoRecordActivity_ViewBinder implements ViewBinder<VideoRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoRecordActivity target, Object source) {
    return new VideoRecordActivityBinding<>(target, finder, source);
  }
}
