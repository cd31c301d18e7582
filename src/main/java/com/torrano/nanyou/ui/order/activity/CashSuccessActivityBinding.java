/*
 * Connects a CashSuccessActivity to its layout: the constructor finds each view by resource id
 * through the Finder and stores it in the activity's fields. It also wires the complete button and
 * the return icon to the activity's onViewClicked(View). unbind reverses all of this and may run
 * only once per binding.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CashSuccessActivityBinding<T extends CashSuccessActivity> implements Unbinder {
  protected T target;

  private View completeView;

  /**
   * The return icon has no activity field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View returnView;

  public CashSuccessActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.mTvCashType = finder.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'mTvCashType'", TextView.class);
    target.mTvCashAccount = finder.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'mTvCashAccount'", TextView.class);
    target.mTvCashMoney = finder.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'mTvCashMoney'", TextView.class);
    target.mTvCashFee = finder.findRequiredViewAsType(source, R.id.tv_cash_fee, "field 'mTvCashFee'", TextView.class);
    target.mCashActual = finder.findRequiredViewAsType(source, R.id.cash_actual, "field 'mCashActual'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    completeView = view;
    // Both listeners call the same one-argument onViewClicked, so the activity must tell the
    // button from the return icon by the passed view's id. The debouncing listener drops a repeat
    // click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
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
    // The local copy is read first and this.target is nulled only at the end, so a second unbind
    // finds null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvCashType = null;
    target.mTvCashAccount = null;
    target.mTvCashMoney = null;
    target.mTvCashFee = null;
    target.mCashActual = null;
    target.mBtnComplete = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    completeView.setOnClickListener(null);
    completeView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
