/*
 * Implements ButterKnife's ViewBinder for CustomerListActivity. bind passes the target, finder and
 * source to a new CustomerListBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerListActivity_ViewBinder implements ViewBinder<CustomerListActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerListActivity target, Object source) {
    return new CustomerListBinding<>(target, finder, source);
  }
}
