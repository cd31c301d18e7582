/*
 * Passes ButterKnife's bind request for CashBankCardActivity to createUnbinder, which builds a
 * CashBankCardUnbinder from the target, finder and source and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashBankCardActivity_ViewBinder implements ViewBinder<CashBankCardActivity> {
  @Override public Unbinder bind(Finder finder, CashBankCardActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CashBankCardActivity target, Object source) {
    return new CashBankCardUnbinder<>(target, finder, source);
  }
}
