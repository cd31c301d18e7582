/*
 * Implements ButterKnife's ViewBinder for AudioSelectActivity by passing the target, finder and
 * source to a new AudioSelectActivityBinder, which it returns as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioSelectActivity_ViewBinder implements ViewBinder<AudioSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioSelectActivity target, Object source) {
    return new AudioSelectActivityBinder<>(target, finder, source);
  }
}
