/*
 * Binds an AudioMsgListActivity by having bind delegate to createBinder, which returns a new
 * AudioMsgListActivityBinding built from the target, finder and source as its Unbinder.
 */
package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioMsgListActivity_ViewBinder implements ViewBinder<AudioMsgListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AudioMsgListActivity target, Object source) {
    return createBinder(finder, target, source);
  }
  public <T extends AudioMsgListActivity> Unbinder createBinder(final Finder finder, final T target,
      Object source) {
    return new AudioMsgListActivityBinding<T>(target, finder, source);
  }
}
