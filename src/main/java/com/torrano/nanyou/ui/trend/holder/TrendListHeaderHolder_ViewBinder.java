/*
 * Binds a TrendListHeaderHolder. bind just delegates to createUnbinder, which does every view
 * lookup and returns the Unbinder the caller keeps in order to release the bindings later.
 */
package com.torrano.nanyou.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendListHeaderHolder_ViewBinder implements ViewBinder<TrendListHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendListHeaderHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TrendListHeaderHolder target, Object source) {
    return new TrendListHeaderHolder_Unbinder<>(target, finder, source);
  }
}
