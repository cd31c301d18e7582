/*
 * Butter Knife ViewBinder for AudioRecordActivity: bind forwards its finder, target and source to
 * createUnbinder, which returns a new AudioRecordActivityUnbinder built from the target, finder
 * and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordActivity_ViewBinder implements ViewBinder<AudioRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioRecordActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AudioRecordActivity target, Object source) {
    return new AudioRecordActivityUnbinder<>(target, finder, source);
  }
}
