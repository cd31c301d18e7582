/*
 * Implements Butter Knife's ViewBinder for NoticeSettingActivity by returning a new
 * NoticeSettingActivityBinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeSettingActivity_ViewBinder implements ViewBinder<NoticeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeSettingActivity target, Object source) {
    return new NoticeSettingActivityBinder<>(target, finder, source);
  }
}
