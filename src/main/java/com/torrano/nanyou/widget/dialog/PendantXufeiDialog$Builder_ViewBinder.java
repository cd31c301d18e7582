/*
 * Hands the ButterKnife binder a new binding object for a pendant dialog builder, which wires that
 * builder's views from the given source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantXufeiDialog$Builder_ViewBinder implements ViewBinder<PendantXufeiDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PendantXufeiDialog.Builder target, Object source) {
    return new PendantXufeiDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
