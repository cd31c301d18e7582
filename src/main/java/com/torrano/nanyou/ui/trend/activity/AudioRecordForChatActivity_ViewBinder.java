/*
 * Butter Knife ViewBinder for AudioRecordForChatActivity: bind forwards its finder, target and
 * source to createUnbinder, which returns a new AudioRecordForChatActivityBinder built from the
 * target, finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordForChatActivity_ViewBinder implements ViewBinder<AudioRecordForChatActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioRecordForChatActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AudioRecordForChatActivity target,
      Object source) {
    return new AudioRecordForChatActivityBinder<>(target, finder, source);
  }
}
