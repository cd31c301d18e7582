/*
 * Creates a NewFansActivity_ViewBinding for the given target, finder and source and returns it as
 * the activity's Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFansActivity_ViewBinder implements ViewBinder<NewFansActivity> {
  @Override
  public Unbinder bind(Finder finder, NewFansActivity target, Object source) {
    return new NewFansActivity_ViewBinding<>(target, finder, source);
  }
}
