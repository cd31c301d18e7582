/*
 * Butter Knife ViewBinder for HotTrendActivity that returns a new HotTrendActivityBinder built
 * from target, finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotTrendActivity_ViewBinder implements ViewBinder<HotTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, HotTrendActivity target, Object source) {
    return new HotTrendActivityBinder<>(target, finder, source);
  }
}
