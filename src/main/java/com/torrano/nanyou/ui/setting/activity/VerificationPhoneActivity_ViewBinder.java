/*
 * ButterKnife view binder for VerificationPhoneActivity. bind delegates to bindActivity, which
 * constructs VerificationPhoneActivity_Unbinder; that constructor binds the views, and the
 * returned object clears them again.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationPhoneActivity_ViewBinder implements ViewBinder<VerificationPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationPhoneActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, VerificationPhoneActivity target, Object source) {
    return new VerificationPhoneActivity_Unbinder<>(target, finder, source);
  }
}
