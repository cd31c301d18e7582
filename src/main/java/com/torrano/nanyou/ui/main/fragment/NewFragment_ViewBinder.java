/*
 * Butter Knife view binder for NewFragment: bind passes to createUnbinder, which builds a
 * NewFragmentBinder for the target from the finder and source.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFragment_ViewBinder implements ViewBinder<NewFragment> {
  @Override
  public Unbinder bind(Finder finder, NewFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NewFragment target, Object source) {
    return new com.torrano.nanyou.ui.main.fragment.NewFragmentBinder<>(target, finder, source);
  }
}
