/*
 * Implements ButterKnife's ViewBinder for BecomeGoddessActivity by passing target, finder and
 * source to a new BecomeGoddessActivityBinder, which is returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BecomeGoddessActivity_ViewBinder implements ViewBinder<BecomeGoddessActivity> {
  @Override
  public Unbinder bind(Finder finder, BecomeGoddessActivity target, Object source) {
    return new BecomeGoddessActivityBinder<>(target, finder, source);
  }
}
