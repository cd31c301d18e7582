/*
 * Butter Knife binder for SelSendGroupIMActivity. Each bind call builds a new
 * SelSendGroupIMActivityUnbinder from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelSendGroupIMActivity_ViewBinder implements ViewBinder<SelSendGroupIMActivity> {
  @Override
  public Unbinder bind(Finder finder, SelSendGroupIMActivity target, Object source) {
    return new SelSendGroupIMActivityUnbinder<>(target, finder, source);
  }
}
