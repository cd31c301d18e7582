/*
 * Implements Butter Knife's ViewBinder for PetSettingActivity by returning a new
 * PetSettingActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PetSettingActivity_ViewBinder implements ViewBinder<PetSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, PetSettingActivity target, Object source) {
    return new PetSettingActivityBinder<>(target, finder, source);
  }
}
