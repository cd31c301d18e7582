/*
 * Binds WebViewActivity's title bar to its layout. The constructor stores four required views in
 * the activity's fields and attaches debounced click listeners to two views: the share icon, which
 * calls onViewClicked, and the return view, which calls onClick. unbind clears the fields and both
 * listeners, then drops the target so a second call throws.
 */
package com.torrano.nanyou.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class WebViewActivityBinder<T extends WebViewActivity> implements Unbinder {
  protected T target;
  /**
   * The clicked views are kept here so unbind can detach their listeners after the target's fields
   * are null.
   */
  private View ivTitleRightView;
  private View ivReturnView;

  public WebViewActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The return view has no field on the activity; it is looked up only to carry the click
    // binding.
    ivReturnView = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLayout = null;
    target.mIvTitleRight = null;

    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
