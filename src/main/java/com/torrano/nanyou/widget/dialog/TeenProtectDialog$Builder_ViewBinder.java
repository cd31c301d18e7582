/*
 * Gives ButterKnife a factory for TeenProtectDialog.Builder bindings; each bind call returns a new
 * binding that wires the builder's views and click handlers.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeenProtectDialog$Builder_ViewBinder implements ViewBinder<TeenProtectDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, TeenProtectDialog.Builder target, Object source) {
    return new TeenProtectDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
