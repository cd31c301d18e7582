/*
 * Binds the "more" TextView and the hot-trend RecyclerView of a KeyWordDynamicHeaderHolder by id
 * on construction, and nulls both on unbind. Once unbound, the binder keeps no target, so unbind
 * may run only once.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class KeyWordDynamicHeaderHolder_Unbinder<T extends KeyWordDynamicHeaderHolder> implements Unbinder {
  protected T target;

  public KeyWordDynamicHeaderHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}
