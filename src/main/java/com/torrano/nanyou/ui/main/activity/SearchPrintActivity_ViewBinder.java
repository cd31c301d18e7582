/*
 * ButterKnife entry point for SearchPrintActivity: bind passes target, finder and source to a new
 * SearchPrintActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPrintActivity_ViewBinder implements ViewBinder<SearchPrintActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchPrintActivity target, Object source) {
    return new SearchPrintActivityBinding<>(target, finder, source);
  }
}
