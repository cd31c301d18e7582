/*
 * Connects ButterKnife's ViewBinder interface to ChooseTopicActivity. bind passes the target,
 * finder and source through bindActivity to a new ChooseTopicActivityBinder and returns it as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTopicActivity_ViewBinder implements ViewBinder<ChooseTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseTopicActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ChooseTopicActivity target, Object source) {
    return new ChooseTopicActivityBinder<>(target, finder, source);
  }
}
