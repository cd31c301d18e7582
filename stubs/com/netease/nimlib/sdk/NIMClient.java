// Stand-in for the NetEase IM SDK (nimlib): entry point; login state and services live on the device.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    public static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn = true;

    static {
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(FriendService.class, new FriendService());
    }

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions;
        if (info != null) login(info, null);
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static String getAccount() {
        return account;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (options == null) options = new SDKOptions();
        options.statusBarNotificationConfig = config;
    }

    /** No IM server here: an account with a token logs in on the device; an empty one is refused (302). */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (info == null || empty(info.getAccount()) || empty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            setStatus(StatusCode.UNLOGIN);
            if (callback != null) callback.onFailed(302);
            return;
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        if (callback != null) callback.onSuccess(info);
    }

    public static void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static void setStatus(StatusCode code) {
        status = code;
        for (Observer<StatusCode> o : new ArrayList<>(statusObservers)) o.onEvent(code);
    }

    public static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        synchronized (list) {
            list.remove(observer);
            if (register) list.add(observer);
        }
    }
}
