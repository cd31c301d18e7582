/*
 * Binds a CashBankCardActivity to fifteen views and releases them under the Butter Knife Unbinder
 * contract. The constructor resolves every view by resource id through the Finder, casting each
 * into the activity field of the matching widget type. Six of them also receive a debouncing
 * listener that passes the tapped view to the activity's single onViewClicked, and are held in
 * private fields: the return icon, right title text, add-account row, bank-account row, cash rule
 * text and apply-cash button. unbind clears the fifteen fields, removes the six listeners and
 * nulls target, allowing only one successful unbind.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CashBankCardUnbinder<T extends CashBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Saved click sources; each duplicates an activity field so its listener can still be removed
   * after that field is nulled.
   */
  private View ivReturnView;

  private View tvRightView;

  private View layoutAddAccountView;

  private View layoutBankAccountView;

  private View cashRuleView;

  private View btnApplyCashView;

  public CashBankCardUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView raises an error naming this field and method if tv_right is absent; fields
    // assigned above stay set when that happens.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mIvAddAccount = finder.findRequiredViewAsType(source, R.id.iv_add_account, "field 'mIvAddAccount'", ImageView.class);
    target.mTvTotalBal = finder.findRequiredViewAsType(source, R.id.tv_total_bal, "field 'mTvTotalBal'", TextView.class);
    target.mTvCashAvailable = finder.findRequiredViewAsType(source, R.id.tv_cash_available, "field 'mTvCashAvailable'", TextView.class);
    // The amount input is a plain EditText here, bound without a listener.
    target.mCashEdt = finder.findRequiredViewAsType(source, R.id.cash_edt, "field 'mCashEdt'", EditText.class);
    view = finder.findRequiredView(source, R.id.layout_add_account, "field 'mLayoutAddAccount' and method 'onViewClicked'");
    target.mLayoutAddAccount = finder.castView(view, R.id.layout_add_account, "field 'mLayoutAddAccount'", RelativeLayout.class);
    layoutAddAccountView = view;
    // Both row layouts and the rule text share onViewClicked with the buttons, so taps on any of
    // the six clickable views land in that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCashCardNum = finder.findRequiredViewAsType(source, R.id.cash_card_num, "field 'mCashCardNum'", TextView.class);
    target.mCashCardName = finder.findRequiredViewAsType(source, R.id.cash_card_name, "field 'mCashCardName'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_bank_account, "field 'mLayoutBankAccount' and method 'onViewClicked'");
    target.mLayoutBankAccount = finder.castView(view, R.id.layout_bank_account, "field 'mLayoutBankAccount'", RelativeLayout.class);
    layoutBankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_rule, "field 'mCashRule' and method 'onViewClicked'");
    target.mCashRule = finder.castView(view, R.id.cash_rule, "field 'mCashRule'", TextView.class);
    cashRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mCashIv is bound from the cash_card_iv id; the field name and the id differ, so renaming
    // either one must update this line.
    target.mCashIv = finder.findRequiredViewAsType(source, R.id.cash_card_iv, "field 'mCashIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_apply_cash, "field 'mBtnApplyCash' and method 'onViewClicked'");
    target.mBtnApplyCash = finder.castView(view, R.id.btn_apply_cash, "field 'mBtnApplyCash'", Button.class);
    btnApplyCashView = view;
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
    // A null target means unbind already ran; this binder is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no references to the bound views.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mIvAddAccount = null;
    target.mTvTotalBal = null;
    target.mTvCashAvailable = null;
    target.mCashEdt = null;
    target.mLayoutAddAccount = null;
    target.mCashCardNum = null;
    target.mCashCardName = null;
    target.mLayoutBankAccount = null;
    target.mCashRule = null;
    target.mCashIv = null;
    target.mBtnApplyCash = null;

    // Listeners are removed through the saved views, each before its reference is dropped, since
    // the activity fields above are already null.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutAddAccountView.setOnClickListener(null);
    layoutAddAccountView = null;
    layoutBankAccountView.setOnClickListener(null);
    layoutBankAccountView = null;
    cashRuleView.setOnClickListener(null);
    cashRuleView = null;
    btnApplyCashView.setOnClickListener(null);
    btnApplyCashView = null;

    // Nulling target last marks the binder spent for the guard at the top.
    this.target = null;
  }
}
