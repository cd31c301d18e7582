/*
 * Entry point for binding a RankFragment: each bind call creates a RankFragmentBinder, whose
 * unbind releases those views.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return new RankFragmentBinder<>(target, finder, source);
  }
}
