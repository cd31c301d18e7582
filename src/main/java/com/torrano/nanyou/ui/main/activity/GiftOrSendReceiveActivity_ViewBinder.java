/*
 * Butter Knife view binder for GiftOrSendReceiveActivity; bind wraps the target, finder and source
 * in a new GiftOrSendReceiveBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftOrSendReceiveActivity_ViewBinder implements ViewBinder<GiftOrSendReceiveActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftOrSendReceiveActivity target, Object source) {
    return new GiftOrSendReceiveBinding<>(target, finder, source);
  }
}
