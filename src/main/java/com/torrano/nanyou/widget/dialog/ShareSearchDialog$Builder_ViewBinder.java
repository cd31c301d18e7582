/*
 * Supplies ButterKnife with a factory that binds a ShareSearchDialog.Builder's views by
 * constructing the matching binding, returned as its Unbinder.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSearchDialog$Builder_ViewBinder implements ViewBinder<ShareSearchDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ShareSearchDialog.Builder target, Object source) {
    return new ShareSearchDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
