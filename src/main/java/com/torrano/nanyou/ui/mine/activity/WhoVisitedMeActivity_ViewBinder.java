/*
 * Butter Knife entry for WhoVisitedMeActivity: each bind call returns a new
 * WhoVisitedMeActivityBinder created from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhoVisitedMeActivity_ViewBinder implements ViewBinder<WhoVisitedMeActivity> {
  @Override
  public Unbinder bind(Finder finder, WhoVisitedMeActivity target, Object source) {
    return new WhoVisitedMeActivityBinder<>(target, finder, source);
  }
}
