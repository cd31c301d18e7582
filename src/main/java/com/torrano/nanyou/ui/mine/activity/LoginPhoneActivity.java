/*
 * Handles sign-in with a phone number and password. It prefills the first stored user's
 * credentials, and it enables the login button only while the number is valid and the password has
 * six or more characters. Startup requests a one-time location fix, binds a service that reports
 * whether the device is an emulator, and fetches the agreement links that make up the clickable
 * protocol line. The location fields and the isEmulator flag are filled by callbacks that arrive
 * later, and login reads them. Before those callbacks arrive, the request carries null location
 * and the emulator check lets the tap through. A successful login either saves the user, opens the
 * main screen and posts a FlagBean that finishes this screen, or opens profile completion.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Environment;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.antifake.emulator.aidl.EmulatorCheckAidl;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.MarkNameServer;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.module.LoginBean;
import com.torrano.nanyou.ui.mine.module.LoginPhoneResultBean;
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
import com.snail.antifake.jni.EmulatorCheckService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 类介绍:登录
 */
public class LoginPhoneActivity extends SimpleActivity {


    public static final String TAG = "LoginPhoneActivity";
    @Inject
    RealmHelper realmHelper;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    /**
     * Filled by locationListener from the first successful fix, with longitude and latitude as
     * formatted two-decimal strings. All of these stay null until then, and login sends them as
     * they are.
     */
    private String longitude;
    private String   latitude;
    private String country;
    private String province;
    private String  city;
    /**
     * Created in initLocation. onStop only stops it so that onRestart can start it again, while
     * stopLocation destroys it.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void setupComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.login_phone));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.register));
        // initLocation must run before startLocation, because startLocation uses locationClient
        // without a null check.
        initLocation();
        startLocation();
        checkEmulator();
        // Stays disabled until updateLoginButton sees both phoneValid and pwdValid set.
        mTvLoginPhone.setEnabled(false);
        // Any FlagBean on the bus finishes this screen, including the one posted after a completed
        // login.
        addSubscribe(RxBus.getInstance().toFlowable(FlagBean.class)
                .subscribeWith(new LoadingSubscriber<FlagBean>() {
                    @Override
                    public void onNext(FlagBean flagBean) {
                        finish();
                    }
                }));

        userList = GreenDaoManager.getInstance().findUserBeans();

        // Only the first stored user is used. Its password is filled in and both flags are set
        // directly rather than derived from the text, so the button is enabled whatever that saved
        // password holds.
        if (userList != null && userList.size() > 0) {
            UserBean userBean = userList.get(0);
            String numTemp = userBean.phoneNum;
            if (FormatUtils.isMobileNumber(numTemp)) {
                mLoginEdtNum.setText(numTemp);
                mLoginEdtPwd.setText(userBean.pwd);
                pwdValid = true;
                phoneValid = true;
                updateLoginButton();
            }
        }

        showKeyboard(mLoginEdtNum);
        // Moves the cursor to the end of the prefilled number.
        mLoginEdtNum.setSelection(mLoginEdtNum.getText().length());

        // The protocol line stays empty until this returns. Both spans capture the returned bean,
        // so each tap opens a URL from this response.
        addSubscribe(trendApi.initLink()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<InitLinkBean>() {
                    @Override
                    public void onNext(final InitLinkBean initLink) {
                        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent)); //设置点击后的颜色为透明
                        ClickableSpan clickableSpanA = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", initLink.userAgreementUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);  //去掉下划线
                            }
                        };
                        ClickableSpan clickableSpanAB = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", initLink.privacyClauseUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);  //去掉下划线
                            }
                        };
                        // Builds four segments, and only the second and fourth are clickable and
                        // drawn in the highlight colour. They open the user agreement and the
                        // privacy clause respectively. The LinkMovementMethod set above is what
                        // lets the click spans respond to touches.
                        SpannableStringBuilder builder = new SpanUtils()
                                .append("登录即同意")
                                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append("青禾服务")
                                .setForegroundColor(mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(clickableSpanA)
                                .append("和")
                                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                                .append("隐私条款")
                                .setForegroundColor(mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(clickableSpanAB)
                                .create();

                        mTvLoginProtocol.setText(builder);


                    }

                }));


    }

    /**
     * 检测是否为模拟器
     */
    private boolean isEmulator = false;
    /**
     * Binding is asynchronous. isEmulator remains false until onServiceConnected runs, so the
     * result only affects login taps made after the service answers.
     */
    private void checkEmulator() {
        Intent i = new Intent(mContext, EmulatorCheckService.class);
        bindService(i, serviceConnection, BIND_AUTO_CREATE);
    }

    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If asInterface yields null, or the call below throws RemoteException, isEmulator
            // keeps its false default and login stays allowed.
            EmulatorCheckAidl emulator = EmulatorCheckAidl.Stub.asInterface(service);
            if (emulator != null){
                try {
                    isEmulator = emulator.isEmulator();
                    DebugLog.d(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.showShortToast("设备异常，请稍后再试！");
                    }
                } catch (RemoteException e) {
                    DebugLog.d(TAG, "获取进程崩溃");
                }
            }

