/*
 * Runs the login screen: phone-and-password login, third-party login through UMeng authorization,
 * and the side work around both. On start it clears the session, fills the form from the newest
 * stored user, starts a one-shot AMap location and a device check, and fetches the agreement links
 * and the last login type. Both login paths send the cached location fields with the request. On
 * success they store the session in MsApplication, persist the user and open MainActivity, or
 * route to CompleteInfoActivity or LoginBindPhoneActivity. The isThirdLoginClicking flag
 * serializes third-party attempts, and isEmulator, set by a bound service, blocks both login
 * paths.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.bean.LastLoginBean;
import com.torrano.nanyou.module.bean.LoginPhoneBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.live.ActivityPresenter;
import com.torrano.nanyou.live.contract.PhotoContract;
import com.torrano.nanyou.service.MarkNameServer;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.module.LoginBean;
import com.torrano.nanyou.ui.mine.module.LoginPhoneResultBean;
import com.torrano.nanyou.ui.mine.module.UserInfoData;
import com.torrano.nanyou.util.ChannelUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;
import com.torrano.nanyou.widget.listener.CheckedChangedListenerPwd;
import com.emulator.check.aidl.EmulatorCheckAidl;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.snail.antifake.jni.EmulatorCheckService;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述 登录界面
 */
public class LoginActivity extends BaseActivity<ActivityPresenter> implements PhotoContract.View2{
    /**
     * Root layout whose height ContentHeightAdjuster rewrites whenever the window's visible height
     * changes, for example when the soft keyboard opens.
     */
    @BindView(R.id.relayout)
    RelativeLayout mRelayout;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_print_pwd)
    EditPwd mEdtPwd;
    /**
     * Remember-password box: when checked at a successful phone login, the plain password is
     * copied into the stored UserBean; otherwise the stored password is set to "".
     */
    @BindView(R.id.ckb_pwd)
    CheckBox mCheckBox;
    /**
     * Password visibility toggle, wired to mEdtPwd in initListeners through
     * CheckedChangedListenerPwd.
     */
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    /**
     * Phone login button; updateLoginButton enables it only while both isPhoneValid and isPwdValid
     * are true.
     */
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;
    /**
     * One of four last-login markers; loadLastLoginType makes at most one visible per response and
     * never hides any.
     */
    @BindView(R.id.iv_last_login_phone)
    ImageView mIvLastLoginPhone;
    @BindView(R.id.iv_last_login_qq)
    ImageView mIvLastLoginQq;
    @BindView(R.id.iv_last_login_wechat)
    ImageView mIvLastLoginWechat;
    @BindView(R.id.iv_last_login_sina)
    ImageView mIvLastLoginSina;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;

    private UMShareAPI  umShareApi;
    /**
     * Set in umAuthListener.onStart and dismissed on authorization error, cancel, the emulator
     * branch, at the start of loginByThird, and again after a third-party login result.
     */
    private Dialog loadingDialog;
    private MediaController mediaController;
    /**
     * Guard against starting a second third-party login while one is running. It is set by the QQ,
     * Sina and WeChat clicks and cleared only in the authorization and login callbacks, so those
     * buttons stay inert until one of them runs.
     */
    private boolean         isThirdLoginClicking;//是否是三方登陆点击
    /**
     * Users read from the local database at start; only the element at index 0 is ever used, for
     * prefilling and for refilling the password.
     */
    private List<UserBean>  userBeans;
    /**
     * 是否合规的手机号
     */
    private boolean         isPhoneValid;
    /**
     * 密码是否合规
     */
    private boolean         isPwdValid;
    /**
     * 用户协议文本
     */
    private ClickableSpan   userAgreementSpan;
    /**
     * 隐私条款文本
     */
    private ClickableSpan   privacyClauseSpan;
    /**
     * 协议文本
     */
    private SpannableStringBuilder   protocolText;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    public static final String TAG = "LoginActivity";
    /**
     * Created in initLocation, started only when a location permission is held, and destroyed in
     * onStop or after the second successful fix.
     */
    private AMapLocationClient       locationClient       = null;
    private AMapLocationClientOption locationOption       = null;
    /**
     * These location strings stay null until the first successful fix and are passed unchanged
     * into both login requests and LoginBindPhoneActivity.
     */
    private String                   longitude;
    private String                   latitude;
    private String                   country;
    private String                   locationCity;
    private String                   locationProvince;
    /**
     * Written asynchronously by emulatorServiceConnection; until the service answers it stays
     * false, so login is not blocked during that window.
     */
    private boolean isEmulator               = false;

    @Override
    protected void initEventAndData() {
        // Clearing the in-memory session and logging out of the NIM UI kit comes first, so nothing
        // below runs under a previous account.
        MsApplication.customerId = "";
        MsApplication.token = "";
        NimUIKit.logout();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        // initLocation must run before startLocation, because startLocation dereferences
        // locationClient.
        checkEmulator();
        initLocation();
        startLocation();
        userBeans = GreenDaoManager.getInstance().findUserBeans();
        // Prefill happens only when the newest stored phone passes isMobileNumber. Both flags are
        // then forced true so the button is enabled without any typing.
        if (userBeans != null && userBeans.size() > 0) {
            UserBean userBean = userBeans.get(0);
            String phoneNum = userBean.phoneNum;
            if (FormatUtils.isMobileNumber(phoneNum)) {
                mEdtPhoneNum.setText(phoneNum);
                mEdtPwd.setText(userBean.pwd);
                isPwdValid = true;
                isPhoneValid = true;
                updateLoginButton();
            }
        }
        // Moves the caret to the end of the prefilled number; with an empty field this is position
        // 0.
        mEdtPhoneNum.setSelection(mEdtPhoneNum.getText().length());
        // Listens on RxBus for FlagBean events and finishes this screen when an event arrives with
        // selected false. The subscription is tied to the presenter's lifetime through
        // addSubscribe.
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(FlagBean.class).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object data) {
                onFlag((FlagBean) data);
            }

            public void onFlag(FlagBean flagBean) {
                if (!flagBean.selected) {
                    finish();
                }
            }
        }));
        UMShareConfig config = new UMShareConfig();
        // Makes UMeng run an authorization step when getPlatformInfo is called, so onComplete
        // receives a map with token fields that loginByThird reads.
        config.isNeedAuthOnGetUserInfo(true);
        umShareApi = UMShareAPI.get(mContext);
        umShareApi.setShareConfig(config);
