/*
 * Serves as the ButterKnife entry point for SettingActivity. bind forwards to createUnbinder,
 * which returns a new SettingActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SettingActivity target, Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
