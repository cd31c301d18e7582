/*
 * Connects MainFragment to its view bindings. bind forwards to createUnbinder, which returns a
 * MainFragmentBinder built from the target, the finder and the source.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MainFragment target, Object source) {
    return new MainFragmentBinder<>(target, finder, source);
  }
}
