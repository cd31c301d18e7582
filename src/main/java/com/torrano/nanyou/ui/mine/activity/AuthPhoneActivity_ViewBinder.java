/*
 * Butter Knife binder for AuthPhoneActivity: bind forwards to bindActivity, which wraps target,
 * finder and source in a new AuthPhoneActivityBinding returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthPhoneActivity_ViewBinder implements ViewBinder<AuthPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthPhoneActivity target,
      Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AuthPhoneActivity target,
      Object source) {
    return new AuthPhoneActivityBinding<>(target, finder, source);
  }
}
