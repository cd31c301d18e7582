/*
 * Butter Knife binder for ChangePhoneActivity: bind forwards to bindActivity, which returns a new
 * ChangePhoneActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePhoneActivity_ViewBinder implements ViewBinder<ChangePhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePhoneActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ChangePhoneActivity target, Object source) {
    return new ChangePhoneActivityBinder<>(target, finder, source);
  }
}
