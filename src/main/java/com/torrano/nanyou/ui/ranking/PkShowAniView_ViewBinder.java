/*
 * Hooks PkShowAniView into ButterKnife's ViewBinder interface. bind only forwards to
 * createUnbinder, which returns a new PkShowAniViewBinder built from the target, the finder and
 * the source.
 */
package com.torrano.nanyou.ui.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkShowAniView_ViewBinder implements ViewBinder<PkShowAniView> {
  @Override
  public Unbinder bind(Finder finder, PkShowAniView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PkShowAniView target, Object source) {
    return new PkShowAniViewBinder<>(target, finder, source);
  }
}
