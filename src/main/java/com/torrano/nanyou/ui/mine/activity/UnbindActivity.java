/*
 * Unbinds a third-party login, named by the "type" extra, from the account once the user confirms
 * with a code sent to their phone. initView reads the type and phone from the intent and fills the
 * title and number. The get-code button calls sendVerifyCode, which asks for an SMS or a voice
 * code depending on the button's current label and, on success, starts a 60-second countdown on
 * the shared Timer. The unbind button sends the type and the typed code to unbindAccount and
 * closes the screen when the request succeeds.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AccountUnbindBean;
import com.torrano.nanyou.module.bean.SendSmsForUnbindBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.Timer;
import java.util.TimerTask;

public class UnbindActivity extends SimpleActivity {
    /**
     * Third-party account kind from the "type" extra; initView maps "weixin", "weibo" and "qq" to
     * a title, and the value goes unchanged to unbindAccount.
     */
    private String type;
    /**
     * Seconds left before the button unlocks again; startCountdown sets it to 60 and each
     * UI-thread tick lowers it by one.
     */
    private int countdown = 0;
    /**
     * Holds the voice-code label written back when a countdown ends, which makes the next tap
     * request a voice code.
     */
    private String voiceCodeText;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    Timer timer = new Timer();
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.bind_edt_code)
    EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    TextView mTvGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String phone = intent.getStringExtra("phone");
        // Any type other than the three cases below leaves the title empty.
        String title = "";
        switch (type) {
            case "weixin":
                title = "解绑微信";
                break;
            case "weibo":
                title = "解绑微博";
                break;
            case "qq":
                title = "解绑QQ";
                break;
        }
        mTvPhoneNum.setText(phone);
        mTvTitle.setText(title);
    }

    @OnClick({R.id.iv_return, R.id.tv_unbind_phone, R.id.bind_tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_unbind_phone:
                String code = mBindEdtCode.getText().toString();
                // An empty code is rejected here with a toast and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCenteredToast("验证码不能为空");
                    return;
                }
                // On success the response is unwrapped and cast to AccountUnbindBean, and the
                // screen closes without reading the bean's contents.
                addDisposable(accountService.unbindAccount(type, code)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                AccountUnbindBean result = (AccountUnbindBean) data;
                                handleUnbind(result);
                            }

                            public void handleUnbind(AccountUnbindBean bean) {
                                ToastUtils.showCenteredToast("解绑成功!");
                                finish();
                            }
                        }));
                break;
            case R.id.bind_tv_get_code:
                sendVerifyCode();
                break;
        }
    }

    /**
     * Chooses the request from the button label. The get_code text sends an SMS code and the
     * voice_code text sends a voice code. Any other label, such as "42S" during a countdown, does
     * nothing. Both paths end in a countdown that leaves the voice-code label, so the first tap
     * sends an SMS and later taps send voice codes.
     */
    private void sendVerifyCode() {
        String tv_code_text = mTvGetCode.getText().toString();
        String get_code = getString(R.string.get_code);
        String voice_code = getString(R.string.voice_code);
        if (get_code.equals(tv_code_text)) {
            addDisposable(accountService.sendUnbindSmsCode()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            SendSmsForUnbindBean result = (SendSmsForUnbindBean) data;
                            handleResult(result);
                        }

                        public void handleResult(SendSmsForUnbindBean bean) {
                            startCountdown();
                        }

                        // Only hands off to LoadingSubscriber's error handling; no countdown
                        // starts, so the label and enabled state stay as they were and the user
                        // can tap again.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (voice_code.equals(tv_code_text)) {
            addDisposable(accountService.sendUnbindVoiceCode()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            SendSmsForUnbindBean result = (SendSmsForUnbindBean) data;
                            handleResult(result);
                        }

                        public void handleResult(SendSmsForUnbindBean bean) {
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
     * Disables the button and schedules a tick every 1000 ms, starting at once, with each tick
     * moved to the UI thread. Trace: the first tick shows "60S" and leaves 59, and the tick that
     * reads 0 shows "0S" and then restores the button, so 61 ticks run in all.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged("SkinActivity", "成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UnbindActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                mTvGetCode.setEnabled(true);
                                voiceCodeText = getString(R.string.voice_code);
                                mTvGetCode.setText(voiceCodeText);
                                // This cancel() belongs to the enclosing TimerTask, not the shared
                                // Timer, so the Timer can still schedule the next countdown.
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
        // Cancelling the Timer drops any countdown task still scheduled, so no new ticks are
        // queued after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
