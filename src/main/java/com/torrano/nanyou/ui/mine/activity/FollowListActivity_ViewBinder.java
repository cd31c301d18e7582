/*
 * Butter Knife view binder for FollowListActivity: bind hands straight to bindActivity, which
 * returns a new FollowListActivityBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowListActivity_ViewBinder implements ViewBinder<FollowListActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FollowListActivity target, Object source){
    return new FollowListActivityBinding<>(target, finder, source);
  }
}
