/*
 * Butter Knife view binder that hands an activity and its view source to a
 * ChooseServerActivityBinder, which returns the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseServerActivity_ViewBinder implements ViewBinder<ChooseServerActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseServerActivity target, Object source) {
    return new ChooseServerActivityBinder<>(target, finder, source);
  }
}
