/*
 * ButterKnife calls this to bind a ShareFragment. bind passes the finder, fragment and source to a
 * new ShareFragmentUnbinder, which does every lookup in its constructor and is returned so the
 * bindings can be cleared later.
 */
package com.torrano.nanyou.ui.share.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFragment_ViewBinder implements ViewBinder<ShareFragment> {
  @Override
  public Unbinder bind(Finder finder, ShareFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ShareFragment target, Object source) {
    return new ShareFragmentUnbinder<>(target, finder, source);
  }
}
