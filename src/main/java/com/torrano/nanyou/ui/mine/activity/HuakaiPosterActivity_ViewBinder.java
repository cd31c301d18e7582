/*
 * ButterKnife binder that binds a HuakaiPosterActivity by creating a
 * HuakaiPosterActivity_ViewBinding for it from the given finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuakaiPosterActivity_ViewBinder implements ViewBinder<HuakaiPosterActivity> {
  @Override
  public Unbinder bind(Finder finder, HuakaiPosterActivity target, Object source) {
    return new HuakaiPosterActivity_ViewBinding<>(target, finder, source);
  }
}
