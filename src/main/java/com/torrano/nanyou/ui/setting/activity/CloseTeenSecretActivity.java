/*
 * Screen for turning off teen mode by entering a four-character password. The input takes focus,
 * and the soft keyboard is shown half a second later. As soon as the text reaches four characters,
 * the password is sent to turnOffTeenMode. On success a toast is shown and the input is locked.
 * After 300 ms a CloseTeenDialogEvent is posted on RxBus, the keyboard is hidden and the screen
 * finishes.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TeenTurnOffBean;
import com.torrano.nanyou.module.event.CloseTeenDialogEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.KeyboardUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.PwdEditText;
import com.jaeger.library.StatusBarUtil;

public class CloseTeenSecretActivity extends SimpleActivity {
    public static final String TAG = "SettingTeenSecretActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.verificationCodeInput)
    PwdEditText mVerificationCodeInput;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected void initViews() {
        StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.black));
        setLightStatusBar(false);
        mTvTitle.setText(R.string.input_secret);
        mVerificationCodeInput.requestFocus();
        // The keyboard is asked for 500 ms later rather than at once, which gives the screen time
        // to be shown before the input requests it.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showSoftInput2(mVerificationCodeInput);
            }
        }, 500);

        // The tips and the Next button are hidden, because the password is sent on its own once it
        // is complete.
        mTvTips.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven() {
            @Override
            public void onTextChange(String s) {
                if (!TextUtils.isEmpty(s)){
                    // Only a length of exactly 4 sends the request. Shorter input just waits for
                    // more characters.
                    if (s.length() == 4){
                        verifySecret(s);
                    }
                }
            }
        });
    }

    private void verifySecret(String  pwd){
        addSubscribe(trendApi.turnOffTeenMode(pwd)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((TeenTurnOffBean) o);
                    }

                    public void handleResult(TeenTurnOffBean teenTurnOffBean) {
                        ToastUtils.showCenteredToast("关闭成功");
                        // Locking the input stops further edits from sending a second request
                        // during the 300 ms delay.
                        mVerificationCodeInput.setEnabled(false);
                        mTvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The event is posted before finish so that listeners elsewhere
                                // can close their dialog.
                                RxBus.getInstance().post(new CloseTeenDialogEvent());
                                KeyboardUtils.hideKeyboard(CloseTeenSecretActivity.this.mActivity);
                                finish();
                            }
                        }, 300);

                    }
                }));

    }

    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        // The keyboard is hidden before the screen closes, since it was opened for the input.
        KeyboardUtils.hideKeyboard(mActivity);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_secret;
    }
}
