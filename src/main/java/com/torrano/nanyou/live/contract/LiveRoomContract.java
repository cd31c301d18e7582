/*
 * Defines the live room contract. The presenter covers joining a channel, opening a room with
 * token, uid, channel, nickname and device identifiers, sending event counts, audio toggling,
 * leaving, destroying and resuming. The view receives channel keys and renewals, customer info,
 * gifts, notices, wishes, topics, call state changes, errors and permission denials, and reports
 * whether it is active.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.NoticeBoardBean;
import com.torrano.nanyou.module.bean.VideoInitBean;
import com.torrano.nanyou.module.bean.VideoTopicListBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface LiveRoomContract {
    interface Presenter extends MvpPresenter<LiveRoomContract.View2> {
        void init();

        void joinChannel(String channelId);

        /**
         * Takes six strings, including two device identifiers, so the room can be opened with user
         * and device details together.
         */
        void openRoom(String token, String uid, String channelId, String nickname, String imei,
                      String deviceId);

        void sendEvent(String event, int totalCount, int currentCount, int otherCount);

        void setAudioEnabled(boolean muted);

        void leave();

        void destroy();

        void resume();

    }

    interface View2 extends MvpView {
        void startCall();
        /**
         * onChannelKey delivers the first key, while onChannelRenew delivers a later replacement
         * through the same bean type.
         */
        void onChannelKey(ChannelKeyBean data);
        void showCustomerInfo(CustomerBaseInfo data);
        void showGiftChat(GiftBean giftBean, String uid, GiftChatBean data);
        void showGift(GiftChatBean gift);
        void showNotice(NoticeBoardBean data);
        void showMessage(String event, String message);

        void showWish(String s, WishGiftBean data);

        void showVideoInit(VideoInitBean data);

        void showTopics(VideoTopicListBean data);
        void setLoading(boolean loading);
        void showError(int errorCode, String errorCodeIntro);
        /**
         * Same as showError but with an integer channel id added, so a failure can be tied to a
         * channel.
         */
        void showErrorCode(int errorCode, String errorCodeIntro, int channelId);

        void hideLoading();

        void onChannelRenew(ChannelKeyBean data);

        void onUserJoin(String nickname, String headpic);

        void onStart5();

        void finishCall();

        void receiveCall();

        void showRechargeTip();

        void onPermissionDenied(String permissionInfo);

        /**
         * The only callback that returns a value, so the presenter can check the view's state
         * before pushing updates.
         */
        boolean isActive();
    }
}
