/*
 * Supplies ButterKnife's binder for a ChooseUrlDialog.Builder: bind passes the builder and view
 * source to a new binding, which does the lookups.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseUrlDialog$Builder_ViewBinder
  implements ViewBinder<ChooseUrlDialog.Builder>
{
  @Override
  public Unbinder bind(Finder finder, ChooseUrlDialog.Builder builder, Object source)
  {
    return new ChooseUrlDialog$Builder_ViewBinding<>(builder, finder, source);
  }
}
