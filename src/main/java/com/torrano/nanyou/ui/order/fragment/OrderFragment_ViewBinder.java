/*
 * Creates the OrderFragment binder; the binding happens in the OrderFragmentUnbinder constructor,
 * and the returned object undoes it.
 */
package com.torrano.nanyou.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentUnbinder<>(target, finder, source);
  }
}
