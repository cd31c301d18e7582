/*
 * Runs the main settings screen. It restores one pay-error switch from the "config" preferences
 * and saves every change to it. Taps on its rows go through a single click handler. That handler
 * opens sub-screens, runs confirm dialogs for clearing the cache, call logs, chat history or all
 * app data, logs out, or asks for runtime permissions. Clearing call logs calls the injected
 * HttpRepository and reports success over RxBus.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.DeleteCallLogEvent;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import javax.inject.Inject;

/**
 * 功能描述 设置页面
 **/
public class SettingActivity extends SimpleActivity {

    @Inject
    RealmHelper realmHelper;
    @Inject
    HttpRepository apiService;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sbtn_pay_error)
    SwitchButton mSbtnPayError;
    /**
     * This editor is created in initData from the "config" preferences and reused by the switch
     * listener set in initListener, so every toggle writes through the same editor.
     */
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_setting);
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        prefsEditor = sp.edit();
        // A missing key reads as false, so the switch starts unchecked when nothing has been saved
        // yet.
        mSbtnPayError.setChecked(sp.getBoolean("isClosePayError", false));
    }

    @Override
    protected void initListener() {
        // Each toggle is saved at once. apply() writes the edit in the background and returns no
        // result, so nothing is checked here.
        mSbtnPayError.setOnCheckedChangeListener((buttonView, isChecked) -> prefsEditor.putBoolean("isClosePayError", isChecked).apply());
    }


    /**
     * The ids are given as literal values rather than R.id names. A view reaches the switch below
     * only if its id is in this list. A listed id with no matching case does nothing, so a new row
     * needs both an entry here and a case.
     */
    @OnClick({2131297109, 2131297694, 2131297701, 2131297734, 2131297741, 2131297740, 2131297712, 2131297714,
            2131297713, 2131297737, 2131297693, 2131297723, 2131297765, 2131297742, 2131298542, 2131297757, 2131297272,
            2131297753, 2131297695, 2131297745, 2131297708})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_clear_cache:
                // clearCache closes the dialog itself after deleting, so this lambda passes the
                // dialog in instead of dismissing it here.
                DialogUtils.showResYesNoDialog(context, R.string.ensure_clear_cache, R.string.txt_ensure, (dialog, which) -> clearCache(dialog), R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
            case R.id.rl_clear_call:
                DialogUtils.showResYesNoDialog(context, R.string.ensure_clear_call, R.string.txt_ensure,
                        (dialog, which) -> {
                            // The dialog closes right after the request starts, and the result
                            // arrives later through the subscriber in clearCallLogs.
                            clearCallLogs();
                            dialog.dismiss();
                        }, R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
            case R.id.rl_clear_chated:
                DialogUtils.showResYesNoDialog(context, R.string.ensure_clear_chat, R.string.txt_ensure,
                        (dialog, which) -> {
                            clearChatHistory();
                            dialog.dismiss();
                        }, R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
            case R.id.rl_one_step_gone:
                launchActivity(new Intent(context, OneKeyStealthActivity.class));
                break;
            case R.id.rl_black_list:
                launchActivity(new Intent(context, BlacklistActivity.class));
                break;
            case R.id.rl_account_safe:
                launchActivity(new Intent(context, AccountSafeActivity.class));
                break;
            case R.id.rl_account_bing:
                launchActivity(new Intent(context, AccountSecurityActivity.class));
                break;
            // Logout runs in this order: the stored token for the current customerId is cleared,
            // the app user is set to null, and a FlagBean(true) is posted for RxBus subscribers.
            // Then the analytics profile is signed off and the screen closes.
            case R.id.tv_logout:
                GreenDaoManager.getInstance().clearUserToken(MsApplication.customerId);
                MsApplication.updateUser((UserBean) null);
                RxBus.getInstance().post(new FlagBean(true));
                MobclickAgent.onProfileSignOff();
                finish();
                break;
            case R.id.rl_about_hk:
                launchActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_mark_list:
                launchActivity(new Intent(context, MarkListActivity.class));
                break;
            case R.id.rl_notice_setting:
                launchActivity(new Intent(context, NoticeSettingActivity.class));
                break;
            case R.id.rl_secrecy_setting:
                launchActivity(new Intent(context, SecrecySettingActivity.class));
                break;
            case R.id.rl_pet_setting:
                launchActivity(new Intent(context, PetSettingActivity.class));
                break;

            case R.id.rl_open_permission:
                openPermissions();
                break;
            case R.id.rl_chat_fee_setting:
                launchActivity(new Intent(context, ChatFeeSettingActivity.class));
                break;

            case R.id.rl_reset_app:
                DialogUtils.showResYesNoDialog(context, R.string.tx_reset_app_tips, R.string.txt_ensure, (dialog, which) -> {
                    // Wipes the app's data through SystemUtils, but only after the user confirms
                    // the reset prompt.
                    SystemUtils.clearAppData(context);
                    dialog.dismiss();
                }, R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
        }
    }

    /**
     * resetState replies with a raw HttpResponse, so its code is checked here. Code 0 posts a
     * DeleteCallLogEvent on RxBus, and any other code shows the server message. Failures toast the
     * code and display message joined with no separator, so code 500 and "timeout" give
     * "500timeout".
     */
    private void clearCallLogs() {
        addSubscription(
                apiService.resetState()
                        .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(context) {
                            @Override
                            public void onNext(HttpResponse<Object> o) {
                                HttpResponse<Object> response = o;
                                if (response.getCode() == 0) {
                                    RxBus.getInstance().post(new DeleteCallLogEvent());
                                } else {
                                    ToastUtils.showShortToast(response.getMessage());
                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                ToastUtils.showShortToast(apiException.getCode() + apiException.getDisplayMessage());
                            }
                        }));
    }

    /**
     * An explanation dialog appears first, and confirming it requests seven runtime permissions in
     * one call. requestEach emits one result per permission, and each result is logged. The dialog
     * is dismissed right after subscribing, without waiting for the user's answers.
     */
    private void openPermissions() {
        DialogUtils.showPermissionDialog(context, (dialog, which) -> {
            RxPermissions rxPermissions = new RxPermissions(context);
            addSubscription(rxPermissions.requestEach(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE

            ).subscribe(permission -> {
                Log.d("SkinActivity", "permission = " + permission);
                switch (permission.name) {
                    case Manifest.permission.RECORD_AUDIO:
                    case Manifest.permission.CAMERA:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                    case Manifest.permission.READ_PHONE_STATE:
                        break;
                }
            }));
            dialog.dismiss();
        });
    }

    /**
     * This runs only after the user confirms the chat-history dialog, and it asks the NIM
     * MsgService to clear its message database.
     */
    private void clearChatHistory() {
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
    }

    /**
     * Deletes the directory returned by FileUtils.getCacheDir2() together with all its contents,
     * then closes the confirm dialog that triggered it.
     */
    private void clearCache(DialogInterface dialog) {
        String path = FileUtils.getCacheDir2();
        FileUtils.deleteRecursively(new File(path));
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
