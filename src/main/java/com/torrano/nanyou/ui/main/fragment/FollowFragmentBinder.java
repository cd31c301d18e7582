/*
 * Looks up the follow fragment's list, swipe-refresh and loading-status views through a Finder and
 * stores them on the target. unbind nulls the same three fields, and a second call throws because
 * the target reference is cleared at the end.
 */
package com.torrano.nanyou.ui.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class FollowFragmentBinder<T extends FollowFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires that id to exist with the stated type, so the constructor fails on a
   * layout missing any of the three.
   */
  public FollowFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind, so this check turns a repeated call into
    // an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}
