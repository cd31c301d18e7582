/*
 * Binds a PromoteHistoryFragment's list and swipe-refresh fields to views found through the Finder
 * and nulls them in unbind. Unbind may run only once.
 */
package com.torrano.nanyou.ui.mine.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PromoteHistoryFragmentBinding<T extends PromoteHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a missing view or one that is not a RecyclerView or
   * SwipeRefreshLayout throws here.
   */
  public PromoteHistoryFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mHistoryRecycler = finder.findRequiredViewAsType(source, R.id.history_recycler, "field 'mHistoryRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHistoryRecycler = null;
    target.mSwpView = null;

    this.target = null;
  }
}
