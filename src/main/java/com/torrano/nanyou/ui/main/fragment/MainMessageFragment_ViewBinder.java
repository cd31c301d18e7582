/*
 * Connects MainMessageFragment to its view bindings. bind forwards to createUnbinder, which
 * returns a MainMessageFragmentBinder built from the target, the finder and the source.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainMessageFragment_ViewBinder implements ViewBinder<MainMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, MainMessageFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MainMessageFragment target, Object source) {
    return new MainMessageFragmentBinder<>(target, finder, source);
  }
}
