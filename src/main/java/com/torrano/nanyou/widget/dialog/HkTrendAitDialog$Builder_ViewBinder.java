/*
 * Lets ButterKnife bind a HkTrendAitDialog.Builder by creating the matching view binding, which
 * looks up the builder's views and click handlers on the given source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkTrendAitDialog$Builder_ViewBinder implements ViewBinder<HkTrendAitDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, HkTrendAitDialog.Builder target, Object source) {
    return new HkTrendAitDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
