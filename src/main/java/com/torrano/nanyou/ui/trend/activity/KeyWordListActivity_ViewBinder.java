/*
 * Binds a KeyWordListActivity by delegating bind to bindActivity, which returns a new
 * KeyWordListActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeyWordListActivity_ViewBinder implements ViewBinder<KeyWordListActivity> {
  @Override
  public Unbinder bind(Finder finder, KeyWordListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, KeyWordListActivity target, Object source) {
    return new KeyWordListActivityBinder<>(target, finder, source);
  }
}
