// Stand-in for the NetEase IM UIKit: the tip text shown in place of a revoked message.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class MessageRevokeTip {
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String who;
        if (revokeAccount != null && revokeAccount.equals(NimUIKit.getAccount())) {
            who = "你";
        } else if (item.getSessionType() == SessionTypeEnum.P2P) {
            who = "对方";
        } else {
            UserInfo u = NimUserInfoCache.getInstance().getUserInfo(revokeAccount);
            who = u != null && u.getName() != null ? u.getName() : revokeAccount;
        }
        return who + "撤回了一条消息";
    }
}
