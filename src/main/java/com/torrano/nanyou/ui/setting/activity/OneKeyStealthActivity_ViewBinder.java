/*
 * Implements Butter Knife's ViewBinder for OneKeyStealthActivity by returning a new
 * OneKeyStealthActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneKeyStealthActivity_ViewBinder implements ViewBinder<OneKeyStealthActivity> {
  @Override
  public Unbinder bind(Finder finder, OneKeyStealthActivity target, Object source) {
    return new OneKeyStealthActivityBinder<>(target, finder, source);
  }
}
