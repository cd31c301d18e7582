/*
 * Connects ReleaseTrendActivity to its ButterKnife view bindings: bind hands over to
 * createBinding, which builds a ReleaseTrendActivityBinder for the target from the finder and
 * source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseTrendActivity_ViewBinder implements ViewBinder<ReleaseTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseTrendActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ReleaseTrendActivity target, Object source) {
    return new ReleaseTrendActivityBinder<>(target, finder, source);
  }
}
