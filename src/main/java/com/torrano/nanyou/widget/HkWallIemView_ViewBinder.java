/*
 * Gives ButterKnife the binding for HkWallIemView by constructing an HkWallIemView_ViewBinding for
 * the target and source.
 */
package com.torrano.nanyou.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallIemView_ViewBinder implements ViewBinder<HkWallIemView> {
  @Override
  public Unbinder bind(Finder finder, HkWallIemView target, Object source) {
    return new HkWallIemView_ViewBinding<>(target, finder, source);
  }
}
