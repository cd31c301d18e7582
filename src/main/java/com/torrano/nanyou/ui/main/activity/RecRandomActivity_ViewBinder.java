/*
 * Gives ButterKnife the binder for RecRandomActivity by wrapping the target, finder and source in
 * a RecRandomActivityBinder, returned as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecRandomActivity_ViewBinder implements ViewBinder<RecRandomActivity> {
  @Override
  public Unbinder bind(Finder finder, RecRandomActivity target, Object source) {
    return new RecRandomActivityBinder<>(target, finder, source);
  }
}
