// Stand-in for the NetEase IM UIKit: init, login and logout over the device-side IM stand-in.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static Context context;
    private static IUserInfoProvider<?> userInfoProvider;

    public static void init(Context ctx, IUserInfoProvider<?> provider) {
        context = ctx.getApplicationContext();
        userInfoProvider = provider;
    }

    public static Context getContext() {
        return context != null ? context : NIMClient.getContext();
    }

    public static IUserInfoProvider<?> getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.login(loginInfo, callback);
    }

    public static void logout() {
        NIMClient.logout();
    }

    public static String getAccount() {
        return NIMClient.getAccount();
    }
}
