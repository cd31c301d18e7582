/*
 * Butter Knife entry for WishListActivity: each bind call returns a new WishListActivityBinding
 * made from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WishListActivity_ViewBinder implements ViewBinder<WishListActivity> {
  @Override
  public Unbinder bind(Finder finder, WishListActivity target, Object source) {
    return new WishListActivityBinding<>(target, finder, source);
  }
}
