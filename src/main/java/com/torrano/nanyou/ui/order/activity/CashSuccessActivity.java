/*
 * Shows the result of a successful withdrawal. initData reads the CashSuccessResponse that
 * CashBankCardActivity puts under "data". It fills in the bank name, account number, amount, fee
 * and amount received, formatting each amount with the price string resource. If the extra or its
 * withdraw part is missing, the screen closes at once.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.order.module.CashSuccessResponse;

/**
 * 提现成功
 */

public class CashSuccessActivity extends SimpleActivity {
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_cash_type) TextView mTvCashType;
  @BindView(R.id.tv_cash_account) TextView mTvCashAccount;
  @BindView(R.id.tv_cash_money) TextView mTvCashMoney;
  @BindView(R.id.tv_cash_fee) TextView mTvCashFee;
  @BindView(R.id.cash_actual) TextView mCashActual;
  @BindView(R.id.btn_complete) Button mBtnComplete;
  private CashSuccessResponse cashResult;

  @Override protected int getLayoutId() {
    return R.layout.activity_cash_success;
  }

  @Override protected void initData() {
    Intent intent = getIntent();
    cashResult = (CashSuccessResponse) intent.getSerializableExtra("data");
    // A null response and a response without withdraw both end in finish() before any field is
    // set.
    if (cashResult != null && cashResult.withdraw != null) {
      mTvCashType.setText(cashResult.withdraw.bankName);
      mTvCashAccount.setText(cashResult.withdraw.accountNo);
      mTvCashMoney.setText(getString(R.string.price, cashResult.withdraw.price));
      mTvCashFee.setText(getString(R.string.price, cashResult.withdraw.serviceCharge));
      // realPrice is shown as sent by the server, not computed here from price minus
      // serviceCharge.
      mCashActual.setText(getString(R.string.price, cashResult.withdraw.realPrice));
    } else {
      finish();
    }
  }

  @OnClick({ R.id.iv_return, R.id.btn_complete }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        finish();
        break;
      case R.id.btn_complete:
        closePage();
        break;
    }
  }

  /**
   * Does the same as the back arrow: it finishes the activity.
   */
  public void closePage() {
    finish();
  }
}
