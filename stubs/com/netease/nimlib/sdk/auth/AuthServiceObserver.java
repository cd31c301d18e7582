// Stand-in for the NetEase IM SDK (nimlib): online-status observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NIMClient.observe(NIMClient.statusObservers, observer, register);
    }
}
