/*
 * Connects CashBankAccountActivity to the view-binding framework by returning a
 * CashBankAccountUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public final class CashBankAccountActivity_ViewBinder implements ViewBinder<CashBankAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, final CashBankAccountActivity target, Object source) {
    return new CashBankAccountUnbinder<>(target, finder, source);
  }
}
