/*
 * ButterKnife entry point for NoteExchangeHistoryActivity: bind simply forwards to bindActivity,
 * which creates a NoteExchangeHistoryActivityBinding from the target, finder and source and
 * returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteExchangeHistoryActivity_ViewBinder implements ViewBinder<NoteExchangeHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, NoteExchangeHistoryActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NoteExchangeHistoryActivity target, Object source) {
    return new NoteExchangeHistoryActivityBinding<>(target, finder, source);
  }
}
