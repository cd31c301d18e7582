/*
 * Entry point for binding a RankIndexFragment: each bind call returns a new
 * RankIndexFragment_ViewBinding over the given finder and source.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankIndexFragment_ViewBinder implements ViewBinder<RankIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, RankIndexFragment target, Object source) {
    return new RankIndexFragment_ViewBinding<>(target, finder, source);
  }
}
