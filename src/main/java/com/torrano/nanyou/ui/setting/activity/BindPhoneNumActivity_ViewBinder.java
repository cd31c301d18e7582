/*
 * Implements Butter Knife's ViewBinder for BindPhoneNumActivity: bind delegates to createUnbinder,
 * which builds a BindPhoneNumActivityBinder from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneNumActivity_ViewBinder implements ViewBinder<BindPhoneNumActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneNumActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BindPhoneNumActivity target, Object source) {
    return new BindPhoneNumActivityBinder<>(target, finder, source);
  }
}
