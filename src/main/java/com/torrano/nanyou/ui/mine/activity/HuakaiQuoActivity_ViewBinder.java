/*
 * Hands ButterKnife a binder that builds a HuakaiQuoActivity_ViewBinding for the given activity,
 * finder and source, returned as its Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuakaiQuoActivity_ViewBinder implements ViewBinder<HuakaiQuoActivity> {
  @Override
  public Unbinder bind(Finder finder, HuakaiQuoActivity target, Object source) {
    return new HuakaiQuoActivity_ViewBinding<>(target, finder, source);
  }
}
