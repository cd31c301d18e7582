/*
 * Loads the user's withdrawal balances and payout accounts each time the screen starts, and shows
 * the total and withdrawable amounts along with the first account whose isBank is 0. If no such
 * account exists, it shows an "add account" row instead. The apply button checks the typed amount
 * against the withdrawable amount. When customerPhoneCheckStatus is "1", it shows a phone dialog,
 * fetches the account data again and then submits; otherwise it submits at once. The server's
 * withdrawCheckStatus then picks a success screen or one of several dialogs. The fetched response
 * and the validated amount are kept in fields because later click handlers and callbacks read
 * them.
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
 * 支付宝提现
 */
public class CashAlipayActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_total_bal)
    TextView mTvTotalBal;
    @BindView(R.id.tv_cash_available)
    TextView mTvCashAvailable;
    @BindView(R.id.cash_edt)
    EditText mCashEdt;
    @BindView(R.id.cash_rule)
    TextView mCashRule;
    @BindView(R.id.layout_alipay_account)
    RelativeLayout mLayoutAlipayAccount;
    @BindView(R.id.btn_apply_cash)
    Button mBtnApplyCash;
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView mTvAlipayAccount;
    @BindView(R.id.iv_add_account)
    ImageView mIvAddAccount;
    /**
     * Set by refreshView when an account with isBank 0 is found; read when the account row is
     * tapped, and refreshView only makes that row visible in this case.
     */
    private CashAccount alipayAccount;
    /**
     * Null until the first fetch delivers; the apply and rule click cases return early while it is
     * still null.
     */
    private CashAlipayResponse cashResponse;
    /**
     * Kept as a field because submitWithdraw reads it later, including after the confirm dialog's
     * extra fetch has finished.
     */
    private double cashAmount;
    @BindView(R.id.layout_add_account)
    RelativeLayout mLayoutAddAccount;

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_alipay;
    }

    @Override
    protected void onStart() {
        // onStart runs again whenever the user comes back, for example from the account screen, so
        // the balances and account row are fetched again and the amount field is cleared each
        // time.
        super.onStart();
        mTvTitle.setText(getString(R.string.cash_alipay));
        // Assigning the combined flags replaces the paint's current flags, leaving only underline
        // and anti-alias so the rule text reads as a link.
        mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvRight.setText(getString(R.string.cash_to_bank_card));
        mCashEdt.setText("");
        addSubscribe(mDataManager.getCapitalAccount()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<CashAlipayResponse>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<CashAlipayResponse>(
                        mContext) {
                    @Override
                    public void onNext(CashAlipayResponse response) {
                        cashResponse = response;
                        refreshView();
                    }
                }));
    }

    /**
     * Requires cashResponse to be non-null. Afterwards exactly one of the account row and the
     * add-account row is visible. For example, a list of two entries with isBank 1 and 1 shows the
     * add-account row.
     */
    private void refreshView() {
        mTvTotalBal.setText(FormatUtils.formatTwoDecimals(cashResponse.gainsBal));
        mTvCashAvailable.setText(FormatUtils.formatTwoDecimals(cashResponse.gains));
        if (cashResponse.list == null || cashResponse.list.size() == 0) {
            mLayoutAlipayAccount.setVisibility(View.GONE);
            mLayoutAddAccount.setVisibility(View.VISIBLE);
        } else {
            CashAccount alipayAccount = null;
            alipayAccount = findAlipayAccount(cashResponse.list);
            if (alipayAccount != null) {
                this.alipayAccount = alipayAccount;
                mTvAlipayAccount.setText(alipayAccount.accountName + " (" + alipayAccount.accountNo + ")");
                mLayoutAlipayAccount.setVisibility(View.VISIBLE);
                mLayoutAddAccount.setVisibility(View.GONE);
            } else {
                mLayoutAlipayAccount.setVisibility(View.GONE);
                mLayoutAddAccount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans in list order and returns the first entry with isBank == 0, or null if there is none;
     * the list must be non-null. For isBank values [1, 0, 0] it returns the entry at index 1.
     */
    public CashAccount findAlipayAccount(List<CashAccount> list) {
        for (int i = 0; i < list.size(); i++) {
            CashAccount account = list.get(i);
            if (account.isBank == 0) {
                return account;
            }
        }
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.iv_return, R.id.layout_alipay_account, R.id.btn_apply_cash, R.id.tv_right, R.id.cash_rule, R.id.layout_add_account})
    public void onViewClicked(View view) {
        // Built up front for the account screen, but used only by the account-row and add-account
        // cases; the add case sends no extras.
        Intent intent = new Intent(mContext, CashAlipayAccountActivity.class);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_alipay_account:
                // Passes the current name and number so the account screen can show them.
                intent.putExtra("name", alipayAccount.accountName);
                intent.putExtra("account", alipayAccount.accountNo);
                openActivity(intent);
                break;
            case R.id.btn_apply_cash:
                // 判断提现金额
                if(cashResponse == null) return;
                String s = mCashEdt.getText().toString();
                if (FormatUtils.isBlank(s)) {
                    ToastUtils.showShortToast("请填写提现金额");
                    return;
                }
                try {
                    // parseDouble trims surrounding whitespace; text such as "abc" throws and gets
                    // the same toast as an empty field. "12.5" becomes 12.5.
                    cashAmount = Double.parseDouble(s);
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast("请填写提现金额");
                    return;
                }
                // Checked against gains, the withdrawable figure, not gainsBal. With gains 100,
                // the value 100.01 is rejected and 100 passes. Zero passes both checks because
                // only negatives are refused.
                if (cashAmount > cashResponse.gains) {
                    ToastUtils.showShortToast("超过提现金额");
                    return;
                }

                if (cashAmount < 0) {
                    ToastUtils.showShortToast("提现金额不能小于0");
                    return;
                }

                // Written with "1" first so a null status takes the else path instead of throwing;
                // any value other than "1" submits straight away.
                if ("1".equals(cashResponse.customerPhoneCheckStatus)) {
                    confirmCashOut();
                } else {
                    submitWithdraw();
                }

                break;
            case R.id.tv_right:
                // Finishes this screen so that going back from the bank card screen does not
                // return here.
                openActivity(new Intent(mContext, CashBankCardActivity.class));
                finish();
                break;
            case R.id.cash_rule:
                if (cashResponse == null) return;
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("url", cashResponse.cashRuleUrl);
                intent1.putExtra("title", getString(R.string.cash_rule));
                openActivity(intent1);
                break;
            case R.id.layout_add_account:
                openActivity(intent);
                break;
        }
    }

    /**
     * When the dialog is confirmed, fetches the account data again and replaces cashResponse, then
     * submits the amount that was already validated. refreshView is not called, so the balances on
     * screen stay as they were.
     */
    private void confirmCashOut() {
        DialogUtils.showCompletePhoneDialog(mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取 提现相关数据
                addSubscribe(
                        mDataManager.getCapitalAccount()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.<CashAlipayResponse>unwrapResponse())
                                .subscribeWith(new LoadingSubscriber<CashAlipayResponse>(
                                        mContext) {
                                    @Override
                                    public void onNext(CashAlipayResponse response) {
                                        cashResponse = response;
                                        // submit
                                        submitWithdraw();
                                    }
                                })
                );
            }
        });
    }

    private void submitWithdraw() {
        // Sends the parsed cashAmount as a double; the result is handled on the main thread by
        // handleWithdrawResult.
        addSubscribe(mDataManager.withdrawCash("1", cashAmount)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<CashSuccessResponse>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<CashSuccessResponse>(mContext) {
                    @Override
                    public void onNext(CashSuccessResponse response) {
                        handleWithdrawResult(response);
                    }
                })

        );
    }

    /**
     * Branches on withdrawCheckStatus, which must be non-null because equals is called on it. "1"
     * opens the success screen with the whole response as an extra, so CashSuccessResponse must be
     * Serializable or Parcelable. "2" and "3" offer the verification screen, "4" shows a plain
     * notice, and any other value does nothing.
     */
    private void handleWithdrawResult(CashSuccessResponse response) {

        if (response.withdrawCheckStatus.equals("1")) {
            ToastUtils.showShortToast("提现成功");
            Intent intent = new Intent(mContext, CashSuccessActivity.class);
            intent.putExtra("data", response);
            openActivity(intent);
        } else if (response.withdrawCheckStatus.equals("2")) {
            DialogUtils.showYesNoDialog(mContext, response.withdrawCheckStatusText,
                    getString(R.string.edit_veri_info), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, VerifiedActivity.class);
                            // Only the "2" branch sets needVer; the "3" branch opens the same
                            // screen without it.
                            intent.putExtra("needVer", true);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, getString(R.string.iknow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
        } else if (response.withdrawCheckStatus.equals("3")) {
            DialogUtils.showYesNoDialog(mContext, response.withdrawCheckStatusText,
                    getString(R.string.verified), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, VerifiedActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (response.withdrawCheckStatus.equals("4")) {
            DialogUtils.showPositiveDialog(mContext, response.withdrawCheckStatusText, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}
