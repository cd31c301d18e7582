/*
 * Butter Knife entry point for SearchKeyWordActivity: bind forwards to bindActivity, which builds
 * a SearchKeyWordActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchKeyWordActivity_ViewBinder implements ViewBinder<SearchKeyWordActivity> {
  @Override public Unbinder bind(Finder finder, SearchKeyWordActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SearchKeyWordActivity target, Object source) {
    return new SearchKeyWordActivityBinder<>(target, finder, source);
  }
}
