/*
 * ButterKnife binder that binds a HomeBindPhoneActivity by creating a
 * HomeBindPhoneActivity_ViewBinding for it from the given finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeBindPhoneActivity_ViewBinder implements ViewBinder<HomeBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeBindPhoneActivity target, Object source) {
    return new HomeBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
