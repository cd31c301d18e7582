/*
 * Binds a PkFragment's recycler list and swipe-refresh layout from its source view by id, and
 * unbind clears both fields so the fragment stops holding those views; the constructor fails when
 * either id is absent, and a second unbind throws IllegalStateException.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PkFragmentBinder<T extends PkFragment> implements Unbinder {
  protected T target;

  public PkFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerPk = finder.findRequiredViewAsType(source, R.id.recycler_pk, "field 'mRecyclerPk'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerPk = null;
    target.mSwLayout = null;

    this.target = null;
  }
}
