/*
 * Binds TrendFragment's twelve view fields and four click handlers, and undoes them in unbind.
 * Views are looked up in source through finder and written straight into the fragment's fields, so
 * those fields cannot be private. The message button is both a field and a click target, while the
 * more-hot, more-topic and filter views are bound only for clicks and are held only by this
 * object. Each click goes through a debouncing listener to the matching fragment method, and the
 * four clickable views are kept so unbind can remove their listeners. unbind throws if the
 * bindings were already cleared.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;

public class TrendFragmentUnbinder<T extends TrendFragment> implements Unbinder {
  protected T target;

  private View btnNewMsgView;

  /**
   * The fragment has no field for this view, so unbind needs this reference to detach its
   * listener; the same holds for the other two click-only views.
   */
  private View tvMoreHotView;

  private View tvMoreTopicView;

  private View layoutFilterView;

  public TrendFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is missing from the layout,
    // so a renamed layout id must also change here.
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", LazyViewPager.class);
    target.mTrendTvSearch = finder.findRequiredViewAsType(source, R.id.trend_iv_search, "field 'mTrendTvSearch'", TextView.class);
    target.mIvFilter = finder.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnMsgClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", TextView.class);
    btnNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMsgClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_rec_header_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mFrameLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.tv_more_hot, "method 'onMoreHotClicked'");
    tvMoreHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the message and filter handlers, the two more handlers receive the clicked view.
        target.onMoreHotClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_topic, "method 'onMoreTopicClicked'");
    tvMoreTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreTopicClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_filter, "method 'onClickedFilter'");
    layoutFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedFilter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mTrendViewpager = null;
    target.mTrendTvSearch = null;
    target.mIvFilter = null;
    target.mBtnNewMsg = null;
    target.mTopAudioView = null;
    target.mSwLayout = null;
    target.mRecyclerHotTrend = null;
    target.mRecyclerHotTopic = null;
    target.mRecyclerView = null;
    target.mAppbar = null;
    target.mFrameLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    btnNewMsgView.setOnClickListener(null);
    btnNewMsgView = null;
    tvMoreHotView.setOnClickListener(null);
    tvMoreHotView = null;
    tvMoreTopicView.setOnClickListener(null);
    tvMoreTopicView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;

    // Cleared last; this is what marks the bindings as gone.
    this.target = null;
  }
}
