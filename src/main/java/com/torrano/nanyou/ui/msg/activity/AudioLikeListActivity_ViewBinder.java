/*
 * Butter Knife binder that, when asked to bind an AudioLikeListActivity, returns a new
 * AudioLikeListActivityBinding for that target and source.
 */
package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioLikeListActivity_ViewBinder implements ViewBinder<AudioLikeListActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioLikeListActivity target, Object source) {
    return new AudioLikeListActivityBinding<>(target, finder, source);
  }
}
