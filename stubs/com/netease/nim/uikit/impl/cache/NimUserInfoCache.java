// Stand-in for the NetEase IM UIKit: in-memory cache of user info by account.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();
    private final ConcurrentHashMap<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    public void addOrUpdateUsers(NimUserInfo user, boolean notify) {
        addOrUpdateUsers(Collections.singletonList(user), notify);
    }

    public void addOrUpdateUsers(List<NimUserInfo> list, boolean notify) {
        if (list == null) return;
        for (NimUserInfo u : list) if (u != null && u.getAccount() != null) users.put(u.getAccount(), u);
    }
}
