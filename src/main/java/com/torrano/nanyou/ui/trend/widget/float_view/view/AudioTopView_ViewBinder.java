/*
 * Supplies ButterKnife with a binder for AudioTopView; each bind call builds a fresh
 * AudioTopViewBinding that wires the target to the source views.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioTopView_ViewBinder implements ViewBinder<AudioTopView> {
  @Override
  public Unbinder bind(final Finder finder, final AudioTopView target, Object source) {
    return new AudioTopViewBinding<>(target, finder, source);
  }
}
