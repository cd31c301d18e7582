/*
 * Butter Knife binder entry point for MainListActivity; bind hands the target, finder and source
 * to a new MainListActivityBinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainListActivity_ViewBinder implements ViewBinder<MainListActivity> {
  @Override
  public Unbinder bind(Finder finder, MainListActivity target, Object source) {
    return new MainListActivityBinder<>(target, finder, source);
  }
}
