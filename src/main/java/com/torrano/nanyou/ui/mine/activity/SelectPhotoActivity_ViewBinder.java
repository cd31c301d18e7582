/*
 * Butter Knife binder for SelectPhotoActivity. Each bind call creates a new
 * SelectPhotoActivityUnbinder from the target, finder and source, and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectPhotoActivity_ViewBinder implements ViewBinder<SelectPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectPhotoActivity target, Object source) {
    return new SelectPhotoActivityUnbinder<>(target, finder, source);
  }
}
