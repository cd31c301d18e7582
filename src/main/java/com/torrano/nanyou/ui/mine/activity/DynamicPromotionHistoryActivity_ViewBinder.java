/*
 * Butter Knife binder for DynamicPromotionHistoryActivity. bind forwards to bindActivity, which
 * wraps the activity, finder and source in a DynamicPromotionHistoryActivityBinder and returns it
 * as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicPromotionHistoryActivity_ViewBinder implements ViewBinder<DynamicPromotionHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionHistoryActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DynamicPromotionHistoryActivity activity, Object source) {
    return new DynamicPromotionHistoryActivityBinder<>(activity, finder, source);
  }
}
