/*
 * Butter Knife ViewBinder for CashAlipayAccountActivity. bind forwards its arguments to
 * createUnbinder, which returns a new CashAlipayAccountUnbinder built from the target, finder and
 * source.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAlipayAccountActivity_ViewBinder implements ViewBinder<CashAlipayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayAccountActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, CashAlipayAccountActivity target, Object source) {
    return new CashAlipayAccountUnbinder<>(target, finder, source);
  }
}
