/*
 * Butter Knife binder for ApplyGirlGodActivity: bind passes straight to bindActivity, which
 * returns a new ApplyGirlGodActivityBinding built from target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyGirlGodActivity_ViewBinder implements ViewBinder<ApplyGirlGodActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyGirlGodActivity target,
      Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ApplyGirlGodActivity target,
      Object source) {
    return new ApplyGirlGodActivityBinding<>(target, finder, source);
  }
}
