package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLogActivity_ViewBinder implements ViewBinder<VideoLogActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLogActivity target, Object source) {
    return new VideoLogActivityBinding<>(target, finder, source);
  }
}
