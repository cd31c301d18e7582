/*
 * Binds a mobile number to the current customer: the user enters a number, a password and a
 * verification code, asks for the code by SMS or voice, then submits. Text listeners keep
 * phoneValid and pwdValid current and enable the submit button only when both hold. The code
 * button stays off during a 60-second countdown driven by timer. submitBinding checks the inputs
 * again, sends the number without spaces and the password passed through FileNameUtils.md5, and on
 * success stores the number in MsApplication.userBean and closes the screen. onDestroy cancels the
 * timer.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.setting.bean.BindMobileBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;
import com.torrano.nanyou.widget.listener.CheckedChangedListenerPwd;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class BindPhoneNumActivity extends SimpleActivity {
    public static final String TAG = "BindPhoneNumActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_bing_phone)
    TextView mTvBingPhone;
    @BindView(R.id.bind_edt_phone_num)
    EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_edt_set_pwd)
    EditPwd mBindEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.bind_edt_code)
    EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    TextView mTvGetCode;
    @Inject
    RealmHelper realmHelper;
    private String phoneText;
    private boolean phoneValid;
    private boolean pwdValid;
    /**
     * Label chosen when a countdown ends; the code button's text is what requestCode reads later
     * to choose between SMS and voice.
     */
    private String codeButtonLabel;
    /**
     * Number with spaces removed, captured when a code is requested and checked again when the
     * countdown ends.
     */
    private String phoneNumber;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_num;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.verification_new_phone));
        // Both buttons start disabled; the text listeners enable them once the inputs pass their
        // checks.
        mTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        focusInput(mBindEdtPhoneNum);
    }

    /**
     * One Timer for the activity's whole life; each countdown schedules a new task on it.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the code countdown; zero or less means none is running, which lets the phone
     * listener enable the code button again.
     */
    private int countdown = 0;

    @OnClick({R.id.iv_return, R.id.tv_bing_phone, R.id.bind_tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_bing_phone:
                submitBinding();
                break;
            case R.id.bind_tv_get_code:
                requestCode();
                break;
        }
    }

    /**
     * Checks all three inputs and stops with a toast at the first failure: the number format, then
     * the password through FormatUtils.isValidUsername, then a non-blank code. The request is sent
     * with purpose binding, and cleanNum is final so the success callback can store it.
     */
    private void submitBinding() {
        String num = mBindEdtPhoneNum.getText().toString();
        String pwd = mBindEdtSetPwd.getText().toString();
        String code = mBindEdtCode.getText().toString();

        if (!FormatUtils.isMobileNumber(num)) {
            ToastUtils.showShortToast(getString(R.string.phone_num_illegal));
            return;
        }
        if (!FormatUtils.isValidUsername(pwd)) {
            ToastUtils.showShortToast(getString(R.string.PWD_point));
            return;

        }
        if (FormatUtils.isBlank(code)) {
            ToastUtils.showShortToast(getString(R.string.code_illegal));
            return;
        }
        String md5 = FileNameUtils.md5(pwd);
        final String cleanNum = FormatUtils.removeSpaces(num);
        DebugLog.logDebug("num = " + cleanNum);
        addDisposable(trendApi.bindMobile(MsApplication.customerId, cleanNum, "binding", md5, code)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<BindMobileBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BindMobileBean>(context) {
                    @Override
                    public void onNext(BindMobileBean value) {
                        onBindSuccess(value);
                    }

                    public void onBindSuccess(BindMobileBean bean) {
                        DebugLog.logTagged(TAG,"绑定成功");
                        ToastUtils.showShortToast("绑定成功");
                        MsApplication.userBean.phoneNum=cleanNum;
                        finish();
                    }
                }));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneText = s.toString();
                // A valid number enables the code button only when no countdown is running; an
                // invalid number disables it at once.
                if (FormatUtils.isMobileNumber(phoneText)) {
                    if (countdown <= 0) mTvGetCode.setEnabled(true);
                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateBindButton();
            }
        });
        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The submit button needs at least six password characters; submitBinding still
                // applies its own check.
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateBindButton();
            }
        });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }

    private void updateBindButton() {
        if (pwdValid && phoneValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    /**
     * A get_code label sends an SMS code, a voice_code label sends a voice code, and any other
     * text, such as a countdown value, sends nothing. Either success starts the countdown. For
     * example, the first tap calls sendSmsCode while the label is get_code; when the countdown
     * ends on a valid number the label becomes voice_code, so the next tap calls sendSmsVoiceCode.
     */
    private void requestCode() {
        String code = mTvGetCode.getText().toString();
        String getCode = getString(R.string.get_code);
        String voiceCode = getString(R.string.voice_code);
        phoneNumber = mBindEdtPhoneNum.getText().toString().replaceAll(" ", "");
        // The button label decides between an SMS code and a voice code
        if (getCode.equals(code)) {
            addDisposable(trendApi.sendSmsCode(phoneNumber,
                    "binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.<GetCodeBean>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<GetCodeBean>(context) {
                        @Override
                        public void onNext(GetCodeBean value) {
                            onCodeResult(value);
                        }

                        public void onCodeResult(GetCodeBean bean) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (voiceCode.equals(code)) {
            addDisposable(trendApi.sendSmsVoiceCode(phoneNumber, "binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.<GetCodeBean>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<GetCodeBean>(context) {
                        @Override
                        public void onNext(GetCodeBean value) {
                            onCodeResult(value);
                        }

                        public void onCodeResult(GetCodeBean bean) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Disables the code button, sets the count to 60, then ticks every 1000 ms starting at once,
     * running each tick on the UI thread. Each tick shows the count and then decrements it, so the
     * label runs from 60S down to 1S. The tick that reaches 0 replaces the text with the new label
     * and stops the task, leaving countdown at -1.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged(TAG, "成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // After the first code, offer a voice code for a valid number
                                if (FormatUtils.isMobileNumber(phoneNumber)) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonLabel = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonLabel = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonLabel);
                                // This cancel() belongs to the enclosing TimerTask, so only this
                                // countdown stops and the shared timer can still take the next
                                // one.
                                cancel();
                            }
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown still scheduled once the activity is gone.
        timer.cancel();
    }
}