            // Unbinds after the single query whether or not it succeeded, because the answer is
            // needed only once.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * 设置获取地址
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // Uses battery-saving mode and requests address details, because the listener reads city,
        // province and country. The network timeout is 30000 ms.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000L);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * If neither fine nor coarse permission is granted, nothing starts and the location fields
     * stay null. No permission is requested here.
     */
    private void startLocation() {
        // 仅在已授予定位权限时开始定位
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A null longitude means no successful fix has been recorded, so locating is retried when
        // the user returns.
        if (longitude == null) {
            startLocation();
        }
    }

    /**
     * Destroys the client instead of pausing it. It is called both from the listener after the
     * first fix and from onDestroy.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Counts successful callbacks only. The first one fills the fields. The second finds
        // locationCount at 2, which is greater than 1, destroys the client and returns, so the
        // stored values always come from the earliest fix.
        private int locationCount = 0;
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Api定位回调
            if (aMapLocation != null) {
                DebugLog.d(TAG,"aMapLocation = " + aMapLocation);
                // An error code of 0 means success. Failures are only logged and do not add to
                // locationCount.
                if (aMapLocation.getErrorCode() == 0) {
                    locationCount++;
                    if (locationCount > 1) {
                        stopLocation();
                        return;
                    }

                    city     = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    longitude= FormatUtils.formatTwoDecimals(aMapLocation.getLongitude());
                    latitude = FormatUtils.formatTwoDecimals(aMapLocation.getLatitude());
                    Log.d(TAG,  "locationCity = " + city + ",mLocationProvince = " + province);

                    // 获取国家信息
                    country = aMapLocation.getCountry();
                    // If the MD5 of a file named mms at the root of external storage matches one
                    // of two fixed digests, the "location" preference replaces country and city,
                    // with "大陆" as its default. For example, "海外" gives America and New York,
                    // while province, longitude and latitude keep the real fix.
                    File mmsFile = new File(Environment.getExternalStorageDirectory(), "mms");
                    String mmsMd5 = FileUtils.computeFileMd5(mmsFile);
                    DebugLog.d(TAG, "mms = " + mmsMd5);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(mmsMd5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mmsMd5)) {
                        String dataValue = MsLivePrefs.getInstance(mContext).getString("location", "大陆");
                        if("大陆".equals(dataValue)){
                            country = "中国";
                        }
                        if ("海外".equals(dataValue)) {
                            country  = "America";
                            city  = "New York";
                        }
                        if ("港澳台".equals(dataValue)) {
                            country  = "中国";
                            city  = "香港";
                        }
                    }
                } else {
                    // 输出错误码和错误信息
                    DebugLog.e("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.d(TAG,"aMapLocation为空");
            }
        }
    };

    @Override
    protected void setListener() {
        // Every edit to the number clears the password first. If the new number is valid and
        // matches the first saved user, that user's saved password is put back.
        mLoginEdtNum.setListener(new EditPhoneNum.AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                mLoginEdtPwd.setText("");
                if (FormatUtils.isMobileNumber(input)) {
                    phoneValid = true;
                    //与已保存的账号一致时填入保存的密码
                    if (userList != null && userList.size() > 0) {
                        // Spaces are stripped because login stores phoneNum through
                        // FormatUtils.removeSpaces, so the saved value has none.
                        String num = input.replaceAll(" ", "");
                        UserBean userBean = userList.get(0);
                        if (num.equals(userBean.phoneNum)) {
                            mLoginEdtPwd.setText(userBean.pwd);
                        }
                    }
                } else {
                    phoneValid = false;
                }
                updateLoginButton();
            }


        });
        mLoginEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Only the length is checked here. login runs FormatUtils.isPwdValid separately
                // before sending and shows a dialog if that check fails.
                if (input.length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateLoginButton();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mLoginEdtPwd));


    }

    private boolean pwdValid;
    private boolean phoneValid;

    /**
     * The only place that updates the button's enabled state from the two flags.
     */
    private void updateLoginButton() {
        if (pwdValid && phoneValid) {
            mTvLoginPhone.setEnabled(true);
        } else {
            mTvLoginPhone.setEnabled(false);
        }

    }

    /**
     * 绑定UI控件
     */
    @BindView(R.id.login_edt_num)
    EditPhoneNum mLoginEdtNum;//手机号
    /**
     * Read in the login success path to decide whether the typed password is kept in the saved
     * user or replaced by an empty string.
     */
    @BindView(R.id.ckb_pwd)
    CheckBox mCheckBox;//保存密码
    @BindView(R.id.login_edt_pwd)
    EditPwd mLoginEdtPwd;//密码
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;//登录
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;
    /**
     * Loaded once in initView from the local database, and only index 0 is ever read.
     */
    private List<UserBean> userList;


    @OnClick({R.id.iv_return, R.id.tv_right, R.id.tv_login_phone, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                openActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                openActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_phone:
                Log.d(TAG, "点击phone登录");
                // Because the emulator answer arrives asynchronously, this check only blocks once
                // the service has responded.
                if (isEmulator) {
                    ToastUtils.showShortToast("设备异常，请稍后再试！");
                } else {
                    login();
                }
                break;
            default:
        }
    }

