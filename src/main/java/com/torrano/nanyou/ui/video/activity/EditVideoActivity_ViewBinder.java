/*
 * Used by ButterKnife to bind EditVideoActivity's views; bind returns an EditVideoActivityBinding
 * for the target.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditVideoActivity_ViewBinder implements ViewBinder<EditVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditVideoActivity target, Object source) {
    return new EditVideoActivityBinding<>(target, finder, source);
  }
}
