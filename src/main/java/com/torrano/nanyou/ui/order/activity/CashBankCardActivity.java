/*
 * Lets the user withdraw their available balance to a bound bank card. Each time the screen
 * starts, it clears the amount field and loads the capital account. refreshUi then shows both
 * balances and picks the first bank entry as selectedAccount, or shows the add-account row if
 * there is none. Clicks open the account editor, the Alipay screen or the rule page, or call
 * submitWithdraw. submitWithdraw validates the amount against cashInfo and selectedAccount, posts
 * the request and branches on the returned check status. confirmWithdraw re-enters submitWithdraw
 * after the phone dialog.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.mine.activity.VerifiedActivity;
import com.torrano.nanyou.ui.order.module.CashAccount;
import com.torrano.nanyou.ui.order.module.CashAlipayResponse;
import com.torrano.nanyou.ui.order.module.CashSuccessResponse;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.List;

/**
 * 提现到银行卡
 */

public class CashBankCardActivity extends SimpleActivity {
  public static final String TAG = "CashBankCardActivity";
  @BindView(R.id.iv_return) ImageView mIvReturn;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_right) TextView mTvRight;
  @BindView(R.id.iv_title_right) ImageView mIvTitleRight;
  @BindView(R.id.cash_card_iv) ImageView mCashIv;
  @BindView(R.id.cash_card_num) TextView mCashCardNum;
  @BindView(R.id.cash_card_name) TextView mCashCardName;
  @BindView(R.id.cash_rule) TextView mCashRule;
  @BindView(R.id.cash_edt) EditText mCashEdt;
  @BindView(R.id.btn_apply_cash) Button mBtnApplyCash;
  @BindView(R.id.layout_bank_account) RelativeLayout mLayoutBankAccount;
  @BindView(R.id.tv_cash_available) TextView mTvCashAvailable;
  @BindView(R.id.tv_total_bal) TextView mTvTotalBal;
  @BindView(R.id.iv_add_account) ImageView mIvAddAccount;
  @BindView(R.id.layout_add_account) RelativeLayout mLayoutAddAccount;
  //当前提现使用的银行卡账号
  private CashAccount selectedAccount;
  /**
   * Last capital-account response, null until the first load finishes; the rule link and
   * submitWithdraw do nothing while it is null. It also carries the phone-check flag that
   * confirmWithdraw overwrites.
   */
  private CashAlipayResponse cashInfo;

  @Override protected int getLayoutId() {
    return R.layout.activity_cash_bank_card;
  }

  @Override protected void initData() {

  }

  /**
   * Runs on every return to the screen, not only on creation. After the user edits an account in
   * CashBankAccountActivity, the account list is fetched again and the amount field is emptied.
   */
  @Override protected void onStart() {
    super.onStart();
    mTvTitle.setText(getString(R.string.cash_to_bank_card));
    mTvRight.setText(getString(R.string.cash_alipay));
    mCashEdt.setText("");
    // Assigns the flags rather than OR-ing them in, so the rule link's paint ends with exactly
    // underline plus anti-aliasing.
    mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    //账号信息
    addDisposable(cashApi.getCapitalAccount()
        .compose(RxTransformers.applyMainThreadWithAuth())
        .compose(RxTransformers.<CashAlipayResponse>unwrapResponse())
        .subscribeWith(new LoadingSubscriber<CashAlipayResponse>(mContext) {
          // Stores the response before calling refreshUi, which reads cashInfo without a null
          // check.
          @Override public void onNext(CashAlipayResponse response) {
            cashInfo = response;
            refreshUi();
          }
        }));
  }


  /**
   * Shows the total balance (gainsBal) and the withdrawable amount (gains) to two decimals, then
   * chooses which account row is visible. Exactly one of the bank row and the add-account row is
   * shown, and selectedAccount is null whenever the add row is.
   */
  private void refreshUi() {
    mTvTotalBal.setText(FormatUtils.formatTwoDecimals(cashInfo.gainsBal));
    mTvCashAvailable.setText(FormatUtils.formatTwoDecimals(cashInfo.gains));
    //找到银行卡号并显示
    List<CashAccount> bankAccounts = cashInfo.list;
    // A missing or empty list and a list without any bank entry end the same way: no selection and
    // the add-account row.
    if (bankAccounts != null && bankAccounts.size() != 0) {
      CashAccount account = findBankAccount(bankAccounts);
      if (account != null) {
        selectedAccount = account;
        mCashCardNum.setText(account.accountNo);
        // Wraps the holder name in parentheses, so a name X is shown as (X).
        mCashCardName.setText("(" + account.accountName + ")");
        mCashIv.setImageResource(FormatUtils.getBankIconRes(account.bankCode));
        mLayoutBankAccount.setVisibility(View.VISIBLE);
        mLayoutAddAccount.setVisibility(View.GONE);
      } else {
        selectedAccount = null;
        mLayoutBankAccount.setVisibility(View.GONE);
        mLayoutAddAccount.setVisibility(View.VISIBLE);
      }
    } else {
      selectedAccount = null;
      mLayoutBankAccount.setVisibility(View.GONE);
      mLayoutAddAccount.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 找到第一个银行卡账号
   */
  public CashAccount findBankAccount(List<CashAccount> accounts) {
    for (int i = 0; i < accounts.size(); i++) {
      CashAccount account = accounts.get(i);
      if (account.isBank == 1) {
        return account;
      }
    }
    return null;
  }

  @OnClick({
      R.id.iv_return, R.id.tv_right, R.id.cash_rule, R.id.btn_apply_cash,R.id.layout_bank_account,
      R.id.layout_add_account
  }) public void onViewClicked(View view) {
    Intent intent = new Intent(mContext, CashBankAccountActivity.class);
    switch (view.getId()) {
      case R.id.layout_add_account:
        startIntent(intent);
        break;
      case R.id.layout_bank_account:
        intent.putExtra("data", selectedAccount);
        startIntent(intent);
        break;
      case R.id.iv_return:
        finish();
        break;
      // Opens Alipay withdrawal and finishes this screen, so the two screens replace each other
      // rather than stack.
      case R.id.tv_right:
        startIntent(new Intent(mContext, CashAlipayActivity.class));
        finish();
        break;
      case R.id.cash_rule:
        // The rule URL comes from the loaded account info, so the click is ignored until that load
        // completes.
        if (cashInfo == null) {
          break;
        }
        Intent intent1 = new Intent(mContext, WebViewActivity.class);
        intent1.putExtra("url", cashInfo.cashRuleUrl);
        intent1.putExtra("title", getString(R.string.cash_rule));
        startIntent(intent1);
        break;
      case R.id.btn_apply_cash:
        submitWithdraw();
        break;
    }
  }

  //请求提现
  private void submitWithdraw() {
    //先检查输入
    String amountText = mCashEdt.getText().toString();
    // The checks run in a fixed order: blank text, data not loaded, unparsable number, above
    // gains, negative, no bank card. The phone status is consulted only after all of them pass.
    if (FormatUtils.isBlank(amountText)) {
      ToastUtils.showShortToast("请填写提现金额");
      return;
    }
    if (cashInfo == null) {
      return;
    }
    double amount;
    try {
      amount = Double.parseDouble(amountText);
    } catch (NumberFormatException e) {
      ToastUtils.showShortToast("请填写提现金额");
      return;
    }
    // Compares with cashInfo.gains, the withdrawable figure, not the total balance. For example,
    // with gains of 50.00, 50 passes and 50.01 is refused.
    if (amount > cashInfo.gains) {
      ToastUtils.showShortToast("超过提现金额");
      return;
    }
    if (amount < 0) {
      ToastUtils.showShortToast("提现金额不能小于0");
      return;
    }
    if (selectedAccount == null) {
      ToastUtils.showShortToast("请先绑定银行卡号");
      return;
    }
    //手机号检查状态为1时先弹窗，不直接提现
    if ("1".equals(cashInfo.customerPhoneCheckStatus)) {
      // confirmWithdraw calls back into this method only from the dialog button, after clearing
      // the flag, so the second pass reaches the request.
      confirmWithdraw();
      return;
    }
    // Sends selectedAccount.bankCode with the parsed amount. The response's withdrawCheckStatus
    // then picks one of four outcomes, and any other value does nothing.
    addDisposable(cashApi.withdrawCash(selectedAccount.bankCode, amount)
        .compose(RxTransformers.applyMainThreadWithAuth())
        .compose(RxTransformers.<CashSuccessResponse>unwrapResponse())
        .subscribeWith(new LoadingSubscriber<CashSuccessResponse>(mContext) {
          @Override public void onNext(final CashSuccessResponse response) {
            // Status 1 is success: the whole response goes to CashSuccessActivity under "data",
            // which reads it back with getSerializableExtra.
            if (response.withdrawCheckStatus.equals("1")) {
              ToastUtils.showShortToast("提现成功");
              Intent intent = new Intent(mContext, CashSuccessActivity.class);
              intent.putExtra("data", response);
              startIntent(intent);
            } else if (response.withdrawCheckStatus.equals("2")) {
              // Status 2 shows the server text and offers to edit verification details; the
              // positive button opens VerifiedActivity with needVer set to true.
              DialogUtils.showYesNoDialog(mContext, response.withdrawCheckStatusText,
                  getString(R.string.edit_veri_info), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      Intent intent = new Intent(mContext, VerifiedActivity.class);
                      intent.putExtra("needVer", true);
                      startActivity(intent);
                      dialog.dismiss();
                    }
                  }, getString(R.string.iknow), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
            } else if (response.withdrawCheckStatus.equals("3")) {
              // Status 3 uses the same dialog shape, but opens VerifiedActivity without the
              // needVer extra.
              DialogUtils.showYesNoDialog(mContext, response.withdrawCheckStatusText,
                  getString(R.string.verified), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      Intent intent = new Intent(mContext, VerifiedActivity.class);
                      startActivity(intent);
                      dialog.dismiss();
                    }
                  }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
            } else if (response.withdrawCheckStatus.equals("4")) {
              // Status 4 shows the message only, with a single OK button.
              DialogUtils.showPositiveDialog(mContext, response.withdrawCheckStatusText,
                  getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
            }
          }
        }));
  }


  //弹窗，确认后重新提交提现
  private void confirmWithdraw() {
    // The listener reruns every check on whatever the amount field holds at that moment, not on
    // the value first validated.
    DialogUtils.showCompletePhoneDialog(mContext, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, final int which) {
        cashInfo.customerPhoneCheckStatus = "0"; // the phone was just checked: submit instead of asking again
        submitWithdraw();
      }
    });
  }
}
