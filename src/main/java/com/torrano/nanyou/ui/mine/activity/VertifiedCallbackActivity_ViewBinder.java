/*
 * Binder whose bind method returns a new VertifiedCallbackActivity_ViewBinding for the given
 * target, finder and source, as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VertifiedCallbackActivity_ViewBinder implements ViewBinder<VertifiedCallbackActivity> {
  @Override
  public Unbinder bind(Finder finder, VertifiedCallbackActivity target, Object source) {
    return new VertifiedCallbackActivity_ViewBinding<>(target, finder, source);
  }
}
