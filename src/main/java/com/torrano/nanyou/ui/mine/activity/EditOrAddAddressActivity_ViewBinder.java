/*
 * Connects EditOrAddAddressActivity to ButterKnife: bind hands off to bindActivity, which creates
 * an EditOrAddAddressActivityBinding for the target and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditOrAddAddressActivity_ViewBinder implements ViewBinder<EditOrAddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, EditOrAddAddressActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, EditOrAddAddressActivity target, Object source) {
    return new EditOrAddAddressActivityBinding<>(target, finder, source);
  }
}
