/*
 * Creates a MarkNameActivity_ViewBinding for the given target, finder and source and returns it as
 * the activity's Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkNameActivity_ViewBinder implements ViewBinder<MarkNameActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkNameActivity target, Object source) {
    return new MarkNameActivity_ViewBinding<>(target, finder, source);
  }
}
