/*
 * Connects ButterKnife's ViewBinder interface to ChooseAdLocationActivity. bind passes the target,
 * finder and source through bindActivity to a new ChooseAdLocationActivityBinder and returns it as
 * the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAdLocationActivity_ViewBinder implements ViewBinder<ChooseAdLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseAdLocationActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ChooseAdLocationActivity target, Object source) {
    return new ChooseAdLocationActivityBinder<>(target, finder, source);
  }
}
