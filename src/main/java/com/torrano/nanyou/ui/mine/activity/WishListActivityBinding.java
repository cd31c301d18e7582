/*
 * Binds a wish list screen onto the target activity: a swipe-refresh list, a loading-status layout
 * and a rank strip with the user's rank, three rank images and a "look all" text. The rank return
 * icon, the whole rank layout and the title-bar return icon all call the target's onClick(View).
 * onClick(View) must therefore branch on the clicked view's id. Views are resolved once in the
 * constructor and released in unbind(), which throws if called again.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class WishListActivityBinding<T extends WishListActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the three views that got listeners. Only returnView has no matching field on
   * the target.
   */
  private View rankReturnView;

  private View rankLayoutView;

  private View returnView;

  public WishListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    // The list and its SwipeRefreshLayout are only bound here. Refresh listeners and adapters are
    // not attached by this class.
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    View view;
    // iv_rank_return is both stored as mIvRankReturn and given a listener, so the same View
    // reference serves both roles.
    view = finder.findRequiredView(source, R.id.iv_rank_return, "field 'mIvRankReturn' and method 'onClick'");
    target.mIvRankReturn = finder.castView(view, R.id.iv_rank_return, "field 'mIvRankReturn'", ImageView.class);
    rankReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyRank = finder.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mIvRank1 = finder.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'mIvRank1'", ImageView.class);
    target.mIvRank2 = finder.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'mIvRank2'", ImageView.class);
    target.mIvRank3 = finder.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'mIvRank3'", ImageView.class);
    target.mTvLookAllRank = finder.findRequiredViewAsType(source, R.id.tv_look_all_rank, "field 'mTvLookAllRank'", TextView.class);
    // The whole rank layout is clickable. A tap inside it that no clickable child handles reaches
    // this listener and arrives at onClick(View) with the layout itself as the view.
    view = finder.findRequiredView(source, R.id.layout_rank, "field 'mLayoutRank' and method 'onClick'");
    target.mLayoutRank = finder.castView(view, R.id.layout_rank, "field 'mLayoutRank'", LinearLayout.class);
    rankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlWishRank = finder.findRequiredViewAsType(source, R.id.ll_wish_rank, "field 'mLlWishRank'", LinearLayout.class);
    // LoadingStatusLayout is a widget from the project's own package. The cast throws at
    // construction if loading_view holds a different type.
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingStatusLayout.class);
    // The title-bar return icon is bound only for its click and is not stored on the target.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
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
    // Calling unbind() a second time throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // All twelve target fields assigned in the constructor are reset here, so the activity no
    // longer holds any of the views.
    target.mTvTitle = null;
    target.mRcvList = null;
    target.mSwLayout = null;
    target.mIvRankReturn = null;
    target.mTvMyRank = null;
    target.mIvRank1 = null;
    target.mIvRank2 = null;
    target.mIvRank3 = null;
    target.mTvLookAllRank = null;
    target.mLayoutRank = null;
    target.mLlWishRank = null;
    target.mLoadingView = null;

    // Each of the three listeners is removed because each captures target. Without this, a
    // surviving view would keep the activity reachable.
    rankReturnView.setOnClickListener(null);
    rankReturnView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
