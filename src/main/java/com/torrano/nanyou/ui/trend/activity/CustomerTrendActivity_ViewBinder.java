/*
 * Butter Knife ViewBinder that binds CustomerTrendActivity by returning a new
 * CustomerTrendActivityBinder built from target, finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerTrendActivity_ViewBinder implements ViewBinder<CustomerTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerTrendActivity target, Object source) {
    return new CustomerTrendActivityBinder<>(target, finder, source);
  }
}
