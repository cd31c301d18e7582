/*
 * Form for binding a bank withdrawal account from a name, an account number and a chosen bank.
 * initViews fills the form from an optional CashAccount "data" extra and starts loading the bank
 * list. Choosing a bank opens a dialog, and the list is fetched first if it is still empty;
 * entries with isBank 0 are dropped from it. Completing the form warns if the name holds
 * characters outside the Chinese range or the account holds characters inside it, and the user may
 * go on anyway. The account is then posted with selectedBank.bankCode, and the screen closes on
 * success.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.order.module.BankItem;
import com.torrano.nanyou.ui.order.module.BankListBean;
import com.torrano.nanyou.ui.order.module.CashAccount;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditTextWithDel;
import com.torrano.nanyou.widget.dialog.ChooseBankDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定提现银行账户
 */
public class CashBankAccountActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.edt_alipay_name)
    EditTextWithDel mEdtAlipayName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.edt_alipay_account)
    EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.layout_choose_bank)
    RelativeLayout mLayoutChooseBank;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.bank_tv_name)
    TextView mBankTvName;
    @BindView(R.id.bank_tv_choose)
    TextView mBankTvChoose;
    /**
     * Replaced whole by each fetch result, then filtered in place by showBankDialog.
     */
    private List<BankItem> bankList = new ArrayList<>();
    /**
     * Non-null from the start so bindAccount can read bankCode even before any bank is picked;
     * after a pick it points at the list item itself.
     */
    private BankItem selectedBank = new BankItem();
    private ChooseBankDialog bankDialog;
    private BankAdapter bankAdapter;

    @Override
    protected void initViews() {
        mTvTitle.setText("提现账户");
        // A failing cast or a missing extra is caught here, so the form still opens empty.
        try {
            CashAccount account = (CashAccount) getIntent().getSerializableExtra("data");
            if (account != null) {
                mEdtAlipayName.setText(account.accountName);
                mEdtAlipayAccount.setText(account.accountNo);
                String bankName = FormatUtils.getBankName(account.bankCode);
                // bankCode and the name from FormatUtils.getBankName are both copied into
                // selectedBank.
                selectedBank.bankCode = account.bankCode;
                selectedBank.bankName = bankName;
                mBankTvName.setText(bankName);
                // 光标移动到末尾
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preloads the list so the first tap on the chooser can open the dialog at once. If this
        // fetch has not finished, or it returned a null list, chooseBank fetches again.
        addSubscribe(mDataManager.getBankList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<BankListBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BankListBean>() {
                    @Override
                    public void onNext(BankListBean bankListBean) {
                        if (bankListBean.list != null) {
                            bankList = bankListBean.list;
                        }
                    }
                })
        );
        mEdtAlipayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Removes every character in U+4E00–U+9FA5, so any leftover text means the
                    // name holds other characters. "张三" leaves "" and shows no toast; "张三A" leaves
                    // "A" and warns. An empty name also shows no toast.
                    String s = mEdtAlipayName.getText().toString().replaceAll(chineseCharRegex, "");

                    DebugLog.logTagged(TAG, "S = " + s);
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showCenteredToast("你输入的姓名可能不正确请检查");
                    }
                }
            }
        });

        mEdtAlipayAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // This is the reverse of the name check: it warns only if stripping changed
                    // the text, meaning the account holds at least one such character. "abc123" is
                    // left unchanged, so there is no warning.
                    String originText = mEdtAlipayAccount.getText().toString();
                    String s1 = originText.replaceAll(chineseCharRegex, "");
                    DebugLog.logTagged(TAG, "S1 = " + s1);
                    if (!s1.equals(originText)) {
                        ToastUtils.showCenteredToast("你输入的账号可能不正确请检查");
                    }
                }
            }
        });
    }

    private void showBankDialog() {
        // Walks backward so that removing index i never shifts indices not yet visited. For isBank
        // values [1, 0, 1, 0], indices 3 and 1 are removed, leaving two entries.
        for (int i = bankList.size() - 1; i >= 0; i--) {
            if(bankList.get(i).isBank == 0) {
                bankList.remove(i);
            }
        }
        bankAdapter = new BankAdapter(R.layout.item_bank, bankList);
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the tapped item is marked checked and every other item
                // is cleared, and then setNewData redraws the rows.
                for (int i = 0; i < bankList.size(); i++) {
                    BankItem aItem = bankList.get(i);
                    if (i == position) {
                        aItem.isChecked = true;
                        selectedBank = aItem;
                    } else {
                        aItem.isChecked = false;
                    }
                }
                bankAdapter.setNewData(bankList);
            }
        });
        // Assigned from the return value because the confirm listener dismisses the dialog through
        // this field. Confirming copies the chosen bank's name into the row and hides the "choose"
        // hint.
        bankDialog = DialogUtils.showChooseBankDialog(mContext, bankAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankTvName.setText(selectedBank.bankName);
                mBankTvChoose.setVisibility(View.GONE);
                bankDialog.dismiss();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_bank_account;
    }

    @OnClick({R.id.iv_return, R.id.layout_choose_bank, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_choose_bank:
                chooseBank();
                break;
            case R.id.btn_complete:
                submitBinding();
                break;
        }
    }

    /**
     * Matches one character in the CJK Unified Ideographs range U+4E00–U+9FA5, and replaceAll
     * strips every match. As a field initializer it is set during construction, before initViews
     * runs.
     */
    private String chineseCharRegex = "[\u4E00-\u9FA5]";

    /**
     * Rejects an empty name first and then an empty account. Next it builds a warning, and only if
     * there is one the user must choose to continue or go back and edit.
     */
    private void submitBinding() {
        final String name = mEdtAlipayName.getText().toString();
        final String account = mEdtAlipayAccount.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("姓名不能为空!");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast("账户不能为空");
            return;
        }

        String validMsg = "";
        boolean isNameHaveStr = false, isAccountHaveStr = false;
        String s = name.replaceAll(chineseCharRegex, "");
        DebugLog.logTagged(TAG, "S = " + s);
        if (!TextUtils.isEmpty(s)) {
            isNameHaveStr = true;
        }

        String s1 = account.replaceAll(chineseCharRegex, "");
        DebugLog.logTagged(TAG, "S1 = " + s1);
        if (!s1.equals(account)) {
            isAccountHaveStr = true;
        }

        // For a name "John" and an account "123", only the name flag is set, so the name-only
        // message is shown.
        if (isNameHaveStr && isAccountHaveStr)
            validMsg = "你输入的姓名和账号可能不正确请检查";
        else if (isNameHaveStr)
            validMsg = "你输入的姓名可能不正确请检查";
        else if (isAccountHaveStr)
            validMsg = "你输入的账号可能不正确请检查";

        if (!TextUtils.isEmpty(validMsg)) {
            // 弹出提示，是否继续
            DialogUtils.showYesNoDialog(mContext, validMsg, "继续提现", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    bindAccount(name, account);
                }
            }, "返回修改", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        } else {
            bindAccount(name, account);
        }
    }

    private void bindAccount(String name, String account) {
        // Posts the typed name and account with whatever bankCode selectedBank holds, then shows a
        // toast and closes the screen on success.
        addSubscribe(mDataManager.setCapitalAccount(selectedBank.bankCode, name, account)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("绑定账户成功!");
                        finish();
                    }
                })
        );
    }

    private void chooseBank() {
        // If the list is empty, it is fetched first. handleBankList opens the dialog only when the
        // fetched list is non-null, so a null result opens nothing.
        if (bankList == null || bankList.size() == 0) {
            addSubscribe(mDataManager.getBankList()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.<BankListBean>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<BankListBean>() {
                        @Override
                        public void onNext(BankListBean bankListBean) {
                            handleBankList(bankListBean);
                        }
                    })
            );
        } else {
            showBankDialog();
        }
    }

    private void handleBankList(BankListBean bankListBean) {
        if (bankListBean.list != null) {
            bankList = bankListBean.list;
            showBankDialog();
        }
    }

    /**
     * Non-static inner class that shows each bank's icon and name, and a selected mark driven by
     * isChecked.
     */
    public class BankAdapter extends BaseQuickAdapter<BankItem, BaseViewHolder> {
        public BankAdapter(int layoutResId, @Nullable List<BankItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankItem item) {
            bindBankItem(helper, item);
        }

        protected void bindBankItem(BaseViewHolder helper, BankItem item) {
            // Rows for items with isBank 0 are left unbound. showBankDialog has already removed
            // such items from the list it passes in.
            if (item.isBank == 0) {
                return;
            }

            helper.setImageResource(R.id.item_iv_bank, FormatUtils.getBankIconRes(item.bankCode))
                    .setText(R.id.item_tv_bank_name, item.bankName)
                    .setVisible(R.id.item_bank_selected, item.isChecked);
        }
    }

    /**
     * Tag used for the DebugLog calls in the name and account checks.
     */
    public static final String TAG = "CashBankAccountActivity";
}
