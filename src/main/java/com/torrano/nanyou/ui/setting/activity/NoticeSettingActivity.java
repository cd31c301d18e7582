/*
 * Shows the notification settings screen with four switches: message ring and vibration, stored
 * through NimConfig and pushed to the NIM status bar notification config; message notify for the
 * account "10001", set through the NIM FriendService; and a background-running notice kept in
 * shared preferences under "hk_back_runinng_notice". initViews loads every switch's state before
 * it attaches any listener, so the initial setChecked calls trigger no writes or requests.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.service.KeepService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.msg.nim.config.NimConfig;
import com.torrano.nanyou.util.SystemUtils;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * 通知设置
 */

public class NoticeSettingActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.sbtn_msg_tip)
    SwitchButton mSbtnMsgTip;
    @BindView(R.id.sbtn_msg_vib)
    SwitchButton mSbtnVibNotice;

    @BindView(R.id.sbtn_bill_notice)
    SwitchButton mSbtnBillNotice;
    /**
     * True only while revertBillNotice resets the bill switch, so that the bill listener skips its
     * server call for that programmatic change.
     */
    private boolean mRevertingBill;

    @BindView(R.id.sbtn_running_notice)
    SwitchButton mSbtnRunningNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_hk_notice_setting);
        boolean isRing = NimConfig.isRingEnabled();
        // Defaults to true, so the running notice shows as on until the user has turned it off
        // once.
        Boolean isRunNotice = MsApplication.getSharedPrefs().getBooleanWithDefault("hk_back_runinng_notice", true);
        mSbtnMsgTip.setChecked(isRing);
        mSbtnVibNotice.setChecked(NimConfig.isVibrateEnabled());
        mSbtnRunningNotice.setChecked(isRunNotice);
        // Read from the NIM friend service rather than local preferences, so the switch shows
        // whatever flag the SDK holds for that account.
        boolean needMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify("10001");
        mSbtnBillNotice.setChecked(needMessageNotify);

        mSbtnMsgTip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NimConfig.setRingEnabled(isChecked);
            // Ring is written to two places, NimConfig's own flag and the stored status bar
            // config. The config is then saved and handed to NIMClient so the SDK uses the new
            // value.
            StatusBarNotificationConfig config = NimConfig.getStatusConfig();
            config.ring = isChecked;
            // 更新配置
            NimConfig.saveStatusConfig(config);
            NIMClient.updateStatusBarNotificationConfig(config);
        });
        mSbtnVibNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NimConfig.setVibrateEnabled(isChecked);
            StatusBarNotificationConfig config = NimConfig.getStatusConfig();
            config.vibrate = isChecked;
            // 更新配置
            NimConfig.saveStatusConfig(config);
            NIMClient.updateStatusBarNotificationConfig(config);
        });
        mSbtnBillNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRevertingBill) {
                return;
            }
            // The switch has already flipped when this request starts. If the request fails or
            // throws, the switch is set back to the opposite of isChecked; for example, turning it
            // on and failing returns it to off. Success needs no action because the UI already
            // shows the new state.
            NIMClient.getService(FriendService.class).setMessageNotify("10001", isChecked).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                revertBillNotice(!isChecked);
            }

            @Override
            public void onException(Throwable exception) {
                revertBillNotice(!isChecked);
            }
        });
        });
        mSbtnRunningNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MsApplication.getSharedPrefs().putBoolean("hk_back_runinng_notice", isChecked);
            // Starts KeepService on every change, after the new value is saved, whether the switch
            // was turned on or off.
            startService(new Intent(context, KeepService.class));
        });
    }

    /**
     * The guard flag is cleared as soon as setChecked returns, so it covers only listener calls
     * made during that call.
     */
    private void revertBillNotice(boolean checked) {
        mRevertingBill = true;
        mSbtnBillNotice.setChecked(checked);
        mRevertingBill = false;
    }

    private void openLiveSetting() {
        SystemUtils.promptNotificationPermission(context, true);
    }

    @OnClick({R.id.iv_return, R.id.rl_notice_live})
    public void onClick(View view) {
        // Handles the two views bound by @OnClick: the live notice row opens the notification
        // permission prompt, and the back arrow closes the screen.
        switch (view.getId()) {
            case R.id.rl_notice_live:
                openLiveSetting();
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

}
