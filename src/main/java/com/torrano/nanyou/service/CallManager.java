/*
 * Listens globally for NIM client events once init() has built the single instance, with two
 * observers doing the work. The status observer fetches a fresh token and logs in again when the
 * client reports UNLOGIN. The message observer routes each received batch: system-session messages
 * post alert beans and may ring, call and audio-call signalling messages open call screens, post
 * bus events or send busy replies, and log messages start a service. The static callIds and
 * cancelIds lists are shared across batches and match invites with cancels that may arrive first.
 * MsApplication.userToken is read as call state: empty starts a call screen, "1" posts
 * LiveInEvent, and any other value is compared with the call id.
 */
package com.torrano.nanyou.service;

import android.app.Application;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AlertMsgBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.event.AudioLiveEvent;
import com.torrano.nanyou.module.event.IMRefreshCnt;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.event.NimErrorEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.msg.nim.config.NimConfig;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.LiveAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.rx.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * desc: 全局的消息监听
 */
public class CallManager {

    /**
     * Set once by init() and never cleared, so after release() a later init() or getInstance()
     * returns this same, unregistered manager.
     */
    private static CallManager instance;
    /**
     * Ids of invites already handled (screen opened or LiveInEvent posted); isNewCall and the
     * cancel branches check membership here.
     */
    public static List<String> callIds;
    /**
     * Ids of cancels that arrived for calls not in callIds, so a later invite with the same id is
     * dropped once and removed from this list.
     */
    public static List<String> cancelIds;

    /**
     * Wall-clock time of the first init(); the invite handlers use it to tell whether the app has
     * been running less than 2 seconds.
     */
    private static long createTime;

    /**
     * Holds the token-request subscriptions so release() can dispose them together.
     */
    private static CompositeDisposable disposables;


    private final Application application;

    /**
     * Field initializers run before this body, so both observers already exist when
     * registerObservers(true) subscribes them.
     */
    private CallManager(Application application) {
        callIds = new ArrayList<>();
        cancelIds = new ArrayList<>();
        this.application = application;
        registerObservers(true);
    }

    /**
     * Creates the manager only on the first call; createTime is stamped before the constructor so
     * the startup window starts before observers are live.
     */
    public static void init() {
        if (instance == null) {
            createTime = new Date().getTime();
            instance = new CallManager((Application) MsApplication.getContext());
            disposables = new CompositeDisposable();
        }
    }

    public static CallManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * 注册在线状态和消息接收观察者
     */
    private void registerObservers(boolean register) {
        // The same method subscribes and unsubscribes; the flag is passed through to both NIM
        // observe calls.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        if (statusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        }
        if (messageObserver != null) {
            service.observeReceiveMessage(messageObserver, register);
        }
    }

