/*
 * Binds OrderDetailActivity's title bar, tab indicator and view pager from the layout into the
 * activity's fields. Taps on the return icon go to the no-argument onViewClicked. unbind clears
 * those fields and the listener, and throws if it is called again.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class OrderDetailActivityBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public OrderDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon is both stored as mIvReturn and given a listener, so it is looked up once
    // and then cast; castView fails with the field name if the view is not an ImageView.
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
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mCommentTab = null;
    target.mOrderViewpager = null;

    // mIvReturn is already null at this point, so the separately kept returnView is what lets the
    // listener be removed.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
