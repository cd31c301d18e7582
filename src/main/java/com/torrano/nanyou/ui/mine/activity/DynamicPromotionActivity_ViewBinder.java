/*
 * ButterKnife binder factory for DynamicPromotionActivity: bind delegates to bindActivity, which
 * returns a DynamicPromotionActivityBinder built from the target, finder and source as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicPromotionActivity_ViewBinder implements ViewBinder<DynamicPromotionActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final DynamicPromotionActivity target, Object source) {
    return new DynamicPromotionActivityBinder<>(target, finder, source);
  }
}
