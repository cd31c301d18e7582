package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioLiveActivity_ViewBinder implements ViewBinder<AudioLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioLiveActivity target, Object source) {
    return new AudioLiveActivityUnbinder<>(target, finder, source);
  }
}
