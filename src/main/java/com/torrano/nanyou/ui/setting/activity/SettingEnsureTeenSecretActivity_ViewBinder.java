/*
 * ButterKnife view binder for SettingEnsureTeenSecretActivity. bind delegates to bindActivity,
 * which constructs the matching _Unbinder; that constructor does the actual view binding, and the
 * returned object clears it later.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingEnsureTeenSecretActivity_ViewBinder implements ViewBinder<SettingEnsureTeenSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingEnsureTeenSecretActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SettingEnsureTeenSecretActivity target, Object source) {
    return new SettingEnsureTeenSecretActivity_Unbinder<>(target, finder, source);
  }
}
