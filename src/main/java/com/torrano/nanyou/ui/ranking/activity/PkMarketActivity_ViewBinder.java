/*
 * Entry point called for PkMarketActivity: bind delegates to bindActivity, which builds a
 * PkMarketActivityBinder; the Unbinder it returns is what later clears the bindings.
 */
package com.torrano.nanyou.ui.ranking.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkMarketActivity_ViewBinder implements ViewBinder<PkMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, PkMarketActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PkMarketActivity activity, Object source) {
    return new PkMarketActivityBinder<>(activity, finder, source);
  }
}
