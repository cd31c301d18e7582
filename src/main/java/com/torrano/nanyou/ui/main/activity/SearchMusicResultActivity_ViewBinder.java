/*
 * ButterKnife entry point for SearchMusicResultActivity: bind hands the target, finder and source
 * to a new SearchMusicResultActivityBinder and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchMusicResultActivity_ViewBinder implements ViewBinder<SearchMusicResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchMusicResultActivity target, Object source) {
    return new SearchMusicResultActivityBinder<>(target, finder, source);
  }
}
