/*
 * Creates the binding that fills the three icon fields of ReleaseKeyWordDynamicDialog.Builder and
 * routes clicks to its onViewClicked.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseKeyWordDynamicDialog$Builder_ViewBinder implements ViewBinder<ReleaseKeyWordDynamicDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ReleaseKeyWordDynamicDialog.Builder target, Object source) {
    return new ReleaseKeyWordDynamicDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
