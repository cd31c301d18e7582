/*
 * Butter Knife binder for Test1Activity. Each bind call creates a new Test1Activity_ViewBinding
 * from target, finder and source, returned as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Test1Activity_ViewBinder implements ViewBinder<Test1Activity> {
  @Override
  public Unbinder bind(Finder finder, Test1Activity target, Object source) {
    return new Test1Activity_ViewBinding<>(target, finder, source);
  }
}
