/*
 * Butter Knife binder for BlacklistActivity: bind forwards to bindActivity, which returns a new
 * BlacklistActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlacklistActivity_ViewBinder implements ViewBinder<BlacklistActivity> {
  @Override
  public Unbinder bind(Finder finder, BlacklistActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, BlacklistActivity target, Object source) {
    return new BlacklistActivityBinder<>(target, finder, source);
  }
}
