/*
 * Implements ButterKnife's ViewBinder for ComplainForMainActivity. bind passes the target, finder
 * and source to a new ComplainForMainActivityUnbinder and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplainForMainActivity_ViewBinder implements ViewBinder<ComplainForMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainForMainActivity target, Object source) {
    return new ComplainForMainActivityUnbinder<>(target, finder, source);
  }
}
