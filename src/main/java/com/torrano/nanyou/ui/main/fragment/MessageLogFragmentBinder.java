/*
 * Assigns MessageLogFragment's rcv_msg_log recycler, swp_view refresh layout and loading_layout
 * status view to its fields, without any click handlers. unbind nulls the three fields and then
 * target, so calling it twice throws IllegalStateException.
 */
package com.torrano.nanyou.ui.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class MessageLogFragmentBinder<T extends MessageLogFragment> implements Unbinder {
  protected T target;

  public MessageLogFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Nulling target below marks the bindings as cleared; this check makes a second unbind fail
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReceiveGiftRecycler = null;
    target.mSwpView = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}
