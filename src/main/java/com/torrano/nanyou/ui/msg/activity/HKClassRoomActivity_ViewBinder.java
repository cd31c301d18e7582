/*
 * Binds an HKClassRoomActivity by having bind delegate to createBinder, which returns a new
 * HKClassRoomActivityBinding built from the target, finder and source as its Unbinder.
 */
package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HKClassRoomActivity_ViewBinder implements ViewBinder<HKClassRoomActivity> {
  @Override
  public Unbinder bind(final Finder finder, final HKClassRoomActivity target, Object source) {
    return createBinder(finder, target, source);
  }
  public <T extends HKClassRoomActivity> Unbinder createBinder(final Finder finder,
      final T target, Object source) {
    return new HKClassRoomActivityBinding<T>(target, finder, source);
  }
}
