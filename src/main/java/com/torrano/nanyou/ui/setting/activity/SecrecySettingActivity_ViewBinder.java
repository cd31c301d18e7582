/*
 * Serves as the ButterKnife entry point for SecrecySettingActivity. bind forwards to
 * createUnbinder, which builds a SecrecySettingActivityBinder from the target, the finder and the
 * source.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecrecySettingActivity_ViewBinder implements ViewBinder<SecrecySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SecrecySettingActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SecrecySettingActivity target, Object source) {
    return new SecrecySettingActivityBinder<>(target, finder, source);
  }
}
