/*
 * Butter Knife ViewBinder for AudioRecordTestActivity: bind forwards its finder, target and source
 * to createUnbinder, which returns a new AudioRecordTestActivityBinder built from the target,
 * finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordTestActivity_ViewBinder implements ViewBinder<AudioRecordTestActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioRecordTestActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AudioRecordTestActivity target, Object source) {
    return new AudioRecordTestActivityBinder<>(target, finder, source);
  }
}
