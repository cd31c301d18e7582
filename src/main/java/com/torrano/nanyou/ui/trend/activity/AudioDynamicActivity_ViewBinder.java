/*
 * Butter Knife ViewBinder for AudioDynamicActivity: bind forwards its finder, target and source to
 * createUnbinder, which returns a new AudioDynamicActivityUnbinder built from the target, finder
 * and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioDynamicActivity_ViewBinder implements ViewBinder<AudioDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioDynamicActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AudioDynamicActivity target, Object source) {
    return new AudioDynamicActivityUnbinder<>(target, finder, source);
  }
}
