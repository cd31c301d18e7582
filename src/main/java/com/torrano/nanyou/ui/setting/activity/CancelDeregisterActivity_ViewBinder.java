/*
 * Butter Knife binder for CancelDeregisterActivity: bind forwards to bindActivity, which returns a
 * new CancelDeregisterActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CancelDeregisterActivity_ViewBinder implements ViewBinder<CancelDeregisterActivity> {
  @Override
  public Unbinder bind(Finder finder, CancelDeregisterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CancelDeregisterActivity target, Object source) {
    return new CancelDeregisterActivityBinder<>(target, finder, source);
  }
}
