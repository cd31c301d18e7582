/*
 * Connects CashAlipayActivity to the view-binding framework by returning a CashAlipayUnbinder
 * built from the target, finder and source.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public final class CashAlipayActivity_ViewBinder implements ViewBinder<CashAlipayActivity> {
  @Override
  public Unbinder bind(Finder finder, final CashAlipayActivity target, Object source) {
    return new CashAlipayUnbinder<>(target, finder, source);
  }
}
