/*
 * Connects ButterKnife to CustomerInfoFragment. bind hands the target, finder and source to a
 * CustomerInfoFragmentBinder and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoFragment_ViewBinder implements ViewBinder<CustomerInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoFragment target, Object source) {
    return new CustomerInfoFragmentBinder<>(target, finder, source);
  }
}
