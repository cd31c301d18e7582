/*
 * Binds a CashBankAccountActivity to twelve views of its layout and unbinds them under the Butter
 * Knife Unbinder contract. The constructor finds each view by resource id through the Finder and
 * casts it into the activity field. It wires the return icon, the choose-bank row and the complete
 * button to the activity's onViewClicked through debouncing listeners, saving those three views
 * privately. unbind nulls the twelve fields, detaches the three listeners and clears target, after
 * which any further unbind throws.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditTextWithDel;

public class CashBankAccountUnbinder<T extends CashBankAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the three clickable views; unbind needs them because it nulls the activity's
   * fields first.
   */
  private View ivReturnView;

  private View layoutChooseBankView;

  private View btnCompleteView;

  public CashBankAccountUnbinder(final T target, Finder finder, Object source) {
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
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Input fields are cast to the project's EditTextWithDel widget; a view of another class at
    // this id makes the cast fail during binding.
    target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
    // The choose-bank row is bound as a RelativeLayout and, like the buttons, hands the tapped
    // view to onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_choose_bank, "field 'mLayoutChooseBank' and method 'onViewClicked'");
    target.mLayoutChooseBank = finder.castView(view, R.id.layout_choose_bank, "field 'mLayoutChooseBank'", RelativeLayout.class);
    layoutChooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBankTvName = finder.findRequiredViewAsType(source, R.id.bank_tv_name, "field 'mBankTvName'", TextView.class);
    target.mBankTvChoose = finder.findRequiredViewAsType(source, R.id.bank_tv_choose, "field 'mBankTvChoose'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a double unbind: target is null only once this method has already finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mTvName = null;
    target.mEdtAlipayName = null;
    target.mTvAccount = null;
    target.mEdtAlipayAccount = null;
    target.mLayoutChooseBank = null;
    target.mBtnComplete = null;
    target.mBankTvName = null;
    target.mBankTvChoose = null;

    // Order matters: setOnClickListener(null) runs on each saved view before that reference is
    // nulled.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    layoutChooseBankView.setOnClickListener(null);
    layoutChooseBankView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;

    // Cleared last so the guard above trips on the next call.
    this.target = null;
  }
}
