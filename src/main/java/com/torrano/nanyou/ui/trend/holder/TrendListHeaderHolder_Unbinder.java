/*
 * Connects a TrendListHeaderHolder to its inflated header. It looks up five required views by id,
 * assigns them to the holder's fields, and routes clicks on the two "more" links to onViewClicked
 * through debounced listeners. The two clickable views are also kept here, so that unbind can
 * detach their listeners after nulling the holder's fields. All lookups happen in the constructor,
 * and unbind is allowed only once.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class TrendListHeaderHolder_Unbinder<T extends TrendListHeaderHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that this view's click listener can be removed on unbind.
   */
  private View viewTvMoreHot;

  private View viewTvMoreTopic;

  public TrendListHeaderHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'mTvMoreHot' and method 'onViewClicked'");
    target.mTvMoreHot = finder.castView(view, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    viewTvMoreHot = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_more_topic, "field 'mTvMoreTopic' and method 'onViewClicked'");
    target.mTvMoreTopic = finder.castView(view, R.id.tv_more_topic, "field 'mTvMoreTopic'", TextView.class);
    viewTvMoreTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_rec_header_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;
    target.mTvMoreTopic = null;
    target.mRecyclerHotTopic = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops them from calling into a holder that is being released.
    viewTvMoreHot.setOnClickListener(null);
    viewTvMoreHot = null;
    viewTvMoreTopic.setOnClickListener(null);
    viewTvMoreTopic = null;

    this.target = null;
  }
}
