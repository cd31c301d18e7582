/*
 * Lets the user close teen mode after forgetting its password by proving ownership of a phone
 * number with a verification code. A valid number enables the code button, which sends an SMS code
 * the first time and a voice code after a countdown has run out. The countdown state in countdown
 * and the shared Timer also decides when the button may be enabled again. Submitting the number
 * and code calls forgetTeenPassword, and on success the screen posts CloseTeenDialogEvent and
 * returns to MainActivity.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ForgetPwdBean;
import com.torrano.nanyou.module.bean.TeenSendSmsCodeBean;
import com.torrano.nanyou.module.event.CloseTeenDialogEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 关闭青少年>忘记密码>输入手机号和验证码
 */
public class ForgetPwdCloseTeenActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * One Timer runs every countdown started on this screen; onDestroy cancels it so no tick
     * reaches the views after the screen is gone.
     */
    Timer timer = new Timer();
    private String phoneNum;
    /**
     * Seconds left in the resend countdown; it is 0 until a code is sent, so a valid number
     * enables the button at once, and it ends at -1 after a countdown finishes.
     */
    private int countdown;
    private String buttonText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_close_teen;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops any pending tick before the activity and its views are torn
        // down.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.close_teen);
        // The button is enabled only for a valid number with no countdown running, while an
        // invalid number always disables it, even during a countdown.
        mEdtPhoneNum.setListener(s -> {
            if (FormatUtils.isMobileNumber(s.toString())) {
                if (countdown <= 0) {
                    mTvGetCode.setEnabled(true);
                }
            } else {
                mTvGetCode.setEnabled(false);
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_get_code)
    public void onTvGetCodeClicked() {
        // The button's current label picks the request: get_code sends an SMS, voice_code sends a
        // voice call, and a countdown label such as "42S" matches neither, so the click does
        // nothing.
        String buttonString = mTvGetCode.getText().toString();
        String getCodeString = getString(R.string.get_code);
        String voiceCodeString = getString(R.string.voice_code);
        // phoneNum keeps the number without spaces; the request sends it, and the end of the
        // countdown checks it again.
        phoneNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        if (!FormatUtils.isMobileNumber(mEdtPhoneNum.getText().toString())) {
            ToastUtils.showShortToast("请输入正确的手机号！");
        } else {
            if (getCodeString.equals(buttonString)) {
                //触发短信接口
                addDisposable(trendApi
                        .sendTeenSmsCode(phoneNum)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<TeenSendSmsCodeBean>(context) {
                            @Override
                            public void onNext(TeenSendSmsCodeBean teenSendSmsCodeBean) {
                                onSmsSent(teenSendSmsCodeBean);
                            }

                            //验证码发送成功
                            public void onSmsSent(TeenSendSmsCodeBean teenSendSmsCodeBean) {
                                // The countdown starts only after the send succeeds; on error the
                                // label and enabled state are left as they were, so the user can
                                // tap again.
                                startCountdown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
                );
            } else if (voiceCodeString.equals(buttonString)) {
                //触发语音接口
                addDisposable(
                        trendApi
                                .sendTeenVoiceCode(phoneNum)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber<TeenSendSmsCodeBean>(context) {
                                    @Override
                                    public void onNext(TeenSendSmsCodeBean teenSendSmsCodeBean) {
                                        onSmsSent(teenSendSmsCodeBean);
                                    }

                                    //验证码发送成功
                                    public void onSmsSent(TeenSendSmsCodeBean teenSendSmsCodeBean) {
                                        startCountdown();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                })
                );
            }
        }
    }


    /**
     * Disables the button and ticks once a second starting now: the first tick shows "60S" and the
     * 61st sees 0, sets the final label and stops, so the code cannot be requested again for about
     * a minute.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged("SkinActivity", "成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer thread, so the views and countdown are changed only
                // inside runOnUiThread on the main thread.
                ForgetPwdCloseTeenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // When time is up, a still-valid number gets the voice_code label
                                // and stays enabled; otherwise the button goes back to get_code
                                // and stays disabled until the listener sees a valid number.
                                if (FormatUtils.isMobileNumber(phoneNum)) {
                                    mTvGetCode.setEnabled(true);
                                    buttonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    buttonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(buttonText);
                                // This cancels only the TimerTask, so the shared Timer can still
                                // schedule the next countdown.
                                cancel();
                            }
                            // This also runs after the final tick, which leaves countdown at -1;
                            // both the listener and this check treat any value of 0 or less as
                            // finished.
                            countdown--;
                        }
                    }

                });
            }
        }, 0, 1000);
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String phoneString = mEdtPhoneNum.getText().toString();
        String codeString = mEdtCode.getText().toString();
        // The phone check comes before the code check, so only one toast shows, for the first
        // failing field.
        if (!FormatUtils.isMobileNumber(phoneString)) {
            ToastUtils.showShortToast(getString(R.string.phone_num_illegal));
            return;
        }
        if (FormatUtils.isBlank(codeString)) {
            ToastUtils.showShortToast(getString(R.string.code_illegal));
            return;
        }
        //去除空格
        String phoneNum = FormatUtils.removeSpaces(phoneString);

        addDisposable(trendApi.forgetTeenPassword(phoneNum, codeString)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<ForgetPwdBean>(context) {
                    @Override
                    public void onNext(ForgetPwdBean o) {
                        onCloseSuccess(o);
                    }

                    public void onCloseSuccess(ForgetPwdBean o) {
                        // The event goes out on RxBus before this screen finishes, then
                        // MainActivity is opened from it.
                        RxBus.getInstance().post(new CloseTeenDialogEvent());
                        ToastUtils.showCenteredToast("关闭成功");
                        finish();
                        Intent intent = new Intent(ForgetPwdCloseTeenActivity.this.context, MainActivity.class);
                        openActivity(intent);
                    }
                })
        );



    }
}
