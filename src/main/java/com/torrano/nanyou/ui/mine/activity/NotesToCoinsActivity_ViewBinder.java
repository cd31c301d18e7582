/*
 * ButterKnife entry point for NotesToCoinsActivity: bind forwards to bindActivity, which wraps the
 * target, finder and source in a NotesToCoinsActivityBinding returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotesToCoinsActivity_ViewBinder implements ViewBinder<NotesToCoinsActivity> {
  @Override
  public Unbinder bind(Finder finder, NotesToCoinsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NotesToCoinsActivity target, Object source) {
    return new NotesToCoinsActivityBinding<>(target, finder, source);
  }
}
