/*
 * Binds the title, right-hand text action, right title icon, list, swipe layout and loading-status
 * layout into the target activity. The right text calls deleteMsg() and the return icon calls
 * onViewClicked(), both with no arguments. unbind() is single-use: it nulls the six fields and
 * detaches the two listeners before dropping the target.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class DelCallActivityBinder<T extends DelCallActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove its listener. The same view is also stored in the activity as
   * mTvRight.
   */
  private View tvRightView;

  /**
   * The return icon has no activity field, so this is the only reference the binder can use to
   * detach it.
   */
  private View ivReturnView;

  public DelCallActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A tap on the right-hand text calls deleteMsg() directly. The debouncing listener drops a
    // repeat tap that lands before the earlier one has been handled.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'deleteMsg'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMsg();
      }
    });
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // The field mReceiveGiftRecycler is bound to the id rcv_msg_log. The typed lookup requires
    // that view to be a RecyclerView.
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The loading-status layout is required, so the screen's layout must contain loading_layout or
    // binding throws here.
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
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
    // A second unbind() throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mReceiveGiftRecycler = null;
    target.mSwipeLayout = null;
    target.mLoadingStatusLayout = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Nulling the target last marks the binder as spent for the check above.
    this.target = null;
  }
}
