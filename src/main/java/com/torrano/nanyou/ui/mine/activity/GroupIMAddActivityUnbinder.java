/*
 * Binds GroupIMAddActivity's title, text input and input-limit label to its fields, and sends
 * clicks on the return icon and the submit button to onViewClicked(View), where the passed view
 * tells the two apart. unbind reverses this and throws if the bindings were already cleared.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class GroupIMAddActivityUnbinder<T extends GroupIMAddActivity> implements Unbinder {
  protected T target;

  private View viewReturn;

  private View viewSubmit;

  public GroupIMAddActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view variable is reused for this second lookup, while viewSubmit keeps its own
    // reference so unbind can still detach this listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mEdtInput = null;
    target.mTvInputLimit = null;

    // Each listener is removed before its reference is dropped, because once the field is nulled
    // there is no handle left to detach it.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
