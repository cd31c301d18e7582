/*
 * Connects TopicDetailHeaderHolder to ButterKnife's ViewBinder contract: bind passes the target,
 * finder and source to a new TopicDetailHeaderHolder_Unbinder and returns it.
 */
package com.torrano.nanyou.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailHeaderHolder_ViewBinder implements ViewBinder<TopicDetailHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailHeaderHolder target, Object source) {
    return new TopicDetailHeaderHolder_Unbinder<>(target, finder, source);
  }
}
