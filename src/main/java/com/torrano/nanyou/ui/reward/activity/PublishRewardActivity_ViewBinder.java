/*
 * Butter Knife binder for PublishRewardActivity: bind hands off to bindActivity, which builds a
 * PublishRewardActivityUnbinder from the target, finder and source and returns it.
 */
package com.torrano.nanyou.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishRewardActivity_ViewBinder implements ViewBinder<PublishRewardActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishRewardActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PublishRewardActivity target, Object source) {
    return new PublishRewardActivityUnbinder<>(target, finder, source);
  }
}
