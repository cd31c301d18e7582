/*
 * Connects KeyWordDynamicHeaderHolder to ButterKnife's ViewBinder contract: bind passes the
 * target, finder and source to a new KeyWordDynamicHeaderHolder_Unbinder and returns it.
 */
package com.torrano.nanyou.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeyWordDynamicHeaderHolder_ViewBinder implements ViewBinder<KeyWordDynamicHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, KeyWordDynamicHeaderHolder target, Object source) {
    return new KeyWordDynamicHeaderHolder_Unbinder<>(target, finder, source);
  }
}
