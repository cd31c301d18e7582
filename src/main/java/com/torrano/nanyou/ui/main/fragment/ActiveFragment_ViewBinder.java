/*
 * Butter Knife view-binder entry point for ActiveFragment. It casts the target to that fragment
 * and returns a new ActiveFragmentBinder built from the fragment, finder and source as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActiveFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindFragment(finder, (com.torrano.nanyou.ui.main.fragment.ActiveFragment) target, source);
  }

  
  public Unbinder bindFragment(final Finder finder, final com.torrano.nanyou.ui.main.fragment.ActiveFragment target, Object source) {
    return new ActiveFragmentBinder<>(target, finder, source);
  }
}
