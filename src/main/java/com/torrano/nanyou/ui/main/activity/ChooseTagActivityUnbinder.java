/*
 * Binds ChooseTagActivity's title and tag flow layout fields and routes two clicks to it. The
 * return view calls onViewClicked() and the submit button calls onSubmitClicked(), both with no
 * arguments. Those two views are held privately so unbind can detach their listeners before it
 * nulls target. A second unbind throws.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class ChooseTagActivityUnbinder<T extends ChooseTagActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View btnSubmitView;

  public ChooseTagActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    // Debounced, so a rapid second tap on return or submit is dropped rather than handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(); 
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onSubmitClicked(); 
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound-or-cleared flag, so this check catches a repeated unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvTitle = null;
    target.mFlowLayout = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
