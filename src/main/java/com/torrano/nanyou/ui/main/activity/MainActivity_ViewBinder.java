/*
 * Butter Knife view binder for MainActivity; bind returns a new MainActivityBottomBinder over the
 * target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBottomBinder<>(target, finder, source);
  }
}
