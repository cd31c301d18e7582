/*
 * Implements ButterKnife's ViewBinder for AudioVolumActivity by passing the target, finder and
 * source to a new AudioVolumActivityBinder, which it returns as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioVolumActivity_ViewBinder implements ViewBinder<AudioVolumActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioVolumActivity target, Object source) {
    return new AudioVolumActivityBinder<>(target, finder, source);
  }
}
