/*
 * Butter Knife binder for ProductOrderActivity: bind passes the target, finder and source to a new
 * ProductOrderActivityUnbinder and returns it.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrderActivity_ViewBinder implements ViewBinder<ProductOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, final ProductOrderActivity target, Object source) {
    return new ProductOrderActivityUnbinder<>(target, finder, source);
  }
}
