/*
 * Provides the binding entry point for RewardhallActivity: bind constructs the unbinder, which
 * binds immediately, and returns it for later teardown.
 */
package com.torrano.nanyou.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardhallActivity_ViewBinder implements ViewBinder<RewardhallActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardhallActivity target, Object source) {
    return new RewardhallActivityUnbinder<>(target, finder, source);
  }
}
