/*
 * Defines the presenter and view callbacks for an audio live session. The presenter side covers
 * starting a session from channel, token and account ids, changing seats, sending messages,
 * reporting event counts, and the stop, pause and release lifecycle. The view side receives
 * loading state, errors, session start and end data, gift trades, fees, hate lists and mute
 * changes.
 */
package com.torrano.nanyou.live.contract;

import android.content.Context;

import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.AudioLiveStartBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface AudioLiveContract {
    interface Presenter extends MvpPresenter<AudioLiveContract.View2> {
        void start();

        void onSeatChanged(int oriMicId);

        /**
         * One boolean and four strings come from the caller, along with a Context; the one2One
         * flag selects the session kind for implementations to act on.
         */
        void startLive(Context context, boolean one2One, String channelId, String token,
                       String anotherUserAccId, String myAccId);

        void sendMessage2(String encode);

        /**
         * Takes an event name plus three integer counts, matching the signature of
         * LiveRoomContract's sendEvent.
         */
        void reportEvent(String event, int totalCount, int currentCount, int otherCount);

        void stop();

        void pause();

        void release();
    }

    interface View2 extends MvpView {

        void showLoading();

        /**
         * showError carries a code and message, while showErrorCode adds an integer channelId
         * alongside the error details.
         */
        void showError(int code, String message);

        void showErrorCode(int errorCode, String errorCodeIntro, int channelId);

        void showLiveEnd(AudioLiveEndBean data);

        void showLiveStart(AudioLiveStartBean data);

        /**
         * Receives the gift, the target account id and the trade result together, so the view can
         * link the result to the gift that was sent.
         */
        void showGiftTrade(GiftBean giftBean, String targetUserAccId, GiftTradeBean tradeBean);

        void showVoiceFee(VoiceFeeBean data);

        void showHateList(VoiceHateListBean data);

        void showMessage(String event, String message);

        void setMuted(boolean muted);

        void hideLoading();

        void onFinish();

    }
}
