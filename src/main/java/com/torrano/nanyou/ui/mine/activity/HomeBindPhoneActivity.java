/*
 * Lets the user bind a mobile number using a password and a verification code. If the intent extra
 * "phone" holds a number, that number is locked in the field; otherwise the field is checked as
 * the user types. Text listeners on the phone field and both password fields update validity flags
 * and the shared pwdEquals, and updateSubmitState turns submit on or off from those flags. The
 * code button sends an SMS or voice code depending on its current label, then a one-second Timer
 * countdown disables it. submitBind checks everything again and sends the bind request; on success
 * it posts DismissHomeBindDialog and closes the activity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.DismissHomeBindDialog;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.setting.bean.BindMobileBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;
import com.torrano.nanyou.widget.listener.CheckedChangedListenerPwd;

import java.util.Timer;
import java.util.TimerTask;

public class HomeBindPhoneActivity extends SimpleActivity {

    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_set_pwd)
    EditPwd mEdtSetPwd;
    @BindView(R.id.checkbox_set_pwd)
    CheckBox mCheckboxSetPwd;
    @BindView(R.id.edt_ensure_pwd)
    EditPwd mEdtEnsurePwd;
    @BindView(R.id.checkbox_ensure_pwd)
    CheckBox mCheckboxEnsurePwd;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    /**
     * Latest text of the two password fields, kept by their listeners so each side can compare
     * against the other; either stays null until its field first changes.
     */
    private String ensurePwd;
    private String setPwd;
    /**
     * Validity flags written by the text listeners (or by initData for a preset phone) and read by
     * updateSubmitState; pwdEquals is read only by submitBind.
     */
    private boolean phoneValid;
    private boolean setPwdValid;
    private boolean ensurePwdValid;
    private boolean pwdEquals;
    private String phone;
    public static final String TAG = "ForgetPwdActivity";
    /**
     * One Timer for the whole activity: startCountdown schedules its ticks on it and onDestroy
     * cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left on the code button: 0 at first, then 60 counting down to -1 during a countdown;
     * while it is above 0 the phone listener will not re-enable the button.
     */
    private int countdown;
    private String initialPhone;
    private String codeButtonText;
    /**
     * Space-stripped number from the last code request; the countdown's final tick checks it again
     * to decide whether to re-enable the button.
     */
    private String requestPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {

        // A non-blank preset number is treated as already valid: it is shown in the field, the
        // field is disabled, and the code button starts enabled.
        initialPhone = getIntent().getStringExtra("phone");
        if (FormatUtils.isNotBlank(initialPhone)) {
            phone = initialPhone;
            phoneValid = true;
            mTvGetCode.setEnabled(true);
            mEdtPhoneNum.setText(phone);
            mEdtPhoneNum.setEnabled(false);
        } else {
            // With no preset number, the code button stays disabled until the phone listener sees
            // a valid mobile number.
            showSoftKeyboard(mEdtPhoneNum);
            mTvGetCode.setEnabled(false);
        }
        mTvTitle.setText("绑定手机");
        // Submit always starts disabled; only updateSubmitState turns it on.
        mTvSubmit.setEnabled(false);
    }

    @Override
    protected void initListener() {
        // The phone listener is attached only when the field is editable, that is, when initData
        // found no preset number; this relies on initData having already set initialPhone.
        if (TextUtils.isEmpty(initialPhone)) {
            mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    phone = s.toString();
                    if (FormatUtils.isMobileNumber(phone)) {
                        // While a countdown is running, a valid number sets phoneValid but leaves
                        // the button disabled; the countdown's last tick re-enables it.
                        if (countdown <= 0) {
                            mTvGetCode.setEnabled(true);
                        }
                        phoneValid = true;
                    } else {
                        mTvGetCode.setEnabled(false);
                        phoneValid = false;
                    }
                    updateSubmitState();
                }
            });
        }
        mEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setPwd = s.toString();
                // pwdEquals is recomputed from both fields so it stays correct whichever field is
                // edited last; for example, "abc123" in both, then "abc12" in the first, makes it
                // false.
                pwdEquals = TextUtils.equals(ensurePwd, setPwd);
                // Fewer than 6 characters is invalid; the confirmation field uses the same limit.
                if (setPwd.length() < 6) {
                    setPwdValid = false;
                } else {
                    setPwdValid = true;
                }
                updateSubmitState();
            }
        });
        mEdtEnsurePwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ensurePwd = s.toString();
                // Exact match against the first password; submitBind reads this flag
                // rather than comparing again.
                pwdEquals = TextUtils.equals(ensurePwd, setPwd);
                if (ensurePwd.length() < 6) {
                    ensurePwdValid = false;
                } else {
                    ensurePwdValid = true;
                }
                updateSubmitState();
            }
        });

        // Each checkbox's listener is given its own password field, so each box affects only that
        // input.
        mCheckboxSetPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtSetPwd));
        mCheckboxEnsurePwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtEnsurePwd));
    }


    /**
     * Submit is enabled when the phone is valid and both passwords have at least 6 characters;
     * whether the two passwords match is checked only in submitBind.
     */
    private void updateSubmitState() {
        if (phoneValid && setPwdValid && ensurePwdValid) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_get_code, R.id.edt_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.edt_code:
                break;
            case R.id.tv_submit:
                submitBind();
                break;
            default:
                break;
        }
    }

    /**
     * The button's visible label decides the request: the get-code text sends an SMS code, the
     * voice-code text sends a voice code, and any other label, such as a running "NS" countdown,
     * sends nothing.
     */
    private void requestCode() {
        String buttonText = mTvGetCode.getText().toString();
        String getCodeText = getString(R.string.get_code);
        String voiceCodeText = getString(R.string.voice_code);
        // Spaces are removed before validation, so a number typed in spaced groups is sent as
        // plain digits; an invalid number shows a toast and nothing is sent.
        requestPhone = mEdtPhoneNum.getText().toString().replaceAll(" ", "");

        if (!FormatUtils.isMobileNumber(requestPhone)) {
            ToastUtils.showShortToast("请输入正确的手机号！");
            return;
        }

        if (getCodeText.equals(buttonText)) {
            // Both code requests use the purpose "binding", the same as bindMobile; only a
            // successful response starts the countdown, and errors are left to LoadingSubscriber.
            addSubscribe(mDataManager.sendSmsCode(requestPhone,"binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<GetCodeBean>(mContext) {
                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            onCodeSent(getCodeBean);
                        }

                        private void onCodeSent(GetCodeBean v) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    }));

        } else if (voiceCodeText.equals(buttonText)) {
            addSubscribe(mDataManager.sendSmsVoiceCode(requestPhone,"binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<GetCodeBean>(mContext) {
                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            onCodeSent(getCodeBean);
                        }

                        private void onCodeSent(GetCodeBean v) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    }));
        }

    }

    /**
     * Disables the button and ticks once at once, then every 1000 ms. Starting at 60, the first
     * tick shows "60S". The tick that shows "0S" replaces it with the final label and cancels the
     * task, so there are 61 ticks over about 60 seconds and countdown ends at -1.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged(TAG, "成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the Timer's own thread, so the view update is posted to the
                // UI thread; the null check skips the update if the button field has been cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // If the number is still valid, the button comes back enabled with
                                // the voice-code label, so the next click sends a voice code;
                                // otherwise it shows the get-code label and stays disabled.
                                if (FormatUtils.isMobileNumber(requestPhone)) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonText);
                                // cancel() stops only this TimerTask; the shared Timer can still
                                // schedule later countdowns.
                                cancel();
                            }
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Checks run in a fixed order and keep only the first failure: phone format, non-blank code,
     * FormatUtils.isValidUsername on the password, then pwdEquals. For example, a bad number plus
     * a blank code shows only the phone message. Any failure shows a single OK dialog and sends
     * nothing.
     */
    private void submitBind() {
        String phoneText = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        String codeText = mEdtCode.getText().toString();
        // This local setPwd hides the field of the same name and is read directly from the view.
        String setPwd = mEdtSetPwd.getText().toString();

        String more = "";
        if (!FormatUtils.isMobileNumber(phoneText)) {
            more = getString(R.string.phone_num_illegal);
        }
        if (FormatUtils.isBlank(codeText) && TextUtils.isEmpty(more)) {
            more = getString(R.string.code_illegal);
        }
        if (!FormatUtils.isValidUsername(setPwd) && TextUtils.isEmpty(more)) {
            more = getString(R.string.PWD_point);
        }
        if (!pwdEquals && TextUtils.isEmpty(more)) {
            more = getString(R.string.pwd_not_equals);
        }

        if (!TextUtils.isEmpty(more)) {
            DialogUtils.showPositiveDialog(mContext, more,getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        // The password is passed through FileNameUtils.encrypt before sending. On success,
        // DismissHomeBindDialog is posted on RxBus for any subscriber and the activity finishes;
        // errors are left to LoadingSubscriber.
        addSubscribe(mDataManager.bindMobile(MsApplication.customerId, phoneText, "binding",
                FileNameUtils.encrypt(setPwd),
                codeText)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BindMobileBean>(mContext) {
                    @Override
                    public void onNext(BindMobileBean bindMobileBean) {
                        onBindSuccess(bindMobileBean);
                    }

                    private void onBindSuccess(BindMobileBean bindMobileBean) {
                        ToastUtils.showShortToast("绑定成功");
                        RxBus.getInstance().post(new DismissHomeBindDialog());
                        finish();
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer means no further countdown ticks are scheduled once the activity is
        // destroyed.
        timer.cancel();
    }
}
