/*
 * Connects ButterKnife to GroupIMActivity: bind forwards to bindActivity, which returns a new
 * GroupIMActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMActivity_ViewBinder implements ViewBinder<GroupIMActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GroupIMActivity target, Object source) {
    return new GroupIMActivityUnbinder<>(target, finder, source);
  }
}
