/*
 * Gives ButterKnife the binder for PendantShopActivity: bind wraps the target, finder and source
 * in a new PendantShopActivityBinder and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantShopActivity_ViewBinder implements ViewBinder<PendantShopActivity> {
  @Override
  public Unbinder bind(Finder finder, PendantShopActivity target, Object source) {
    return new PendantShopActivityBinder<>(target, finder, source);
  }
}
