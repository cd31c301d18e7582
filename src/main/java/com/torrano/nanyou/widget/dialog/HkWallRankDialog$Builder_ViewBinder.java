/*
 * Supplies ButterKnife with the binder for the rank dialog's Builder: each bind call creates one
 * new binding that wires the views and can later unbind them.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallRankDialog$Builder_ViewBinder implements ViewBinder<HkWallRankDialog.Builder> {
  @Override public Unbinder bind(Finder finder, HkWallRankDialog.Builder target, Object source) {
    return new HkWallRankDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
