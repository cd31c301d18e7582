/*
 * Butter Knife binder that, when asked to bind an AudioConversationActivity, returns a new
 * AudioConversationActivity_ViewBinding for that target and source.
 */
package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioConversationActivity_ViewBinder implements ViewBinder<AudioConversationActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioConversationActivity target, Object source) {
    return new AudioConversationActivity_ViewBinding<>(target, finder, source);
  }
}
