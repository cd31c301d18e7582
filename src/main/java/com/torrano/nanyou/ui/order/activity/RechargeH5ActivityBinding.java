/*
 * Binds RechargeH5Activity's right title text, title and a layout container. Taps on the right
 * text go to onViewClicked(View) and taps on the return icon go to onViewClicked(). unbind nulls
 * the three fields, detaches both listeners and throws on a repeated call.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class RechargeH5ActivityBinding<T extends RechargeH5Activity> implements Unbinder {
  protected T target;

  private View rightView;

  private View returnView;

  public RechargeH5ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    // The debouncing listener ignores a repeat tap that comes before it re-enables itself, so a
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLlLayout = null;

    // rightView and mTvRight are the same view; the private copy survives the field reset above,
    // so its listener can still be cleared.
    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
