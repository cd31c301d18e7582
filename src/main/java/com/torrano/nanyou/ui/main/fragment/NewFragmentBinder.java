/*
 * Assigns NewFragment's rc_view recycler, swp_view refresh layout and loading_layout status view
 * to its fields, with no click handling. unbind nulls the three fields and then target, so a
 * second unbind throws IllegalStateException.
 */
package com.torrano.nanyou.ui.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class NewFragmentBinder<T extends NewFragment> implements Unbinder {
  protected T target;

  public NewFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the expected class;
    // the quoted text names the field.
    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}
