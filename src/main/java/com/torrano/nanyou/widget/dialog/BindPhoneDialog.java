/*
 * Dialog for binding a phone number, built by the nested Builder from an inflated layout. The user
 * enters a phone number, requests an SMS or voice verification code, and submits the number, code
 * and password through the activity's apiHelper. A successful code request starts a 60-second
 * countdown on the get-code button, driven by a Timer whose ticks are posted to the UI thread. The
 * countdown's final label decides whether the next click asks for a voice code. When the dialog is
 * not cancellable, Back does not close it: one press shows a toast, and a second press within two
 * seconds posts CloseApp on the RxBus.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.CloseApp;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.setting.bean.BindMobileBean;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPwd;


import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneDialog extends Dialog {

    public static final String TAG = "BindPhoneDialog";
    /**
     * Defaults to true, in which case onKeyDown passes every key straight to Dialog.
     */
    private boolean mIsCancel = true;
    /**
     * Time of the last Back press that showed the toast. Starting at 0 makes the first press
     * always show the toast, since the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
    }

    public BindPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setCancel(boolean cancel) {
        mIsCancel = cancel;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Only a non-cancellable dialog intercepts keys, and only Back among them. Every other key
        // falls through to super.
        if (!mIsCancel) {
            long secondTime = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DebugLog.logTagged(TAG, "back");

                Context context = getContext();
                // A second press within two seconds of the first posts CloseApp. Example: a press
                // at T sets firstTime to T, and a press at T+1500 gives 1500 < 2000, so CloseApp
                // is posted. A press at T+2500 shows the toast again and restarts the window.
                if (secondTime - firstTime < 2000) {
                    RxBus.getInstance().post(new CloseApp());
                } else {
                    ToastUtils.showShortToast(context.getString(R.string.tx_second_click_back));
                    firstTime = System.currentTimeMillis();
                }
                // Consuming Back keeps the default handling from closing the dialog.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Collects the content text, cancel flag and positive listener, then builds the dialog and
     * receives the bound views. It also holds the countdown state, so each create overwrites
     * mDialog and one Builder drives at most one live dialog.
     */
    public static class Builder {
        public static final String TAG = "Builder";

        private String mNum;
        private String mContent;
        private boolean mIsCancel;
        private SkinActivity context;
        private DialogInterface.OnClickListener positiveListener;
        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.dialog_divider)
        View mViewDivider;
        @BindView(R.id.edt_phone_num)
        EditText mEdtPhoneNum;
        @BindView(R.id.btn_get_code)
        Button mTvGetCode;
        @BindView(R.id.dialog_negative)
        Button mBtnNegative;
        @BindView(R.id.edt_code_num)
        EditText mEdtCodeNum;
        @BindView(R.id.bind_edt_set_pwd)
        EditPwd mBindEdtSetPwd;
        private String mCurrentTv;
        /**
         * Seconds left in the countdown, read and decremented only inside the UI-thread runnable.
         */
        private int recLen = 0;
        private BindPhoneDialog mDialog;
        /**
         * Countdown timer that proceedData creates lazily and the dismiss listener cancels and
         * nulls.
         */
        Timer timer;


        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.mIsCancel = cancel;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        /**
         * Returns null without building anything when the activity is null or already destroyed,
         * so callers must handle null.
         */
        public BindPhoneDialog show() {
            if (context != null && !context.isDestroyed()) {
                BindPhoneDialog dialog = create();
                dialog.show();
                return dialog;
            } else {
                return null;
            }

        }

        /**
         * The setters must run before this point, because initView reads mContent and mIsCancel
         * while inflating.
         */
        public BindPhoneDialog create() {
            mDialog = new BindPhoneDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_bind_phone, null);
            initView(view);
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // setCancelable governs Dialog's own cancel behaviour, while setCancel switches on the
            // double-Back handling in onKeyDown.
            mDialog.setCancelable(mIsCancel);
            mDialog.setCancel(mIsCancel);
            // Stops the countdown when the dialog closes, so no more ticks run. Nulling the timer
            // makes the next proceedData create a fresh Timer, because a cancelled Timer cannot
            // accept new tasks.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
            mDialog.setContentView(view);
            return mDialog;
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }
            // A non-cancellable dialog hides both the negative button and its divider, which
            // leaves no in-dialog way to close it.
            mViewDivider.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
            mBtnNegative.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
        }

        /**
         * One handler serves all three clickable views and dispatches on the clicked view's id.
         */
        @OnClick({R.id.btn_get_code, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                //获取验证码
                case R.id.btn_get_code:
                    getCode();
                    break;
                case R.id.dialog_negative:
                    // cancel also dismisses, so the dismiss listener still stops the timer.
                    mDialog.cancel();
                    break;
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
                default:
                    break;
            }
        }

        /**
         * 绑定手机号码
         */
        private void bindPhoneNum() {
            String phoneNum = mEdtPhoneNum.getText().toString();
            String code = mEdtCodeNum.getText().toString();
            String pwd = mBindEdtSetPwd.getText().toString();
            String hint = "";
            // Checks run in order: phone number, then code, then password. Each later check runs
            // only if no hint has been set yet, so only the first failure is reported.
            if (!FormatUtils.isMobileNumber(phoneNum)) {
                hint = context.getString(R.string.phone_num_illegal);
            }
            if (FormatUtils.isBlank(code) && TextUtils.isEmpty(hint)) {
                hint = context.getString(R.string.code_illegal);
            }
            if (!FormatUtils.isValidUsername(pwd) && TextUtils.isEmpty(hint)) {
                hint = context.getString(R.string.PWD_point);
            }
            // Any failure shows an OK-only dialog with the message and sends no request.
            if (!TextUtils.isEmpty(hint)) {
                DialogUtils.showPositiveDialog(context, hint, context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
            // Spaces are stripped before sending, and only the MD5 of the password is sent, not
            // the plain text.
            String mobileNum = FormatUtils.removeSpaces(phoneNum);
            String md5 = FileNameUtils.md5(pwd);
            String num = FormatUtils.removeSpaces(mobileNum);
            DebugLog.logPretty("num = " + num);
            // The subscription is handed to the activity's addDisposable, and the response goes
            // through the RxTransformers chain into a LoadingSubscriber built with the activity.
            context.addDisposable(context
                    .apiHelper
                    .bindMobile(MsApplication.customerId, num, "binding", md5, code)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<BindMobileBean>(context) {
                        @Override
                        public void onNext(BindMobileBean bindMobileBean) {
                            DebugLog.logTagged(Builder.TAG, "绑定成功");
                            ToastUtils.showShortToast("绑定成功");
                            //更新当前用户的手机号码
                            MsApplication.userBean.phoneNum = num;
                            mDialog.dismiss();
                            // The dialog is dismissed first and then the positive listener is
                            // called with which = 1.
                            positiveListener.onClick(mDialog, 1);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            DialogUtils.showPositiveDialog(context, e.getDisplayMessage(), context.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }));
        }

        /**
         * Chooses the request from the button's current label. The get_code label sends an SMS
         * code and the voice_code label sends a voice code. Any other label, such as a countdown
         * text like "42S", sends nothing.
         */
        private void getCode() {
            String str = mTvGetCode.getText().toString();
            String getCode = context.getResources().getString(R.string.get_code);
            String voiceCode = context.getResources().getString(R.string.voice_code);

            // The spaces are stripped once here, and proceedData checks the same mNum later when
            // the countdown ends.
            mNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
            if (getCode.equals(str)) {
                context.addDisposable(context
                        .apiHelper
                        .sendSmsCode(mNum, "binding")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<GetCodeBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<GetCodeBean>(
                                context) {
                            @Override
                            public void onNext(GetCodeBean getCodeBean) {
                                proceedData();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
            } else if (voiceCode.equals(str)) {
                context.addDisposable(context
                        .apiHelper
                        .sendSmsVoiceCode(mNum, "binding")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<GetCodeBean>
                                unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<GetCodeBean>(
                                context) {
                            @Override
                            public void onNext(GetCodeBean getCodeBean) {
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
         * Disables the button and runs a once-per-second countdown from 60, starting immediately.
         * The button shows 60S, 59S and so on down to 0S, so the countdown has 61 ticks.
         */
        private void proceedData() {
            DebugLog.logDebugTagged(TAG, "成功");
            mTvGetCode.setEnabled(false);
            recLen = 60;
            if (timer == null) {
                timer = new Timer();
            }
            // The task is scheduled with delay 0 and period 1000 ms on the Timer's background
            // thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // The views may only be changed on the UI thread, so each tick posts its work
                    // there.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the tick if the button field has been cleared.
                            if (mTvGetCode == null) {
                                return;
                            }
                            mTvGetCode.setText(recLen + "S");
                            // At 0 the countdown text is immediately replaced by the next label.
                            if (recLen <= 0) {
                                String voiceCode = context.getResources().getString(R.string.voice_code);
                                String getCode = context.getResources().getString(R.string.get_code);
                                // With a valid number the button re-enables under the voice_code
                                // label, so the next click requests a voice code. With an invalid
                                // number it stays disabled under the get_code label.
                                if (FormatUtils.isMobileNumber(mNum)) {
                                    mTvGetCode.setEnabled(true);
                                    mCurrentTv = voiceCode;
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    mCurrentTv = getCode;
                                }
                                mTvGetCode.setText(mCurrentTv);
                                // cancel here refers to the enclosing TimerTask, so it stops only
                                // this countdown task and leaves the Timer alive until the dialog
                                // is dismissed.
                                cancel();
                            }
                            // The value still drops to -1 after the final tick, but that has no
                            // effect because the task no longer runs.
                            recLen--;
                        }
                    });
                }
            }, 0, 1000);
        }
    }
}
