/*
 * Drives phone-number registration. The code and register buttons are enabled from live checks on
 * the input fields. The screen requests an SMS or voice code, runs a 60-second resend countdown
 * and submits the account. At start it binds an emulator-check service once, and it loads the
 * agreement and privacy links from the server into a clickable consent line. Registration is
 * blocked while the check reports an emulator. A successful registration stores the returned
 * customer id and token in MsApplication and the user record, then opens the main screen or a
 * profile-completion screen depending on the response.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.mine.module.RegisterPostBean;
import com.torrano.nanyou.util.ChannelUtils;
import com.torrano.nanyou.util.ClipboardHelper;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;
import com.torrano.nanyou.widget.listener.CheckedChangedListenerPwd;
import com.snail.antifake.jni.EmulatorCheckService;


import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class RegisterActivity extends SimpleActivity {
    public static final String TAG = "RegisterActivity";
    private String phoneNumber;
    /**
     * Seconds left before another code may be requested. A value of 0 or below means no countdown
     * is running, which the phone-field listener checks before it enables the get-code button
     * again.
     */
    private int countdown = 0;
    private String phoneInput;
    /**
     * One Timer serves every countdown started on this screen. It is cancelled in onDestroy so no
     * tick runs after the activity is gone.
     */
    Timer countdownTimer = new Timer();
    /**
     * Label written to the get-code button when a countdown ends. requestVerifyCode compares the
     * button text with the code labels to choose SMS or voice.
     */
    private String voiceCodeText;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.register_edt_phone_num)
    EditPhoneNum mRegisterEdtPhoneNum;
    @BindView(R.id.register_tv_get_code)
    TextView mRegisterTvGetCode;
    @BindView(R.id.register_edt_set_pwd)
    EditPwd mRegisterEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.register_edt_code)
    EditText mRegisterEdtCode;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;
    @BindView(R.id.register_tv_register)
    TextView mRegisterTvRegister;

    @Inject
    RealmHelper realmHelper;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEventAndData() {
        // Binding starts here so the emulator result is usually known before the user can press
        // register. Until the service answers, isEmulator stays false.
        bindEmulatorService();
        mTvTitle.setText(getString(R.string.register_phone));
        // Both buttons start disabled and are enabled only by the text listeners set in
        // initListener.
        mRegisterTvGetCode.setEnabled(false);
        mRegisterTvRegister.setEnabled(false);
        showSoftInput(mRegisterEdtPhoneNum);
        // The consent line is filled only when the link request succeeds, because its click
        // targets need the URLs carried by InitLinkBean.
        addSubscribe(accountService.initLink()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showLinks((InitLinkBean) o);
                    }
                    public void showLinks(InitLinkBean initLinkBean) {
                        // Without LinkMovementMethod the ClickableSpans would be drawn but would
                        // not receive taps. The transparent highlight hides the flash shown on a
                        // tap.
                        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                        ClickableSpan protocolClickable = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent toWebIntent = new Intent(mContext, WebViewActivity.class);
                                toWebIntent.putExtra("url", initLinkBean.userAgreementUrl);
                                toWebIntent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(toWebIntent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Removes the default underline so the link stands out only by its
                                // color.
                                ds.setUnderlineText(false);
                            }
                        };
                        ClickableSpan protocolClickSe = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent toWebIntent = new Intent(mContext, WebViewActivity.class);
                                toWebIntent.putExtra("url", initLinkBean.privacyClauseUrl);
                                toWebIntent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(toWebIntent);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        // Builds grey plain text alternating with red clickable pieces. The first
                        // red piece opens the user agreement URL and the second opens the privacy
                        // clause URL, both in WebViewActivity with the same title.
                        SpannableStringBuilder ss = new SpanUtils().append((CharSequence) "登录即同意").setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append((CharSequence) "青禾服务").setForegroundColor(mContext.getResources().getColor(R.color.huakai_red)).setClickSpan(protocolClickable)
                                .append((CharSequence) "和").setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append((CharSequence) "隐私条款").setForegroundColor(mContext.getResources().getColor(R.color.huakai_red)).setClickSpan(protocolClickSe).create();
                        mTvLoginProtocol.setText(ss);
                    }
                }));
    }

    @Override
    protected void initListener() {
        mRegisterEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept for reference only; requestVerifyCode reads the field again and strips the
                // spaces itself.
                phoneInput = editable.toString();
                if (FormatUtils.isMobileNumber(phoneInput)) {
                    // While a countdown runs, a valid number keeps the button disabled, so editing
                    // the number cannot skip the resend wait. An invalid number always disables
                    // the button.
                    if (countdown <= 0) {
                        mRegisterTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mRegisterTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateRegisterButton();
            }
        });

        mRegisterEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked here (6 or more characters). register() applies its
                // own format check when the form is submitted.
                if (editable.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateRegisterButton();
            }
        });

        // The checkbox toggles whether the password field shows its text.
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mRegisterEdtSetPwd));
    }

    /**
     * Validity flags set by the two text listeners; the register button needs both to be true.
     */
    private boolean phoneValid;
    private boolean pwdValid;

    private void updateRegisterButton() {
        if (pwdValid && phoneValid) {
            mRegisterTvRegister.setEnabled(true);
        } else {
            mRegisterTvRegister.setEnabled(false);
        }
    }

    /**
     * Set once from the emulator-check service and read when register is pressed.
     */
    private boolean isEmulator = false;

    private void bindEmulatorService() {
        Intent intent = new Intent(mContext, EmulatorCheckService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface turns the raw binder into the AIDL proxy. A null proxy leaves isEmulator
            // unchanged.
            EmulatorCheckAidl emulatorCheckAidl = EmulatorCheckAidl.Stub.asInterface(binder);
            try {
                if (null != emulatorCheckAidl) {
                    isEmulator = emulatorCheckAidl.isEmulator();
                    DebugLog.logTagged(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.showShortToast("设备异常，请稍后再试！");
                    }
                }
            } catch (RemoteException e) {
                DebugLog.logTagged(TAG, "获取进程崩溃");
            }
            // Unbinds right after the single query, whether it succeeded or threw, because only
            // one answer is needed from the service.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @OnClick({R.id.iv_return, R.id.register_tv_get_code, R.id.register_tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.register_tv_get_code:
                requestVerifyCode();
                break;
            case R.id.register_tv_register:
                // When an emulator was reported, the same device warning shown on connect appears
                // instead of a submission.
                if (!isEmulator) {
                    register();
                } else {
                    ToastUtils.showShortToast("设备异常，请稍后再试！");
                }
                break;
        }
    }

    /**
     * Chooses the channel from the button's current label. The get-code label sends an SMS code,
     * and the voice-code label, set when a countdown ends, sends a voice code. While the label
     * shows a countdown such as "42S", neither label matches and nothing is sent. Both successful
     * paths start a new countdown.
     */
    private void requestVerifyCode() {
        String currentText = mRegisterTvGetCode.getText().toString();
        String getCodeText = getString(R.string.get_code);
        String voiceCodeText = getString(R.string.voice_code);
        // Spaces are removed before sending, so a field value of "138 0013 8000" is sent as
        // "13800138000".
        phoneNumber = mRegisterEdtPhoneNum.getText().toString().replaceAll(" ", "");
        if (getCodeText.equals(currentText)) {
            addSubscribe(accountService.sendSmsCode(phoneNumber, "reg")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object o) {
                            onCodeSent((GetCodeBean) o);
                        }

                        public void onCodeSent(GetCodeBean result) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable err) {
                            super.onError(err);
                        }
                    }));
        } else if (voiceCodeText.equals(currentText)) {
            addSubscribe(accountService.sendSmsVoiceCode(phoneNumber, "reg")
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object o) {
                            onCodeSent((GetCodeBean) o);
                        }

                        public void onCodeSent(GetCodeBean result) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable err) {
                            super.onError(err);
                        }
                    }));
        }
    }

    /**
     * Disables the button and schedules a tick every 1000 ms, with the first tick running at once.
     * Starting from 60, the label reads 60S, 59S … 0S over 61 ticks. On the tick where countdown
     * reaches 0, the label is replaced and the task cancels itself.
     */
    private void startCountdown() {
        DebugLog.logDebugTagged(TAG, "成功");
        mRegisterTvGetCode.setEnabled(false);
        countdown = 60;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the view update is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check skips the update if the bound view is no longer present.
                        if (mRegisterTvGetCode != null) {
                            mRegisterTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // Checks the number used for the last request, not the field's
                                // current text. A valid mobile number makes the button offer a
                                // voice code next. Otherwise the button falls back to the plain
                                // get-code label and stays disabled.
                                if (FormatUtils.isMobileNumber(phoneNumber)) {
                                    mRegisterTvGetCode.setEnabled(true);
                                    voiceCodeText = getString(R.string.voice_code);
                                } else {
                                    mRegisterTvGetCode.setEnabled(false);
                                    voiceCodeText = getString(R.string.get_code);
                                }
                                mRegisterTvGetCode.setText(voiceCodeText);
                                // This cancel() belongs to the enclosing TimerTask and stops
                                // further ticks; the shared Timer stays usable for the next
                                // countdown.
                                cancel();
                            }
                            // This decrement also runs on the final tick and leaves countdown at
                            // -1, which the phone listener still treats as no countdown running.
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Validates the phone, the password and the code in that order and shows only the first
     * failing message in a dialog. The registration request is built and sent only when all three
     * checks pass.
     */
    private void register() {
        String phone = mRegisterEdtPhoneNum.getText().toString();
        String pwd = mRegisterEdtSetPwd.getText().toString();
        String code = mRegisterEdtCode.getText().toString();
        // An empty string means no error has been found yet. Each later check runs only while it
        // is still empty, so the first message is the one kept.
        String e = "";
        if (!FormatUtils.isMobileNumber(phone)) {
            e = getString(R.string.phone_num_illegal);
        }
        if (!FormatUtils.isValidUsername(pwd) && TextUtils.isEmpty(e)) {
            e = getString(R.string.PWD_point);
        }
        if (FormatUtils.isBlank(code) && TextUtils.isEmpty(e)) {
            e = getString(R.string.code_illegal);
        }
        if (!TextUtils.isEmpty(e)) {
            DialogUtils.showPositiveDialog(mContext, e, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The password is sent after passing through FileNameUtils.md5 rather than as typed, and
        // spaces are removed from the phone number.
        String md5pwd = FileNameUtils.md5(pwd);
        String phoneNum = FormatUtils.removeSpaces(phone);

        DebugLog.logPretty("num = " + phoneNum);
        // The promoter id comes from the intent's share extra when present. Otherwise it comes
        // from the saved "app_share_id" preference, and if that is empty too, from the clipboard
        // share id. The reward customer id is read from the same preference key in both branches.
        String shareId = ClipboardHelper.getInstance().getShareId();
        String promoterCustomerId = ChannelUtils.getShareExtra(this);
        String rewardCustomerId= "";
        if(!TextUtils.isEmpty(promoterCustomerId)){
            rewardCustomerId = preferencesHelper.getString("reward_customer_id_2","");
            Log.d("111111",preferencesHelper+"===rewardCustomerIdpreferencesHelper=="+rewardCustomerId);
            Log.d("111111",preferencesHelper+"===shareId=="+promoterCustomerId);
        }else{
            rewardCustomerId = preferencesHelper.getString("reward_customer_id_2","");
            promoterCustomerId = preferencesHelper.getString("app_share_id","");
            Log.d("111111",preferencesHelper+"===preferencesHelper=="+rewardCustomerId);
            Log.d("111111",preferencesHelper+"===preferencesHelper=="+promoterCustomerId);
            if(TextUtils.isEmpty(promoterCustomerId)){
                promoterCustomerId = shareId;
            }
        }
        String phoneModel = SystemUtils.getDeviceModel(mContext);
        // Besides the credentials, the request carries the code type "reg", the resolved promoter
        // and reward ids, the push registration id and the device model.
        addSubscribe(accountService.registerCustomer(phoneNum, md5pwd, code,
                "reg", promoterCustomerId, com.xiaomi.mipush.sdk.MiPushClient.getRegId(mContext), phoneModel,2,rewardCustomerId,"")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onRegisterSuccess((RegisterPostBean) o);
                    }
                    public void onRegisterSuccess(RegisterPostBean registerBean) {
                        // Session values go into MsApplication first so later screens see the new
                        // login.
                        MsApplication.customerId = registerBean.customerId;
                        MsApplication.token = registerBean.token;
                        UserBean userBean = MsApplication.userBean;
                        // VIP is set for any hktc value other than the string "0", null included.
                        MsApplication.isVip = !"0".equals(registerBean.hktc);
                        // The stored record keeps an empty password rather than the one entered.
                        userBean.pwd = "";
                        userBean.phoneNum = phoneNum;
                        userBean.token = registerBean.token;
                        userBean.customerId = registerBean.customerId;
                        userBean.updateTime = new Date().getTime();
                        ToastUtils.showShortToast(getString(R.string.register_success));
                        // An isImprove of 0 opens the main screen, saves the user with its token
                        // and posts FlagBean on RxBus. Any other number saves the user with an
                        // empty token and opens CompleteInfoActivity.
                        if (Integer.parseInt(registerBean.isImprove) == 0) {
                            Intent homeIntent = new Intent(mContext, MainActivity.class);
                            openActivity(homeIntent);
                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(userBean);
                            RxBus.getInstance().post(new FlagBean());
                        } else {
                            userBean.token = "";
                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(userBean);
                            Intent nameIntent = new Intent(mContext, CompleteInfoActivity.class);
                            openActivity(nameIntent);
                        }
                        // Both branches close this screen, so going back does not return to
                        // registration.
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the shared Timer stops a countdown that is still running when the screen
        // closes.
        countdownTimer.cancel();
    }
}
