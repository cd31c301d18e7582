package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NIMSystemNoticeActivity_ViewBinder implements ViewBinder<NIMSystemNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, NIMSystemNoticeActivity target, Object source) {
    return new NIMSystemNoticeActivityBinding<>(target, finder, source);
  }
}
