/*
 * Binds RecommendActivity by returning a new RecommendActivity_Unbinder built from the given
 * target, finder and source.
 */
package com.torrano.nanyou.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendActivity_ViewBinder implements ViewBinder<RecommendActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendActivity target, Object source) {
    return new RecommendActivity_Unbinder<>(target, finder, source);
  }
}
