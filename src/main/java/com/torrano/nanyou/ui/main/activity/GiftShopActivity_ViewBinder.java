/*
 * Butter Knife view binder for GiftShopActivity; bind returns a new GiftShopBinding over the
 * target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftShopActivity_ViewBinder implements ViewBinder<GiftShopActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity target, Object source) {
    return new GiftShopBinding<>(target, finder, source);
  }
}
