/*
 * Binds a new mobile number to the current customer. Listeners on the phone and code fields keep
 * phoneValid and codeValid current, and updateBindButton enables the bind button only when both
 * hold. The get-code button sends an SMS code, or a voice code once a countdown has ended, and
 * each successful request starts a 60-second countdown on the shared Timer. A successful bind
 * writes the number into MsApplication.userBean, saves it through the greenDAO user DAO and
 * finishes; onDestroy cancels the Timer.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.setting.bean.BindMobileBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 更换手机
 */
public class VerificationPhoneActivity extends SimpleActivity {
    public static final String TAG = "VerificationPhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_bing_phone)
    TextView mTvBingPhone;

    /**
     * Field text as typed, refreshed on every change; spaces are not removed here.
     */
    private String phoneNum;//手机号

    private boolean phoneValid;//手机号是否正确
    private boolean codeValid;//验证码是否正确

    /**
     * Seconds left before the get-code button may come back. It is 0 before any request, is set to
     * 60 by startCountdown, drops by one each tick and ends at -1.
     */
    private int countdownSeconds = 0;
    /**
     * One Timer for the activity's lifetime; every countdown schedules a new task on it, and
     * onDestroy cancels it together with any pending task.
     */
    Timer timer = new Timer();
    /**
     * Label picked when a countdown ends, either the voice-code or the get-code string.
     */
    private String codeButtonText;
    /**
     * Space-free number used by the last code request, checked again when the countdown ends to
     * decide whether the button comes back enabled.
     */
    private String phoneForCode;

    @Inject
    RealmHelper realmHelper;


    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.verfication_new_phone));
        // Both buttons start disabled; the listeners set in initListeners enable them as the input
        // becomes valid.
        mTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        showKeyboard(mEdtPhoneNum);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable edable) {
                phoneNum = edable.toString();
                if(FormatUtils.isMobileNumber(phoneNum)) {
                    // A valid number re-enables the get-code button only when no countdown is
                    // running, so editing during a countdown cannot allow a second request. An
                    // invalid number disables it at any time.
                    if(countdownSeconds<=0){
                        mTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateBindButton();
            }
        });
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int beistart, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any code of six or more characters counts as valid with no server check; "12345"
                // keeps the bind button disabled.
                if (s.toString().length() >= 6) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateBindButton();
            }
        });


    }

    /**
     * Called after each change in either field, so the bind button always follows the latest pair
     * of flags.
     */
    private void updateBindButton() {
        if(phoneValid && codeValid){
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @OnClick({R.id.iv_return, R.id.tv_get_code, R.id.tv_bing_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.tv_bing_phone:
                bindPhone();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    private void bindPhone() {
        String phone_s = mEdtPhoneNum.getText().toString();
        String code = mEdtCode.getText().toString();
        // The checks are repeated on tap: an invalid number shows phone_num_illegal and a blank
        // code shows code_illegal, and neither sends a request.
        if (!FormatUtils.isMobileNumber(phone_s)) {
            ToastUtils.showShortToast(getString(R.string.phone_num_illegal));
        } else if (FormatUtils.isBlank(code)) {
            ToastUtils.showShortToast(getString(R.string.code_illegal));
        } else {
            // Spaces are removed before sending and storing, e.g. "123 4567 8901" becomes
            // "12345678901"; the final lambda captures this value.
            String phone = FormatUtils.removeSpaces(phone_s);
            // The request carries MsApplication.customerId, the cleaned number, "binding", an
            // empty string and the code, in that order.
            addDisposable(trendApi.bindMobile(MsApplication.customerId,phone, "binding", "", code).compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber<BindMobileBean>(mActivity){
                @Override
                public void onNext(BindMobileBean bean) {
                    handleBindResult(bean);
                }

                private void handleBindResult(BindMobileBean bean) {
                    // 绑定成功：提示，将修改保存到数据库并退出页面
                    DebugLog.logTagged(TAG, "绑定成功");
                    ToastUtils.showShortToast("绑定成功");
                    // The in-memory user is changed first and then persisted with insertOrReplace,
                    // so an existing stored row is overwritten with the new number.
                    MsApplication.userBean.phoneNum = phone;
                    GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(MsApplication.userBean);
                    finish();
                }
            }));
        }
    }


    private void requestCode() {
        String buttonText = mTvGetCode.getText().toString();
        final String getCodeText = getString(R.string.get_code);
        final String voiceCodeText = getString(R.string.voice_code);
        phoneForCode = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        // The button's current label picks the request: the get_code label sends an SMS code and
        // the voice_code label a voice code. Any other label, such as "42S" during a countdown,
        // matches neither and sends nothing.
        if(getCodeText.equals(buttonText)) {
            addDisposable(trendApi.sendSmsCode(phoneForCode, "binding")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<GetCodeBean>(mActivity){
                    @Override
                    public void onNext(GetCodeBean bean) {
                        handleCodeResult(bean);
                    }

                    private void handleCodeResult(GetCodeBean bean) {
                        startCountdown();
                    }

                    // onError only delegates to LoadingSubscriber; this code starts no countdown
                    // on failure, so the button is not disabled by it.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        } else if(voiceCodeText.equals(buttonText)) {
            addDisposable(trendApi.sendSmsVoiceCode(phoneForCode, "binding")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<GetCodeBean>(mActivity){
                        @Override
                        public void onNext(GetCodeBean bean) {
                            handleCodeResult(bean);
                        }

                        private void handleCodeResult(GetCodeBean bean) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    }));
        }
    }

    private void startCountdown() {
        // 倒计时结束后改为获取语音验证码
        DebugLog.logDebugTagged(TAG, "成功");
        mTvGetCode.setEnabled(false);
        countdownSeconds = 60;
        // Starts at once and repeats every 1000 ms. The TimerTask runs on the Timer's thread, so
        // all view work is posted to the UI thread.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTvGetCode becomes null once unbind clears the bindings, and ticks after
                        // that change nothing.
                        if(mTvGetCode!=null) {
                            // Trace: the first tick shows "60S", each later tick shows one less,
                            // and the tick that reads 0 shows "0S" and then replaces it with the
                            // end label below.
                            mTvGetCode.setText(countdownSeconds + "S");
                            if(countdownSeconds<=0) {
                                // At the end the button comes back enabled with the voice_code
                                // label if the last requested number is valid; otherwise it stays
                                // disabled with get_code. The next tap on an enabled button then
                                // sends a voice code.
                                if(FormatUtils.isMobileNumber(phoneForCode)) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonText);
                                // cancel here resolves to the enclosing TimerTask, so only this
                                // countdown stops and the Timer stays usable for later countdowns.
                                cancel();
                            }
                            // This still runs after cancel, leaving the value at -1, which the
                            // phone listener treats the same as 0.
                            countdownSeconds--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards any countdown in progress, so no further ticks are posted
        // after the activity is destroyed.
        timer.cancel();
    }
}
