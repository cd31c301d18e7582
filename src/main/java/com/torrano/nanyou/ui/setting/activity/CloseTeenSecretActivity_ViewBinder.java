/*
 * Butter Knife binder for CloseTeenSecretActivity: bind forwards to bindActivity, which returns a
 * new CloseTeenSecretActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CloseTeenSecretActivity_ViewBinder implements ViewBinder<CloseTeenSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, CloseTeenSecretActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CloseTeenSecretActivity target, Object source) {
    return new CloseTeenSecretActivityBinder<>(target, finder, source);
  }
}
