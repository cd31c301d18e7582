/*
 * Shows a single stealth switch whose state is cached per user in MsLivePrefs under
 * "one_key_stealth" plus the customer id. Each toggle sends the new value to the server as the
 * "invisible" customer setting. The local cache changes only after the call succeeds. On error, a
 * toast shows the API message and the switch is inverted back.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

/**
 * 一键隐身
 */

public class OneKeyStealthActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    @BindView(R.id.iv_stealth)
    ImageView mIvStealth;

    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.stealth_switch)
    SwitchButton mStealthSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_stealth;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.one_key_stealth));
        // Defaults to false, so a user with no stored value starts with stealth off. Including
        // customerId in the key gives each account its own value.
        Boolean stealthStatus = MsLivePrefs.getInstance(context).getBooleanWithDefault("one_key_stealth" + MsApplication.customerId, false);
        // Set before the listener is attached, so loading the stored state sends no request.
        mStealthSwitch.setChecked(stealthStatus);
        // Turning the switch on sends "1" and turning it off sends "0", under the setting name
        // "invisible".
        mStealthSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> addDisposable(trendApi.setCustomerSetting(MsApplication.customerId,
                isChecked ? "1" : "0", "invisible")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(){



                    @Override
                    public void onNext(Object o) {
                        if (isChecked) {
                            ToastUtils.showShortToast("隐身已开启");
                        } else {
                            ToastUtils.showShortToast("隐身已关闭");
                        }
                        // The cache is written only here, so the stored value always matches a
                        // change the server accepted.
                        MsLivePrefs.getInstance(OneKeyStealthActivity.this.context).putBoolean("one_key_stealth" + MsApplication.customerId, isChecked);
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        DebugLog.logPretty(apiException.toString());
                        ToastUtils.showShortToast(apiException.getDisplayMessage());
                        // Inverts the switch's current state, so a failed switch-on goes back to
                        // off and a failed switch-off goes back to on.
                        mStealthSwitch.setCheckedNoEvent(!mStealthSwitch.isChecked());
                    }
                })));
    }



    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
