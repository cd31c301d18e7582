/*
 * Lets the user enter an account holder's name and account for withdrawal, then submits them
 * through cashApi. initView fills the two fields from the launching intent's "name" and "account"
 * extras, and it attaches focus listeners that warn as soon as either field looks off. submit
 * repeats the same checks when the complete button is tapped, and it asks for confirmation through
 * a yes/no dialog when either check fails. It then calls bindAccount, which shows a toast and
 * finishes the activity on success. Both checks rely on chineseCharPattern and judge the text only
 * by which characters it strips.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditTextWithDel;

public class CashAlipayAccountActivity extends SimpleActivity{

    public static final String TAG = "CashAlipayAccountActivity";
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
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    /**
     * Matches one character in the CJK ideograph range U+4E00 to U+9FA5. replaceAll with this
     * pattern deletes every such character, and the checks look at what is left.
     */
    private String chineseCharPattern = "[\u4E00-\u9FA5]";


    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.cash_account));

        try{
            Intent intent1 = getIntent();
            String name = intent1.getStringExtra("name");
            String account = intent1.getStringExtra("account");
            // The account is prefilled only when a name was passed, and the cursor is then placed
            // after the name's last character.
            if(!TextUtils.isEmpty(name)){
                mEdtAlipayName.setText(name);
                mEdtAlipayAccount.setText(account);
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mEdtAlipayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This check runs when the field loses focus. Any character left after stripping
                // ideographs triggers the toast. A name of two ideographs strips to an empty
                // string and passes, while adding a Latin letter leaves that letter and warns. An
                // empty field also passes.
                if(!hasFocus){
                    String name = mEdtAlipayName.getText().toString();
                    String name1 = name.replaceAll(chineseCharPattern, "");
                    DebugLog.logTagged(TAG, "S = " +name1);
                    if(!TextUtils.isEmpty(name1)){
                        ToastUtils.showCenteredToast("你输入的姓名可能不正确请检查");
                    }
                }
            }
        });

        mEdtAlipayAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String name = mEdtAlipayAccount.getText().toString();
                    String name1 = name.replaceAll(chineseCharPattern, "");
                    DebugLog.logTagged(TAG, "S1 = " +name1);
                    // This is the opposite test to the name check: it warns when stripping removed
                    // something, meaning the account holds at least one ideograph. An account of
                    // digits and Latin letters comes back unchanged and passes.
                    if(!name1.equals(name)){
                        ToastUtils.showCenteredToast("你输入的账号可能不正确请检查");
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_complete:
                submit();
                break;
        }
    }


    /**
     * The empty checks come first and return without any dialog, and only after them are the
     * character checks applied.
     */
    private void submit() {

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

        // a name is expected to consist of Chinese characters only
        String name1 = name.replaceAll(chineseCharPattern, "");
        DebugLog.logTagged(TAG, "S = " +name1);

        // isRightName is true when the name still has characters after stripping, for example a
        // Latin letter or a space, and true means a warning is due.
        final boolean isRightName = !TextUtils.isEmpty(name1);
        // an account is expected to contain no Chinese characters
        String name2 = account.replaceAll(chineseCharPattern, "");
        DebugLog.logTagged(TAG, "S1 = " +name2);
        // isRightAccount is true when at least one ideograph was removed from the account, and
        // true again means a warning is due.
        final boolean isRightAccount = !name2.equals(account);


        // When both checks fail, one dialog names both problems. Its positive button dismisses the
        // dialog and binds anyway, and its negative button only dismisses so the user can edit.
        if(isRightName && isRightAccount){
            String showTip = "你输入的姓名和账号可能不正确请检查" ;
            DialogUtils.showYesNoDialog(context, showTip, "继续提现", new DialogInterface.OnClickListener() {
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
        }else{
            // When exactly one check fails, a matching single-issue dialog is shown. When neither
            // fails, showTip stays empty and bindAccount runs at once with no dialog.
            String showTip = "";
            if(isRightName){
                showTip = "你输入的姓名可能不正确请检查" ;
            }else if(isRightAccount){
                showTip = "你输入的账号可能不正确请检查";
            }else{
                showTip = "";
            }
            if(!TextUtils.isEmpty(showTip)) {
                DialogUtils.showYesNoDialog(context, showTip, "继续提现", new DialogInterface.OnClickListener() {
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
            }else
            {
                bindAccount(name, account);
            }
        }
    }


    /**
     * Sends the name and account with type "1" through cashApi.setCapitalAccount and registers the
     * subscription through addSubscription. When onNext fires, a success toast shows and the
     * activity finishes.
     */
    private void bindAccount(String name, String account) {

        final String type = "1";
        addSubscription(cashApi.setCapitalAccount(type,
                name, account)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("绑定账户成功!");
                        finish();
                    }
                }));
    }
}
