/*
 * Butter Knife's generated binder for BeautySettingActivity: bind wraps the target, finder and
 * source in a BeautySettingActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class BeautySettingActivity_ViewBinder implements ViewBinder<BeautySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, BeautySettingActivity target, Object source) {
    return new BeautySettingActivityBinding<>(target, finder, source);
  }
}
