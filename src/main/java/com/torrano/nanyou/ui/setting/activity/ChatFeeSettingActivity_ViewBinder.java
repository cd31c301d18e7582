/*
 * Butter Knife binder for ChatFeeSettingActivity: bind forwards to bindActivity, which returns a
 * new ChatFeeSettingActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFeeSettingActivity_ViewBinder implements ViewBinder<ChatFeeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatFeeSettingActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ChatFeeSettingActivity target, Object source) {
    return new ChatFeeSettingActivityBinder<>(target, finder, source);
  }
}
