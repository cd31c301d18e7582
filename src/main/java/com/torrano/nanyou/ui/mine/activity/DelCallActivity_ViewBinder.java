/*
 * ButterKnife binder factory for DelCallActivity: bind delegates to bindActivity, which returns a
 * DelCallActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DelCallActivity_ViewBinder implements ViewBinder<DelCallActivity> {
  @Override
  public Unbinder bind(Finder finder, DelCallActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final DelCallActivity target, Object source) {
    return new DelCallActivityBinder<>(target, finder, source);
  }
}
