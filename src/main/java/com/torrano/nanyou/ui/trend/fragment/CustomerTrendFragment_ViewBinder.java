/*
 * Butter Knife entry point that binds a CustomerTrendFragment by constructing a
 * CustomerTrendUnbinder, which returns the handle used to unbind.
 */
package com.torrano.nanyou.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerTrendFragment_ViewBinder implements ViewBinder<CustomerTrendFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerTrendFragment target, Object source) {
    return new CustomerTrendUnbinder<>(target, finder, source);
  }
}
