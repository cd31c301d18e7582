/*
 * Binds OrderTapeFragment's two views: the constructor finds the recycler and the refresh layout
 * by id in source and writes them into the fragment's fields, and unbind sets them back to null.
 */
package com.torrano.nanyou.ui.order.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class OrderTapeFragmentUnbinder<T extends OrderTapeFragment> implements Unbinder {
  protected T target;

  public OrderTapeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mOrderRecycler = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderRecycler = null;
    target.mSwpView = null;

    this.target = null;
  }
}
