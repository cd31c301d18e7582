/*
 * Butter Knife's generated binder for ComplainActivity: bind wraps the target, finder and source
 * in a ComplainActivityBinding and returns it as the Unbinder.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ComplainActivity_ViewBinder implements ViewBinder<ComplainActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainActivity target, Object source) {
    return new ComplainActivityBinding<>(target, finder, source);
  }
}
