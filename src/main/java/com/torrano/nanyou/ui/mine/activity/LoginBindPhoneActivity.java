/*
 * Binds a phone number to a third-party login account passed in as a serialized LoginPhoneBean
 * under the extra "loginBean". Text listeners track whether the phone and password are valid to
 * enable the code and submit buttons. requestCode sends an SMS or voice code, chosen by the code
 * button's label, and startCountdown then runs a 60-second countdown on the shared timer.
 * submitBind checks the input and sends the bind request with the bean's fields. On success it
 * writes the session into MsApplication and opens either MainActivity or CompleteInfoActivity,
 * depending on isImprove. onDestroy cancels the timer.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.LoginAndRegisterPhoneBean;
import com.torrano.nanyou.module.bean.LoginPhoneBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.MarkNameServer;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.mine.module.UserInfoData;
import com.torrano.nanyou.greendao.GreenDaoManager;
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
import com.umeng.analytics.MobclickAgent;


import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginBindPhoneActivity extends SimpleActivity {
    /**
     * Tag for this screen's debug log lines.
     */
    public static final String TAG = "BindPhoneNumActivity";
    @BindView(R.id.bind_edt_phone_num)
    EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_edt_code)
    EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.bind_edt_set_pwd)
    EditPwd mBindEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bing_phone)
    TextView mTvBingPhone;
    /**
     * Required: initView closes the screen without it. It supplies the account, tokens, device and
     * location fields for the bind request, and the name, gender and icon passed to
     * CompleteInfoActivity.
     */
    private LoginPhoneBean loginBean;


    /**
     * phoneNumber is the number with spaces removed, saved by requestCode; the countdown checks it
     * when it ends to decide the button's next state.
     */
    private String phoneText, codeButtonText, phoneNumber;
    /**
     * Set by the text listeners and combined in updateSubmitState.
     */
    private boolean pwdValid, phoneValid;
    /**
     * Seconds left in the code countdown. While it is above 0, the phone listener does not
     * re-enable the code button.
     */
    private int countdown = 0;

    /**
     * One timer for the whole screen; each countdown schedules a new task on it.
     */
    Timer timer = new Timer();

    @Override
    protected int getLayoutId() {
        return R.layout.login_bind_phone;
    }

    @Override
    protected void initView() {

        loginBean = (LoginPhoneBean) getIntent().getSerializableExtra("loginBean");
        // Closing and returning here keeps submitBind from reaching a null loginBean.
        if (null == loginBean) {
            finish();
            return;
        }
        mTvTitle.setText(R.string.tx_bind_phone);
        // Stays disabled until the phone listener sees a valid mobile number.
        mTvGetCode.setEnabled(false);
        showSoftInput(mBindEdtPhoneNum);
    }

    @OnClick({R.id.iv_return, R.id.bind_tv_get_code,R.id.tv_bing_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_tv_get_code:
                requestCode();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_bing_phone:
                submitBind();
                break;
        }
    }


    /**
     * Checks run in order: phone format, then the password through isValidUsername, then a
     * non-blank code. The first failure shows a toast and returns. The password is sent as its MD5
     * hash and the phone with spaces removed.
     */
    private void submitBind() {
        final String num = mBindEdtPhoneNum.getText().toString();
        final String password = mBindEdtSetPwd.getText().toString();
        String code = mBindEdtCode.getText().toString();
        if (!FormatUtils.isMobileNumber(num)) {
            ToastUtils.showShortToast(getString(R.string.phone_num_illegal));
            return;
        }
        if (!FormatUtils.isValidUsername(password)) {
            ToastUtils.showShortToast(getString(R.string.PWD_point));
            return;
        }
        if (FormatUtils.isBlank(code)) {
            ToastUtils.showShortToast(getString(R.string.code_illegal));
            return;
        }

        final String md5 = FileNameUtils.md5(password);
        final String phone = FormatUtils.removeSpaces(num);
        DebugLog.logPretty("num = " + phone);
        // Arguments are positional, so their order must match bindMobileOrRegister. "binding" is
        // the same operation string used when requesting the code.
        addSubscribe(accountService.bindMobileOrRegister(loginBean.account, md5, phone,"binding"
                        ,code, loginBean.loginType, loginBean.otherName, loginBean.shareCode,
                        loginBean.refreshToken,
                        loginBean.accessToken,loginBean.regId,loginBean.deviceModel,loginBean.rewardCustomerId,
                        loginBean.ip,loginBean.longitude,loginBean.latitude,loginBean.loginCountry,
                        loginBean.loginProvince,loginBean.loginCity)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(this.mContext) {
                    @Override
                    public void onNext(Object value) {
                        onBindSuccess((LoginAndRegisterPhoneBean) value);
                    }

                    @Override
                    protected void onError(final ApiException e) {
                        // After the default error handling, shows the message in a dialog whose OK
                        // button only dismisses it.
                        super.onError(e);
                        DialogUtils.showPositiveDialog(LoginBindPhoneActivity.this.mContext, e.getDisplayMessage(),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                    }
                    // Stores the new session in MsApplication. isVip is true unless hktc equals
                    // "0"; for example a null hktc gives true, because "0".equals(null) is false.
                    public void onBindSuccess(LoginAndRegisterPhoneBean b) {
                        DebugLog.logTagged(TAG,"绑定成功");
                        ToastUtils.showShortToast("绑定成功");

                        // These fields are written into the shared MsApplication.userBean, so u
                        // below is that same object, already carrying the new phone.
                        MsApplication.userBean.phoneNum = phone;
                        MsApplication.customerId = b.customerId;
                        MsApplication.token = b.token;
                        UserBean u = MsApplication.userBean;
                        MsApplication.isVip = !"0".equals(b.hktc);
                        u.token = b.token;
                        u.customerId = b.customerId;
                        u.updateTime = new Date().getTime();
                        // Profile already complete: go straight to the main screen
                        if (Integer.parseInt(b.isImprove) == 0) {
                            // isImprove is parsed as an integer; only 0 takes this branch, and any
                            // other number goes to profile completion.
                            ToastUtils.showShortToast(getString(R.string.login_sucess));
                            MobclickAgent.onProfileSignIn(String.valueOf(loginBean.loginType), loginBean.account);
                            LoginBindPhoneActivity.this.openActivity(new Intent(LoginBindPhoneActivity.this.mContext, MainActivity.class));
                            // The user record is saved to the database only in this branch. The
                            // service start and the FlagBean post follow after it.
                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(u);
                            startService(new Intent(LoginBindPhoneActivity.this.mContext, MarkNameServer.class));
                            RxBus.getInstance().post(new FlagBean());

                        } else {
                            // Opens profile completion only if a customer id or token is present;
                            // otherwise nothing happens after the success toast. The name, gender
                            // and icon URL come from loginBean.data.
                            if (!TextUtils.isEmpty(MsApplication.customerId) || !TextUtils.isEmpty(MsApplication.token)) {
                                Intent intent = new Intent(LoginBindPhoneActivity.this.mContext, CompleteInfoActivity.class);
                                String name = loginBean.data.get("name");
                                String gender = loginBean.data.get("gender");
                                String url = loginBean.data.get("iconurl");
                                intent.putExtra("user", new UserInfoData(name, gender, url));
                                LoginBindPhoneActivity.this.openActivity(intent);
                            }
                        }

                    }



                }));


    }


    /**
     * A valid phone enables the code button only when no countdown is running, while an invalid
     * one disables it at once. A password counts as valid from 6 characters, separately from the
     * isValidUsername check in submitBind.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneText = s.toString();
                if (FormatUtils.isMobileNumber(phoneText)) {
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
        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateSubmitState();
            }
        });
        // Hands checkbox changes to CheckedChangedListenerPwd together with the password field.
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }

    /**
     * Submit is enabled only while both flags are true.
     */
    private void updateSubmitState() {
        if (pwdValid && phoneValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    /**
     * The label picks the request: get_code sends an SMS and voice_code sends a voice code. Any
     * other label, such as "45S" during a countdown, sends nothing.
     */
    private void requestCode() {
        String txButtonText = mTvGetCode.getText().toString();
        final String codeStr = getString(R.string.get_code);
        final String voiceStr = getString(R.string.voice_code);
        phoneNumber = mBindEdtPhoneNum.getText().toString().replaceAll(" ", "");

        // The button text decides whether an SMS or a voice code is requested
        if (codeStr.equals(txButtonText)) {
            // Success only starts the countdown; errors go to LoadingSubscriber's default
            // handling.
            addSubscribe(accountService.sendSmsCode(phoneNumber,"binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object value) {
                            onCodeSent((GetCodeBean) value);
                        }

                        public void onCodeSent(GetCodeBean value) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));

        } else if (voiceStr.equals(txButtonText)) {
                addSubscribe(accountService.sendSmsVoiceCode(phoneNumber,"binding")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber(mContext) {
                            @Override
                            public void onNext(Object value) {
                                onCodeSent((GetCodeBean) value);
                            }

                            public void onCodeSent(GetCodeBean value) {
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
     * Sets countdown to 60 and ticks about once a second, with the first tick at once. Each tick
     * runs on the UI thread, shows countdown followed by "S", then decrements, so the labels run
     * 60S, 59S, ... down to 0S over 61 ticks. On the 0 tick the label becomes voice_code if the
     * saved number is valid, so the next tap asks for a voice code; otherwise the label becomes
     * get_code and the button is disabled.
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
                        // Skips the tick once the view is no longer bound.
                        if (mTvGetCode == null) {
                            return;
                        }
                        mTvGetCode.setText(countdown + "S");

                        if (countdown <= 0) {
                            if (FormatUtils.isMobileNumber(phoneNumber)) {
                                mTvGetCode.setEnabled(true);
                                codeButtonText = getString(R.string.voice_code);
                            } else {
                                mTvGetCode.setEnabled(false);
                                codeButtonText = getString(R.string.get_code);
                            }
                            mTvGetCode.setText(codeButtonText);
                            // Cancels only this TimerTask, leaving the timer usable for later
                            // countdowns. The decrement below still runs and leaves countdown at
                            // -1, which lets the phone listener enable the button again.
                            cancel();
                        }
                        countdown--;
                    }
                });
            }
        }, 0, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so no tick touches the destroyed activity; a cancelled Timer
        // cannot be scheduled again.
        timer.cancel();

    }
}
