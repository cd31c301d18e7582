/*
 * Collects a phone number and a verification code in a non-cancelable dialog, and binds the number
 * through the activity's API service. ButterKnife fills the views and sends the three button
 * clicks to onViewClicked: the code button requests an SMS or voice code, positive validates and
 * submits, and negative stops the countdown and dismisses. A successful code request starts a
 * 60-second Timer. Its ticks are posted to the UI thread and rewrite the code button's text,
 * sharing recLen, timer and mNum with the request code.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.CheckPhoneBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.Timer;
import java.util.TimerTask;

public class CompletePhoneDialog extends Dialog {


    public CompletePhoneDialog(@NonNull Context context) {
        super(context);
    }

    public CompletePhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        public static final String TAG = "Builder";
        /**
         * A SkinActivity is required because its apiService, addDisposable and runOnUiThread drive
         * the requests and the countdown.
         */
        private SkinActivity context;
        private boolean cancelable = false;//是否可以由back键取消,默认不能
        /**
         * Label put on the code button when a countdown ends.
         */
        private String mCurrentTv;
        private String mStatus;

        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.edt_phone_num)
        EditText mEdtPhoneNum;
        @BindView(R.id.btn_get_code)
        Button mTvGetCode;
        @BindView(R.id.edt_code_num)
        EditText mEdtCodeNum;

        private CompletePhoneDialog mDialog;
        /**
         * Phone number with spaces removed. getCode sets it, and the countdown checks it again at
         * its end to pick the button label.
         */
        private String mNum;

        /**
         * Invoked after a successful bind, with the dialog and which = 1.
         */
        private DialogInterface.OnClickListener positiveListener;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;

            return this;
        }

        public Builder setStatus(String status) {
            mStatus = status;

            return this;
        }


        public CompletePhoneDialog show() {
            CompletePhoneDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * recLen holds the remaining countdown seconds. The Timer is cancelled when its countdown
         * ends, on cancel and on a bind; a code request after a countdown ended makes a new one.
         */
        private int recLen = 0;
        Timer timer = new Timer();

        public CompletePhoneDialog create() {

            // Kept in mDialog because the negative button and the bind callback dismiss this
            // instance.
            mDialog = new CompletePhoneDialog(context, R.style.Dialog);
            View layout = View.inflate(context, R.layout.dialog_complete_phone, null);
            initView(layout);

            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // cancelable stays false, so back cannot close it; only the negative button or a
            // successful bind does.
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        private void initView(View layout) {
            // Binding also installs the click listeners that lead to onViewClicked.
            ButterKnife.bind(this, layout);
        }

        @OnClick({R.id.dialog_negative, R.id.dialog_positive,
                R.id.btn_get_code})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.dialog_negative:
                    // Stopping the Timer keeps later ticks from rewriting the button after the
                    // dialog closes.
                    if (timer != null) {
                        timer.cancel();
                    }
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
                case R.id.btn_get_code:
                    getCode();
                    break;
            }
        }

        /**
         * 绑定手机号
         */
        private void bindPhoneNum() {
            // Checks run in order: phone format first, then a non-blank code. Each failure shows a
            // toast and sends nothing. Spaces are stripped only after validation.
            String phone = mEdtPhoneNum.getText().toString();
            String code = mEdtCodeNum.getText().toString();
            if (!FormatUtils.isMobileNumber(phone)) {
                ToastUtils.showShortToast(context.getString(R.string.phone_num_illegal));
                return;
            }
            if (FormatUtils.isBlank(code)) {
                ToastUtils.showShortToast(context.getString(R.string.code_illegal));
                return;
            }
            String phoneNum = FormatUtils.removeSpaces(phone);
            // The request is registered with the activity through addDisposable. On success the
            // countdown stops, the dialog closes and positiveListener runs; errors are left to
            // LoadingSubscriber.
            context.addDisposable(context.apiService.checkPhone(phoneNum, code)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<CheckPhoneBean>(context) {
                        @Override
                        public void onNext(CheckPhoneBean bean) {
                            DebugLog.logTagged(TAG, "手机绑定成功");

                            if (timer != null) {
                                timer.cancel();
                            }
                            mDialog.dismiss();
                            positiveListener.onClick(mDialog, 1);
                        }
                    }));
        }

        /**
         * 调用接口获取短信或语音验证码
         */
        private void getCode() {
            // The request type follows the button's current label. The get-code label sends an SMS
            // code and the voice-code label a voice code. Any other text, such as a running
            // countdown like 42S, sends nothing.
            String text = mTvGetCode.getText().toString();
            String code = context.getString(R.string.get_code);
            String voiceCode = context.getString(R.string.voice_code);

            // Every space is removed, and the result stays in mNum for the end of the countdown.
            mNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
            if (code.equals(text)) {
                context.addDisposable(context.apiService.sendSmsCode(mNum, "checkPhone")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<GetCodeBean>(context) {
                            @Override
                            public void onNext(GetCodeBean bean) {
                                proceedData();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only defers to LoadingSubscriber's handling; proceedData is not
                                // called, so no countdown starts on failure.
                                super.onError(e);
                            }

                        }));
            } else if (voiceCode.equals(text)) {
                context.addDisposable(context.apiService.sendSmsVoiceCode(mNum, "checkPhone")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<GetCodeBean>(context) {
                            @Override
                            public void onNext(GetCodeBean bean) {
                                proceedData();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                        }));
            }
        }

        /**
         * Runs after either kind of code request succeeds.
         */
        private void proceedData() {
            DebugLog.logDebugTagged(TAG, "成功");
            //判断先不能点
            mTvGetCode.setEnabled(false);

            // Each run restarts the count at 60, and a new Timer is created if the last countdown
            // discarded its own.
            recLen = 60;
            if (timer == null) {
                timer = new Timer();
            }
            // Delay 0 and period 1000 ms, so the first tick fires at once. Trace: ticks show 60S,
            // 59S and so on, decrementing after each. The tick that shows 0S finds recLen <= 0,
            // relabels the button, stops the task and the Timer, and leaves recLen at -1. That
            // makes 61 ticks, about 60 seconds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on its own background thread, so each view update is
                    // posted to the UI thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null after unbind; then a tick changes nothing, not even recLen.
                            if (mTvGetCode != null) {
                                //60秒后显示语音验证码
                                mTvGetCode.setText(recLen + "S");
                                if (recLen <= 0) {
                                    //判断手机号是否合法
                                    if (FormatUtils.isMobileNumber(mNum)) {
                                        mTvGetCode.setEnabled(true);
                                        mCurrentTv = context.getString(R.string.voice_code);
                                    } else {
                                        mTvGetCode.setEnabled(false);
                                        mCurrentTv = context.getString(R.string.get_code);
                                    }

                                    mTvGetCode.setText(mCurrentTv);
                                    //取消计时器
                                    cancel();
                                    // The cancel() just above resolves to the enclosing TimerTask,
                                    // since Runnable has no such method. The Timer is then
                                    // cancelled and dropped, so the next successful request builds
                                    // a new one.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                                recLen--;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }

    }
}
