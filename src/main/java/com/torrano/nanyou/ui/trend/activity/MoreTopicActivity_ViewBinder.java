/*
 * Binds a MoreTopicActivity by delegating bind to bindActivity, which returns a new
 * MoreTopicActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreTopicActivity_ViewBinder implements ViewBinder<MoreTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, MoreTopicActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MoreTopicActivity target, Object source) {
    return new MoreTopicActivityBinder<>(target, finder, source);
  }
}
