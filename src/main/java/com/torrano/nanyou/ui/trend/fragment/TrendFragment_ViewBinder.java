/*
 * Butter Knife entry point that binds a TrendFragment by constructing a TrendFragmentUnbinder,
 * which performs every lookup and listener setup.
 */
package com.torrano.nanyou.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendFragment_ViewBinder implements ViewBinder<TrendFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendFragment target, Object source) {
    return new TrendFragmentUnbinder<>(target, finder, source);
  }
}
