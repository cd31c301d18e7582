/*
 * Binds AudioChatActivity's views and click handlers by returning an AudioChatActivityUnbinder for
 * the given target, finder and source.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioChatActivity_ViewBinder implements ViewBinder<AudioChatActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioChatActivity target, Object source) {
    return new AudioChatActivityUnbinder<>(target, finder, source);
  }
}
