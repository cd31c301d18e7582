/*
 * Butter Knife view binder for ForgetPwdActivity: bind hands straight to bindActivity, which
 * returns a new ForgetPwdActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ForgetPwdActivity target, Object source){
    return new ForgetPwdActivityBinding<>(target, finder, source);
  }
}
