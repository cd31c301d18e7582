/*
 * Binds a NIMConversationActivity by having bind delegate to createBinder, which returns a new
 * NIMConversationActivityBinding created from the target, finder and source as its Unbinder.
 */
package com.torrano.nanyou.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NIMConversationActivity_ViewBinder implements ViewBinder<NIMConversationActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NIMConversationActivity target, Object source) {
    return createBinder(finder, target, source);
  }
  public <T extends NIMConversationActivity> Unbinder createBinder(final Finder finder,
      final T target, Object source) {
    return new NIMConversationActivityBinding<T>(target, finder, source);
  }
}