    /**
     * After dispose(), RxJava disposes anything added to the same CompositeDisposable right away,
     * so token requests started after this are cancelled at once.
     */
    public void release() {
        registerObservers(false);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Calls init() if the lists were never set up; empty or null ids are ignored rather than
     * searched for.
     */
    public static void removeCallId(String callId) {
        if (callIds == null) {
            init();
        }
        if (!TextUtils.isEmpty(callId)) {
            callIds.remove(callId);
        }
    }

    /**
     * Empties both lists, recreating cancelIds if it is null so the second clear cannot fail.
     */
    public static void clearCallIds() {
        if (callIds == null) {
            init();
        }
        callIds.clear();
        if (cancelIds == null) {
            cancelIds = new ArrayList<>();
        }
        cancelIds.clear();
    }

    /**
     * Returns false rather than true when the lists did not exist yet, even for an id never seen.
     */
    public static boolean isNewCall(String callId) {
        if (callIds == null) {
            init();
            return false;
        } else {
            return !callIds.contains(callId);
        }
    }


    /**
     * Counts UNLOGIN events since the last successful login; only the login success callback
     * resets it.
     */
    int loginRetries = 0;
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(final StatusCode statusCode) {
            if (statusCode == StatusCode.UNLOGIN) {
                // 未登录时重新获取token登录，最多重试3次
                // An empty customerId returns without consuming an attempt.
                if (TextUtils.isEmpty(MsApplication.customerId)) {
                    return;
                }
                loginRetries++;
                // The counter is bumped before this check, so token requests go out only for
                // counts 1 to 3. The 4th UNLOGIN and later ones return until a login succeeds.
                if (loginRetries >= 4) {
                    return;
                }
                // subscribeWith returns the subscriber itself, which is what gets stored for
                // disposal below.
                LoadingSubscriber disposable = MsApplication.getAppComponent().getApiService().getNetEaseToken()
                        .subscribeWith(
                                new LoadingSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        onTokenResponse((HttpResponse<TokenBean>) o);
                                    }

                                    void onTokenResponse(HttpResponse<TokenBean> response) {
                                        // A non-zero code or missing data ends the attempt
                                        // silently; the counter is not rolled back, so it still
                                        // uses one of the three tries.
                                        if (response.getCode() == 0 && response.getData() != null) {
                                            NimUIKit.login(new LoginInfo(MsApplication.customerId, response.getData().token), new RequestCallback() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    onLoginSuccess((LoginInfo) o);
                                                }

                                                void onLoginSuccess(LoginInfo param) {
                                                    // A successful login restores the full three tries
                                                    // for the next UNLOGIN.
                                                    loginRetries = 0;
                                                    // For VIP users, NIM notifications are turned off
                                                    // both in the SDK and in the app's own NimConfig
                                                    // after every relogin.
                                                    if(MsApplication.isVip){
                                                        NIMClient.toggleNotification(false);
                                                        NimConfig.setNotifyEnabled(false);
                                                    }
                                                }

                                                @Override
                                                public void onFailed(int i) {
                                                    // Failed logins are reported on the bus with the NIM
                                                    // error code and an empty message; exceptions are
                                                    // ignored.
                                                    RxBus.getInstance().post(new NimErrorEvent(i, ""));
                                                }

                                                @Override
                                                public void onException(Throwable throwable) {

                                                }
                                            });
                                        }
                                    }

                                });
                if (disposables != null) {
                    disposables.add(disposable);
                }
            }
        }
    };


    private Observer<List<IMMessage>> messageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(final List<IMMessage> messages) {
                    // Read once per batch: whether the user wants notifications for account
                    // "10001"; it decides whether that account's messages can ring.
                    boolean needMessageNotify = NIMClient.getService(FriendService.class)
                            .isNeedMessageNotify("10001");
                    boolean otherMessage = false;

                    // Walks the batch from last to first. The ringtone plays if any system-session
                    // message in the batch calls for it.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        IMMessage imMessage = messages.get(i);

                        // Messages from these two accounts skip attachment routing entirely
                        // because of the continue below.
                        if ("10001".equals(imMessage.getSessionId())
                                || "10000".equals(imMessage.getSessionId())) {
                            Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
                            // String.valueOf makes a string "1" and a number 1 both match; a
                            // missing value becomes "null" and does not match.
                            if ("1".equals(String.valueOf(remoteExtension.get("isAlert")))) {
                                String content = String.valueOf(remoteExtension.get("content"));
                                String title = String.valueOf(remoteExtension.get("title"));
                                String sType = String.valueOf(remoteExtension.get("type"));
                                String androidClassName = String.valueOf(remoteExtension.get("androidClassName"));
                                // The params map is passed through unchanged on the AlertMsgBean
                                // for subscribers to use.
                                Map androidParams = (Map) remoteExtension.get("androidParams");
                                AlertMsgBean msgBean = new AlertMsgBean(title, content, androidClassName, sType);
                                msgBean.params = androidParams;
                                RxBus.getInstance().post(msgBean);
                            }
                            // Account "10000" always rings; "10001" rings only when notifications
                            // are enabled for it.
                            if ("10000".equals(imMessage.getSessionId())) {
                                otherMessage = true;
                            } else if (needMessageNotify) {
                                otherMessage = true;
                            }

                            continue;
                        }


                        // Routes by attachment type; the checks run in order, so a CallAttachment
                        // never reaches the file branches.
                        MsgAttachment msgAttachment = imMessage.getAttachment();
                        if (msgAttachment != null && msgAttachment instanceof CallAttachment) {
                            final CallAttachment callAttachment = (CallAttachment) msgAttachment;
                            LogUtils2.logPretty("CallMessage   " + callAttachment);
                            // Call signalling is removed from local chat history before it is
                            // acted on, whatever its isInvite value.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                            // isInvite 0 is an incoming invite; what follows depends on userToken:
                            // empty opens the call screen, "1" posts LiveInEvent, anything else
                            // sends a busy reply.
                            if (callAttachment.isInvite == 0) {
                                if (TextUtils.isEmpty(MsApplication.userToken)) {
                                    long time = imMessage.getTime();
                                    long ll = System.currentTimeMillis();
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    LogUtils2.logDebug(createTime + " time  " + time + "   ll   " + ll + "          ======" + (time - ll) + "    currentThreadTimeMillis   " + currentThreadTimeMillis);
                                    // Drops invites replayed right after startup. Example: init at
                                    // 10 000 ms, batch at 11 500 ms (1.5 s later), message stamped
                                    // 90 s before now, so it is dropped. Only this message is
                                    // skipped; the rest of the batch and the ringtone still run.
                                    if (((ll - createTime) < 2 * 1000) && Math.abs(time - ll) > 60000) {
                                        LogUtils2.logDebug((ll - createTime) + "=========   时间过了");
                                        Logger.logInfo("", (ll - createTime) + "=========   时间过了" + imMessage.getUuid());
                                        continue;
                                    }
                                    if (callIds == null) {
                                        callIds = new ArrayList<>();
                                    }
                                    if (cancelIds == null) {
                                        cancelIds = new ArrayList<>();
                                    }
                                    // A cancel that came first wins: the id is consumed and the
                                    // invite dropped. This return ends the whole onEvent, so later
                                    // messages in the batch and the ringtone check are not run.
                                    if (cancelIds.contains(callAttachment.callId)) {
                                        cancelIds.remove(callAttachment.callId);
                                        return;
                                    }
                                    // Recorded before the screen starts so a following isInvite 1
                                    // finds it in callIds and does not add it to cancelIds.
                                    callIds.add(callAttachment.callId);
                                    final Intent intent = new Intent(application, CallLiveActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("callId", callAttachment.callId);
                                    intent.putExtra("channelKey", callAttachment.channelKey);
                                    intent.putExtra("channelName", callAttachment.channelName);
                                    intent.putExtra("sessionToken", callAttachment.sessionToken);
                                    intent.putExtra("isInCall", true);
                                    // isVideo is sent as 1 here whatever the attachment carries;
                                    // the LiveInEvent path below passes the attachment's own
                                    // value.
                                    intent.putExtra("isVideo", 1);
                                    intent.putExtra("targetId", imMessage.getSessionId());
                                    application.startActivity(intent);
                                    Logger.logInfo("", "收到视频消息 :" + imMessage.getUuid());
                                } else if ("1".equals(MsApplication.userToken)) {
                                    // 频道接入
                                    callAttachment.targetId = imMessage.getSessionId();
                                    RxBus.getInstance().post(new LiveInEvent(callAttachment.callId, callAttachment.channelKey,
                                            callAttachment.channelName, callAttachment.sessionToken, true, callAttachment.isVideo, imMessage.getSessionId()));
                                    if (callIds == null) {
                                        callIds = new ArrayList<>();
                                    }
                                    callIds.add(callAttachment.callId);
                                } else {
                                    // 线路忙线，发送IM消息
                                    CallAttachment sendAttachment = new CallAttachment(callAttachment.channelName, "", callAttachment.channelKey
                                            , callAttachment.sessionToken, callAttachment.callId, 2, 1, callAttachment.isVideo);
                                    // The busy reply goes back to the caller's account as a P2P
                                    // custom message with every storage and notification option
                                    // off, so it leaves no trace in history, unread counts or
                                    // push.
                                    final IMMessage customMessage = MessageBuilder.createCustomMessage(imMessage.getSessionId(), SessionTypeEnum.P2P, "视频消息", sendAttachment);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableHistory = false;
                                    config.enableRoaming = false;
                                    config.enablePush = false;
                                    config.enableSelfSync = false;
                                    config.enableUnreadCount = false;
                                    customMessage.setConfig(config);
                                    NIMClient.getService(MsgService.class).sendMessage(customMessage, false).setCallback(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            onSendSuccess((Void) o);
                                        }

                                        void onSendSuccess(Void param) {
                                            // On success the sent reply is also deleted locally;
                                            // failures and exceptions are ignored.
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(customMessage);
                                        }

                                        @Override
                                        public void onFailed(int i) {
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                        }
                                    });
                                }
                            } else if (callAttachment.isInvite == 1) {
                                // The id is recorded in cancelIds only if it is not in callIds;
                                // it is removed from callIds afterwards.
                                if (cancelIds == null) {
                                    cancelIds = new ArrayList<>();
                                }
                                if (!callIds.contains(callAttachment.callId)) {
                                    cancelIds.add(callAttachment.callId);
                                }
                                removeCallId(callAttachment.callId);
                                LogUtils2.logDebug(" mCancelIds   " + cancelIds.toString());
                                // Only the call currently held, whose id is stored in userToken,
                                // is forwarded to the bus.
                                if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(callAttachment.callId)) {
                                    RxBus.getInstance().post(callAttachment);
                                }

                            } else if (callAttachment.isInvite == 2) {
                                if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(callAttachment.callId)) {
                                    // Posting happens before removal, so subscribers run while the
                                    // id is still listed.
                                    RxBus.getInstance().post(callAttachment);
                                }
                                removeCallId(callAttachment.callId);
                            } else if (callAttachment.isInvite == 3) {
                                if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(callAttachment.callId)) {
                                    // A non-current call gets a reply built from the same channel
                                    // fields, with different trailing flags from the busy reply
                                    // above, and its history is kept.
                                    RxBus.getInstance().post(callAttachment);
                                } else {
                                    CallAttachment sendAttachment = new CallAttachment(callAttachment.channelName, "", callAttachment.channelKey
                                            , callAttachment.sessionToken, callAttachment.callId, 1, 0, callAttachment.isVideo);
                                    final IMMessage customMessage = MessageBuilder.createCustomMessage(imMessage.getSessionId(), SessionTypeEnum.P2P, "视频消息", sendAttachment);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableHistory = false;
                                    config.enableRoaming = false;
                                    config.enablePush = false;
                                    config.enableUnreadCount = false;
                                    config.enableSelfSync = false;
                                    customMessage.setConfig(config);
                                    NIMClient.getService(MsgService.class).sendMessage(customMessage, false).setCallback(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            onSendSuccess((Void) o);
                                        }

                                        void onSendSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int i) {
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                        }
                                    });
                                }
                            } else if (callAttachment.isInvite == 4 || callAttachment.isInvite == 5) {
                                // Values 4 and 5 need no list bookkeeping; they reach the bus only
                                // for the current call.
                                if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(callAttachment.callId)) {
                                    RxBus.getInstance().post(callAttachment);
                                }
                            }
                        } else if (msgAttachment instanceof SystemLogAttachment) {
                            SystemLogAttachment systemLogAttachment = (SystemLogAttachment) msgAttachment;
                            // Types 1 and 3 are removed from history; other types stay, and the
                            // intent built below is never started for them.
                            if ("1".equals(systemLogAttachment.msgType)
                                    || "3".equals(systemLogAttachment.msgType)) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                            }
                            Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
                            Intent intent = new Intent(application, VideoLogServer.class);
                            intent.putExtra("type", systemLogAttachment.msgType);
                            intent.putExtra("sendId", imMessage.getSessionId());
                            // Type 1 carries targetId and logDay in the remote extension; type 3
                            // starts the service with only type and sender.
                            if ("1".equals(systemLogAttachment.msgType)) {
                                Object targetId = remoteExtension.get("targetId");
                                String logDay = String.valueOf(remoteExtension.get("logDay"));
                                // Without this, String.valueOf on a missing targetId would put the
                                // text "null" in the extra.
                                targetId = targetId == null ? "" : targetId;
                                // A missing logDay becomes "null", which fails the digit check, so
                                // the extra is left out; "7" is put as the int 7.
                                if (TextUtils.isDigitsOnly(logDay)) {
                                    intent.putExtra("logDay", Integer.parseInt(logDay));
                                }
                                intent.putExtra("targetId", String.valueOf(targetId));
                                application.startService(intent);
                            } else if ("3".equals(systemLogAttachment.msgType)) {
                                application.startService(intent);
                            }
                        } else if (msgAttachment instanceof LiveAttachment) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                        } else if (msgAttachment instanceof FileAttachment &&
                                !(msgAttachment instanceof AudioAttachment) &&
                                !(msgAttachment instanceof ImageAttachment)) {
                            // The message is saved through AudioMsgManager before it is removed
                            // from history.
                            AudioMsgManager.getInstance().saveMessage(imMessage);
                            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                            Map<String, Object> map = imMessage.getRemoteExtension();
                            // Only type 2 is handled; a missing map or type leaves the message
                            // saved and deleted but otherwise unused.
                            Integer type = map == null ? null : (Integer) map.get("type");
                            if (type != null && type == 2) {
                                Integer audioType = (Integer) map.get("audioType");
                                if (audioType != null) {
                                    String sessionNo = (String) map.get("sessionNo");
                                    String channelKey2 = (String) map.get("channelKey");
                                    String channelName2 = (String) map.get("channelName");
                                    if (audioType == 0) {
                                        if (TextUtils.isEmpty(MsApplication.userToken)) {
                                            long time = imMessage.getTime();
                                            long ll = System.currentTimeMillis();
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            LogUtils2.logDebug(createTime + " time  " + time + "   ll   " + ll + "          ======" + (time - ll) + "    currentThreadTimeMillis   " + currentThreadTimeMillis);
                                            // Same startup window as the video invite, but here
                                            // return ends the whole batch instead of skipping one
                                            // message.
                                            if (((ll - createTime) < 2 * 1000) && Math.abs(time - ll) > 60000) {
                                                LogUtils2.logDebug((ll - createTime) + "=========   时间过了");
                                                return;
                                            }
                                            if (callIds == null) {
                                                callIds = new ArrayList<>();
                                            }
                                            if (cancelIds == null) {
                                                cancelIds = new ArrayList<>();
                                            }
                                            // A cancel recorded earlier for this session drops the
                                            // invite and is consumed, ending the batch as well.
                                            if (cancelIds.contains(sessionNo)) {
                                                cancelIds.remove(sessionNo);
                                                return;
                                            }
                                            callIds.add(sessionNo);
                                            final Intent intent = new Intent(application, AudioLiveActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("sessionNo", sessionNo);
                                            intent.putExtra("channelKey", channelKey2);
                                            intent.putExtra("channelName", channelName2);
                                            intent.putExtra("isInCall", true);
                                            intent.putExtra("targetId", imMessage.getSessionId());
                                            application.startActivity(intent);
                                        } else if ("1".equals(MsApplication.userToken)) {
                                            // Audio calls have no session token, so an empty one
                                            // is sent, with 0 in the video-flag position.
                                            RxBus.getInstance().post(new LiveInEvent(
                                                    sessionNo, channelKey2, channelName2, "", true, 0, imMessage.getSessionId()
                                            ));
                                        }
                                    } else if (audioType == 1) {
                                        // Removal runs before the check, so the check then only
                                        // sees the id if it was listed more than once. Example:
                                        // "s" listed once is removed, so "s" is then added to
                                        // cancelIds.
                                        removeCallId(sessionNo);
                                        if (cancelIds == null) {
                                            cancelIds = new ArrayList<>();
                                        }
                                        if (!callIds.contains(sessionNo)) {
                                            cancelIds.add(sessionNo);
                                        }
                                        LogUtils2.logDebug(" mCancelIds   " + cancelIds.toString());
                                        if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(sessionNo)) {
                                            RxBus.getInstance().post(new AudioLiveEvent(sessionNo, audioType, map));
                                        }
                                    } else if (audioType == 2) {
                                        if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(sessionNo)) {
                                            RxBus.getInstance().post(new AudioLiveEvent(sessionNo, audioType, map));
                                        }
                                        removeCallId(sessionNo);
                                    } else if (audioType == 3) {
                                        if (!TextUtils.isEmpty(MsApplication.userToken) && MsApplication.userToken.equals(sessionNo)) {
                                            RxBus.getInstance().post(new AudioLiveEvent(sessionNo, audioType, map));
                                        }
                                    } else if (audioType == 4 || audioType == 5 || audioType == 6 || audioType == 7) {
                                        // Types 4 to 7 are posted for any session, without
                                        // comparing with userToken.
                                        RxBus.getInstance().post(new AudioLiveEvent(sessionNo, audioType, map));
                                    }
                                }
                            }
                        } else {
                            // Every other message posts its own refresh event, so a batch of three
                            // posts three.
                            RxBus.getInstance().post(new IMRefreshCnt());
                        }
                    }

                    // Rings at most once per batch, however many system messages asked for it.
                    if (otherMessage) {
                        playRingtone();
                    }

                }
            };

    private Ringtone ringtone;

    /**
     * The Ringtone is built on first use and reused, so later batches replay the same instance.
     */
    private void playRingtone() {
        if (ringtone == null) {
            // An android.resource URI built from the package name and the raw resource id, so the
            // sound ships inside the app.
            Uri notificationUri = Uri.parse("android.resource://" + application.getPackageName() + "/" + R.raw.msg_sound_3);
            ringtone = RingtoneManager.getRingtone(application, notificationUri);
        }
        ringtone.play();
    }
}
