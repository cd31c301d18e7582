/*
 * Binds the fan list screen's views to a FanListActivity with ButterKnife: the constructor fills
 * its view fields from source and wires two click listeners back to it, and unbind clears both so
 * the views stop calling into the activity.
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

public class FanListActivityBinding<T extends FanListActivity> implements Unbinder {
  protected T target;

  private View returnView;

  private View newCountView;

  public FanListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon is needed both as mIvReturn and as a click target, so it is looked up once
    // and the same View feeds the cast and the listener; a missing or wrongly typed view throws.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    // Tapping the new-count text calls onViewTvNewCountClicked; its View is also kept in
    // newCountView so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.tv_new_count, "field 'mTvNewCount' and method 'onViewTvNewCountClicked'");
    target.mTvNewCount = finder.castView(view, R.id.tv_new_count, "field 'mTvNewCount'", TextView.class);
    newCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewTvNewCountClicked();
      }
    });
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is set to null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mTvNewCount = null;
    target.mSwLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;
    newCountView.setOnClickListener(null);
    newCountView = null;

    this.target = null;
  }
}
