/*
 * Supplies ButterKnife's binding hook for VideoPreviewActivity, delegating each bind to a
 * VideoPreviewActivityBinder built from target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPreviewActivity_ViewBinder implements ViewBinder<VideoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPreviewActivity target, Object source) {
    return new VideoPreviewActivityBinder<>(target, finder, source);
  }
}
