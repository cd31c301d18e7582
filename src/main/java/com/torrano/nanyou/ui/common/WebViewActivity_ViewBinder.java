/*
 * Gives ButterKnife a factory that binds a WebViewActivity by returning a new
 * WebViewActivityBinder, which the caller later unbinds.
 */
package com.torrano.nanyou.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivityBinder<>(target, finder, source);
  }
}
