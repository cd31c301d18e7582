/*
 * Connects ButterKnife to GroupIMRecordActivity: bind forwards to bindActivity, which returns a
 * new GroupIMRecordActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMRecordActivity_ViewBinder implements ViewBinder<GroupIMRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMRecordActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GroupIMRecordActivity target, Object source) {
    return new GroupIMRecordActivityUnbinder<>(target, finder, source);
  }
}
