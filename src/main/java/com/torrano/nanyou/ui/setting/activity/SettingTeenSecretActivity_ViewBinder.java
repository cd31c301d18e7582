/*
 * ButterKnife view binder for SettingTeenSecretActivity. bind delegates to bindActivity, which
 * constructs the matching _Unbinder; its constructor binds the views, and the caller keeps it to
 * undo the binding.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingTeenSecretActivity_ViewBinder implements ViewBinder<SettingTeenSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingTeenSecretActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SettingTeenSecretActivity target, Object source) {
    return new SettingTeenSecretActivity_Unbinder<>(target, finder, source);
  }
}
