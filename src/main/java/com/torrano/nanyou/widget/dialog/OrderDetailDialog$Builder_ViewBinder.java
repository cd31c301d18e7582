/*
 * Hands ButterKnife a factory for the order detail Builder: bind creates an
 * OrderDetailDialog$Builder_ViewBinding that fills the Builder's view fields from source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailDialog$Builder_ViewBinder implements ViewBinder<OrderDetailDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailDialog.Builder target, Object source) {
    return new OrderDetailDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
