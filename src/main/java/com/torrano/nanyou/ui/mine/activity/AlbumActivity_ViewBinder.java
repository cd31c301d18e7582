/*
 * Butter Knife binder for AlbumActivity: bind forwards to bindActivity, which wraps target, finder
 * and source in an AlbumActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumActivity_ViewBinder implements ViewBinder<AlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AlbumActivity target,
      Object source) {
    return new AlbumActivityBinding<>(target, finder, source);
  }
}
