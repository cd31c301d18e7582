/*
 * Butter Knife view binder for RecFragment: bind passes to createUnbinder, which builds a
 * RecFragmentBinder for the target from the finder and source.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecFragment_ViewBinder implements ViewBinder<RecFragment> {
  @Override
  public Unbinder bind(Finder finder, RecFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RecFragment target, Object source) {
    return new com.torrano.nanyou.ui.main.fragment.RecFragmentBinder<>(target, finder, source);
  }
}
