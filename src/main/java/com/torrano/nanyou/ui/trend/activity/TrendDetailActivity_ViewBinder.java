/*
 * Butter Knife entry point for TrendDetailActivity: bind forwards to bindActivity, which builds a
 * TrendDetailActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendDetailActivityBinder<>(target, finder, source);
  }
}
