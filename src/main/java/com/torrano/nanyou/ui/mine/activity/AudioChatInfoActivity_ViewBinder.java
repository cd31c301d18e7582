/*
 * Butter Knife binder for AudioChatInfoActivity: bind passes straight to bindActivity, which
 * builds an AudioChatInfoActivityBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioChatInfoActivity_ViewBinder
    implements ViewBinder<AudioChatInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioChatInfoActivity target,
      Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AudioChatInfoActivity target,
      Object source) {
    return new AudioChatInfoActivityBinding<>(target, finder, source);
  }
}
