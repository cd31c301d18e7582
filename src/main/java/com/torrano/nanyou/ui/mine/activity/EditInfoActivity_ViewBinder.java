/*
 * Butter Knife binder for EditInfoActivity. bind forwards to bindActivity, which returns an
 * EditInfoActivityBinding built from the activity, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditInfoActivity_ViewBinder implements ViewBinder<EditInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditInfoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, EditInfoActivity activity, Object source) {
    return new EditInfoActivityBinding<>(activity, finder, source);
  }
}
