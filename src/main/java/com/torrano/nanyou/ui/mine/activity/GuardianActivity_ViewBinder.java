/*
 * Connects ButterKnife to GuardianActivity: bind forwards to bindActivity, which returns a new
 * GuardianActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardianActivity_ViewBinder implements ViewBinder<GuardianActivity> {
  @Override
  public Unbinder bind(Finder finder, GuardianActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GuardianActivity target, Object source) {
    return new GuardianActivityUnbinder<>(target, finder, source);
  }
}
