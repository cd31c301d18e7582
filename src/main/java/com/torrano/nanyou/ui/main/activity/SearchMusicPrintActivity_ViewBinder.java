/*
 * Supplies ButterKnife with a binder for SearchMusicPrintActivity: bind returns a new
 * SearchMusicPrintActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchMusicPrintActivity_ViewBinder implements ViewBinder<SearchMusicPrintActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchMusicPrintActivity target, Object source) {
    return new SearchMusicPrintActivityBinder<>(target, finder, source);
  }
}
