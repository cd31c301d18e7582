/*
 * Implements ButterKnife's ViewBinder for CustomerInfoActivity. bind passes the target, finder and
 * source to a new CustomerInfoBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoActivity_ViewBinder implements ViewBinder<CustomerInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoActivity target, Object source) {
    return new CustomerInfoBinding<>(target, finder, source);
  }
}
