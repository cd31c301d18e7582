/*
 * Creates the binding that fills RankDialog.Builder's view fields from a source view, using the
 * given Finder.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankDialog$Builder_ViewBinder implements ViewBinder<RankDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, RankDialog.Builder target, Object source) {
    return new RankDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
