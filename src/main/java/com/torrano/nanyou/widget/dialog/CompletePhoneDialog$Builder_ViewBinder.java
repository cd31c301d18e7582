/*
 * Supplies ButterKnife's binder for a CompletePhoneDialog.Builder: bind passes the builder and
 * source to a new binding, which does the lookups.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompletePhoneDialog$Builder_ViewBinder
  implements ViewBinder<CompletePhoneDialog.Builder>
{
  @Override
  public Unbinder bind(Finder finder, CompletePhoneDialog.Builder builder, Object source)
  {
    return new CompletePhoneDialog$Builder_ViewBinding<>(builder, finder, source);
  }
}
