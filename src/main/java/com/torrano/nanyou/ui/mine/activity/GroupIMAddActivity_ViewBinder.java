/*
 * Connects ButterKnife to GroupIMAddActivity: bind forwards to bindActivity, which returns a new
 * GroupIMAddActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMAddActivity_ViewBinder implements ViewBinder<GroupIMAddActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMAddActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GroupIMAddActivity target, Object source) {
    return new GroupIMAddActivityUnbinder<>(target, finder, source);
  }
}
