/*
 * Connects ReleaseTopicTrendActivity to its ButterKnife view bindings: bind hands over to
 * createBinding, which builds a ReleaseTopicTrendActivityBinder for the target from the finder and
 * source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseTopicTrendActivity_ViewBinder implements ViewBinder<ReleaseTopicTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseTopicTrendActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ReleaseTopicTrendActivity target, Object source) {
    return new ReleaseTopicTrendActivityBinder<>(target, finder, source);
  }
}
