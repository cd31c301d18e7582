/*
 * Binds ReceiveGiftActivity's return image, title and right-hand texts, right-side image,
 * RecyclerView and LoadingStatusLayout, and sends clicks on the return image to onViewClicked.
 * Every lookup is required, so any id absent from source throws during construction. unbind nulls
 * the six fields and removes the one listener, and it can run only once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class ReceiveGiftActivityUnbinder<T extends ReceiveGiftActivity> implements Unbinder {
  protected T target;

  /**
   * Only iv_return has a listener. This reference outlives the nulling of mIvReturn so that unbind
   * can still detach it.
   */
  private View returnView;

  public ReceiveGiftActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    // The listener is debounced, so a repeated tap right after another debounced click is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.receive_gift_recycler, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mReceiveGiftRecycler = null;
    target.mLoadingStatusLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
