/*
 * Butter Knife view binder for HkWallActivity; bind returns a new HkWallActivityBinder over the
 * target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallActivity_ViewBinder implements ViewBinder<HkWallActivity> {
  @Override
  public Unbinder bind(Finder finder, HkWallActivity target, Object source) {
    return new HkWallActivityBinder<>(target, finder, source);
  }
}
