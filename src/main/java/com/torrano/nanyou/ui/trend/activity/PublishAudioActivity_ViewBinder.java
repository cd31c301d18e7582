/*
 * Binds PublishAudioActivity's views through ButterKnife: bind forwards to bindActivity, which
 * returns a PublishAudioActivityBinder built from the activity, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishAudioActivity_ViewBinder implements ViewBinder<PublishAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishAudioActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PublishAudioActivity activity, Object source) {
    return new PublishAudioActivityBinder<>(activity, finder, source);
  }
}
