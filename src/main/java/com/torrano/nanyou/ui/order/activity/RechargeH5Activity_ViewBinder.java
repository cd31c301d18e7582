/*
 * Butter Knife entry point for RechargeH5Activity: bind delegates to bindRechargeH5Activity, which
 * returns a new RechargeH5ActivityBinding over the same target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeH5Activity_ViewBinder implements ViewBinder<RechargeH5Activity> {
  @Override
  public Unbinder bind(Finder finder, RechargeH5Activity target, Object source) {
    return bindRechargeH5Activity(finder, target, source);
  }

  public Unbinder bindRechargeH5Activity(Finder finder, RechargeH5Activity target,
      Object source) {
    return new RechargeH5ActivityBinding<>(target, finder, source);
  }
}
