/*
 * ButterKnife view binder for TeenProtectActivity. bind delegates to bindActivity, which
 * constructs the matching _Unbinder; that constructor performs the binding, and the returned
 * object later undoes it.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeenProtectActivity_ViewBinder implements ViewBinder<TeenProtectActivity> {
  @Override
  public Unbinder bind(Finder finder, TeenProtectActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TeenProtectActivity target, Object source) {
    return new TeenProtectActivity_Unbinder<>(target, finder, source);
  }
}
