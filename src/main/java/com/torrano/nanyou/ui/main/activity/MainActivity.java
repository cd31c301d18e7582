package com.torrano.nanyou.ui.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AcceptPKBean;
import com.torrano.nanyou.module.bean.AddressBean;
import com.torrano.nanyou.module.bean.AlertMsgBean;
import com.torrano.nanyou.module.bean.CallLogEvent;
import com.torrano.nanyou.module.bean.CurrentLocation;
import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.bean.HomePhoneBindBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.bean.MsgNewNumBean;
import com.torrano.nanyou.module.bean.PermissionEvent;
import com.torrano.nanyou.module.bean.TeenStatusBean;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.event.CloseApp;
import com.torrano.nanyou.module.event.DismissHomeBindDialog;
import com.torrano.nanyou.module.event.FileLoadEvent;
import com.torrano.nanyou.module.event.IMRefreshCnt;
import com.torrano.nanyou.module.event.IMRelogIn;
import com.torrano.nanyou.module.event.KeFuUnReadCntEvent;
import com.torrano.nanyou.module.event.NewDynamicNumBean;
import com.torrano.nanyou.module.event.NimErrorEvent;
import com.torrano.nanyou.module.event.UpdateEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.live.MainPresenter;
import com.torrano.nanyou.live.contract.StartupContract;
import com.torrano.nanyou.service.KeepService;
import com.torrano.nanyou.service.MarkNameServer;
import com.torrano.nanyou.service.MsServiceLive;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.service.UpdateService;
import com.torrano.nanyou.service.VoiceLikeListServer;
import com.torrano.nanyou.service.CallManager;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.fragment.MainFragment;
import com.torrano.nanyou.ui.main.fragment.MainMessageFragment;
import com.torrano.nanyou.ui.mine.activity.AuthPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.HomeBindPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.VerifiedActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.bean.IdNameBean;
import com.torrano.nanyou.ui.mine.fragment.MineFragment;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.msg.nim.config.NimConfig;
import com.torrano.nanyou.ui.msg.nim.msg.GifAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.GiftAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.RewGiftAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.StickerAttachment;
import com.torrano.nanyou.ui.ranking.fragment.RankFragment;
import com.torrano.nanyou.ui.trend.fragment.TrendFragment;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.BottomTableView;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.PkConfirmDialog;
import com.torrano.nanyou.widget.dialog.TeenProtectDialog;
import com.torrano.nanyou.widget.qqdrag.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sobot.chat.SobotApi;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseActivity<MainPresenter> implements StartupContract.View2, BottomTableView.OnTableSelectedListener, BottomTableView.OnTopClickListener, DragIndicatorView.OnIndicatorDismiss {
    public static final String TAG = "MainActivity";
    private long lastBackPressTime = 0;
    @Inject
    RealmHelper realmHelper;
    @BindView(R.id.bottom_table)
    BottomTableView mBottomTable;
    @BindView(R.id.layout_rl)
    RelativeLayout mRlLayout;
    private List<SupportFragment> fragments;
    private MiPushReceiver miPushReceiver;
    private MainFragment mainFragment;
    private TrendFragment trendFragment;
    private RankFragment rankFragment;
    private MainMessageFragment messageFragment;
    private MineFragment mineFragment;
    private CommonDialog updateDialog;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ProgressBar updateProgressBar;
    private TextView updateActionView;
    private boolean isForceUpdating;
    private String province;
    private String latitudeText;
    private String longitudeText;
    private String city;
    private String country;
    int dynamicNewsNum = 0;
    int visitNum = 0;
    int watchNum = 0;
    int followNum = 0;
    int petMsgNum = 0;
    private boolean loggedOutByServer;
    private TeenProtectDialog teenProtectDialog;
    private MsLivePrefs sp;
    private CustomDialog verifyDialog;
    private CustomDialog homeBindDialog;
    private int kefuUnreadCount;
    private int classroomCount;
    private int dynamicNewsCount;

    @Override
    public void inject() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        MsApplication.userToken = "";
        if (showingVerifyTip) {
            if (presenter != null) {
                presenter.checkCertification();
            }
        }
        if (presenter != null) {
            presenter.loadTeenStatus();
        }
        isResumed = true;
        setChattingAccount2(false);
        presenter.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("index", -1);
        if (index != -1 && mBottomTable != null) {
            mBottomTable.selectedTable(index);
        }

    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            String customerId = intent.getStringExtra("reward_customer_id_2");
            if (!TextUtils.isEmpty(customerId)) {
                CustomerInfoActivity.start(activity, customerId, false);
            }
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 30);
        subscribeEvents();
        sp = MsLivePrefs.getInstance(activity);
        mBottomTable.setOnTableSelectedListener(this);
        mBottomTable.setDragUpListener(this);
        mBottomTable.setOnTopClickListener(this);
        trendFragment = new TrendFragment();
        mainFragment = new MainFragment();
        rankFragment = new RankFragment();
        messageFragment = new MainMessageFragment();
        mineFragment = new MineFragment();
        fragments = new ArrayList<>();
        fragments.add(trendFragment);
        fragments.add(mainFragment);
        fragments.add(rankFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
        loadFragments(R.id.fl_main_container, 0, trendFragment, mainFragment, rankFragment, messageFragment, mineFragment);
        initData();
        presenter.onDestroy();
        String regid = MiPushClient.getRegId(activity.getApplicationContext());
        DebugLog.logTagged(TAG, "regid = " + regid);
        MsApplication.isLoggedIn = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(activity, MsServiceLive.class));
        }
        presenter.loadVipInfo();
        presenter.loadCustomerPermission();
        if (MsApplication.getPlayerService() == null) {
            activity.bindService(new Intent(activity.getApplicationContext(), PlayerService.class), MsApplication.getPlayerConnection(), Context.BIND_AUTO_CREATE);
        }

        FileUtils.deleteExpiredFiles();
        if (!MsApplication.sharedPrefs().getBooleanWithDefault("mark_success" + MsApplication.customerId, false)) {
            startService(new Intent(activity, MarkNameServer.class));
        }
        startService(new Intent(activity, VoiceLikeListServer.class));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            SystemUtils.loadAppId();
        }

        if (!(SystemUtils.checkSignature(this))) {
            Random random = new Random();
            addDisposable(Flowable.just(1).delay(random.nextInt(30) + 30, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    SystemUtils.clearAppData(activity);
                }
            }));
        }
    }

    public void requestPermissions() {
        if (!sp.getBooleanWithDefault("isRequestPermission", false)) {
            DialogUtils.showPermissionDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA
                            , Manifest.permission.RECORD_AUDIO
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    Log.d(TAG, "permission = " + permission);
                                    switch (permission.name) {
                                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                                            if (permission.granted) {//用户已经同意该权限
                                                MsApplication.deviceId = SystemUtils.getDeviceId(MsApplication.getContext());
                                                SystemUtils.loadAppId();
                                                uploadAddress();
                                            }
                                            break;
                                        case Manifest.permission.ACCESS_FINE_LOCATION:
                                            checkLocationPermission();
                                            break;
                                        case Manifest.permission.CAMERA:
                                        case Manifest.permission.RECORD_AUDIO:
                                            ((MsApplication) getApplication()).getVideoThread();
                                            break;
                                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                                        case Manifest.permission.READ_PHONE_STATE:
                                            break;
                                    }
                                }
                            }));
                    dialog.dismiss();
                    sp.putBoolean("isRequestPermission", true);
                }
            });
        } else {
            checkLocationPermission();
        }
    }

    private void uploadAddress() {
        addDisposable(trendApi.updateLoginInfo(longitudeText, latitudeText, country, province, city).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> baseResponse) {
            }
        }));
    }

    private void checkLocationPermission() {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        addDisposable(new RxPermissions(activity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {//用户已经同意该权限
                    //定位只启动一次
                    if (!locationRequested) {
                        initLocationClient();
                        locationRequested = true;
                        locationClient.startLocation();
                        startLocationTimer();
                    }
                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {//用户拒绝了该权限，没有选中『不再询问』
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                    uploadLocation(false);
                } else {//用户拒绝了该权限，并且选中『不再询问』
                    Log.d(TAG, permission.name + " is denied.");
                    uploadLocation(false);
                }

            }
        }));
    }

    private void initLocationClient() {
        //初始化client
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置每次定位都返回地址信息
        locationOption.setNeedAddress(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }

    private boolean locationRequested = false;

    private void startLocationTimer() {
        DebugLog.logTagged(TAG, "MsApplication.sCheckLocationTime = " + MsApplication.sCheckLocationTime);
        addDisposable(Flowable.just(1).delay(MsApplication.sCheckLocationTime == 0 ? 10L : MsApplication.sCheckLocationTime, TimeUnit.SECONDS).flatMap(new Function<Integer, Flowable<HttpResponse<Object>>>() {
            @Override
            public Flowable<HttpResponse<Object>> apply(Integer aLong) throws Exception {
                return trendApi.checkLocationPermission(true, city, province);
            }
        }).compose(new FlowableTransformer<HttpResponse<Object>, HttpResponse<Object>>() {
            @Override
            public Flowable<HttpResponse<Object>> apply(Flowable<HttpResponse<Object>> upstream) {
                return upstream.subscribeOn(Schedulers.io()).flatMap(new Function<HttpResponse<Object>, Flowable<HttpResponse<Object>>>() {
                    @Override
                    public Flowable<HttpResponse<Object>> apply(HttpResponse<Object> response) throws Exception {
                        return RxTransformers.createFlowable(response);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
            }
        }).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<Object>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (e.getCode() == 505) {
                    if (!isLoggingOut) {
                        loggedOutByServer = true;
                        MsApplication.sharedPrefs().putString("logout_message", e.getDisplayMessage());
                        DialogUtils.showPositiveDialog(activity, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isLoggingOut = true;
                                NimUIKit.logout();
                                if (MsApplication.getPlayerService() != null) {
                                    MsApplication.getPlayerService().stop();
                                }
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                launchActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onNext(Object response) {

            }
        }));
    }

    private void uploadLocation(final boolean forceUpload) {
        addDisposable(trendApi.checkLocationPermission(forceUpload, city, province)
                .compose(RxTransformers.applyMainThread()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    protected void onError(ApiException e) {

                        super.onError(e);
                        if (e.getCode() == 505) {
                            if (!isLoggingOut) {
                                loggedOutByServer = true;
                                DialogUtils.showPositiveDialog(activity, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        isLoggingOut = true;
                                        NimUIKit.logout();
                                        if (MsApplication.getPlayerService() != null) {
                                            MsApplication.getPlayerService().stop();
                                        }
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        launchActivity(intent);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(Object location) {

                    }
                }));
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        private int index = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            index++;
            if (aMapLocation != null) {

                if (index > 1) {
                    stopLocation();
                    return;
                }

                DebugLog.logTagged(TAG, "aMapLocation = " + aMapLocation);

                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    longitudeText = FormatUtils.formatTwoDecimals(aMapLocation.getLongitude());
                    latitudeText = FormatUtils.formatTwoDecimals(aMapLocation.getLatitude());
                    Log.d(TAG, "locationCity = " + city + ",mLocationProvince = " + province);

                    country = aMapLocation.getCountry();

                    String mmsPath = new File(Environment.getExternalStorageDirectory(), "mms").getAbsolutePath();
                    String mmsMd5 = FileUtils.computeFileMd5(new File(mmsPath));
                    DebugLog.logTagged(TAG, "mms = " + mmsMd5);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(mmsMd5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mmsMd5)) {
                        String location = MsLivePrefs.getInstance(activity).getString("location", "大陆");
                        if ("大陆".equals(location)) {
                            country = "中国";
                        }
                        if ("海外".equals(location)) {
                            country = "America";
                            city = "New York";
                        }
                        if ("港澳台".equals(location)) {
                            country = "中国";
                            city = "香港";
                        }
                        ToastUtils.showShortToast(country + "," + city);
                    }


                    AddressBean addressBean = new AddressBean(province, city.replace("市", ""), country);
                    MsApplication.addressBean = addressBean;
                    RxBus.getInstance().post(addressBean);
                    CurrentLocation currentLocation = new CurrentLocation(province, city, latitudeText, longitudeText, country);
                    reportLocation(currentLocation, addressBean);
                } else {
                    if (index > 2) {
                        stopLocation();
                        return;
                    }
                    //定位错误
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                if (index > 2) {
                    stopLocation();
                    return;
                }
                DebugLog.logTagged(TAG, "aMapLocation为空");
            }
        }
    };

    private void reportLocation(final CurrentLocation currentLocation, final AddressBean addressBean) {
        if (!TextUtils.isEmpty(currentLocation.currentCity.trim())) {
            addDisposable(Flowable.just(1).delay(3, TimeUnit.SECONDS).flatMap(new Function<Integer, Flowable<HttpResponse<Object>>>() {
                @Override
                public Flowable<HttpResponse<Object>> apply(Integer aLong) throws Exception {
                    return trendApi.updateCurrentLocation(currentLocation);
                }
            }).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                @Override
                public void onNext(HttpResponse<Object> response) {
                    DebugLog.logTagged(TAG, "地址更新成功: " + String.valueOf(currentLocation));
                    mainFragment.setLocation(addressBean);
                    stopLocation();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    stopLocation();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    stopLocation();
                }
            }));
        }
        if (MsApplication.isDebugEnabled) {
            uploadAddress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean isMsgNotifyEnabled = NimConfig.isMsgNotifyEnabled();
            boolean sessionEnabled = NIMClient.getService(FriendService.class).isNeedMessageNotify("10001");
            if (!isResumed) {//一定不响
                return;
            }
            if (!TextUtils.isEmpty(MsApplication.userToken)) {
                return;
            }
            boolean hasNeedShowMessageNotification = false;

            for (IMMessage imMessage : messages) {
                int type = imMessage.getMsgType().getValue();
                String sessionId = imMessage.getSessionId();
                if (sessionId.equals(MsApplication.chatSessionId)) {
                    continue;
                }
                if (type == 0 || type == 1 || type == 2) {
                    if (!isMsgNotifyEnabled) {
                        continue;
                    }
                    if ("10001".equals(sessionId)) {
                        if (sessionEnabled) {//客服
                            hasNeedShowMessageNotification = true;
                        }
                        continue;
                    } else {
                        hasNeedShowMessageNotification = true;
                        break;
                    }
                } else if (type == 100) {
                    MsgAttachment msgAttachment = imMessage.getAttachment();
                    if ((msgAttachment instanceof GiftAttachment || msgAttachment instanceof RewGiftAttachment || msgAttachment instanceof StickerAttachment || msgAttachment instanceof GifAttachment) && isMsgNotifyEnabled) {
                        hasNeedShowMessageNotification = true;
                        break;
                    }
                }
            }
            DebugLog.logDebug("========IMMessage======");
            if (hasNeedShowMessageNotification) {
                if (ringtone == null) {
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689499");
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                }
                ringtone.play();
            }
        }
    };

    protected void initData() {
        observeNim(true);
        String nimToken = MsApplication.sharedPrefs().getString("nim_" + MsApplication.customerId, "");
        if (TextUtils.isEmpty(nimToken)) {//如果本地没有nim会话 去请求
            presenter.refreshToken();
        } else {
            TokenBean bean = new TokenBean();
            bean.token = nimToken;
            saveToken(bean);
        }
        presenter.start();
        refreshUnreadBadge();
        registerReceivers();
        presenter.fetchBackgroundMusic(new RxPermissions(this));
        presenter.checkUpdate();
        checkPhoneBinding();
        fetchMsgNum();
    }

    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                NimUIKit.logout();
            }
        }
    };

    @Override
    public void saveToken(TokenBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.token) || TextUtils.isEmpty(MsApplication.customerId)) {
            return;
        }
        CallManager.init();
        DebugLog.logDebug("  TokenBean    " + bean.token);
        NimUIKit.login(new LoginInfo(MsApplication.customerId, bean.token), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                CallManager.init();
                if (MsApplication.isVip) {
                    NIMClient.toggleNotification(false);
                    NimConfig.setMsgNotifyEnabled(false);
                    addDisposable(Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            DebugLog.logDebug("测试      删除消息啦  啦");
                            NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                        }
                    }));
                }
                refreshUnreadBadge();
            }

            @Override
            public void onFailed(int i) {
                RxBus.getInstance().post(new NimErrorEvent(i, ""));
                DebugLog.logDebug("nim  onFailed" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                RxBus.getInstance().post(new NimErrorEvent(0, throwable.getMessage()));
                DebugLog.logDebug("nim  onException" + throwable.getMessage());
            }
        });
    }

    @Override
    public void showTeenStatus(TeenStatusBean result) {
        MsApplication.unreadCount = result.juvenileModeType;
        if (2 == result.juvenileModeType) {
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(activity, true);
            } else if (!teenProtectDialog.isShowing()) {
                teenProtectDialog.show();
            }
        } else {
            if (null != teenProtectDialog) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }
    }

    private KefuReceiver kefuReceiver;

    private void registerReceivers() {
        //初始化客服渠道
        SobotApi.initSobotChannel(activity, MsApplication.customerId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        kefuReceiver = new KefuReceiver();
        activity.registerReceiver(kefuReceiver, intentFilter);

        //注册广播 以监听小米推送
        miPushReceiver = new MiPushReceiver();
        IntentFilter miIntentFilter = new IntentFilter();
        miIntentFilter.addAction("com.xiaomi.push");
        activity.registerReceiver(miPushReceiver, miIntentFilter);

        // 客服sdk 自带推送
        SobotApi.setNotificationFlag(activity, true, R.drawable.logo, R.drawable.logo);
    }

    private boolean isResumed = false;
    private Ringtone ringtone;

    private void observeNim(boolean add) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, add);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, add);
    }

    @Override
    public void showUpdate(final UpdateBean bean) {
        updateDialog = new CommonDialog.Builder(this).setLayout(R.layout.dialog_update).setText(R.id.tv_dialog_content, String.format(getString(R.string.txt_updat_content), bean.updateLog)).setText(R.id.tv_cancel, getString(bean.isForceUpdate ? R.string.txt_logout : R.string.txt_next_update)).setCancelable(false).setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isForceUpdate) {
                    if (!isForceUpdating) {
                        finish();
                    }
                } else {
                    updateProgressBar = null;
                    updateDialog.dismiss();
                    requestPermissions();
                }
            }
        }).setOnClickListener(R.id.tv_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isForceUpdating = true;
                presenter.setApkUrl(bean.apkUrl);
                updateProgressBar.setVisibility(View.VISIBLE);
                setLocationEnabled(true);
            }
        }).show();
        updateProgressBar = (ProgressBar) updateDialog.getView(R.id.pg_dialog);
        updateActionView = (TextView) updateDialog.getView(R.id.tv_ensure);
    }

    public void subscribeEvents() {
        Disposable updateRxBus = RxBus.getInstance().subscribeWithError(FileLoadEvent.class, new Consumer<FileLoadEvent>() {
            @Override
            public void accept(FileLoadEvent fileLoadEvent) throws Exception {
                if (updateProgressBar == null) {
                    return;
                }
                if (updateProgressBar.getVisibility() != View.VISIBLE) {
                    updateProgressBar.setVisibility(View.VISIBLE);
                }
                float loaded = 100f * fileLoadEvent.getBytesLoaded();
                float total = fileLoadEvent.getTotal();
                float percent = loaded / total;
                updateProgressBar.setProgress((int) percent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (updateActionView != null) {
                    ToastUtils.showShortToast(getString(R.string.txt_down_failed));
                    updateActionView.setText(R.string.txt_retry);
                }
            }
        });
        presenter.addDisposable(RxBus.getInstance().toFlowable(IdNameBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<IdNameBean>() {
            @Override
            public void onNext(IdNameBean idNameBean) {
                if (10040 == idNameBean.id) {
                    MainActivity.this.showError(idNameBean.name);
                } else {
                    Intent intent = new Intent(activity, AuthPhoneActivity.class);
                    intent.putExtra("msg", idNameBean.name);
                    startActivity(intent);
                }

            }
        }));
        presenter.addDisposable(RxBus.getInstance().toFlowable(MsgNewNumBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<MsgNewNumBean>() {
            @Override
            public void onNext(MsgNewNumBean msgNewNumBean) {
                if (msgNewNumBean == null) {
                    return;
                }
                if (msgNewNumBean.dynamicNewsNumberDto != null) {
                    dynamicNewsNum = msgNewNumBean.dynamicNewsNumberDto.newsNumber;
                    dynamicNewsCount = AudioMsgManager.getInstance().getMsgCount();
                    mBottomTable.setDynamicNewsNum(dynamicNewsNum + dynamicNewsCount);
                    if (trendFragment != null) {
                        trendFragment.showNewsNumber(msgNewNumBean.dynamicNewsNumberDto);
                    }
                }
                if (msgNewNumBean.followNewNumberDto != null) {
                    followNum = msgNewNumBean.followNewNumberDto.number < 0 ? 0 : msgNewNumBean.followNewNumberDto.number;
                }
                if (msgNewNumBean.spreadClassroomCountVO != null) {
                    classroomCount = msgNewNumBean.spreadClassroomCountVO.countNumber;
                    refreshUnreadBadge();
                    if (messageFragment != null) {
                        messageFragment.clearMsgCount(classroomCount);
                    }
                }

                if (msgNewNumBean.watchNumberDto != null) {
                    watchNum = msgNewNumBean.watchNumberDto.watchNumber;
                }
                if (msgNewNumBean.customerVisitCountInfoDto != null) {
                    visitNum = msgNewNumBean.customerVisitCountInfoDto.newVisitCount;
                }

                if (msgNewNumBean.petNewMsgRemindDto != null) {
                    petMsgNum = msgNewNumBean.petNewMsgRemindDto.newMsgNum;
                }
                refreshMeDot();
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(NewDynamicNumBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<NewDynamicNumBean>() {
            @Override
            public void onNext(NewDynamicNumBean newDyNamicNumBean) {
                dynamicNewsNum = 0;
                dynamicNewsCount = AudioMsgManager.getInstance().getMsgCount();
                mBottomTable.setDynamicNewsNum(dynamicNewsNum + dynamicNewsCount);
                refreshMeDot();
            }
        }));
        // 监听客服未读消息数量
        presenter.addDisposable(RxBus.getInstance().toFlowable(KeFuUnReadCntEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<KeFuUnReadCntEvent>() {
            @Override
            public void onNext(KeFuUnReadCntEvent keFuUnReadCntEvent) {
                int unreadCnt = keFuUnReadCntEvent.unreadCnt;
                if (kefuUnreadCount != unreadCnt) {
                    kefuUnreadCount = unreadCnt;
                    refreshUnreadBadge();
                }
            }
        }));
        presenter.addDisposable(RxBus.getInstance().toFlowable(FlagBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<FlagBean>() {
            @Override
            public void onNext(FlagBean flagBean) {
                if (flagBean.selected && !isLoggingOut && !loggedOutByServer) {
                    DebugLog.logTagged(TAG, "呵呵哒");
                    isLoggingOut = true;
                    NimUIKit.logout();
                    if (MsApplication.getPlayerService() != null) {
                        MsApplication.getPlayerService().stop();
                    }
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    launchActivity(intent);
                }
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(UpdateEvent.class).subscribeWith(new LoadingSubscriber<UpdateEvent>() {
            @Override
            public void onNext(UpdateEvent updateEvent) {
                if (updateEvent.updateStatus) {
                    onLoginFail(updateEvent.filePath);
                }
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(UpdateBean.class).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<UpdateBean>() {
            @Override
            public void onNext(UpdateBean updateBean) {
                showUpdate(updateBean);
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(IMRelogIn.class).subscribeWith(new LoadingSubscriber<IMRelogIn>() {
            @Override
            public void onNext(IMRelogIn relogIn) {
                presenter.refreshToken();
            }
        }));
        presenter.addDisposable(RxBus.getInstance().toFlowable(IMRefreshCnt.class).subscribeWith(new LoadingSubscriber<IMRefreshCnt>() {
            @Override
            public void onNext(IMRefreshCnt refreshCnt) {
                refreshUnreadBadge();
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(PermissionEvent.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<PermissionEvent>() {
            @Override
            public void onNext(PermissionEvent permissionEvent) {
                showMissCallDialog();
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(AudioCovDB.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<AudioCovDB>() {
            @Override
            public void onNext(AudioCovDB audioCovDB) {
                dynamicNewsCount = audioCovDB.unreadCnt;
                mBottomTable.setDynamicNewsNum(dynamicNewsNum + dynamicNewsCount);
            }
        }));

        presenter.addDisposable(RxBus.getInstance().toFlowable(AlertMsgBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<AlertMsgBean>() {
            @Override
            public void onNext(final AlertMsgBean alertMsgBean) {
                DebugLog.logTagged(TAG, "alertMsgBean = " + alertMsgBean);
                if (mineFragment != null) {
                    if (mineFragment.presenter != null) {
                        mineFragment.presenter.loadPage(MsApplication.customerId);
                    }

                }
                if (alertMsgBean != null && FormatUtils.isNotBlank(alertMsgBean.clazz)) {
                    "com.torrano.nanyou.ui.mine.activity.EditInfoActivity".equals(alertMsgBean.clazz);
                }
                if ("2".equals(alertMsgBean.type) && !TextUtils.isEmpty(alertMsgBean.clazz)) {
                    final boolean isCustomerInfo = "com.torrano.nanyou.ui.main.activity.CustomerInfoActivity".equals(alertMsgBean.clazz);
                    if (pendingDialog != null) {
                        pendingDialog.cancel();
                    }
                    pendingDialog = DialogUtils.showTipsDialog(activity, alertMsgBean.title, alertMsgBean.content, alertMsgBean.tips, getString(isCustomerInfo ? R.string.to_view : R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isCustomerInfo) {
                                mBottomTable.selectedTable(3);
                                RxBus.getInstance().post(new CallLogEvent());
                            } else {
                                String clazz = alertMsgBean.clazz;
                                try {
                                    if (!TextUtils.isEmpty(clazz)) {
                                        Class clazz1 = FormatUtils.loadRenamedClass(clazz);
                                        if (clazz1 != null) {
                                            Intent intent = new Intent();
                                            intent.setClass(activity, clazz1);
                                            Map<String, String> params = alertMsgBean.params;
                                            if (params != null) {
                                                Set<String> strings = params.keySet();
                                                if (strings != null) {
                                                    Iterator<String> iterator = strings.iterator();
                                                    while (iterator.hasNext()) {
                                                        String next = iterator.next();
                                                        String value = params.get(next);
                                                        if (!TextUtils.isEmpty(next) && !TextUtils.isEmpty(value)) {
                                                            intent.putExtra(next, value);
                                                        }
                                                    }
                                                }
                                            }
                                            activity.startActivity(intent);
                                            dialog.dismiss();
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                } else if ("4".equals(alertMsgBean.type)) {
                    if (!TextUtils.isEmpty(alertMsgBean.params.get("challengeType"))) {
                        showPkDialog(alertMsgBean);
                    }
                } else {
                    if (pendingDialog != null) {
                        pendingDialog.cancel();
                    }
                    pendingDialog = DialogUtils.showPositiveDialog(activity, alertMsgBean.content, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }));
        RxBus.getInstance().addDisposable(this, updateRxBus);
        addDisposable(RxBus.getInstance().toFlowable(CloseApp.class).subscribeWith(new LoadingSubscriber<CloseApp>() {
            @Override
            public void onNext(CloseApp closeApp) {
                MainActivity.this.finish();
            }
        }));
        addDisposable(RxBus.getInstance().toFlowable(DismissHomeBindDialog.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<DismissHomeBindDialog>() {

            @Override
            public void onNext(DismissHomeBindDialog dismissHomeBindDialog) {
                if (homeBindDialog != null && homeBindDialog.isShowing()) {
                    homeBindDialog.cancel();
                    MsApplication.isInitialized = false;
                }
            }

        }));
    }

    private PkConfirmDialog pkDialog;

    private void showPkDialog(final AlertMsgBean bean) {
        if (pkDialog != null) {
            pkDialog.cancel();
        }
        pkDialog = DialogUtils.showPkConfirmDialog(activity, bean.content, bean.tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                addDisposable(trendApi.acceptChallenge().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<AcceptPKBean>(activity) {
                    @Override
                    public void onNext(AcceptPKBean result) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dialog.dismiss();
                    }
                }));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                addDisposable(trendApi.rejectChallenge().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<AcceptPKBean>(activity) {
                    @Override
                    public void onNext(AcceptPKBean result) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dialog.dismiss();
                    }
                }));
            }
        });
    }

    private void refreshMeDot() {
        mBottomTable.setMeDot(dynamicNewsNum + followNum + visitNum + watchNum + petMsgNum);
    }

    public void unsubscribeEvents() {
        RxBus.getInstance().removeDisposable(this);
    }


    @Override
    public void showMessage(String message) {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", message);
        startService(intent);
    }

    @Override
    public void onLoginFail(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        PackageInfo packageInfo = SystemUtils.getPackageArchiveInfo2(file.getAbsolutePath(), activity);
        String packageName = packageInfo == null ? "" : packageInfo.packageName;
        if (packageInfo == null || !packageName.equals(activity.getPackageName())) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.torrano.nanyou.FileProvider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void showPermission(CustomerPermissionBean bean) {
        MsApplication.isDevMode = bean.ableToStick;
    }

    private void checkPhoneBinding() {
        addDisposable(trendApi.getPhoneBindingRemind().
                compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<HomePhoneBindBean>() {
                    @Override
                    public void onNext(final HomePhoneBindBean bean) {
                        if (bean.phoneBindingEnable) {
                            MsApplication.isInitialized = true;
                            MsApplication.homeBindInfo = bean;
                            addDisposable(Flowable.just(bean).delay(bean.popupTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber<HomePhoneBindBean>() {

                                @Override
                                public void onNext(final HomePhoneBindBean homePhoneBindBean) {
                                    if (homePhoneBindBean.verifiedPhone) {
                                        homeBindDialog = DialogUtils.showCancelableYesNoDialog(activity, homePhoneBindBean.popupText, "更换绑定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(activity, HomeBindPhoneActivity.class);
                                                startActivity(intent);
                                            }
                                        }, "立即绑定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(activity, HomeBindPhoneActivity.class);
                                                intent.putExtra("phone", homePhoneBindBean.checkPhone);
                                                startActivity(intent);

                                            }
                                        }, homePhoneBindBean.phoneBindingMode == 1);
                                    } else {
                                        DialogUtils.showBindPhoneDialog(activity, homePhoneBindBean.phoneBindingMode == 1, homePhoneBindBean.popupText, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                MsApplication.isInitialized = false;
                                            }
                                        });
                                    }
                                }
                            }));
                        }
                    }
                }));
    }

    @Override
    public void showHomePopUp(InitBean.HomePopUpConfigBean bean) {
        if (bean.isShow) {
            String homePopData = MsLivePrefs.getInstance(activity).getString("home_pop_data", "");
            String customerId = MsLivePrefs.getInstance(activity).getString("sp_customer_id", "");
            if (!TextUtils.isEmpty(homePopData)) {
                InitBean.HomePopUpConfigBean homePopUpConfigBean = JSONObject.parseObject(homePopData, InitBean.HomePopUpConfigBean.class);
                String localImageData = JSONObject.toJSONString(homePopUpConfigBean.popUpImages);
                String netImageData = JSONObject.toJSONString(bean.popUpImages);
                if (localImageData.equals(netImageData) && customerId.equals(MsApplication.customerId)) {
                    long time = MsLivePrefs.getInstance(activity).getLongWithDefault("sp_home_pop_time", 0);
                    double aHour = (System.currentTimeMillis() - time) / 1000.0 / 60 / 60;
                    DebugLog.logTagged(TAG, "本地间隔 :" + aHour + "，预设间隔：" + bean.showIntervalHour);
                    if (bean.showIntervalHour <= aHour) {
                        showHomeBanner(bean);
                    }
                } else {
                    showHomeBanner(bean);
                }

            } else {
                boolean isFirst = MsLivePrefs.getInstance(activity).getBooleanWithDefault("home_pop_first", true);
                if (!isFirst) {
                    showHomeBanner(bean);
                } else {
                    MsLivePrefs.getInstance(activity).putBoolean("home_pop_first", false);
                }

            }
        }
    }

    @Override
    public void showInit(InitBean initBean) {
        if (initBean.juvenileMode.showPopUp) {//青少年弹框
            String customer = MsLivePrefs.getInstance(activity).getString("teen_customer_id", "");
            if (customer.equals(MsApplication.customerId)) {
                long time = MsLivePrefs.getInstance(activity).getLongWithDefault("teen_pop_time", 0);
                double aHour = (System.currentTimeMillis() - time) / 1000.0 / 60 / 60;
                DebugLog.logTagged(TAG, "本地间隔 :" + aHour + "，预设间隔：" + initBean.juvenileMode.showPopUpIntervalHour);
                if (initBean.juvenileMode.showPopUpIntervalHour <= aHour) {//间隔弹框
                    MsApplication.juvenileMode = initBean.juvenileMode;
                    DialogUtils.showTeenProtectDialog(activity, false);
                    MsLivePrefs.getInstance(activity).putLong("teen_pop_time", System.currentTimeMillis());
                    MsLivePrefs.getInstance(activity).putString("teen_customer_id", MsApplication.customerId);
                }
            } else {
                MsApplication.juvenileMode = initBean.juvenileMode;
                DialogUtils.showTeenProtectDialog(activity, false);
                MsLivePrefs.getInstance(activity).putLong("teen_pop_time", System.currentTimeMillis());
                MsLivePrefs.getInstance(activity).putString("teen_customer_id", MsApplication.customerId);
            }
        }


    }

    @Override
    public void onInitLoaded(final InitBean bean) {
        if (bean.isShowReminder) {
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", bean.userAgreementUrl);
                    intent.putExtra("title", getString(R.string.protocol_title));
                    launchActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", bean.privacyClauseUrl);
                    intent.putExtra("title", getString(R.string.protocol_title));
                    launchActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            final SpannableStringBuilder spannableString = new SpanUtils().append("感谢您使用南柚!我们非常重视用户的隐私和个人信息保护，希望您仔细阅读")
                    .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                    .append("《隐私政策》").setForegroundColor(activity.getResources().getColor(R.color.main_red)).setClickSpan(clickableSpan1)
                    .append("和").setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                    .append("《用户服务协议》").setForegroundColor(activity.getResources().getColor(R.color.main_red)).setClickSpan(clickableSpan2)
                    .append("，详细了解我们对信息的收集、使用方式，以便您更好地了解我们的服务并作出适当的选择。如您同意隐私政策和用户服务协议,请点击“同意并继续”并开始使用我们的产品及服务。若点击”不同意”，则相关服务不可使用。")
                    .setForegroundColor(activity.getResources().getColor(R.color.main_text_black)).create();

            mBottomTable.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isDestroyed()) {
                        DialogUtils.showAgreementDialog(MainActivity.this, spannableString);
                    }
                }
            }, bean.showHowLongReminder * 1000);
        }

    }

    @Override
    public void showError(String error) {
        if (verifyDialog != null) {//弹框还在
            verifyDialog.show();
        } else {
            verifyDialog = DialogUtils.showTitledPositiveDialog(activity, getString(R.string.tx_warm_tip), "" + error, activity.getString(R.string.tx_go_verify), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(activity, VerifiedActivity.class));
                    dialog.dismiss();
                }
            }, false);
            showingVerifyTip = true;
        }

    }

    private void showHomeBanner(InitBean.HomePopUpConfigBean bean) {
        MsLivePrefs.getInstance(activity).putString("home_pop_data", JSONObject.toJSONString(bean));
        MsLivePrefs.getInstance(activity).putString("sp_customer_id", MsApplication.customerId);
        MsLivePrefs.getInstance(activity).putLong("sp_home_pop_time", System.currentTimeMillis());
        DialogUtils.showHomeBannerDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, bean.popUpImages);
    }

    public void onUnused(String numberToCall) {
    }

    public void setLocationEnabled(boolean b) {
        presenter.onPermissionResult(new RxPermissions(this), b);
    }

    @Override
    public void selectedTable(int nowIndex, int preIndex) {
        switchFragment(fragments.get(preIndex), fragments.get(nowIndex));
        refreshUnreadBadge();
        if (preIndex == 0 || preIndex == 3) {
            fetchMsgNum();
            addDisposable(trendApi.initLink().delay(500, TimeUnit.MILLISECONDS).compose(RxTransformers.applyIoWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<InitLinkBean>() {
                @Override
                public void onNext(InitLinkBean initLinkBean) {
                    MsApplication.initLinkBean = initLinkBean;
                }
            }));
        }

    }

    private void fetchMsgNum() {
        addDisposable(trendApi.getNewMsgRemind().compose(RxTransformers.applyIoWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<MsgNewNumBean>() {
            @Override
            public void onNext(MsgNewNumBean bean) {
                if (bean != null) {
                    RxBus.getInstance().post(bean);
                }
            }
        }));
    }

    private void refreshUnreadBadge() {
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            presenter.refreshToken();//这里没有登录 需要重新登录
        } else if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (MsApplication.sharedPrefs().getBooleanWithDefault("hk_back_runinng_notice", true) && isResumed) {
                startService(new Intent(this, KeepService.class));
            }
            String nimAccount = NimUIKit.getAccount();
            String customerId = MsApplication.customerId;
            if (customerId == null || customerId.equals(nimAccount)) {
                CallManager.init();
                int unreadCnt = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                if (mBottomTable != null) {
                    mBottomTable.setTvUnredCnt(unreadCnt + kefuUnreadCount + classroomCount);
                }
            } else {
                NimUIKit.logout();
            }
        }
    }

    private boolean isLoggingOut;

    @Override
    protected void onDestroy() {
        stopLocation();
        MsApplication.isDebugEnabled = false;
        if (kefuReceiver != null) {
            unregisterReceiver(kefuReceiver);//注销客服广播
        }
        if (miPushReceiver != null) {
            unregisterReceiver(miPushReceiver);//注销小米推送广播
        }
        ServiceConnection serviceConnection = MsApplication.getPlayerConnection();
        boolean serviceRunning = SystemUtils.isServiceRunning(activity, PlayerService.class.getName());
        DebugLog.logTagged(TAG, "PlayerService = " + PlayerService.class.getName() + ",serviceRunning = " + serviceRunning);
        if (serviceConnection != null && serviceRunning) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unsubscribeEvents();
        observeNim(false);
        setChattingAccount2(true);
        super.onDestroy();
    }

    public int getTrendCount() {
        return trendFragment.getCurrentPage();
    }

    @Override
    public void top() {

        mainFragment.refreshCurrentFragment();
    }

    public int getRankCount() {
        if (rankFragment == null) {
            return 0;
        }
        return rankFragment.getCurrentPageIndex();
    }

    public int getRankValue() {
        return rankFragment.getCurrentRankType();
    }

    public class MiPushReceiver extends BroadcastReceiver {//专门给小米推送的
        @Override
        public void onReceive(Context context, Intent intent) {
            mineFragment.presenter.loadPage(MsApplication.customerId);
        }
    }

    public class KefuReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int unreadCount = intent.getIntExtra("noReadCount", 0);
            kefuUnreadCount = unreadCount;
            messageFragment.updateMsgCount(kefuUnreadCount);
            refreshUnreadBadge();
        }
    }

    private CustomDialog pendingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnDismiss(DragIndicatorView dragIndicatorView) {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        if (classroomCount != 0) {
            presenter.loadClassrooms();
        }
        classroomCount = 0;
        refreshUnreadBadge();
        if (messageFragment != null) {
            messageFragment.clearMsgCount(classroomCount);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long newBackPressTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (newBackPressTime - lastBackPressTime < 2000) {
                finish();
            } else {
                ToastUtils.showShortToast(getString(R.string.tx_second_click_back));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMissCallDialog() {
        DialogUtils.showYesNoDialog(activity, getString(R.string.tx_miss_call), getString(R.string.tx_tap_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", MsApplication.getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void setChattingAccount2(boolean b) {
        if (b) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }

    }

    private boolean showingVerifyTip;

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (TextUtils.isEmpty(MsApplication.userToken)) {
            setChattingAccount2(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (trendFragment != null && !trendFragment.isHidden()) {
            trendFragment.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
