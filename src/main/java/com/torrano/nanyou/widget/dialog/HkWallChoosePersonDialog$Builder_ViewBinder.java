/*
 * ButterKnife entry point that builds the view binding for a HkWallChoosePersonDialog.Builder,
 * handing the finder, target and source straight to the binding's constructor.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallChoosePersonDialog$Builder_ViewBinder implements ViewBinder<HkWallChoosePersonDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, HkWallChoosePersonDialog.Builder target, Object source) {
    return new HkWallChoosePersonDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
