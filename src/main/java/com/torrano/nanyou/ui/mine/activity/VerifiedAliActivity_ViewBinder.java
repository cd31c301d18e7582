/*
 * Binder whose bind method returns a new VerifiedAliActivity_ViewBinding for the given target,
 * finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifiedAliActivity_ViewBinder implements ViewBinder<VerifiedAliActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifiedAliActivity target, Object source) {
    return new VerifiedAliActivity_ViewBinding<>(target, finder, source);
  }
}
