/*
 * Binds the title and logout views into an AccountSafeActivity target and sends clicks on three
 * views (logout, return and rl_cancel_liaozhu) through debouncing listeners to the target's
 * onViewClicked(View). unbind() nulls the two fields and removes the three listeners.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AccountSafeActivityBinder<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  private View rlLogoutView;

  private View ivReturnView;

  private View rlCancelLiaozhuView;

  public AccountSafeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'mRlLogout' and method 'onViewClicked'");
    target.mRlLogout = finder.castView(view, R.id.rl_logout, "field 'mRlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_return and rl_cancel_liaozhu are bound only for their clicks, so the target gets no field
    // for them and this binder holds the only references that unbinding needs.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cancel_liaozhu, "method 'onViewClicked'");
    rlCancelLiaozhuView = view;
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
    // A second unbind() throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mRlLogout = null;

    // Detaching matters because each listener captured the target in the constructor and would
    // otherwise keep calling it after unbind().
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlCancelLiaozhuView.setOnClickListener(null);
    rlCancelLiaozhuView = null;

    this.target = null;
  }
}