// 适配手机键盘高度
        ContentHeightAdjuster.attach(mRelayout, mContext);
        // Requested here and again after the phone-state permission answer, so the markers can be
        // set twice. Because markers are only ever shown, two different answers would leave two
        // visible.
        loadLastLoginType();
        // The permission prompt appears only when READ_PHONE_STATE is not yet granted. The handler
        // does not read permission.granted, so it reads the device id and reloads the last login
        // type for either outcome.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            RxPermissions rxPermissions = new RxPermissions(mContext);
            addDisposable(rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    Log.d("LoginActivity", "permission = " + permission);
                    String name = permission.name;
                    switch (name) {
                        case Manifest.permission.READ_PHONE_STATE:
                            MsApplication.deviceId = SystemUtils.getDeviceId(MsApplication.getInstance());
                            loadLastLoginType();
                            break;
                    }
                }
            }));
        }
        // Destroys the FloatWindow library's floating window so it does not stay over the login
        // screen.
        com.yhao.floatwindow.FloatWindow.destroy();
        // A non-empty "logout_message" preference is shown once in a dialog and cleared only when
        // its OK button is pressed.
        String logoutMessage = MsApplication.getPreferencesHelper().getString("logout_message", "");
        if (!TextUtils.isEmpty(logoutMessage)) {
            DialogUtils.showPositiveDialog(mContext, logoutMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    MsApplication.getPreferencesHelper().putString("logout_message", "");
                }
            });
        }

        // Fetches the agreement URLs; until this response arrives mTvLoginProtocol keeps whatever
        // text the layout gives it, and the spans stay null.
        addDisposable(mDataManager.initLink()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onLinks((InitLinkBean) data);
                    }

                    public void onLinks(final InitLinkBean bean) {
                        // LinkMovementMethod is required for ClickableSpan taps to reach onClick;
                        // the transparent highlight removes the pressed-color flash on the link
                        // text.
                        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                        // Each span opens WebViewActivity with its own URL from the response and
                        // the same protocol title, and drops the default underline.
                        userAgreementSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", bean.userAgreementUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        privacyClauseSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", bean.privacyClauseUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        // Four segments: grey lead text, a red clickable agreement link, a grey
                        // joiner and a red clickable privacy link, in that order.
                        protocolText = new SpanUtils()
                                .append("登录即同意")
                                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append("晨帆服务")
                                .setForegroundColor(mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(userAgreementSpan)
                                .append("和")
                                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append("隐私条款")
                                .setForegroundColor(mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(privacyClauseSpan)
                                .create();
                        mTvLoginProtocol.setText(protocolText);
                    }
                }));
    }

    /**
     * Wires the text-change listeners that keep isPhoneValid and isPwdValid current, and refreshes
     * the login button after every edit.
     */
    protected void initListeners() {
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNum = editable.toString();
                // Every phone edit clears the password first. That triggers the password listener,
                // setting isPwdValid false before the phone check runs.
                mEdtPwd.setText("");
                if (FormatUtils.isMobileNumber(phoneNum)) {
                    isPhoneValid = true;
                    if (userBeans != null && userBeans.size() > 0) {
                        // The field may show spaces, so they are removed before comparing with the
                        // stored number; a value typed as "138 0000 0000" is compared as
                        // "13800000000".
                        String mPhoneNumTmp = phoneNum.replaceAll(" ", "");
                        UserBean userBean = userBeans.get(0);
                        // Only the newest stored user is checked; a match refills its saved
                        // password, which is "" if remember-password was off at its last login.
                        if (mPhoneNumTmp.equals(userBean.phoneNum)) { // 默认使用数据库最新的密码
                            mEdtPwd.setText(userBean.pwd);
                        }
                    }
                } else {
                    isPhoneValid = false;
                }
                updateLoginButton();
            }
        });
        mEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A password is valid at six or more characters: five characters leaves the button
                // disabled, six enables it. No upper limit is checked here.
                int length = editable.toString().length();
                if (length < 6) {
                    isPwdValid = false;
                } else {
                    isPwdValid = true;
                }
                updateLoginButton();
            }
        });
        // 密码眼睛
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtPwd));
    }

    private void updateLoginButton() {
        if (isPwdValid && isPhoneValid) {
            mTvLoginPhone.setEnabled(true);
        } else {
            mTvLoginPhone.setEnabled(false);
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * 获取上次登录方式
     */
    private void loadLastLoginType() {
        // Asks the server for the last login type and shows the matching marker: 0 phone, 1 QQ, 2
        // WeChat, 3 Sina. Any other value, or a null bean, shows nothing.
        addDisposable(mDataManager.getLastLoginType()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onLastLogin((LastLoginBean) data);
                    }

                    public void onLastLogin(LastLoginBean lastLoginBean) {
                        if (lastLoginBean != null) {
                            int loginType = lastLoginBean.loginType;
                            switch (loginType) {
                                case 0:
                                    mIvLastLoginPhone.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    mIvLastLoginQq.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    mIvLastLoginWechat.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    mIvLastLoginSina.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * Battery-saving mode with address lookup on, so getCity, getProvince and getCountry are
     * filled in fixes; the HTTP timeout is 30000 ms, which is 30 seconds.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        // 设置定位回调监听器
        locationClient.setLocationListener(locationListener);
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //单位是毫秒
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }


    /**
     * Starts locating only when fine or coarse location is already granted; no permission is
     * requested here, so without a prior grant the location fields stay null.
     */
    private void startLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }
    }

    /**
     * The client is destroyed on every stop, and nothing here starts it again, so returning to
     * this screen does not refresh the location.
     */
    @Override
    protected void onStop() {
        super.onStop();
        destroyLocation();
    }

    private void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Presenter callback; here it opens MainActivity instead of hiding a loading view.
     */
    @Override
    public void hideLoading() {
        openActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showAvatar(Bitmap bitmap) {

    }

    @Override
    public void onUploadFail() {

    }

    public void showToast(String content) {

    }

    /**
     * Presenter callback that opens RegisterActivity.
     */
    @Override
    public void onUploadSuccess() {
        openActivity(new Intent(mContext, RegisterActivity.class));
    }

    /**
     * Presenter callback that clears the session fields and opens LoginPhoneActivity.
     */
    @Override
    public void onCancel2() {
        MsApplication.customerId = "";
        MsApplication.token = "";
        openActivity(new Intent(this, LoginPhoneActivity.class));
    }

    /**
     * Starts QQ authorization; the result arrives in umAuthListener.
     */
    @Override
    public void onCropStart() {
        DebugLog.logTagged("LoginActivity", "qq登录");
        umShareApi.getPlatformInfo(mContext, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * Starts Sina authorization through the same umAuthListener.
     */
    @Override
    public void onCropEnd() {
        DebugLog.logTagged("LoginActivity", "新浪登录");
        umShareApi.getPlatformInfo(mContext, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Starts WeChat authorization through the same umAuthListener.
     */
    @Override
    public void onFinish() {
        DebugLog.logTagged("LoginActivity", "微信登录");
        umShareApi.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * The three third-party buttons each set isThirdLoginClicking and call a presenter method
     * (openGallery for QQ, openCamera for Sina, init for WeChat), ignoring repeat taps while the
     * flag is set. Register and forgot-password simply open their screens.
     */
    @OnClick({R.id.register, R.id.tv_forget_pwd, R.id.login_wechat,
            R.id.tv_login_phone, R.id.btn_login_sina, R.id.btn_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_login_qq:
                if (!isThirdLoginClicking) {
                    isThirdLoginClicking = true;
                    mPresenter.openGallery();
                }
                break;
            case R.id.btn_login_sina:
                if (!isThirdLoginClicking) {
                    isThirdLoginClicking = true;
                    mPresenter.openCamera();
                }
                break;
            case R.id.register:
                openActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                openActivity(new Intent(mContext, ForgetPwdActivity.class));

                break;
            case R.id.login_wechat:
                if (!isThirdLoginClicking) {
                    isThirdLoginClicking = true;
                    mPresenter.init();
                }
                break;
            case R.id.tv_login_phone:
                Log.d("LoginActivity", "点击phone登录");
                // Phone login is refused while isEmulator is true; the return skips the break,
                // which has the same effect here.
                if (isEmulator) {
                    ToastUtils.showShortToast("设备异常，请稍后再试！");
                    return;
                }
                loginByPhone();
                break;
        }
    }

    /**
     * Validates the form, then sends the phone login request with the hashed password, push id,
     * device data, share value and cached location.
     */
    private void loginByPhone() {
        String phoneNum = mEdtPhoneNum.getText().toString();
        String pwd = mEdtPwd.getText().toString();
        boolean valid = true;
        String message = "";
        // When both fields are invalid, only the phone message is shown, because the password
        // message is used only while message is still empty.
        if (!FormatUtils.isMobileNumber(phoneNum)) {
            valid = false;
            message = getString(R.string.phone_num_illegal);
        }
        if (!FormatUtils.isValidUsername(pwd)) {
            valid = false;
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.PWD_point);
            }
        }
        if (!valid) {
            DialogUtils.showPositiveDialog(mContext, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The server receives the MD5 of the password, not the typed text. The phone number is
        // sent with its spaces removed.
        String md5Pwd = FileNameUtils.md5(pwd);
        String phone = FormatUtils.removeSpaces(phoneNum);
        // An empty MiPush registration id is replaced by "123" before sending.
        String registrationID = com.xiaomi.mipush.sdk.MiPushClient.getRegId(mContext.getApplicationContext());
        DebugLog.logDebugTagged("LoginActivity", "num = " + phone);

        // The share value defaults to the device phone number and is replaced by the channel share
        // extra when that is non-empty.
        String sharePhone = SystemUtils.getPhoneNumber();
        String rewardCustomerId = ChannelUtils.getShareExtra(this);
        if (!TextUtils.isEmpty(rewardCustomerId)) {
            sharePhone = rewardCustomerId;
        }

        // 使用手机号密码登录
        addDisposable(mDataManager.loginByPassword(phone, md5Pwd, 0, "", sharePhone, "", "",
                TextUtils.isEmpty(registrationID) ? "123" : registrationID, SystemUtils.getDeviceModel(mContext), 2, "", "",
                3, longitude, latitude, country, locationProvince, locationCity)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object data) {
                        onLoginResult((LoginPhoneResultBean) data);
                    }

                    public void onLoginResult(LoginPhoneResultBean loginPhoneResultBean) {
                        DebugLog.logDebugTagged("LoginActivity", "success");
                        // The session goes into MsApplication first, so later screens see it.
                        // isVip is true for any hktc other than "0", including null.
                        MsApplication.customerId = loginPhoneResultBean.customerId;
                        MsApplication.token = loginPhoneResultBean.token;
                        MsApplication.isVip = !"0".equals(loginPhoneResultBean.hktc);
                        // Mutates the shared application UserBean in place; it is written to the
                        // database only in the completed-profile branch below.
                        UserBean userBean = MsApplication.userBean;
                        userBean.token = loginPhoneResultBean.token;
                        if (mCheckBox.isChecked()) {
                            userBean.pwd = pwd;
                        } else {
                            userBean.pwd = "";
                        }
                        userBean.phoneNum = phone;
                        userBean.customerId = loginPhoneResultBean.customerId;
                        userBean.updateTime = new Date().getTime();
                        ToastUtils.showShortToast(getString(R.string.login_sucess));
                        // isImprove "0" means the profile is complete: persist the user, record
                        // the sign-in, open MainActivity, start MarkNameServer and post a
                        // FlagBean. Any other number opens CompleteInfoActivity without
                        // persisting; a null or non-numeric value makes parseInt throw.
                        if (Integer.parseInt(loginPhoneResultBean.isImprove) == 0) { // 已经完善

                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(userBean);
                            MobclickAgent.onProfileSignIn(phone);
                            openActivity(new Intent(mContext, MainActivity.class));
                            startService(new Intent(mContext, MarkNameServer.class)); //启动检测
                            RxBus.getInstance().post(new FlagBean());
                        } else {
                            openActivity(new Intent(mContext, CompleteInfoActivity.class));
                        }
                        MsApplication.isDebugEnabled = true;
                    }


                    @Override
                    protected void onError(ApiException apiException) {
                        closeDialog();
                        final int code = apiException.getCode();
                        if (code == 10015 || code == 10020) {
                            DialogUtils.showPositiveDialog(mContext, apiException.getDisplayMessage(),
                                    mContext.getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if (code == 10030) {
                            Object data = apiException.getData();
                            if (data instanceof LoginPhoneResultBean) {
                                final String customerId = ((LoginPhoneResultBean) data).customerId;
                                DialogUtils.showYesNoDialog(mContext, apiException.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        appeal(customerId);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            super.onError(apiException);
                        }
                    }
                }));

    }

    /**
     * Submits an appeal for the given customer and toasts the server's message. The response is
     * not unwrapped, so onNext receives the whole HttpResponse.
     */
    private void appeal(String customerId) {
        mPresenter.addSubscribe(mDataManager.submitComplaint(customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object data) {
                        onResponse((HttpResponse) data);

                    }

                    public void onResponse(HttpResponse<Object> listHttpResponse) {
                        ToastUtils.showShortToast(listHttpResponse.getMessage());
                    }
                }));
    }

    /**
     * Takes only the first successful fix: callCount becomes 1 and the fields are stored. The
     * second success makes it 2, which destroys the client and returns without overwriting
     * anything. Failed fixes do not change the count.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        private int callCount = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                DebugLog.logTagged("LoginActivity", "aMapLocation = " + aMapLocation);
                if (aMapLocation.getErrorCode() == 0) {
                    callCount++;
                    if (callCount > 1) {
                        destroyLocation();
                        return;
                    }
                    locationCity = aMapLocation.getCity();
                    locationProvince = aMapLocation.getProvince();
                    // Longitude and latitude are kept as strings formatted by formatTwoDecimals,
                    // the form sent with login requests.
                    longitude = FormatUtils.formatTwoDecimals(aMapLocation.getLongitude());
                    latitude = FormatUtils.formatTwoDecimals(aMapLocation.getLatitude());
                    Log.d("LoginActivity", "locationCity = " + locationCity + "," + "mLocationProvince = " + locationProvince);
                    country = aMapLocation.getCountry();
                    // When the MD5 of the "mms" file in external storage equals either listed
                    // hash, the "location" preference (default "大陆") overrides the fix: "大陆" sets
                    // only the country, "海外" sets country and city to America and New York, and
                    // "港澳台" sets country and city to 中国 and 香港. The province is never overridden.
                    String mms = FileUtils.computeFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
                    DebugLog.logTagged("LoginActivity", "mms = " + mms);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(mms) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
                        MsLivePrefs preferencesHelper = MsLivePrefs.getInstance(mContext);
                        String location =  preferencesHelper.getString("location", "大陆");
                        if ("大陆".equals(location)) {
                            country = "中国";
                        }
                        if ("海外".equals(location)) {
                            country = "America";
                            locationCity = "New York";
                        }
                        if ("港澳台".equals(location)) {
                            country = "中国";
                            locationCity = "香港";
                        }

                    }
                } else {
                    //定位失败
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged("LoginActivity", "aMapLocation为空");
            }
        }

    };

    /**
     * Shared callback for all three third-party authorizations; every path except a non-emulator
     * success clears isThirdLoginClicking right away.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows a cancelable loading dialog as soon as authorization begins; loginByThird and
            // the error paths dismiss it.
            loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载...", true);
            DebugLog.logTagged("LoginActivity", "onStart");
        }

        /**
         * @descrption 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            DebugLog.logTagged("LoginActivity", "platform = " + platform);
            DebugLog.logTagged("LoginActivity", "uid = " + data.get("uid"));
            DebugLog.logTagged("LoginActivity", "data = " + data.keySet());
            // The profile map goes to loginByThird with the platform code from
            // getSharePlatformCode, unless the device was flagged as an emulator.
            if (!isEmulator) {
                loginByThird(data, FormatUtils.getSharePlatformCode(platform));
            } else {
                DialogUtils.dismissLoadingDialog(loadingDialog);
                ToastUtils.showShortToast("设备异常，请稍后再试！");
                isThirdLoginClicking = false;
            }
        }

        /**
         * @descrption 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On failure the error text is both logged and shown in a long toast, and the guard is
            // reset so the user can retry.
            DialogUtils.dismissLoadingDialog(loadingDialog);
            DebugLog.logTagged("LoginActivity", "失败：" + t.getMessage());
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            isThirdLoginClicking = false;
        }

        /**
         * @descrption 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DebugLog.logTagged("LoginActivity", "取消了");
            Toast.makeText(mContext, "取消登录", Toast.LENGTH_LONG).show();
            DialogUtils.dismissLoadingDialog(loadingDialog);
            isThirdLoginClicking = false;
        }
    };

    /**
     * @desction 授权，获取个人信息的回调
     * @param map 个人资料
     * @param loginType 登录类型
     */
    private void loginByThird(Map<String, String> map, int loginType) {
        DialogUtils.dismissLoadingDialog(loadingDialog);

        // Nicknames over 10 characters are cut to their first 10; a 13-character name keeps
        // characters 0 to 9, and a null or empty name is left as is.
        String name = map.get("name");
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 10) {
                name = name.substring(0, 10);
            }
        }
        MsLivePrefs preferencesHelper = MsApplication.getPreferencesHelper();
        String phone = SystemUtils.getPhoneNumber();
        String mShare = ChannelUtils.getShareExtra(this);
        String rewardCustomerId;
        // With a channel share extra, that extra becomes the share value. Otherwise the
        // "app_share_id" preference is used, falling back to the device phone number. Both
        // branches read the reward id from "reward_customer_id_2".
        if (!TextUtils.isEmpty(mShare)) {
            rewardCustomerId = preferencesHelper.getString("reward_customer_id_2", "");
            Log.d("111111", preferencesHelper + "===rewardCustomerIdpreferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferencesHelper + "===shareId==" + mShare);
            phone = mShare;
        } else {
            String share_phone = preferencesHelper.getString("app_share_id", "");
            phone = !TextUtils.isEmpty(share_phone) ? share_phone : phone;
            rewardCustomerId = preferencesHelper.getString("reward_customer_id_2", "");
            Log.d("111111", preferencesHelper + "===rewardCustomerIdpreferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferencesHelper + "===shareId1111==" + share_phone);
        }
        // Missing tokens become "". An empty access_token aborts the login and resets the guard,
        // while an empty refreshToken is allowed.
        String refreshToken = TextUtils.isEmpty(map.get("refreshToken")) ? "" : map.get("refreshToken");
        String access_token = TextUtils.isEmpty(map.get("access_token")) ? "" : map.get("access_token");
        if (TextUtils.isEmpty(access_token)) {
            ToastUtils.showCenteredToast("access_token为空,登录失败");
            isThirdLoginClicking = false;
            return;
        }
        String model = SystemUtils.getDeviceModel(mContext);
        String regId = com.xiaomi.mipush.sdk.MiPushClient.getRegId(mContext);
        String mUid2 = map.get("uid");
        DebugLog.logTagged("LoginActivity", "uid = " + mUid2);

        // QQ 登录使用 unionid
        String account = loginType == 1 ? map.get("unionid") : mUid2;
        DebugLog.logTagged("LoginActivity", "account = " + account);
        DebugLog.logTagged("LoginActivity", "pwd = " + "");

        DebugLog.logTagged("LoginActivity", "type = " + loginType);
        DebugLog.logTagged("LoginActivity", "name = " + name);
        DebugLog.logTagged("LoginActivity", "clipText = " + phone);
        DebugLog.logTagged("LoginActivity", "regId = " + regId);
        DebugLog.logTagged("LoginActivity", "model = " + model);
        DebugLog.logTagged("LoginActivity", "ip = " + "");
        DebugLog.logTagged("LoginActivity", "version = " + 3);
        // phone, rewardCustomerId and name are reassigned above, so they are not effectively
        // final; these final copies let the anonymous subscriber capture them.
        String finalPhone = phone;
        String finalRewardCustomerId = rewardCustomerId;
        String finalName = name;
        // Same argument layout as the phone login, with the truncated name, share value, tokens
        // and reward id filled in.
        LoadingSubscriber loginSubscriber = mDataManager.loginByThirdAccount(account, "", loginType, name, phone,
                refreshToken,
                access_token, TextUtils.isEmpty(regId) ? "123" : regId,
                model,
                2, rewardCustomerId, "", 3, longitude, latitude, country, locationProvince, locationCity)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object data) {
                        onLoginResult((LoginBean) data);
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        int code = apiException.getCode();
                        if (code == 10015 || code == 10020) {
                            closeDialog();
                            DialogUtils.showPositiveDialog(mContext, apiException.getDisplayMessage(),
                                    mContext.getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if (code == 10030) {
                            closeDialog();
                            Object data = apiException.getData();
                            if (data instanceof LoginBean) {
                                final String customerId = ((LoginBean) data).result.customerId;
                                DialogUtils.showYesNoDialog(mContext, apiException.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        appeal(customerId);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            super.onError(apiException);
                        }
                        isThirdLoginClicking = false;
                    }

                    public void onLoginResult(LoginBean loginBean) {
                        DebugLog.logDebugTagged("LoginActivity", "success");

                        UserBean userBean;
                        // isBandPhone true means the account is already tied to a phone, so the
                        // session is set and the profile check decides the next screen. False
                        // sends the user to LoginBindPhoneActivity.
                        if (loginBean.isBandPhone) {
                            MsApplication.customerId = loginBean.result.customerId;
                            MsApplication.token = loginBean.result.token;
                            userBean = MsApplication.userBean;
                            MsApplication.isVip = !"0".equals(loginBean.result.hktc);
                            userBean.token = loginBean.result.token;
                            userBean.customerId = loginBean.result.customerId;
                            userBean.updateTime = new Date().getTime();
                            // As in phone login, isImprove "0" persists the user and opens
                            // MainActivity; any other number opens CompleteInfoActivity, and a
                            // null or non-numeric value makes parseInt throw.
                            if (Integer.parseInt(loginBean.result.isImprove) == 0) { // 已经完善
                                ToastUtils.showShortToast(getString(R.string.login_sucess));
                                MobclickAgent.onProfileSignIn(String.valueOf(loginType), account);
                                openActivity(new Intent(mContext, MainActivity.class));
                                GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(userBean);
                                startService(new Intent(mContext, MarkNameServer.class)); //启动检测
                                RxBus.getInstance().post(new FlagBean());
                            } else {
                                // Both fields were just set from the result, so this only skips
                                // CompleteInfoActivity when the server returned empty values for
                                // both.
                                if (!TextUtils.isEmpty(MsApplication.customerId) || !TextUtils.isEmpty(MsApplication.token)) {
                                    Intent intent1 = new Intent(mContext, CompleteInfoActivity.class);
                                    // Reads the full nickname from the map again, not the
                                    // 10-character copy, together with gender and avatar URL for
                                    // the completion form.
                                    String name = map.get("name");//昵称
                                    String gender = map.get("gender");//性别
                                    String iconurl = map.get("iconurl");//头像下载地址
                                    intent1.putExtra("user", new UserInfoData(name, gender, iconurl));
                                    openActivity(intent1);
                                }
                            }
                        } else {
                            // Passes everything this request sent, plus the raw profile map, to
                            // the bind screen through a LoginPhoneBean extra.
                            Intent intent = new Intent(mContext, LoginBindPhoneActivity.class);
                            LoginPhoneBean loginPhoneBean = new LoginPhoneBean();
                            loginPhoneBean.account = account;
                            loginPhoneBean.loginType = loginType;
                            loginPhoneBean.otherName = finalName;
                            loginPhoneBean.shareCode = finalPhone;
                            loginPhoneBean.refreshToken = refreshToken;
                            loginPhoneBean.accessToken = access_token;
                            loginPhoneBean.regId = TextUtils.isEmpty(regId) ? "123" : regId;
                            loginPhoneBean.deviceModel = model;
                            loginPhoneBean.rewardCustomerId = finalRewardCustomerId;
                            loginPhoneBean.longitude = longitude;
                            loginPhoneBean.latitude = latitude;
                            loginPhoneBean.loginCountry = country;
                            loginPhoneBean.loginCity = locationCity;
                            loginPhoneBean.loginProvince = locationProvince;
                            loginPhoneBean.data = map;
                            intent.putExtra("loginBean", loginPhoneBean);
                            openActivity(intent);
                        }
                        // Runs on both branches of a successful response: dismisses the loading
                        // dialog and reopens third-party login.
                        MsApplication.isDebugEnabled = true;
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                        isThirdLoginClicking = false;
                    }

                });
        // Registering the subscriber lets the base activity dispose of it with the screen.
        addDisposable(loginSubscriber);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng's QQ and Sina authorizations return through onActivityResult; without this forward
        // umAuthListener would never receive their result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaController = null;
        // The static context set by ContentHeightAdjuster.attach is cleared, so the class no
        // longer holds this activity after it is destroyed.
        ContentHeightAdjuster.appContext = null;
        //隐藏软键盘
        if (getCurrentFocus() != null) {
            SystemUtils.hideSoftInput(getCurrentFocus());
        }
        // Releases the UMShareAPI obtained in initEventAndData, if it was created.
        if (umShareApi != null) {
            umShareApi.release();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts two checks: binding EmulatorCheckService, whose answer sets isEmulator, and a library
     * callback. When that callback reports a level above 2, it sends the info to the server, shows
     * a toast and exits the process one second later.
     */
    private void checkEmulator() {
        Intent intent = new Intent(mContext, EmulatorCheckService.class);
        bindService(intent, emulatorServiceConnection, Service.BIND_AUTO_CREATE);
        com.lahm.library.d.a(LoginActivity.this, new com.lahm.library.e() {
            @Override
            public void a(String emulatorInfo, int mServiceLevel) {
                DebugLog.logTagged("LoginActivity", "emulatorInfo = " + emulatorInfo);
                if (mServiceLevel > 2) {
                    // The report runs with applyIoWithAuth and its response is ignored; the exit
                    // below does not wait for it.
                    addDisposable(mDataManager.reportAlipayError(emulatorInfo)
                            .compose(RxTransformers.applyIoWithAuth())
                            .subscribeWith(new LoadingSubscriber() {
                                @Override
                                public void onNext(Object data) {
                                    onResponse((HttpResponse<Object>) data);
                                }

                                public void onResponse(HttpResponse<Object> listHttpResponse) {

                                }
                            }));
                    ToastUtils.showShortToast("设备异常，请稍后再试！");
                    // System.exit(0) runs after 1000 ms, leaving the toast on screen briefly
                    // before the process ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads isEmulator once when the service connects, then unbinds itself, so the answer is never
     * refreshed. A RemoteException leaves isEmulator false.
     */
    final ServiceConnection emulatorServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            EmulatorCheckAidl mEmulatorCheckAidl = EmulatorCheckAidl.Stub.asInterface(service);
            if (mEmulatorCheckAidl != null) {
                try {
                    isEmulator = mEmulatorCheckAidl.isEmulator();
                    DebugLog.logTagged("LoginActivity", " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.showShortToast("设备异常，请稍后再试！");
                    }
                } catch (RemoteException e) {
                    DebugLog.logTagged("LoginActivity", "获取进程崩溃");
                }
            }
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Resizes a root view to the window's visible height plus the status bar height, so the layout
     * shrinks when the soft keyboard covers part of the window.
     */
    public static class ContentHeightAdjuster {
        private View  rootView;

        /**
         * Only stored by attach and cleared in LoginActivity.onDestroy; nothing in this class
         * reads it.
         */
        public static Context appContext;

        private ViewGroup.LayoutParams rootLayoutParams;

        private int lastVisibleHeight;

        /**
         * The created instance is not stored; it stays alive through the global layout listener it
         * registers on the view tree.
         */
        public static void attach(View v, Context context) {
            appContext = context;
            new ContentHeightAdjuster(v);
        }

        /**
         * The listener only fires on a later layout pass, so rootLayoutParams is already assigned
         * by the time adjustHeight first reads it.
         */
        private ContentHeightAdjuster(View content) {
            rootView = content;
            rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            adjustHeight();
                        }
                    });
            rootLayoutParams = rootView.getLayoutParams();
        }

        /**
         * lastVisibleHeight starts at 0, so the first layout always adjusts. With a visible height
         * of 1800 and a status bar of 72, the height becomes 1872. If the status bar resource is
         * missing, mHeight stays -1 and the height becomes 1799.
         */
        private void adjustHeight() {
            int newVisibleHeight = getVisibleHeight();
            if (newVisibleHeight != lastVisibleHeight) {
                int resourceId = rootView.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                int mHeight = -1;
                if (resourceId > 0) {
                    mHeight = rootView.getResources().getDimensionPixelSize(resourceId);
                }
                rootLayoutParams.height = newVisibleHeight + mHeight;
                rootView.requestLayout();

                lastVisibleHeight = newVisibleHeight;
            }
        }

        /**
         * The window's visible frame excludes the area covered by the keyboard; a frame with top
         * 72 and bottom 1200 gives 1128.
         */
        private int getVisibleHeight() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }

    }

}
