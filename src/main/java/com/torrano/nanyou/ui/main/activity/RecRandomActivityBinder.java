/*
 * Binds RecRandomActivity's title, list recycler, follow-all and refresh texts, container and
 * loading layout to its fields. Three views (tv_follow_all, tv_refresh and iv_return) share one
 * debounced route to onViewClicked(View), so the activity tells them apart by the passed view's
 * id. unbind nulls the six fields, detaches the three listeners and clears target; calling it
 * twice throws.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class RecRandomActivityBinder<T extends RecRandomActivity> implements Unbinder {
  protected T target;

  /**
   * followAllView and refreshView hold the same views as mTvFollowAll and mTvRefresh, so the
   * listeners can still be detached after those fields are nulled. returnView has no field
   * counterpart.
   */
  private View followAllView;

  private View refreshView;

  private View returnView;

  public RecRandomActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.tv_follow_all, "field 'mTvFollowAll' and method 'onViewClicked'");
    target.mTvFollowAll = finder.castView(view, R.id.tv_follow_all, "field 'mTvFollowAll'", TextView.class);
    followAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRlRecContainer is bound from the ll_rec_container id as a RelativeLayout; the lookup throws
    // at bind time if the layout has another type under that id.
    target.mRlRecContainer = finder.findRequiredViewAsType(source, R.id.ll_rec_container, "field 'mRlRecContainer'", RelativeLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    // The return view is looked up only for its click, so plain findRequiredView is used and no
    // cast happens.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRcvList = null;
    target.mTvFollowAll = null;
    target.mTvRefresh = null;
    target.mRlRecContainer = null;
    target.mLoadingStatusLayout = null;

    followAllView.setOnClickListener(null);
    followAllView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
