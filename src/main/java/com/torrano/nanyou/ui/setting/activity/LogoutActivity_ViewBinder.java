/*
 * Creates a LogoutActivityBinder from the target, finder and source when ButterKnife binds
 * LogoutActivity views.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogoutActivity_ViewBinder implements ViewBinder<LogoutActivity> {
  @Override
  public Unbinder bind(Finder finder, LogoutActivity target, Object source) {
    return new LogoutActivityBinder<>(target, finder, source);
  }
}
