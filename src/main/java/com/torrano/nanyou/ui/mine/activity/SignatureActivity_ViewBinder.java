/*
 * Butter Knife binder for SignatureActivity. Each bind call creates a new
 * SignatureActivityUnbinder from target, finder and source, returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignatureActivity_ViewBinder implements ViewBinder<SignatureActivity> {
  @Override
  public Unbinder bind(Finder finder, SignatureActivity target, Object source) {
    return new SignatureActivityUnbinder<>(target, finder, source);
  }
}
