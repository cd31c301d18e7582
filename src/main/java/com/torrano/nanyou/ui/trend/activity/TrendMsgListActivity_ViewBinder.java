/*
 * Each bind call builds a new TrendMsgListActivityUnbinder from the given target, finder and
 * source, and returns it for later unbinding.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendMsgListActivity_ViewBinder implements ViewBinder<TrendMsgListActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendMsgListActivity target, Object source) {
    return new TrendMsgListActivityUnbinder<>(target, finder, source);
  }
}
