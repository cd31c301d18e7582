/*
 * Hands ButterKnife a binder that builds a LoginBindPhoneActivity_ViewBinding for the given
 * activity, finder and source, returned as its Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginBindPhoneActivity_ViewBinder implements ViewBinder<LoginBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginBindPhoneActivity target, Object source) {
    return new LoginBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
