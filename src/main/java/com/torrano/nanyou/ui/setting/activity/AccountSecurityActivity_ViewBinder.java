/*
 * Implements Butter Knife's ViewBinder for AccountSecurityActivity: bind delegates to
 * createUnbinder, which builds an AccountSecurityActivityBinder from the target, finder and source
 * and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, AccountSecurityActivity target, Object source) {
    return new AccountSecurityActivityBinder<>(target, finder, source);
  }
}
