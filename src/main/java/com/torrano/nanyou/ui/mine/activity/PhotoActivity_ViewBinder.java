/*
 * ButterKnife entry point for PhotoActivity: bind delegates to bindActivity, which returns a new
 * PhotoActivityBinding for the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoActivity_ViewBinder implements ViewBinder<PhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PhotoActivity target, Object source) {
    return new PhotoActivityBinding<>(target, finder, source);
  }
}
