/*
 * ButterKnife entry point for SearchResultActivity: bind passes target, finder and source to a new
 * SearchResultActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivityBinding<>(target, finder, source);
  }
}
