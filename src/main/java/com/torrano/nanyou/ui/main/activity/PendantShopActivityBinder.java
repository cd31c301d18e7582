/*
 * Binds PendantShopActivity's title, three recyclers (fine, new, act) and tips text to its fields,
 * and wires a debounced click on iv_return to the no-argument onViewClicked. The lookups run in
 * order, and the first missing or mistyped view throws, leaving later fields unset. unbind nulls
 * all five fields, detaches the return listener and clears target, so it works once per binder.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PendantShopActivityBinder<T extends PendantShopActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public PendantShopActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup names its field in the quoted text, so a layout missing that id reports
    // which field failed.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerFine = finder.findRequiredViewAsType(source, R.id.recycler_fine, "field 'mRecyclerFine'", RecyclerView.class);
    target.mRecyclerNew = finder.findRequiredViewAsType(source, R.id.recycler_new, "field 'mRecyclerNew'", RecyclerView.class);
    target.mRecyclerAct = finder.findRequiredViewAsType(source, R.id.recycler_act, "field 'mRecyclerAct'", RecyclerView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    View view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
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
    // The check keeps a repeated unbind from dereferencing returnView, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerFine = null;
    target.mRecyclerNew = null;
    target.mRecyclerAct = null;
    target.mTvTips = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
