/*
 * Binder entry point for ChooseAddressDialog.Builder, which creates the view binding for a target
 * and source. The Unbinder it returns clears the bound fields.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressDialog$Builder_ViewBinder implements ViewBinder<ChooseAddressDialog.Builder> {
  @Override public Unbinder bind(Finder finder, ChooseAddressDialog.Builder target, Object source) {
    return new ChooseAddressDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
