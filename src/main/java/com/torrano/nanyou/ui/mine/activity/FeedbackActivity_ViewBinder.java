/*
 * Butter Knife view binder for FeedbackActivity: bind hands straight to bindActivity, which
 * returns a new FeedbackActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FeedbackActivity target, Object source){
    return new FeedbackActivityBinding<>(target, finder, source);
  }
}
