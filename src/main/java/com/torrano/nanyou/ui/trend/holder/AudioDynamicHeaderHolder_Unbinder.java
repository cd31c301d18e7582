/*
 * Wires the three header views of an AudioDynamicHeaderHolder (a ConvenientBanner, a TextView and
 * a RecyclerView) from a layout source by id, and nulls them again on unbind. The lookups run in
 * the constructor, so the target's fields are ready as soon as it returns.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;

public class AudioDynamicHeaderHolder_Unbinder<T extends AudioDynamicHeaderHolder> implements Unbinder {
  protected T target;

  public AudioDynamicHeaderHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicDetailBanner = null;
    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}
