/*
 * Creates a MarkListActivityBinder from the target, finder and source when ButterKnife binds
 * MarkListActivity views.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkListActivity_ViewBinder implements ViewBinder<MarkListActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkListActivity target, Object source) {
    return new MarkListActivityBinder<>(target, finder, source);
  }
}
