/*
 * Binds MainListActivity's title, back text, list recycler and swipe-refresh layout to its fields.
 * It wires two debounced clicks to two different no-argument handlers: tv_back to
 * onBackViewClicked and iv_return to onViewClicked. unbind nulls the fields, detaches both
 * listeners and clears target, and throws if called again.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MainListActivityBinder<T extends MainListActivity> implements Unbinder {
  protected T target;

  /**
   * backView and returnView exist so unbind can remove the listeners; returnView has no matching
   * field on target.
   */
  private View backView;

  private View returnView;

  public MainListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onBackViewClicked'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    // The handlers take no view argument, so each id needs its own method rather than one method
    // that branches on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    target.mMainListRecycler = finder.findRequiredViewAsType(source, R.id.main_list_recycler, "field 'mMainListRecycler'", RecyclerView.class);
    target.mLayoutSw = finder.findRequiredViewAsType(source, R.id.layout_sw, "field 'mLayoutSw'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvBack = null;
    target.mMainListRecycler = null;
    target.mLayoutSw = null;

    // Removing the listeners drops the captured target from the views.
    backView.setOnClickListener(null);
    backView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
