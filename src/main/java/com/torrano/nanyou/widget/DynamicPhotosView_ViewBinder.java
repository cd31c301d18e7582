/*
 * Connects ButterKnife to DynamicPhotosView by returning a DynamicPhotosView_ViewBinding that
 * fills the target's views from the given source.
 */
package com.torrano.nanyou.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicPhotosView_ViewBinder implements ViewBinder<DynamicPhotosView> {
  @Override public Unbinder bind(Finder finder, DynamicPhotosView target, Object source) {
    return new DynamicPhotosView_ViewBinding<>(target, finder, source);
  }
}
