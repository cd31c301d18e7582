// Stand-in for the NetEase IM UIKit: SDK user-info provider reading the app's provider, then the cache.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoProvider implements UserInfoProvider {
    private final Context context;

    public NimUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        UserInfo u = NimUIKit.getUserInfoProvider() != null ? NimUIKit.getUserInfoProvider().getUserInfo(account) : null;
        return u != null ? u : NimUserInfoCache.getInstance().getUserInfo(account);
    }
}
