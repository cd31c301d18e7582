/*
 * First step of setting the teen-mode password: collects four characters and passes them under the
 * "secret" extra to SettingEnsureTeenSecretActivity for confirmation. No request is sent and
 * nothing is stored here, and this activity is not finished, so it stays beneath the confirmation
 * screen. The delayed keyboard, tip text and auto-hide at four characters work as on the
 * confirmation screen.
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
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.KeyboardUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.PwdEditText;
import com.jaeger.library.StatusBarUtil;

public class SettingTeenSecretActivity extends SimpleActivity {
    public static final String TAG = "SettingTeenSecretActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.verificationCodeInput)
    PwdEditText mVerificationCodeInput;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected void initViews() {

        setTranslucentStatus(false);
        StatusBarUtil.setColor(mActivity,getResources().getColor(R.color.black));
        mTvTitle.setText(R.string.setting_secret);
        mVerificationCodeInput.requestFocus();
        // Focus is requested first, and the keyboard opens 500 ms later through the title view so
        // the soft input targets the password field.
        mTvTitle.postDelayed(new Runnable(){
            @Override
            public void run() {
                SystemUtils.showSoftInput2(mVerificationCodeInput);
            }
        }, 500);
        if (MsApplication.juvenileMode != null) {
            mTvTips.setText(MsApplication.juvenileMode.setPasswordText);
        }
        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven(){
            @Override
            public void onTextChange(String text) {
                // Hides the keyboard at exactly four characters; the entry only moves on when Next
                // is tapped.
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

    @OnClick({R.id.iv_return})
    public void onIvReturnClicked() {
        KeyboardUtils.hideKeyboard(mActivity);
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String text = mVerificationCodeInput.getText().toString();
        // Empty or shorter than four characters stops with a toast; any four characters proceed,
        // since nothing is compared at this step.
        if(TextUtils.isEmpty(text) || text.length()<4){
            ToastUtils.showCenteredToast("请输入完整的4位密码");
        } else {
            // The typed text travels only in this intent extra. The confirmation screen reads it
            // back with the same "secret" key, so both key strings must stay equal.
            Intent intent = new Intent(mActivity, SettingEnsureTeenSecretActivity.class);
            intent.putExtra("secret", text);
            openActivity(intent);
        }
    }
}
