/*
 * Butter Knife entry point whose bind wraps the fragment, finder and source in a
 * PkGradeFragmentBinder returned as the Unbinder.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkGradeFragment_ViewBinder implements ViewBinder<PkGradeFragment> {
  @Override
  public Unbinder bind(Finder finder, PkGradeFragment target, Object source) {
    return new PkGradeFragmentBinder<>(target, finder, source);
  }
}
