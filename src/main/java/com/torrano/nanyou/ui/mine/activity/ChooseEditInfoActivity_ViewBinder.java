/*
 * Implements ButterKnife's ViewBinder for ChooseEditInfoActivity by passing target, finder and
 * source to a new ChooseEditInfoActivityBinder, which is returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseEditInfoActivity_ViewBinder implements ViewBinder<ChooseEditInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseEditInfoActivity target, Object source) {
    return new ChooseEditInfoActivityBinder<>(target, finder, source);
  }
}
