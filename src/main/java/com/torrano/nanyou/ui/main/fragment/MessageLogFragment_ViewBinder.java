/*
 * Butter Knife view binder for MessageLogFragment: bind passes straight to createUnbinder, which
 * creates a MessageLogFragmentBinder for the target from the given finder and source.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageLogFragment_ViewBinder implements ViewBinder<MessageLogFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageLogFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MessageLogFragment target, Object source) {
    return new com.torrano.nanyou.ui.main.fragment.MessageLogFragmentBinder<>(target, finder, source);
  }
}
