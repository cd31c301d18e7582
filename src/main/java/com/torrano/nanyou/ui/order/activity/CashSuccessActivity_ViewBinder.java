/*
 * Passes ButterKnife's bind request for CashSuccessActivity to createUnbinder, which builds a
 * CashSuccessActivityBinding from the target, finder and source and returns it.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashSuccessActivity_ViewBinder implements ViewBinder<CashSuccessActivity> {
  @Override public Unbinder bind(Finder finder, CashSuccessActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CashSuccessActivity target, Object source) {
    return new CashSuccessActivityBinding<>(target, finder, source);
  }
}
