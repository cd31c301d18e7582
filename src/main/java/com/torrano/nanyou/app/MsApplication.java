package com.torrano.nanyou.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.netease.nimlib.sdk.NIMClient;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.torrano.nanyou.di.component.AppComponent;
import com.torrano.nanyou.di.component.DaggerAppComponent;
import com.torrano.nanyou.di.module.AppModule;
import com.torrano.nanyou.di.module.NetworkModule;
import com.torrano.nanyou.greendao.DatabaseManager;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AddressBean;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HomePhoneBindBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.main.bean.EmptyBean;
import com.torrano.nanyou.ui.msg.nim.config.NimSdkConfig;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.ui.video.agora.AgoraEngineManager;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxBus;

/**
 * The start: reads the server address from the settings, builds the app graph, opens the
 * database, loads the stored user and starts the SDKs. The statics are the session the screens
 * share.
 */
public class MsApplication extends Application {
    /** Built-in server, used when the settings name none. */
    public static final String HOST_URL = "https://api.app.example/";

    private static MsApplication instance;
    private static AppComponent appComponent;
    public static MsLivePrefs sharedPrefs;
    private static PlayerService playerService;
    private static final ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerService = ((PlayerService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }
    };
    private AgoraEngineManager videoThread;

    public static String customerId = "", token = "", userToken = "", currentCallId = "", videoSessionNo;
    /** The IM conversation open on screen (its account), "" when none. */
    public static String chatSessionId = "";
    public static UserBean userBean;
    public static CustomerInfoBean customerInfo;
    public static boolean isVip, isFemale, isDevMode, isDebugEnabled, isInitialized, isLoggedIn, showHomeBind = true;
    public static InitBean.JuvenileMode juvenileMode;
    public static int unreadCount;
    public static InitLinkBean initLinkBean;
    public static HomePhoneBindBean homeBindInfo;
    public static String homePhoneStatus;
    public static AddressBean addressBean;
    public static AudioTopView audioTopView;
    public static String audioRecordFlag, daemonFlag, extraInfo;
    public static String deviceId = "", deviceAppId = "", channel = "", originalChannel = "", networkType = "", debugFlag = "";
    public static String hostUrl, baseUrl, testBaseUrl, hostVersion;
    public static long sCheckLocationTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPrefs = MsLivePrefs.getInstance(this);
        hostUrl = sharedPrefs.getString("url_formal", HOST_URL);
        baseUrl = sharedPrefs.getBooleanWithDefault("isNativeUrl", false) ? sharedPrefs.getString("url", hostUrl) : hostUrl;
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this))
                .setHttpModule(new NetworkModule()).build();
        appComponent.inject(this);
        DatabaseManager.ensureInstance();
        updateUser(GreenDaoManager.getInstance().findLatestUserBean());
        deviceId = SystemUtils.getDeviceId(this);
        NIMClient.init(this, null, NimSdkConfig.buildOptions(this));
    }

    public static MsApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static MsLivePrefs getSharedPrefs() {
        return sharedPrefs;
    }

    public static MsLivePrefs sharedPrefs() {
        return sharedPrefs;
    }

    public static MsLivePrefs getPreferences() {
        return sharedPrefs;
    }

    public static MsLivePrefs getPreferencesHelper() {
        return sharedPrefs;
    }

    public static MsLivePrefs getPrefs() {
        return sharedPrefs;
    }

    public static PlayerService getPlayerService() {
        return playerService;
    }

    public static PlayerService getPlayer() {
        return playerService;
    }

    public static PlayerService getMediaHelper() {
        return playerService;
    }

    public static ServiceConnection getPlayerConnection() {
        return playerConnection;
    }

    public static ServiceConnection getServiceConnection() {
        return playerConnection;
    }

    public static void updateUser(UserBean user) {
        userBean = user == null ? new UserBean() : user;
        token = user == null || user.token == null ? "" : user.token;
        customerId = user == null || user.customerId == null ? "" : user.customerId;
    }

    public static void updateCustomerInfo(FindCusResultBean bean) {
        customerInfo = bean.customerInfo;
        isFemale = customerInfo != null && "1".equals(customerInfo.sex); // its readers take it as true for a male user
        // MainFragment asks the server again whether 置顶 is allowed, now that the certification is known
        RxBus.getInstance().post(new EmptyBean());
    }

    public static boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(token);
    }

    /** Starts the app anew in a fresh process, so a changed server address is read again. */
    public static void restartApp() {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /** The link parameters that sign-up and login read; a link's other keys would overwrite settings such as the server address. */
    private static final List<String> INSTALL_KEYS = Arrays.asList("app_share_id", "reward_customer_id_2");

    /** Install attribution: stores the link's parameters that the app reads (INSTALL_KEYS) in the prefs. */
    public AppGetInstallListener getInstallCallback() {
        return new AppGetInstallListener() {
            @Override
            public void onGetInstallFinish(String info) {
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                try {
                    JSONObject params = new JSONObject(info);
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (INSTALL_KEYS.contains(key)) {
                            sharedPrefs.putString(key, params.optString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public AgoraEngineManager getVideoThread() {
        if (videoThread == null) {
            videoThread = new AgoraEngineManager(this);
        }
        return videoThread;
    }

    public void stopVideoThread() {
        if (videoThread != null) {
            videoThread.release();
            videoThread = null;
        }
    }
}
