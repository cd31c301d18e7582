/*
 * Hands ButterKnife a factory for the pendant Builder: bind creates a
 * PendantDialog$Builder_ViewBinding that fills the Builder's view fields from source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantDialog$Builder_ViewBinder implements ViewBinder<PendantDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PendantDialog.Builder target, Object source) {
    return new PendantDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
