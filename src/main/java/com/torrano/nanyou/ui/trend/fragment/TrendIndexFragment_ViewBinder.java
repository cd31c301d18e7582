/*
 * Butter Knife entry point that binds a TrendIndexFragment by constructing a
 * TrendIndexFragmentUnbinder, which does all lookups and listener setup.
 */
package com.torrano.nanyou.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendIndexFragment_ViewBinder implements ViewBinder<TrendIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendIndexFragment target, Object source) {
    return new TrendIndexFragmentUnbinder<>(target, finder, source);
  }
}
