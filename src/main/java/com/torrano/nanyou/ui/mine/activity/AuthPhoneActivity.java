/*
 * Binds a phone number to the account using a verification code. The get-code button's own label
 * selects the action: the normal label requests an SMS code, and the voice label requests a voice
 * code. Any other label, such as the countdown text, does nothing. A successful request starts a
 * 60-second countdown on countdownTimer; it rewrites the label each second on the UI thread and
 * ends by offering a voice code. Submitting validates the number and code and calls checkPhone,
 * finishing on success; onDestroy cancels the timer.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.CheckPhoneBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @des 手机号绑定
 */

public class AuthPhoneActivity extends SimpleActivity {

    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @BindView(R.id.edt_code_num)
    EditText mEdtCodeNum;
    @BindView(R.id.btn_get_code)
    Button mTvGetCode;

    /**
     * Seconds left in the current countdown; it is read and decremented only on the UI thread,
     * inside the posted tick.
     */
    private int countdownSeconds;
    /**
     * The space-stripped number from the last code request, checked again when the countdown ends.
     */
    private String phoneNumber;
    private String codeButtonText;
    /**
     * One timer for the activity's lifetime; each countdown schedules a new repeating task on it.
     */
    Timer countdownTimer = new Timer();

    @Override
    protected void initData() {
        String msg = getIntent().getStringExtra("msg");
        // An optional message from the caller replaces the text only when it is non-empty.
        if(!TextUtils.isEmpty(msg)) mTvMsg.setText(msg);
    }

    @OnClick({R.id.dialog_positive, R.id.dialog_negative, R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_negative:
                finish();
                break;
            case R.id.dialog_positive:
                bindPhone();
                break;
            case R.id.btn_get_code:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        String vCode = mTvGetCode.getText().toString();
        String normalCode = getString(R.string.get_code);
        String voiceCode = getString(R.string.voice_code);
        // Spaces are stripped before validation, so a number typed with spaces is checked as its
        // digits alone.
        phoneNumber = mEdtPhoneNum.getText().toString().replaceAll(" ", "");

        if (!FormatUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.showShortToast("请输入正确的手机号！");
            return;
        }

        // The label text serves as the mode. During the countdown the label reads like "42S" and
        // matches neither branch, which blocks repeat requests until the countdown ends.
        if (normalCode.equals(vCode)) {
            Disposable disposable = mDataManager.sendSmsCode(phoneNumber, "checkPhone").
                    compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object response) {
                            onCodeSent((GetCodeBean) response);
                        }

                        public void onCodeSent(GetCodeBean response) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
            addDisposable(disposable);
        } else if(voiceCode.equals(vCode)) {
            Disposable disposable = mDataManager.sendSmsVoiceCode(phoneNumber, "checkPhone").
                    compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object response) {
                            onCodeSent((GetCodeBean) response);
                        }

                        public void onCodeSent(GetCodeBean response) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
            addDisposable(disposable);
        }
    }

    /**
     * Disables the button and ticks every 1000 ms, starting now. Each tick shows the remaining
     * seconds and then decrements, so the label runs 60S, 59S, ... 0S over 61 ticks.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged("SkinActivity", "成功");
        mTvGetCode.setEnabled(false);
        countdownSeconds = 60;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer threads cannot touch views, so each tick's work is posted to the UI
                // thread; the null check skips the tick once the button view is gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdownSeconds + "S");
                            // At zero the "0S" label is replaced at once. A valid number
                            // re-enables the button with the voice label, so the next tap requests
                            // a voice code; otherwise the button stays disabled with the normal
                            // label.
                            if (countdownSeconds <= 0) {
                                if (FormatUtils.isMobileNumber(phoneNumber)) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonText);
                                // Inside the Runnable this resolves to the enclosing TimerTask's
                                // cancel, so only this countdown stops and the Timer stays usable
                                // for the next one.
                                cancel();
                            }
                            countdownSeconds--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Checks the space-free number and then a non-blank code, showing a toast and stopping at the
     * first failure. Only then does it send checkPhone.
     */
    private void bindPhone() {
        String phone = FormatUtils.removeSpaces(mEdtPhoneNum.getText().toString());
        String code = mEdtCodeNum.getText().toString();

        if (!FormatUtils.isMobileNumber(phone)) {
            ToastUtils.showShortToast(getString(R.string.phone_num_illegal));
            return;
        }

        if (FormatUtils.isBlank(code)) {
            ToastUtils.showShortToast(getString(R.string.code_illegal));
            return;
        }

        phone = FormatUtils.removeSpaces(phone);
        Disposable disposable = mDataManager.checkPhone(phone, code).
                compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object response) {
                        onPhoneBound((CheckPhoneBean) response);
                    }

                    public void onPhoneBound(CheckPhoneBean response) {
                        // On success the screen just finishes; no result is set for the caller.
                        DebugLog.logTagged("SkinActivity", "手机绑定成功");
                        finish();
                    }
                });
        addDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the countdown ends with the activity.
        if(countdownTimer != null)countdownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_phone;
    }
}
