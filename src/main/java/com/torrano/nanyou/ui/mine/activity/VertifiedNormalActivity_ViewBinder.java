/*
 * Butter Knife entry point for the activity: bind creates a VertifiedNormalActivityBinder from the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VertifiedNormalActivity_ViewBinder implements ViewBinder<VertifiedNormalActivity> {
  @Override
  public Unbinder bind(Finder finder, VertifiedNormalActivity target, Object source) {
    return new VertifiedNormalActivityBinder<>(target, finder, source);
  }
}
