/*
 * Binds a MarkListActivity's back arrow, title, RecyclerView and SwipeRefreshLayout to its fields
 * and sends back-arrow clicks to the no-argument onViewClicked. unbind nulls the four fields,
 * removes the listener and fails if it runs a second time.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MarkListActivityBinder<T extends MarkListActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public MarkListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This lookup throws if the layout has no iv_return, so after construction the activity never
    // holds a null mIvReturn.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    // findRequiredViewAsType also throws when the view found is not a SwipeRefreshLayout.
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mSwLayout = null;

    // The listener is removed through the saved view because mIvReturn was nulled just above.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
