/*
 * Creates the OrderTapeFragment binder; the binding happens in the OrderTapeFragmentUnbinder
 * constructor, and the returned object undoes it.
 */
package com.torrano.nanyou.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderTapeFragment_ViewBinder implements ViewBinder<OrderTapeFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderTapeFragment target, Object source) {
    return new OrderTapeFragmentUnbinder<>(target, finder, source);
  }
}
