/*
 * Runs one paid one-to-one video call: it loads call settings, starts a one-second timer that
 * shows elapsed time and remaining coins, refreshes the session with the server every heartbeat,
 * and ends the call when the allowed seconds run out or refreshes keep failing. openRoom stores
 * the channel name, peer account, session id and call token that every later server call reuses.
 * The channel-key responses in leave and destroy fill totalBalance, collectFees and maxSeconds,
 * which the timer reads on each tick. setVideoStatus must run before leave, destroy,
 * checkPermissions or the timer's expiry, since they all write the status record. It also sends
 * call signalling as custom IM messages that are not kept, sends gifts, and captures remote frames
 * as screenshots.
 */
package com.torrano.nanyou.live;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.greendao.VideoStatusDao;
import com.torrano.nanyou.live.contract.LiveRoomContract;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.NoticeBoardBean;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.VideoInitBean;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.bean.VideoTopicListBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.service.VideoShotServer;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.LiveAttachment;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.IAgoraVideoListener;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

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

/**
 * 视频中的数据处理
 */
public class VideoPresenter extends BasePresenter<LiveRoomContract.View2> implements LiveRoomContract.Presenter {

    private int sendType;
    private Disposable timerDisposable;
    /**
     * Seconds between session refreshes driven by the timer; the server value from openRoom
     * replaces the default 20, with a floor of 5.
     */
    private int heartbeatInterval = 20;
    private String sessionId;
    /**
     * Written by each timer tick and read by setAudioEnabled, whose apply request is sent only
     * within the first 5 seconds.
     */
    private long elapsedSeconds = 0;//视频已经进行了多久
    /**
     * Stops a second sendGift while one is in flight; both the response and the error path clear
     * it.
     */
    boolean sendingGift = false;
    /**
     * Same guard for sendPrivateGift, cleared in both its response and error paths.
     */
    boolean sendingWish = false;

    private String channelKey;
    private String senderAccount;
    private String callToken;
    private String peerAccount;
    private String channelName;
    /**
     * Counts consecutive failed session refreshes in destroy, from either a non-zero code or a
     * network error; a code 0 response resets it.
     */
    private int retryCount;
    /**
     * Set once a refresh returns data; after that setAudioEnabled polls through resume instead of
     * sending the apply request.
     */
    private boolean sessionUpdated;
    /**
     * Coin balance and per-minute fee, parsed from the channel-key response and truncated to int;
     * the timer derives the remaining coins from them.
     */
    private int totalBalance;
    private int collectFees;
    /**
     * Seconds the server allows for this call; the timer ends the call once elapsed time passes it
     * and warns when fewer than 60 remain.
     */
    private long maxSeconds;
    /**
     * Makes the recharge tip appear once each time the remaining time drops under 60 seconds; it
     * is cleared again when the time goes back above.
     */
    private boolean warned;
    private VideoStatusDao videoStatusDao;
    /**
     * Status record for this call, written to the local DAO at start, on each refresh, on errors
     * and on expiry.
     */
    private VideoStatus videoStatus;
    /**
     * Created once on the first registerVideoObserver and reused by later registrations.
     */
    private IAgoraVideoListener videoFrameListener;
    /**
     * Set in registerVideoObserver and cleared in unregisterVideoObserver; the timer's expiry
     * branch reads strings through it, so it must be non-null when maxSeconds runs out.
     */
    private Context context;
    /**
     * Sent in place of callToken in sendEvent messages of type 5.
     */
    private String callee;
    /**
     * View capture taken by captureScreenShot; the next remote frame is merged with it and it is
     * then cleared.
     */
    private Bitmap screenShot;
    /**
     * True when the peer account is the current customer; it decides which of the two low-coin
     * messages goes to which side when time runs out.
     */
    private boolean isSelf;
    private HttpRepository api;

    /**
     * The RealmHelper argument is not kept; only the repository is stored.
     */
    @Inject
    public VideoPresenter(HttpRepository repository, RealmHelper realmHelper) {
        api = repository;
    }

