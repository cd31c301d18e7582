/*
 * Connects WishRankActivity to its view bindings: bind forwards finder, target and source
 * unchanged to createUnbinder, which returns a new WishRankActivityBinding as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WishRankActivity_ViewBinder implements ViewBinder<WishRankActivity> {
  @Override
  public Unbinder bind(Finder finder, WishRankActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final WishRankActivity target,
      Object source) {
    return new WishRankActivityBinding<>(target,finder,source);
  }
}
