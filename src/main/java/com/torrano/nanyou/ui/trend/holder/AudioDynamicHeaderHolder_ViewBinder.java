/*
 * Connects AudioDynamicHeaderHolder to ButterKnife's ViewBinder contract: bind passes the target,
 * finder and source to a new AudioDynamicHeaderHolder_Unbinder and returns it.
 */
package com.torrano.nanyou.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioDynamicHeaderHolder_ViewBinder implements ViewBinder<AudioDynamicHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, AudioDynamicHeaderHolder target, Object source) {
    return new AudioDynamicHeaderHolder_Unbinder<>(target, finder, source);
  }
}
