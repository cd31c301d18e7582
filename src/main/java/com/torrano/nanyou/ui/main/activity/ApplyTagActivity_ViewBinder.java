/*
 * Binds ApplyTagActivity's views and click handlers by returning an ApplyTagActivityUnbinder for
 * the given target, finder and source.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyTagActivity_ViewBinder implements ViewBinder<ApplyTagActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyTagActivity target, Object source) {
    return new ApplyTagActivityUnbinder<>(target, finder, source);
  }
}
