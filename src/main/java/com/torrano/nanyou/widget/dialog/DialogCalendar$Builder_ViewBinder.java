/*
 * Hands ButterKnife a factory that binds a DialogCalendar.Builder's views and clicks from the
 * given source through a Finder.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogCalendar$Builder_ViewBinder implements ViewBinder<DialogCalendar.Builder> {
  @Override
  public Unbinder bind(Finder finder, DialogCalendar.Builder target, Object source) {
    return new DialogCalendar$Builder_ViewBinding<>(target, finder, source);
  }
}
