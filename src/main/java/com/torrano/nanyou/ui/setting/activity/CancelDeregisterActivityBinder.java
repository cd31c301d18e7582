/*
 * Binds a CancelDeregisterActivity's title and message texts into fields and wires two debounced
 * click handlers: iv_return calls onMIvReturnClicked() and btn_cancel calls onMBtnCancelClicked(),
 * and neither receives the view. unbind() clears the two fields and both listeners.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CancelDeregisterActivityBinder<T extends CancelDeregisterActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View btnCancelView;

  public CancelDeregisterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The two clickable views are bound only for their methods, so the target has no fields for
    // them; ivReturnView and btnCancelView are what let unbind() reach them.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onMBtnCancelClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvMsg = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }
}
