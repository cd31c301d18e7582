/*
 * Implements ButterKnife's ViewBinder for ChooseDynamicActivity by passing target, finder and
 * source to a new ChooseDynamicActivityBinder, which is returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseDynamicActivity_ViewBinder implements ViewBinder<ChooseDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseDynamicActivity target, Object source) {
    return new ChooseDynamicActivityBinder<>(target, finder, source);
  }
}
