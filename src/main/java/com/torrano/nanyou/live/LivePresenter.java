/*
 * Drives the billing side of a one-to-one call: it opens the session on the server, runs a
 * one-second call clock, polls the server for balance and allowed talk time, and closes the
 * session. Despite their names, stop() requests the session start and, on a non-null reply,
 * launches the clock through start(); the clock calls pause() every pollingInterval seconds to
 * refresh balance, fee and maxTalkTime; release() ends the session. setVideoStatus must run first,
 * since these paths write progress records through videoStatus and its DAO. It also sends
 * call-signalling IM messages and gifts, and loads fees and the gift list.
 */
package com.torrano.nanyou.live;

import android.content.Context;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.greendao.VideoStatusDao;
import com.torrano.nanyou.live.contract.AudioLiveContract;
import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.AudioLiveStartBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LivePresenter extends BasePresenter<AudioLiveContract.View2> implements AudioLiveContract.Presenter {
    private boolean isInitiator;
    /**
     * Seconds shown by the clock; it is written on every tick and read by onSeatChanged to tell
     * whether the call is still in its first five seconds, and it stays 0 until the clock starts.
     */
    private long elapsedSeconds;
    private String channelName;
    private String channelKey;
    private Disposable timerSubscription;
    private HttpRepository apiService;
    /**
     * Seconds between server polls; defaults to 20 until the server supplies a value, which is
     * raised to at least 5.
     */
    private int pollingInterval = 20;
    private String targetAccid = "";
    private String sessionNo;
    /**
     * Set once pause() gets a successful reply with data; after that a seat change ends the
     * session instead of requesting a channel.
     */
    private boolean sessionStarted;
    /**
     * Allowed talk time in seconds from the server, compared on each tick with the elapsed
     * seconds.
     */
    private long maxTalkTime;
    private int balance;
    private int voiceCollectFee;
    /**
     * Limits the under-a-minute-left action to once per dip below 60 seconds; it clears when a
     * refresh pushes the remaining time back to 60 or more.
     */
    private boolean coinWarningShown;
    private Context context;
    /**
     * Consecutive failed polls; a successful poll resets it to 0.
     */
    private int failCount;
    private VideoStatus videoStatus;
    private VideoStatusDao videoStatusDao;
    /**
     * Counts calls to sendMessage2 over this presenter's life; nothing here resets it, so after
     * ten calls any further call returns at once.
     */
    private int retryCount = 0;

    @Inject
    public LivePresenter(HttpRepository apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
    }


    @Override
    public void startLive(Context context, boolean isInitiator, String targetAccid,
                          String channelKey, String channelName, String sessionNo) {
        // Only records the call parameters and publishes sessionNo as the global user token; no
        // request is made until stop() runs.
        this.context = context;
        this.isInitiator = isInitiator;
        this.targetAccid = targetAccid;
        this.sessionNo = sessionNo;
        this.channelKey = channelKey;
        this.channelName = channelName;
        MsApplication.userToken = sessionNo;
    }

    @Override
    public void sendMessage2(String sessionNo) {
        // Every call, including the retry made after a non-zero reply, counts toward the limit of
        // ten, which bounds the retry chain.
        retryCount++;
        if (retryCount > 10) {
            return;
        }
        // The query key joins the session number and the current customer id with a comma.
        addDisposable(apiService.getVoiceHate(sessionNo + "," + MsApplication.customerId)
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceHateListBean>>() {

                    @Override
                    public void onNext(HttpResponse<VoiceHateListBean> voiceHateListBean) {
                        if (voiceHateListBean.getCode() == 0) {
                            view.showHateList(voiceHateListBean.getData());
                        } else {
                            sendMessage2(targetAccid);
                        }
                    }
                }));
    }

    //获取收费标准
    public void loadVoiceFee(String sessionNo) {
        // The view is updated only when the reply carries fee data; a reply with no data is
        // ignored.
        addDisposable(apiService.getVoiceFee(sessionNo)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceFeeBean>>() {
                    @Override
                    public void onNext(HttpResponse<VoiceFeeBean> booleanHttpResponse) {
                        VoiceFeeBean voiceFeeBean = booleanHttpResponse.getData();
                        if (voiceFeeBean != null) {
                            view.showVoiceFee(voiceFeeBean);
                        }
                    }
                }));
    }

    @Override
    public void start() {
        // interval emits 0, 1, 2 and so on once a second, and adding 1 makes the first tick read
        // as one elapsed second.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timeSec) throws Exception {
                        long seconds = elapsedSeconds = timeSec + 1;
                        String time = null;
                        // From one hour on the time reads H:MM:SS, so 3725 s gives 1:02:05; below
                        // that it reads MM:SS, so 125 s gives 02:05.
                        if (seconds >= 60 * 60) {
                            time = String.format("%d:%02d:%02d",
                                    seconds / 3600, (seconds % 3600) / 60, seconds % 60);
                        } else {
                            time = String.format("%02d:%02d",
                                    (seconds % 3600) / 60, seconds % 60);
                        }

                        // Projected balance: the elapsed seconds plus 62 are counted in whole
                        // minutes, and each minute is charged voiceCollectFee. With balance 100
                        // and fee 5, at 10 s (72 / 60 = 1) coin is 95, and from 58 s (120 / 60 =
                        // 2) it drops to 90.
                        int seconds1 = (int) seconds + 62;
                        int max = (seconds1 / 60) * voiceCollectFee;
                        int coin = balance - max;
                        // Every pollingInterval seconds, for example at 20, 40 and 60 s with the
                        // default, pause() polls the server to refresh balance and allowed time.
                        if (seconds % pollingInterval == 0) {
                            Logger.logWithTag("", "========UPDATE_TIME===" + seconds);
                            pause();
                        }
                        view.showErrorCode((int) seconds, time, coin);


                        // Fires on every tick once elapsed time passes maxTalkTime, so the view is
                        // told to end and the over-time record is rewritten each second until the
                        // clock stops or a refresh raises maxTalkTime.
                        if (maxTalkTime < seconds) {
                            //通话时间已到最大时间
                            String tips = isInitiator ? context.getString(R.string.tx_target_coin_less) : context.getString(R.string.tx_self_coin_less);
                            String content = !isInitiator ? context.getString(R.string.tx_target_coin_less) : context.getString(R.string.tx_self_coin_less);
                            view.showMessage(tips, content);
                            view.showLoading();
                            videoStatus.overTime = seconds;
                            videoStatus.overInfo = "柚币不够  挂断视频";
                            videoStatusDao.insertOrReplace(videoStatus);
                            Logger.log(maxTalkTime + " MAX_VIDEO_TIME  时间到了" + "   === = == " + seconds);
                        }

                        // True when fewer than 60 seconds of allowed time remain, which includes
                        // the time after maxTalkTime has passed, because the difference is then
                        // negative.
                        if (maxTalkTime - seconds < 60) {
                            if (!coinWarningShown) {
                                coinWarningShown = true;
                                //余额不足的提醒
                                view.hideLoading();
                            }
                        } else {
                            coinWarningShown = false;
                        }
                    }
                });
        // Kept in timerSubscription as well as registered with addDisposable, so stopTimer can end
        // just the clock.
        addDisposable(timerSubscription);
    }


    public void stopTimer() {
        // Does nothing when the clock was never started or is already disposed.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    @Override
    public void onSeatChanged(int seat) {
        // Within the first five seconds and before any successful poll, a seat change asks the
        // server for the channel at that index; otherwise it ends the session through release().
        if (elapsedSeconds <= 5 && !sessionStarted) {
            addDisposable(apiService.getAudioChannelByIndex(sessionNo, seat).subscribeWith(new LoadingSubscriber<Object>() {

                @Override
                public void onNext(Object o) {

                }
            }));
        } else {
            release();
        }
    }

    @Override
    public void stop() {
        // Publishes the session number again as the global token before the start request.
        MsApplication.userToken = sessionNo;
        addDisposable(apiService.getAudioLiveStart(sessionNo).subscribeWith(new LoadingSubscriber<AudioLiveStartBean>() {
            @Override
            public void onNext(AudioLiveStartBean o) {
                if (o != null) {
                    // A non-null reply seeds the billing fields the clock uses, and the clock
                    // starts only here, so a null reply or an error leaves the call without a
                    // clock.
                    balance = (int) o.balance;
                    voiceCollectFee = (int) o.voiceCollectFees;
                    maxTalkTime = o.maxTalkTime;

                    // Polling more often than every 5 seconds is not allowed, so a server value of
                    // 2 becomes 5; the clamp is written into the reply, so the logged JSON shows 5
                    // as well.
                    if (o.pollingInterval < 5) {
                        o.pollingInterval = 5;
                    }

                    pollingInterval = o.pollingInterval;
                    view.showLiveStart(o);
                    start();
                    // The start record is the formatted current time followed by the reply as
                    // JSON; a null reply stores the time followed by the text null.
                    Gson gson = new Gson();
                    String s = gson.toJson(o);
                    videoStatus.startInfo = FormatUtils.formatDateTime(new Date().getTime()) + s;
                    videoStatus.startTime = new Date().getTime();
                    videoStatusDao.insertOrReplace(videoStatus);
                } else {
                    videoStatus.startInfo = FormatUtils.formatDateTime(new Date().getTime()) + "null";
                    videoStatus.startTime = new Date().getTime();
                    videoStatusDao.insertOrReplace(videoStatus);
                    view.showLoading();
                }
            }

            @Override
            protected void onError(ApiException ex) {
                // A failed start shows the error text, calls showLoading on the view and records
                // the error code and message as the start info.
                super.onError(ex);
                ToastUtils.showShortToast(ex.getDisplayMessage());
                view.showLoading();
                videoStatus.startInfo = ex.getCode() + ex.getDisplayMessage();
                videoStatusDao.insertOrReplace(videoStatus);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        }));
    }

    @Override
    public void pause() {
        addDisposable(apiService.startAudioLive(sessionNo)
                .subscribeWith(new LoadingSubscriber<HttpResponse<AudioLiveStartBean>>() {
                    @Override
                    public void onNext(HttpResponse<AudioLiveStartBean> data) {
                        // Code 0 is a successful refresh and clears the failure streak; any other
                        // code counts as a failure.
                        int code = data.getCode();
                        AudioLiveStartBean o = data.getData();
                        if (code == 0) {
                            failCount = 0;
                            if (o != null) {
                                // Marks the session as confirmed by the server, which makes later
                                // seat changes end it.
                                sessionStarted = true;
                                balance = (int) o.balance;
                                voiceCollectFee = (int) o.voiceCollectFees;
                                maxTalkTime = o.maxTalkTime;
                                if (o.pollingInterval < 5) {
                                    o.pollingInterval = 5;
                                }
                                pollingInterval = o.pollingInterval;
                                Gson gson = new Gson();
                                String s = gson.toJson(o);
                                // failCount is 0 at this point, so the record is the reply JSON
                                // followed by 0.
                                videoStatus.updateInfo = s + failCount;
                                videoStatus.updateTime = new Date().getTime();
                                videoStatusDao.insertOrReplace(videoStatus);
                            } else {
                                ToastUtils.showShortToast("updateSession  o==null");
                            }

                        } else {
                            // The call ends at once on codes 5001 or 6002, or on the second
                            // failure in a row; one bad code followed by another gives failCount 2
                            // and ends it.
                            failCount++;
                            if (code == 5001 || code == 6002 || (failCount >= 2)) {
                                view.showMessage(data.getMessage(), data.getMessage());
                                view.showLoading();
                                ToastUtils.showShortToast("视频结束:" + data.getMessage());
                            }
                            videoStatus.updateInfo = code + data.getMessage();
                            videoStatus.updateTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        }

                    }


                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        LogUtils.debug("http   ex" + ex.toString());
                        // failCount is checked before this error is counted. A first or second
                        // transport error in a row retries pause() at once, and a third ends the
                        // call, while code 5001 or 6002 ends it immediately. Non-zero reply codes
                        // add to the same streak.
                        if ((failCount >= 2) || ex.getCode() == 5001 || ex.getCode() == 6002) {
                            view.showMessage(context.getString(R.string.tx_net_break_audio),
                                    context.getString(R.string.tx_net_break_audio));
                            view.showLoading();
                            ToastUtils.showShortToast("视频结束:" + ex.getDisplayMessage());
                        } else {
                            pause();
                        }
                        videoStatus.updateInfo = ex.getCode() + ex.getDisplayMessage();
                        videoStatus.updateTime = new Date().getTime();
                        videoStatusDao.insertOrReplace(videoStatus);
                        failCount++;
                    }

                }));

    }

    @Override
    public void release() {
        // On an ApiException the view still receives showLiveEnd with null, so the end screen
        // appears without settlement data.
        addDisposable(apiService.endAudioLive(sessionNo).subscribeWith(new LoadingSubscriber<HttpResponse<AudioLiveEndBean>>(context) {
            @Override
            public void onNext(HttpResponse<AudioLiveEndBean> data) {
                view.showLiveEnd(data.getData());
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                view.showLiveEnd((AudioLiveEndBean) null);
            }
        }));
    }

    public void sendCustomMessage(final int audioType, Map<String, Object> muteSessionNo) {
        // Builds a call-signalling message to targetAccid whose remote extension carries type 2,
        // the audioType and the session number, channel key and channel name.
        final IMMessage message = AudioMsgManager.getInstance().createFileMessage(targetAccid, null);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("type", 2);
        remoteExtension.put("audioType", audioType);
        remoteExtension.put("sessionNo", sessionNo);
        remoteExtension.put("channelKey", channelKey);
        remoteExtension.put("channelName", channelName);

        // Caller entries are copied last, so a key such as sessionNo in the map overrides the
        // value set above.
        if (muteSessionNo != null) {
            for (String key : muteSessionNo.keySet()) {
                remoteExtension.put(key, muteSessionNo.get(key));
            }
        }

        message.setRemoteExtension(remoteExtension);
        // Only audioType 0, 1 and 2 carry a push payload; type 0 picks one sound file, and types 1
        // and 2 pick the other.
        if (audioType == 0 || 1 == audioType || 2 == audioType) {
            Map<String, Object> pushPayload = new HashMap<>();
            pushPayload.put("sound", (audioType == 0) ? "jietin.caf" : "message.wav");
            pushPayload.put("mutable-content", 1);
            message.setPushPayload(pushPayload);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Logger.logWithTag("IM", sessionNo + " 消息 发送    onSuccess     audioType   " + audioType);
                // For audioType 3 the view's mute state follows the send result: muted on success,
                // unmuted on failure or exception; a null view is skipped.
                if (audioType == 3 && view != null) {
                    view.setMuted(true);
                }
                // After a successful send, the sent message is removed from the local chat
                // history.
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);

            }

            @Override
            public void onFailed(int i) {
                Logger.logWithTag("IM", "onError        " + i);
                if (audioType == 3 && view != null) {
                    view.setMuted(false);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.logWithTag("IM", "onException        " + throwable);
                if (audioType == 3 && view != null) {
                    view.setMuted(false);
                }
            }
        });
    }

    boolean giftInProgress = false;

    public void sendGift(final String giftId, final GiftBean g, final String count) {
        // Drops repeated requests while one is pending; the flag clears on a reply or an
        // ApiException.
        if (giftInProgress) {
            return;
        }
        giftInProgress = true;
        // count is parsed with Integer.valueOf, so it must be a decimal integer string.
        addDisposable(apiService.getGiftTrade(new SendGiftReq(giftId, g.getGiftId(), MsApplication.customerId, Integer.valueOf(count), 2))
                .subscribeWith(new LoadingSubscriber<HttpResponse<GiftTradeBean>>() {
                    @Override
                    public void onNext(HttpResponse<GiftTradeBean> data) {
                        giftInProgress = false;
                        if (data.getCode() == 0) {
                            // A successful gift triggers an immediate poll, so balance and allowed
                            // time reflect the spend before the next scheduled poll.
                            pause();
                            view.showGiftTrade(g, count, data.getData());
                        } else {
                            view.showError(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        giftInProgress = false;
                        ToastUtils.showShortToast(ex.getDisplayMessage());
                    }
                }));


    }

    /**
     * Must run before stop(), pause() or the clock, since they all write records through
     * videoStatus and this DAO from the shared GreenDao manager.
     */
    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
    }

    @Override
    public void reportEvent(String event, int totalCount, int currentCount, int otherCount) {

    }

    public void loadGiftList() {
        addDisposable(apiService.getGiftList().subscribeWith(new LoadingSubscriber<List<GiftBean>>() {
            @Override
            public void onNext(List<GiftBean> data) {
                // Only a non-empty list is saved, so a null or empty reply leaves the stored gifts
                // unchanged.
                if (data != null && data.size() > 0) {
                    GreenDaoManager.getInstance().saveGiftBeans(data);
                }
            }
        }));
    }

}
