/*
 * Hooks PkBarView into ButterKnife's ViewBinder interface. bind only forwards to createUnbinder,
 * which returns a new PkBarViewBinder built from the target, the finder and the source.
 */
package com.torrano.nanyou.ui.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkBarView_ViewBinder implements ViewBinder<PkBarView> {
  @Override
  public Unbinder bind(Finder finder, PkBarView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PkBarView target, Object source) {
    return new PkBarViewBinder<>(target, finder, source);
  }
}
