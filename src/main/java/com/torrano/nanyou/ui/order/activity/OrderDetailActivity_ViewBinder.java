/*
 * Passes ButterKnife's bind request for OrderDetailActivity to createUnbinder, which builds an
 * OrderDetailActivityBinding from the target, finder and source and returns it.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivityBinding<>(target, finder, source);
  }
}
