/*
 * Butter Knife entry point whose bind wraps the fragment, finder and source in a PkFragmentBinder
 * returned as the Unbinder.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkFragment_ViewBinder implements ViewBinder<PkFragment> {
  @Override
  public Unbinder bind(Finder finder, PkFragment target, Object source) {
    return new PkFragmentBinder<>(target, finder, source);
  }
}
