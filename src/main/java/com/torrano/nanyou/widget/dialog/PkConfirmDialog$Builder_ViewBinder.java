/*
 * Hands the ButterKnife binder a new binding object for a PK confirm dialog builder, which wires
 * that builder's views from the source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkConfirmDialog$Builder_ViewBinder implements ViewBinder<PkConfirmDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PkConfirmDialog.Builder target, Object source) {
    return new PkConfirmDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
