/*
 * Binds MoreTopicActivity's title, return icon, topic list and refresh layout into the target's
 * fields, and sends the return icon's clicks to the no-argument onViewClicked; unbind nulls them
 * all and throws if repeated.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MoreTopicActivityBinder<T extends MoreTopicActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public MoreTopicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and names mIvReturn in the failure
    // message if it is not.
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTopicListRecycler = finder.findRequiredViewAsType(source, R.id.topic_list_recycler, "field 'mTopicListRecycler'", RecyclerView.class);
    // The refresh layout is stored as mSwView from the id sw_view, unlike CustomerTrendActivity
    // and KeyWordListActivity, which bind sw_layout.
    target.mSwView = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvReturn = null;
    target.mTopicListRecycler = null;
    target.mSwView = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
