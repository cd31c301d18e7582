/*
 * Second step of setting the four-digit teen-mode password. The first entry arrives as the
 * "secret" extra and the user types it again; a matching re-entry calls trendApi.turnOnTeenMode.
 * On success the activity shows a toast, starts HkWallService with type 3, finishes and opens
 * MainActivity. The return button hides the keyboard and finishes without sending anything.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.TeenTurnOnBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.KeyboardUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.PwdEditText;
import com.jaeger.library.StatusBarUtil;

public class SettingEnsureTeenSecretActivity extends SimpleActivity {
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.verificationCodeInput)
    PwdEditText mVerificationCodeInput;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Password typed on the previous screen, read once in initViews and compared with the
     * re-entry. If the extra is missing this is null, equals then fails, and every attempt is
     * reported as a mismatch.
     */
    private String firstSecret;

    @Override
    protected void initViews() {
        setTranslucentStatus(false);
        StatusBarUtil.setColor(mActivity,getResources().getColor(R.color.black));
        Intent intent = getIntent();
        firstSecret = intent.getStringExtra("secret");
        mTvTitle.setText(R.string.setting_secret_again);
        mVerificationCodeInput.requestFocus();
        // The soft keyboard is opened 500 ms later through the title view's queue, after focus was
        // requested on the password field just above.
        mTvTitle.postDelayed(new Runnable(){
            @Override
            public void run() {
                SystemUtils.showSoftInput2(mVerificationCodeInput);
            }
        }, 500);
        // juvenileMode is app-wide state that can be null; when it is, the tip keeps whatever text
        // the layout gives it.
        if (MsApplication.juvenileMode != null) {
            mTvTips.setText(MsApplication.juvenileMode.setPasswordText);
        }
        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven(){
            @Override
            public void onTextChange(String text) {
                // Reaching four characters only hides the keyboard; nothing is submitted until
                // Next is tapped.
                if(text.length() == 4){
                    SystemUtils.hideSoftInput(mVerificationCodeInput);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_secret;
    }


    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        KeyboardUtils.hideKeyboard(mActivity);
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String text = mVerificationCodeInput.getText().toString();
        // Empty or short input stops here with a toast, e.g. "123" never reaches the comparison.
        if(TextUtils.isEmpty(text) || text.length()<4){
            ToastUtils.showCenteredToast("请输入完整的4位密码");
        } else {
            // Exact string comparison with the first entry: "1234" against "1243" shows the
            // mismatch toast and leaves the user on this screen to retry.
            if(!text.equals(firstSecret)){
                ToastUtils.showCenteredToast("两次密码不一致");
            }else{
                //发送开启青少年模式请求
                String secret = text;
                // The subscription is registered through addDisposable; unwrapResponse passes the
                // unwrapped TeenTurnOnBean to onNext, whose fields are not read here.
                addDisposable(trendApi.turnOnTeenMode(secret).compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<TeenTurnOnBean>(mActivity){
                            @Override
                            public void onNext(TeenTurnOnBean bean) {
                                handleTurnOnResult(bean);
                            }

                            private void handleTurnOnResult(TeenTurnOnBean bean) {
                                ToastUtils.showCenteredToast("未成年保护模式已开启!");
                                Intent intent = new Intent(SettingEnsureTeenSecretActivity.this.mActivity, HkWallService.class);
                                intent.putExtra("type", 3);
                                startService(intent);
                                // Only this activity is finished here; the first password screen
                                // and TeenProtectActivity are not closed by this code before
                                // MainActivity is opened.
                                finish();
                                SettingEnsureTeenSecretActivity.this.openActivity(
                                        new Intent(SettingEnsureTeenSecretActivity.this.mActivity, MainActivity.class));
                            }
                        }));


            }
        }
    }

}
