/*
 * Butter Knife binder for ReceiveGiftActivity: bind passes the target, finder and source to a new
 * ReceiveGiftActivityUnbinder and returns it.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiveGiftActivity_ViewBinder implements ViewBinder<ReceiveGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, final ReceiveGiftActivity target, Object source) {
    return new ReceiveGiftActivityUnbinder<>(target, finder, source);
  }
}
