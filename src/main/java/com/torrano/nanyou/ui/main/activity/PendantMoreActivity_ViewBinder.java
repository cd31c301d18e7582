/*
 * Butter Knife binder entry point for PendantMoreActivity; bind hands the target, finder and
 * source to a new PendantMoreActivityBinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantMoreActivity_ViewBinder implements ViewBinder<PendantMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, PendantMoreActivity target, Object source) {
    return new PendantMoreActivityBinder<>(target, finder, source);
  }
}
