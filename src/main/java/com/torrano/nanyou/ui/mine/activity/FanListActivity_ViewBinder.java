/*
 * Connects FanListActivity to ButterKnife: bind hands off to bindActivity, which returns a new
 * FanListActivityBinding for the target as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FanListActivity_ViewBinder implements ViewBinder<FanListActivity> {
  @Override
  public Unbinder bind(Finder finder, FanListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FanListActivity target, Object source) {
    return new FanListActivityBinding<>(target, finder, source);
  }
}