    /**
     * Stores the call identifiers for every later request and puts sessionId into the app-wide
     * userToken, then loads call settings and the topic list in parallel.
     */
    @Override
    public void openRoom(String channelName, String peerAccount, String channelKey, String senderAccount, String sessionId, String callToken) {

        this.channelName = channelName;
        // Appending an empty string turns a null account into the text "null", so the equals on
        // the next line cannot throw.
        this.peerAccount = peerAccount + "";
        isSelf = this.peerAccount.equals(MsApplication.customerId);
        this.sessionId = sessionId;
        this.channelKey = channelKey;
        this.senderAccount = senderAccount;
        this.callToken = callToken;
        MsApplication.userToken = sessionId;

        // The init request goes through RetryWithDelay(3, 800) before its response is unwrapped;
        // on success the view shows the settings and the heartbeat is set.
        addDisposable(api.getVideoInit()
                .retryWhen(new RetryWithDelay(3, 800))
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onVideoInit((VideoInitBean) value);
                    }

                    void onVideoInit(VideoInitBean initBean) {
                        if (initBean != null) {
                            view.showVideoInit(initBean);
                            //心跳包保持
                            heartbeatInterval = initBean.heartbeatVideo;
                            // Keeps the heartbeat at 5 seconds or more, so the refresh modulo in
                            // the timer never divides by zero; a server value of 3 or 0 becomes 5.
                            if (heartbeatInterval < 5) {
                                heartbeatInterval = 5;
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                    }

                }));
        //请求话题列表
        loadTopicList();

    }

    /**
     * Loads the given account's base profile and passes it straight to the view; the response is
     * cast without unwrapping.
     */
    @Override
    public void joinChannel(String peerAccount) {
        // update customer info
        addDisposable(api.getCustomerBase(peerAccount)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onCustomerInfo((CustomerBaseInfo) value);
                    }

                    void onCustomerInfo(CustomerBaseInfo customerBaseInfo) {
                        view.showCustomerInfo(customerBaseInfo);
                    }
                }));
    }

    @Override
    public void init() {
        loadNoticeBoard();
        // interval emits 0, 1, 2 and so on, the first after one second, so adding one makes
        // elapsedSeconds count 1, 2, 3 on the main thread.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS) //interval是延时多少秒再产生事件
                .observeOn(AndroidSchedulers.mainThread()) //运行在主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    void onTick(Long aLong) throws Exception {
                        elapsedSeconds = aLong + 1;
                        String elapsedText;
                        // From one hour on the text shows hours: 3725 seconds become "1:02:05";
                        // below that 125 seconds become "02:05".
                        if (elapsedSeconds >= 3600) {
                            elapsedText = String.format("%d:%02d:%02d", elapsedSeconds / 3600, (elapsedSeconds % 3600) / 60, elapsedSeconds % 60);
                        } else {
                            elapsedText = String.format("%02d:%02d", (elapsedSeconds % 3600) / 60, elapsedSeconds % 60);
                        }
                        // Counts billed minutes with a two-second lead: at 1 s it is 63 / 60 = 1,
                        // at 58 s it is 120 / 60 = 2, at 118 s it is 180 / 60 = 3.
                        int usedCoins = (((int) elapsedSeconds) + 62) / 60;
                        //不满一分钟的话按一分钟计算
                        int remainCoins = totalBalance - usedCoins * collectFees;


                        // Refreshes the session every heartbeatInterval seconds; with 20 that is
                        // at 20, 40, 60 and so on.
                        if (elapsedSeconds % heartbeatInterval == 0) {
                            Logger.log("", "========UPDATE_TIME===" + elapsedSeconds);
                            destroy();
                        }
                        // The notice board is fetched again every 10 seconds.
                        if (elapsedSeconds % 10 == 0) {
                            loadNoticeBoard();
                        }

                        // Passes the elapsed seconds, the formatted text and the remaining coins
                        // to the view on every tick.
                        view.showErrorCode((int) elapsedSeconds, elapsedText, remainCoins);

                        // Once elapsed time passes the server's maxSeconds the call is finished,
                        // each side gets its low-coin message, and the end time and reason are
                        // saved.
                        if (maxSeconds < elapsedSeconds) {
                            view.finishCall();
                            // The two arguments always get opposite strings, swapped by isSelf.
                            view.onUserJoin(context.getString(isSelf ? R.string.tx_target_coin_less : R.string.tx_self_coin_less)
                                    , context.getString(!isSelf ? R.string.tx_target_coin_less : R.string.tx_self_coin_less));

                            videoStatus.overTime = elapsedSeconds;
                            videoStatus.overInfo = "柚币不够  挂断视频";
                            videoStatusDao.insertOrReplace(videoStatus);
                            DebugLog.logDebug(maxSeconds + " MAX_VIDEO_TIME  时间到了   === = == " + elapsedSeconds);
                        }

                        // Warns once when fewer than 60 seconds remain; with maxSeconds 300 the
                        // tip appears at 241 seconds and not again unless a refresh raises the
                        // limit and it drops back.
                        if ((maxSeconds - elapsedSeconds) < 60) {
                            if (!warned) {
                                warned = true;
                                view.showRechargeTip();
                            }
                        } else {
                            warned = false;
                        }
                    }
                });
        addDisposable(timerDisposable);
    }

    /**
     * During the first 5 seconds, before any refresh has succeeded, sends the apply request with
     * the caller's answer and ignores its response; otherwise polls the channel key through
     * resume.
     */
    @Override
    public void setAudioEnabled(boolean callerAnswered) {
        if (elapsedSeconds <= 5 && !sessionUpdated) {
            addDisposable(api.handleApply(channelName, peerAccount, sessionId, callToken, callerAnswered)
                    .subscribeWith(new LoadingSubscriber<Object>() {
                        @Override
                        public void onNext(Object value) {

                        }
                    }));
        } else {
            resume();
        }
    }

    /**
     * Fetches the starting channel key; with data it sets balance, fee and limit, informs the
     * view, starts the timer and saves the key as JSON with a timestamp; with no data or on error
     * the call is finished.
     */
    @Override
    public void leave() {
        // Puts sessionId into userToken again before the request, as openRoom does.
        MsApplication.userToken = sessionId;
        addDisposable(api.fetchChannelKey(channelName, peerAccount, sessionId, callToken)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onChannelKeyLoaded((ChannelKeyBean) value);
                    }

                    void onChannelKeyLoaded(ChannelKeyBean channelKey) {
                        if (channelKey != null) {

                            String askTotalBal = channelKey.askTotalBal;
                            if (!TextUtils.isEmpty(askTotalBal)) {
                                // Parses through double and truncates, so "35.9" becomes 35; an
                                // empty or null field leaves the previous value.
                                totalBalance = (int) Double.parseDouble(askTotalBal);
                            }
                            String answerVideoCollectFees = channelKey.answerVideoCollectFees;
                            if (!TextUtils.isEmpty(answerVideoCollectFees)) {
                                collectFees = (int) Double.parseDouble(answerVideoCollectFees);
                            }
                            maxSeconds = channelKey.maxSeconds;
                            view.onChannelRenew(channelKey);
                            // The timer starts only after maxSeconds is set, so its first tick
                            // already compares against the server's limit.
                            init();
                            final Gson gson = new Gson();
                            String jsonStr = gson.toJson(channelKey);
                            videoStatus.startInfo = FormatUtils.formatDateTime(new Date().getTime())+jsonStr;
                            videoStatus.startTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        } else {
                            // With no data the start info is recorded as the time plus "null" and
                            // the call ends.
                            videoStatus.startInfo = FormatUtils.formatDateTime(new Date().getTime())+"null";
                            videoStatus.startTime = new Date().getTime();
                            view.finishCall();
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        ToastUtils.showShortToast(exception.getDisplayMessage());
                        view.finishCall();
                        // The error code and message replace the start info before saving.
                        videoStatus.startInfo = exception.getCode()+exception.getDisplayMessage();
                        videoStatusDao.insertOrReplace(videoStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Refreshes the session on the server and updates balance, fee and limit; with no change in
     * between, a second non-zero code in a row or a third network error in a row ends the call,
     * and codes 5001 and 6002 end it at once.
     */
    @Override
    public void destroy() {
        addDisposable(api.requestChannelKey(channelName, peerAccount, sessionId, callToken)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onSessionUpdate((HttpResponse<ChannelKeyBean>) value);
                    }

                    void onSessionUpdate(HttpResponse<ChannelKeyBean> obj) {

                        int code = obj.getCode();
                        ChannelKeyBean channelKey = obj.getData();
                        // Code 0 clears the failure count even when the data is empty.
                        if (code == 0) {
                            retryCount = 0;
                            if (channelKey != null) {
                                sessionUpdated = true;

                                String askTotalBal = channelKey.askTotalBal;
                                if (!TextUtils.isEmpty(askTotalBal)) {
                                    totalBalance = (int) Double.parseDouble(askTotalBal);
                                }
                                String answerVideoCollectFees = channelKey.answerVideoCollectFees;
                                if (!TextUtils.isEmpty(answerVideoCollectFees)) {
                                    collectFees = (int) Double.parseDouble(answerVideoCollectFees);
                                }
                                maxSeconds = channelKey.maxSeconds;
                                view.onChannelKey(channelKey);

                                final Gson gson = new Gson();
                                String jsonStr = gson.toJson(channelKey);
                                // retryCount was just reset, so the saved update info is always
                                // the key JSON followed by 0.
                                videoStatus.updateInfo = jsonStr+retryCount;
                                videoStatus.updateTime = new Date().getTime();
                                videoStatusDao.insertOrReplace(videoStatus);
                            } else {
                                ToastUtils.showShortToast("updateSession  o==null");
                            }
                        } else {
                            // Raised before the check, so the first non-zero code gives 1 and the
                            // call goes on until the next heartbeat, and the second in a row gives
                            // 2 and ends it.
                            retryCount++;
                            if (code == 5001 || code == 6002 || retryCount >= 2) {
                                view.onUserJoin(obj.getMessage(), obj.getMessage());
                                view.finishCall();
                                ToastUtils.showShortToast("视频结束:" + obj.getMessage());
                            }
                            // Every non-zero response saves its code and message, whether or not
                            // it ended the call.
                            videoStatus.updateInfo = code+obj.getMessage();
                            videoStatus.updateTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        LogUtils.debug("http   ex"+exception.toString());
                        // Network errors retry at once. retryCount is checked before it is raised,
                        // so with no success in between the counts 0 and 1 retry and 2 or more end
                        // the call: the third error in a row. Non-zero codes and errors share this
                        // counter.
                        if (retryCount >= 2 || exception.getCode() == 5001 || exception.getCode() == 6002) {
                            view.onUserJoin("网络异常,视频断开", "网络异常,视频断开");
                            view.finishCall();
                            ToastUtils.showShortToast("视频结束:" + exception.getDisplayMessage());
                        } else {
                            destroy();
                        }
                        // The error code and message are saved after either branch, before the
                        // count is raised.
                        videoStatus.updateInfo = exception.getCode()+exception.getDisplayMessage();
                        videoStatus.updateTime = new Date().getTime();
                        videoStatusDao.insertOrReplace(videoStatus);
                        retryCount++;
                    }
                }));
    }

    /**
     * Polls the channel key; the response is unwrapped and then left unused.
     */
    @Override
    public void resume() {

        addDisposable(api.pollChannelKey(channelName, peerAccount, sessionId, callToken)
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onResumeData((ChannelKeyBean) value);
                    }

                    void onResumeData(ChannelKeyBean channelKey) {
                    }
                }));
    }


    /**
     * Sends one call signal to customerId as a custom P2P message; the type picks the token, the
     * message text and whether a push goes out, and type 3 toggles the view's loading state from
     * the send result.
     */
    @Override
    public void sendEvent(String customerId, final int elapsedSeconds2, final int type, int event) {

        // Type 5 carries callee where every other type carries callToken.
        CallAttachment attachment = new CallAttachment(senderAccount, customerId, channelKey,
                type == 5 ? callee : callToken, sessionId,
                type, event, elapsedSeconds2);

        String msg = "视频消息";
        if (type == 0) {
            msg = "视频请求";
        } else if (1 == type) {
            msg = "取消视频请求";
        }
        final IMMessage message = MessageBuilder.createCustomMessage(customerId,
                SessionTypeEnum.P2P, msg, attachment);
        // The signal is kept out of history, unread counts, roaming and self-sync; only types 0, 1
        // and 2 are pushed.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = 0 == type ||
                1 == type ||
                2 == type;
        config.enableSelfSync = false;
        message.setConfig(config);
        if (0 == type ||
                1 == type ||
                2 == type) {
            Map<String, Object> pushPayload = new HashMap<>();
            // Type 0 pushes with one sound file and types 1 and 2 with another.
            pushPayload.put("sound", 0 == type ? "jietin.caf" : "message.wav");
            pushPayload.put("mutable-content", 1);
            message.setPushPayload(pushPayload);
        }
        // Marked successful before sending; after a successful send the local copy is deleted.
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Logger.log("IM", sessionId + " 消息 发送"
                                + "    onSuccess        " + sendType);
                        if (type == 3 && view != null) {
                            view.setLoading(true);
                        }
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.log("IM", "onError        " + code);
                        if (type == 3 && view != null) {
                            view.setLoading(false);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }


    /**
     * Asks for camera and microphone together and gets one result for both; on refusal the view is
     * told, the reason goes into agoraCode and a toast is shown.
     */
    public void checkPermissions(RxPermissions rxPermissions) {

        addDisposable(rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        onPermissionResult(granted);
                    }

                    void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // All requested permissions are granted
                            view.onStart5();
                        } else {
                            view.onPermissionDenied("权限获取失败");
                            videoStatus.agoraCode = "权限获取失败";
                            videoStatusDao.insertOrReplace(videoStatus);
                            ToastUtils.showShortToast("权限获取失败!");
                            // At least one permission is denied
                        }
                    }
                }));
    }

    /**
     * Sends one gift to customerId; a call made while another is in flight is ignored. On code 0
     * it first refreshes the session through destroy, which updates balance and limit, then shows
     * the gift chat; any other code goes to showError.
     */
    public void sendGift(final String customerId, final GiftBean gift, final String message) {
        if (sendingGift) {
            return;
        }
        sendingGift = true;
        addDisposable(api.sendGift(new SendGiftReq(customerId, gift.getGiftId(), message, MsApplication.customerId))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onGiftSent((HttpResponse<GiftChatBean>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        sendingGift = false;
                        ToastUtils.showShortToast(exception.getDisplayMessage());
                    }

                    void onGiftSent(HttpResponse<GiftChatBean> obj) {
                        sendingGift = false;
                        if (obj.getCode() == 0) {
                            destroy();
                            view.showGiftChat(gift, message, obj.getData());
                        } else {
                            view.showError(obj.getCode(), obj.getMessage());
                        }
                    }
                }));
    }

    /**
     * Shows the notice only when the code is 0, the data is present and giftImage is non-empty; a
     * locally saved remark replaces the winner's nickname.
     */
    private void loadNoticeBoard() {
        addDisposable(api.getNoticeBoard()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onNoticeBoard((HttpResponse<NoticeBoardBean>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                    }

                    void onNoticeBoard(HttpResponse<NoticeBoardBean> obj) {
                        NoticeBoardBean boardBean = obj.getData();
                        if (obj.getCode() == 0 && boardBean != null && !TextUtils.isEmpty(boardBean.giftImage)) {
                            String gainCustomerId = boardBean.gainCustomerId;
                            // 添加备注名
                            MarkName markName = GreenDaoManager.getInstance().findMarkName(gainCustomerId + "");
                            if (markName != null) {
                                boardBean.gainCustomerNickname = markName.remark;
                            }
                            view.showNotice(boardBean);
                        }
                    }
                }));
    }

    /**
     * Sends the current customer id and the given id to the settings endpoint and hides the
     * loading view on the response, which it does not inspect.
     */
    public void confirmCall(String customerId) {
        addDisposable(api.updateSetting(MsApplication.customerId, customerId)
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object value) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Also takes the status DAO from GreenDaoManager; this must run before any method that saves
     * videoStatus.
     */
    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
    }

    /**
     * Saves a non-empty gift list to the local database; an empty or null list leaves the stored
     * one as it is.
     */
    public void loadGiftList() {
        addDisposable(api.getGiftList()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onGiftList((List<GiftBean>) value);
                    }

                    void onGiftList(List<GiftBean> value) {
                        if (value != null && value.size() > 0) {
                            GreenDaoManager.getInstance().saveGiftBeans(value);
                        }
                    }
                }));
    }


    /**
     * Keeps the context for the timer and frame callbacks, builds the frame listener once and
     * registers it with the shot flag on every call. Inside the listener, view is the string
     * parameter, so the presenter's view is reached as VideoPresenter.this.view.
     */
    public void registerVideoObserver(final Context context, final String account, final String view, final String token, final boolean shot) {
        this.context = context;
        if (videoFrameListener == null) {
            videoFrameListener = new IAgoraVideoListener() {

                @Override
                public void onRemoteVideoFrameRgb(int[] data, int width, int height, int screenShot) {
                    DebugLog.logDebug("http:  旋转角度 "+screenShot);
                    MsNativeUtils.getInstance().screenShotRemote(false);
                    Bitmap bitmapReceive = Bitmap.createBitmap(data, width, height, Bitmap.Config.RGB_565);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(screenShot);
                    bitmapReceive = Bitmap.createBitmap(bitmapReceive, 0, 0, bitmapReceive.getWidth(), bitmapReceive.getHeight(), matrix, true);
                    // A waiting view capture means a report: both images are merged, saved under
                    // the session id and sent with the flag true, and the method returns without
                    // the save below.
                    if (VideoPresenter.this.screenShot != null) {
                        Bitmap merge = SystemUtils.mergeBitmaps(bitmapReceive, VideoPresenter.this.screenShot);
                        VideoPresenter.this.screenShot = null;
                        if (merge != null) {
                            String videoPath = SystemUtils.saveBitmapWithTimestamp(merge, FileUtils.getVideoDir(), "video_report_screen_shot_" + sessionId);
                            LogUtils.debug(" 视频中举报: " + videoPath);
                            VideoShotServer.start(VideoPresenter.this.context, account, view, true, token, videoPath);
                        }
                        return;
                    }

                    if (bitmapReceive != null) {
                        // Without a waiting capture the frame is saved under today's date and the
                        // session id, and the service starts only while the view is active.
                        String videoPath = SystemUtils.saveBitmapWithTimestamp(bitmapReceive, FileUtils.getVideoDir(), "greenweb_screen_shot_"
                                + FormatUtils.formatNow("yyyyMMdd") + "_" + sessionId);
                        LogUtils.debug("  视频中green :" + videoPath);
                        if (VideoPresenter.this.view.isActive()) {
                            VideoShotServer.start(VideoPresenter.this.context, account, view, false, token, videoPath);
                        }
                    }

                    // The rotated frame is recycled once saved.
                    if (!bitmapReceive.isRecycled()) {
                        bitmapReceive.recycle();
                        System.gc();
                    }
                }

                @Override
                public void onLocalVideoFrameRgb(int[] data, int width, int height, int screenShot) {
                    MsNativeUtils.getInstance().screenShotLocal(false);
                    LogUtils.debug("  wwwwwwwwwwwww  onLocalVideoFrameRgb");
                }
            };
        }
        MsNativeUtils.getInstance().registerVideoFrameObserver(videoFrameListener, shot);
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    /**
     * Stores a capture of the given view and asks for one remote frame; that frame's callback
     * merges the two images.
     */
    public void captureScreenShot(View rootView) {
        screenShot = SystemUtils.captureView(rootView);
        MsNativeUtils.getInstance().screenShotRemote(true);

        // 本机不截屏
    }

    /**
     * Clears the context after unregistering, so the timer's expiry branch needs a registration
     * before it runs.
     */
    public void unregisterVideoObserver() {
        MsNativeUtils.getInstance().unregisterVideoFrameObserver();
        context = null;
    }

    /**
     * Stops the call timer only while it is still live; calling it again does nothing.
     */
    public void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Sends a room notice as a custom P2P message with no push, history, roaming, self-sync or
     * unread count, adds the extension when one is given, and deletes the local copy after a
     * successful send; failures are ignored.
     */
    public void sendLiveMessage(String customerId, String deviceId, String roomId, Map<String, Object> extension) {

        LiveAttachment attachment = new LiveAttachment(deviceId, roomId);
        final IMMessage message = MessageBuilder.createCustomMessage(customerId, SessionTypeEnum.P2P, "视频消息", attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = false;
        config.enableSelfSync = false;
        message.setConfig(config);
        if (extension != null) {
            message.setRemoteExtension(extension);
        }
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }


    /**
     * Looks up the wish gift of customerId after a one-second delay. If none is set or the lookup
     * fails for another user, it checks the current user instead; for the current user a missing
     * wish shows null and a failed lookup shows nothing, so the lookup goes at most two levels
     * deep.
     */
    public void checkWishGift(final String customerId) {
        addDisposable(api.getWishGift(customerId)
                .delay(1, TimeUnit.SECONDS)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onWishGift((HttpResponse<WishGiftBean>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                    }

                    void onWishGift(HttpResponse<WishGiftBean> obj) {
                        if (obj.getCode() == 0 && obj.getData() != null) {
                            if (!TextUtils.isEmpty(obj.getData().wishGiftId)) {
                                view.showWish(customerId, obj.getData());
                            } else {
                                if (!customerId.equals(MsApplication.customerId)) {
                                    checkWishGift(MsApplication.customerId);
                                } else {
                                    view.showWish(customerId, null);
                                }
                            }
                        } else {
                            if (!customerId.equals(MsApplication.customerId)) {
                                checkWishGift(MsApplication.customerId);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends a wish gift once at a time, guarded by sendingWish. On code 0 it refreshes the session
     * through destroy before showing the gift; other codes go to showError.
     */
    public void sendPrivateGift(String customerId, String giftId) {
        if (sendingWish) {
            return;
        }
        sendingWish = true;
        addDisposable(api.getGiftChat(sessionId, customerId, giftId, MsApplication.customerId, "1")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onGiftChat((HttpResponse<GiftChatBean>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        sendingWish = false;
                        ToastUtils.showShortToast(exception.getDisplayMessage());
                    }

                    void onGiftChat(HttpResponse<GiftChatBean> obj) {
                        sendingWish = false;
                        if (obj.getCode() == 0) {
                            destroy();
                            view.showGift(obj.getData());
                        } else {
                            view.showError(obj.getCode(), obj.getMessage());
                        }
                    }
                }));
    }

    /**
     * Shows the topic list only when the code is 0 and data is present; openRoom calls it.
     */
    public void loadTopicList() {
        addDisposable(api.getVideoTopics()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onTopics((HttpResponse<VideoTopicListBean>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                    }

                    void onTopics(HttpResponse<VideoTopicListBean> obj) {
                        if (obj.getCode() == 0 && obj.getData() != null) {
                            VideoTopicListBean videoTopicListBean = obj.getData();
                            view.showTopics(videoTopicListBean);
                        }
                    }


                }));
    }

    /**
     * Sends the given state to the topic endpoint; the response is not used.
     */
    public void submitStatus(int state) {
        addDisposable(api.createVideoTopic(state)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onStatus((HttpResponse<Object>) value);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                    }

                    void onStatus(HttpResponse<Object> obj) {


                    }


                }));
    }


}
