/*
 * Binds PosterActivity by returning a new PosterActivity_Unbinder built from the given target,
 * finder and source.
 */
package com.torrano.nanyou.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterActivity_ViewBinder implements ViewBinder<PosterActivity> {
  @Override
  public Unbinder bind(Finder finder, PosterActivity target, Object source) {
    return new PosterActivity_Unbinder<>(target, finder, source);
  }
}
