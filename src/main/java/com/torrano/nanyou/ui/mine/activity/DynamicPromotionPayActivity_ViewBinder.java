/*
 * Butter Knife binder for DynamicPromotionPayActivity. bind forwards to bindActivity, which wraps
 * the activity, finder and source in a DynamicPromotionPayActivityBinding and returns it as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicPromotionPayActivity_ViewBinder implements ViewBinder<DynamicPromotionPayActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionPayActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DynamicPromotionPayActivity activity, Object source) {
    return new DynamicPromotionPayActivityBinding<>(activity, finder, source);
  }
}
