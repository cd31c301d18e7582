/*
 * Binds a wish ranking screen onto the target activity. It covers a title, the user's own rank and
 * wish count, the image and name of each top-three entry, a RadioGroup, and a refreshable list
 * with an AppBarLayout. It also covers a loading-status layout. The return icon and the three
 * top-entry layouts all call onClick(View), so the target must branch on the clicked view's id.
 * The constructor assigns every field first and then attaches the four listeners, and unbind()
 * clears both.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;
import com.google.android.material.appbar.AppBarLayout;

public class WishRankActivityBinding<T extends WishRankActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold only the four views that got listeners. None of them has a matching field on
   * the target.
   */
  private View returnView;

  private View top2LayoutView;

  private View top1LayoutView;

  private View top3LayoutView;

  public WishRankActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Field names and ids differ here: mTvMyRank comes from rank_my_rank and mTvMyWishNum from
    // tv_my_wish. A layout change must keep these ids, not the field names.
    target.mTvMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mTvMyWishNum = finder.findRequiredViewAsType(source, R.id.tv_my_wish, "field 'mTvMyWishNum'", TextView.class);
    // Each top entry has an ImageView and a name TextView bound in the order 2, 1, 3. Every lookup
    // is independent, so this order has no effect on the result.
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    // The RadioGroup is only stored here. This class registers no checked-change listener, so any
    // selection handling must be set up by the target.
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // AppBarLayout comes from the Material Components library. Like every other lookup, it throws
    // at construction if the id is missing or holds another type.
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    View view;
    // The return icon and the three top-entry layouts are bound for their clicks only. Their views
    // are not exposed to the target.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top-entry layout ids also run in the order 2, 1, 3. All four listeners pass the view, so
    // onClick(View) can match layout_top1, layout_top2 or layout_top3 by id.
    view = finder.findRequiredView(source, R.id.layout_top2, "method 'onClick'");
    top2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top1, "method 'onClick'");
    top1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top3, "method 'onClick'");
    top3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and throws here before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvMyRank = null;
    target.mTvMyWishNum = null;
    target.mIvTop2 = null;
    target.mTvTop2Name = null;
    target.mIvTop1 = null;
    target.mTvTop1Name = null;
    target.mIvTop3 = null;
    target.mTvTop3Name = null;
    target.mRankRg = null;
    target.mRcvList = null;
    target.mSwipeLayout = null;
    target.mAppbar = null;
    target.mLoadingStatusLayout = null;

    // All four listeners are detached because each anonymous listener captures target. Clearing
    // this.target last keeps the double-unbind guard working.
    returnView.setOnClickListener(null);
    returnView = null;
    top2LayoutView.setOnClickListener(null);
    top2LayoutView = null;
    top1LayoutView.setOnClickListener(null);
    top1LayoutView = null;
    top3LayoutView.setOnClickListener(null);
    top3LayoutView = null;

    this.target = null;
  }
}
