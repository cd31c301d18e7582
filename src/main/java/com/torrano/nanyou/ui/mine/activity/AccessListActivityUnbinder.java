/*
 * Binds AccessListActivity's title text, recycler list and swipe-refresh layout to its fields by
 * view id, and sends clicks on the return icon to the activity's no-argument onViewClicked; unbind
 * undoes all of it, once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AccessListActivityUnbinder<T extends AccessListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener installed on the return icon.
   */
  private View viewReturn;

  public AccessListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAccessRecycler = finder.findRequiredViewAsType(source, R.id.access_recycler, "field 'mAccessRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    viewReturn = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the reset posted after a handled click
    // has run, so a quick double tap reaches the handler once.
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call fails here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mAccessRecycler = null;
    target.mSwLayout = null;

    viewReturn.setOnClickListener(null);
    viewReturn = null;

    this.target = null;
  }
}
