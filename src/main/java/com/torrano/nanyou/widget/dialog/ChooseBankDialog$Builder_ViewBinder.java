/*
 * Supplies ButterKnife's binder for a ChooseBankDialog.Builder: bind passes the builder and view
 * source to a new binding, which does the lookups.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseBankDialog$Builder_ViewBinder
  implements ViewBinder<ChooseBankDialog.Builder>
{
  @Override
  public Unbinder bind(Finder finder, ChooseBankDialog.Builder builder, Object source)
  {
    return new ChooseBankDialog$Builder_ViewBinding<>(builder, finder, source);
  }
}
