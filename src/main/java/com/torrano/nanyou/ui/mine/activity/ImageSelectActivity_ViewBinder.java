/*
 * Hands ButterKnife a binder that builds an ImageSelectActivity_ViewBinding for the given
 * activity, finder and source, returned as its Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectActivity_ViewBinder implements ViewBinder<ImageSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageSelectActivity target, Object source) {
    return new ImageSelectActivity_ViewBinding<>(target, finder, source);
  }
}
