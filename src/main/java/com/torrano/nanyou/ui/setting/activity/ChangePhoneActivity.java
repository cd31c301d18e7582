/*
 * First step of changing the bound phone number: the user enters their password again before going
 * on to verify a new phone. The current number arrives as the "phoneNum" extra and is shown
 * masked. The Next button stays disabled until the password field holds at least six characters.
 * Pressing Next checks the format, encodes the password and sends it with the customer id. A
 * successful check opens VerificationPhoneActivity and closes this screen, while the
 * forgot-password link opens ForgetPwdActivity.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.ForgetPwdActivity;
import com.torrano.nanyou.ui.setting.bean.CheckPwdBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPwd;

import javax.inject.Inject;

public class ChangePhoneActivity extends SimpleActivity {
    public static final String TAG = "ChangePhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.now_bind_phone_num)
    TextView mNowBindPhoneNum;
    @BindView(R.id.edt_pwd)
    EditPwd mEdtPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Latest text seen by the field's listener. It is used only for the length rule that enables
     * Next.
     */
    private String pwdInput;
    @Inject
    RealmHelper realmHelper;

    @Override
    protected void initViews() {

        String phoneNum = getIntent().getStringExtra("phoneNum");
        mNowBindPhoneNum.setText(FormatUtils.maskPhoneNumber(phoneNum));
        mTvTitle.setText(getString(R.string.change_bind_moile));
        // Next starts disabled, because the listener below enables it only after the text changes.
        mTvNext.setEnabled(false);
        mEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                pwdInput = editable.toString();
                // For example, "abc12" (5 characters) keeps Next disabled and "abc123" (6
                // characters) enables it.
                if (pwdInput.length() < 6) {
                    mTvNext.setEnabled(false);
                } else {
                    mTvNext.setEnabled(true);
                }
            }
        });
        initInputView(mEdtPwd);


    }

    @Override
    protected void initInjector() {
        // The base setup runs first, then this activity's injected fields such as realmHelper are
        // filled.
        super.initInjector();
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.iv_return, R.id.tv_forget_pwd, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_forget_pwd:
                openActivity(new Intent(mActivity, ForgetPwdActivity.class));
                break;
            case R.id.tv_next:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // Reads the field again instead of using pwdInput, so the value checked is the one shown
        // at click time.
        String pwd = mEdtPwd.getText().toString();
        // Format check on top of the length rule. A value that fails it shows the PWD_point hint
        // and sends nothing.
        if (!FormatUtils.isValidUsername(pwd)) {
            ToastUtils.showShortToast(getString(R.string.PWD_point));
            return;
        }
        // Only the encoded form of the password is sent to checkPassword.
        pwd = FileNameUtils.encode(pwd);
        addSubscribe(trendApi.checkPassword(MsApplication.customerId, pwd)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleCheckResult((CheckPwdBean) o);
                    }

                    public void handleCheckResult(CheckPwdBean bean) {
                        DebugLog.logTagged(TAG, "密码正确");
                        openActivity(new Intent(ChangePhoneActivity.this.mActivity, VerificationPhoneActivity.class));
                        // Finishes after opening the next step, so going back from verification
                        // does not come back to this screen.
                        finish();
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }
}
