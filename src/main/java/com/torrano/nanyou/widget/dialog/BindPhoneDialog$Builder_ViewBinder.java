/*
 * Binder entry point for BindPhoneDialog.Builder, which creates the view binding for a target and
 * source. The Unbinder it returns clears those bindings again.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneDialog$Builder_ViewBinder implements ViewBinder<BindPhoneDialog.Builder> {
  @Override public Unbinder bind(Finder finder, BindPhoneDialog.Builder target, Object source) {
    return new BindPhoneDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
