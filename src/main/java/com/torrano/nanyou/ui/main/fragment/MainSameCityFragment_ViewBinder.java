/*
 * Butter Knife binder for MainSameCityFragment: both bind entry points return a new
 * MainSameCityFragmentBinder built from the target, finder and source, which serves as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainSameCityFragment_ViewBinder implements ViewBinder<MainSameCityFragment> {
  @Override
  public Unbinder bind(Finder finder, MainSameCityFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MainSameCityFragment target, Object source) {
    return new MainSameCityFragmentBinder<MainSameCityFragment>(target, finder, source);
  }
}
