/*
 * Callback for the audio message screens: load start and end, notifications, session deletion,
 * gift lookup and receipt, user updates, and sent messages.
 */
package com.torrano.nanyou.ui.msg.nim;

import com.torrano.nanyou.module.bean.GiftBean;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface AudioMsgCallback {
    void onLoadStart();

    void onLoadEnd();

    void onNotify(String title, String content);

    void onSessionDeleted(String customerId);

    List<GiftBean> getGifts();

    void onGiftReceived(GiftBean gift, String customerId);

    void onUserUpdated(String customerId);

    void onMessageSent(IMMessage message);
}
