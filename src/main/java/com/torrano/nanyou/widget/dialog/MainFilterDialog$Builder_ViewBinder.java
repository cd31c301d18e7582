/*
 * Hands ButterKnife a factory for MainFilterDialog.Builder: bind wraps the target and the view
 * source in a new binding, which is also the returned Unbinder.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFilterDialog$Builder_ViewBinder implements ViewBinder<MainFilterDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, MainFilterDialog.Builder target, Object source) {
    return new MainFilterDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
