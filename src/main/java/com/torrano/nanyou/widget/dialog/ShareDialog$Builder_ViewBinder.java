/*
 * Supplies ButterKnife with a factory that binds a ShareDialog.Builder's views by constructing the
 * matching binding, returned as its Unbinder.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog$Builder_ViewBinder implements ViewBinder<ShareDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog.Builder target, Object source) {
    return new ShareDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
