/*
 * Butter Knife binder for BeautyAuthActivity. bind passes the finder, target and source to
 * BeautyAuthActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BeautyAuthActivity_ViewBinder implements ViewBinder<BeautyAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, BeautyAuthActivity target, Object source) {
    return new BeautyAuthActivityBinding<>(target, finder, source);
  }
}
