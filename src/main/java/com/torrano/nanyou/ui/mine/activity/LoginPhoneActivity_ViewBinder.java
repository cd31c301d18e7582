/*
 * Binds views for LoginPhoneActivity for ButterKnife by returning a LoginPhoneActivityBinding
 * built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginPhoneActivity_ViewBinder implements ViewBinder<LoginPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginPhoneActivity target, Object source) {
    return new LoginPhoneActivityBinding<>(target, finder, source);
  }
}
