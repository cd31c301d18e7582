/*
 * Butter Knife entry point for TopicDetailActivity: bind forwards to bindActivity, which builds a
 * TopicDetailActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailActivity_ViewBinder implements ViewBinder<TopicDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TopicDetailActivity target, Object source) {
    return new TopicDetailActivityBinder<>(target, finder, source);
  }
}