    private String account;//手机号

    /**
     * Checks the number first and the password second, showing only the first failure. For
     * example, a bad number together with a bad password shows only the number message. It then
     * sends the MD5 of the password and the number with spaces removed.
     */
    private void login() {
        String num = mLoginEdtNum.getText().toString();
        String pwd = mLoginEdtPwd.getText().toString();
        String alertString = "";
        if (!FormatUtils.isMobileNumber(num)) {
            alertString = getString(R.string.phone_num_illegal);
        }
        if (!FormatUtils.isPwdValid(pwd)) {
            if (TextUtils.isEmpty(alertString))
                alertString = getString(R.string.PWD_point);//密码格式不对
        }
        if (!TextUtils.isEmpty(alertString)) {
            DialogUtils.showPositiveDialog(mContext, alertString, getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The server receives only the MD5 digest. The plain text stays in pwd for the optional
        // save after success.
        String md5Pwd = FileNameUtils.md5(pwd);
        account = FormatUtils.removeSpaces(num);
        // If the push registration id is empty, the request sends "123" instead.
        String trendsId = com.xiaomi.mipush.sdk.MiPushClient.getRegId(mContext.getApplicationContext());
        DebugLog.i(TAG, "num = " + account);
        String mac = SystemUtils.getMacAddress();
        String channelId = ChannelUtils.getChannel(this);
        // If no channel is found, the MAC address is sent as the channel id.
        if (TextUtils.isEmpty(channelId)) {
            channelId = mac;
        }

        // Arguments are positional and must match the API's order. The location values are null
        // when no fix has arrived.
        addSubscribe(trendApi.loginByPassword(account, md5Pwd, 0, "", channelId, "", "", (TextUtils.isEmpty(trendsId) ? "123" : trendsId), SystemUtils.getDeviceId(mContext),
                2, "", "", 3, longitude, latitude, country, province, city)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<LoginPhoneResultBean>(mContext) {
                    @Override
                    public void onNext(LoginPhoneResultBean bean) {
                        DebugLog.i(TAG, "success");
                        MsApplication.customerId = bean.customerId;
                        MsApplication.token = bean.token;

                        // Any hktc value other than "0", including null, marks the user as VIP.
                        MsApplication.isVip = !"0".equals(bean.hktc);
                        //内存
                        UserBean ub = MsApplication.userBean;
                        ub.token = bean.token;
                        if (mCheckBox.isChecked()) {
                            ub.pwd = pwd;
                        } else {
                            ub.pwd = "";
                        }
                        ub.phoneNum = account;
                        ub.customerId = bean.customerId;

                        long updateTime = new Date().getTime();
                        ub.updateTime = updateTime;

                        ToastUtils.showShortToast(getString(R.string.login_sucess));

                        // parseInt throws NumberFormatException if isImprove is null or not
                        // numeric. A value of 0 persists the user, reports the sign-in, opens the
                        // main screen, starts MarkNameServer and posts the FlagBean that finishes
                        // this screen. Any other value only opens CompleteInfoActivity, without
                        // saving the user or closing this screen.
                        if (Integer.parseInt(bean.isImprove) == 0) {
                            //insert into user table
                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(ub);
                            //上传账号登录
                            MobclickAgent.onProfileSignIn(account);
                            openActivity(new Intent(mContext, MainActivity.class));
                            startService(new Intent(mContext, MarkNameServer.class));//新的标记
                            RxBus.getInstance().post(new FlagBean());
                        } else {
                            // to CompleteInfoActivity
                            openActivity(new Intent(mContext, CompleteInfoActivity.class));
                        }

                        MsApplication.isDebugEnabled = true;

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Closes the loading dialog before any error dialog is shown.
                        closeDialog();
                        final int code = e.getCode();
                        // Codes 10015 and 10020 show the server message with an OK button. Code
                        // 10030 offers an appeal using the customerId carried in the error data,
                        // and shows nothing if that data is not a LoginPhoneResultBean. Any other
                        // code goes to the default handler.
                        if (code == 10015 || code == 10020) {
                            DialogUtils.showPositiveDialog(mContext, e.getDisplayMessage(), mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (code == 10030){
                            Object log     = e.getData();
                            if (log instanceof  LoginPhoneResultBean){
                                LoginPhoneResultBean bean = (LoginPhoneResultBean) log;
                                String customerId = bean.customerId;
                                DialogUtils.showYesNoDialog(mContext, e.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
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
                            super.onError(e);
                        }

                    }
                }));
    }

    /**
     * Has no unwrapResponse step, so onNext receives the whole HttpResponse and shows its message
     * as a toast.
     */
    private void appeal(String customerId){
        addSubscribe(trendApi.submitComplaint(customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(mContext) {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        ToastUtils.showShortToast(response.getMessage());

                    }
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base teardown has run.
        stopLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard from both fields, and each hide runs only when its field is not null.
        if (mLoginEdtPwd != null)
            SystemUtils.hideKeyboard(mLoginEdtPwd);
        if (mLoginEdtNum != null)
            SystemUtils.hideKeyboard(mLoginEdtNum);
    }
}
