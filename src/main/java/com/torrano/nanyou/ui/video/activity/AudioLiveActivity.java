/*
 * Runs one side of a one-to-one voice call, for either the caller or the callee, from ringing
 * through connection to the end-of-call screen. initData reads the call parameters from the intent
 * and records a VideoStatus row. It then has the presenter start the call, creates an audio-only
 * RTC engine and starts ringing or vibrating along with a one-second tick. Engine callbacks are
 * turned into Message codes and handled by CallEventHandler, which stops ringing, tracks timeouts,
 * leaves the channel and finishes the screen. Peer signalling arrives as AudioLiveEvent objects on
 * RxBus, filtered by sessionNo, and drives accept, cancel, reject, gift and end handling.
 * Presenter results come back through the View2 callbacks, and gift banners and full-screen
 * effects share giftQueue and two flags so that only one plays at a time.
 */
package com.torrano.nanyou.ui.video.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.greendao.VideoStatusDao;
import com.torrano.nanyou.live.LivePresenter;
import com.torrano.nanyou.live.contract.AudioLiveContract;
import com.torrano.nanyou.module.bean.AudioGiftBean;
import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.AudioLiveStartBean;
import com.torrano.nanyou.module.bean.GiftAniBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.MsgLiveBean;
import com.torrano.nanyou.module.bean.PermissionEvent;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.event.AudioLiveEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.main.fragment.GiftDialog;
import com.torrano.nanyou.ui.video.adapter.ChatIMAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.NotificationHelper;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.CircleImageView;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.torrano.nanyou.widget.giftanimation.GiftAnimationUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioLiveActivity extends BaseActivity<LivePresenter> implements AudioLiveContract.View2 {

    /**
     * Packs the call parameters into extras whose keys must match the ones initData reads; the mac
     * argument is stored under "voiceCollectFees" and isIncomming under "isInCall", so renaming
     * either key breaks both sides.
     */
    public static void launch(Context context, String targetId, String channelKey, String channelName, String sessionNo, String mac
            , boolean isIncomming) {
        Intent intent = new Intent(context, AudioLiveActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("channelName", channelName);
        intent.putExtra("voiceCollectFees", mac);

        intent.putExtra("isInCall", isIncomming);


        context.startActivity(intent);
    }

    /**
     * Runs the base class's component injection against this activity so its injected members are
     * set before initData uses presenter.
     */
    @Override
    protected void inject() {
        getComponent().inject(this);
    }

    public void showText(String text) {

    }

    public void onComplete() {

    }

    /**
     * Message codes for CallEventHandler; each one counts up from the previous one, so
     * EVENT_JOIN_SUCCESS is 21001 and EVENT_RING_TICK works out to 21010, and the fixed
     * EVENT_JOIN_TIMEOUT of 21011 stays distinct from all of them.
     */
    private static final int EVENT_JOIN_SUCCESS = 21001;
    private static final int EVENT_USER_JOINED = 21002;
    private static final int EVENT_LEAVE_CHANNEL = EVENT_USER_JOINED + 1;
    private static final int EVENT_TARGET_LEAVE_CHANNEL = EVENT_LEAVE_CHANNEL + 1;
    private static final int EVENT_SELF_SIGNAL = EVENT_TARGET_LEAVE_CHANNEL + 1;
    private static final int EVENT_TARGET_SIGNAL = EVENT_SELF_SIGNAL + 1;
    private static final int EVENT_ERROR = EVENT_TARGET_SIGNAL + 1;
    private static final int EVENT_CONNECTION_LOST = EVENT_ERROR + 1;
    /**
     * 结束通话后关闭页面
     */
    private static final int EVENT_END_CALL = EVENT_CONNECTION_LOST + 1;
    /**
     * 响铃
     */
    private static final int EVENT_RING_TICK = EVENT_END_CALL + 1;

    /**
     * Number of one-second EVENT_RING_TICK messages counted in ringSeconds before an unanswered
     * call is given up.
     */
    private static final int RING_TIMEOUT_SECONDS = 60;
    /**
     * 未加入频道
     */
    private static final int EVENT_JOIN_TIMEOUT = 21011;

    private String targetId;
    private String sessionNo;
    private String channelKey;
    private String channelName;
    private boolean isInCall;
    private CallEventHandler eventHandler;
    /**
     * Set the first time leaveRtcChannel runs, so the engine's leaveChannel is called at most once
     * even though hang-up, remote leave, connection loss and onDestroy all reach it.
     */
    private boolean hasLeftChannel;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private VideoStatus videoStatus;
    /**
     * Counts setMuted(false) callbacks; only the first four trigger a resend of custom message 3.
     */
    private int retryCount;
    /**
     * Incremented by each EVENT_RING_TICK and read on cancel to choose seat-change code 3 once it
     * passes 59.
     */
    private int ringSeconds;
    /**
     * Set when the remote user joins the channel; it decides whether onError forwards the code to
     * the handler and how the error path releases the presenter.
     */
    private boolean isRemoteJoined;
    /**
     * Set before joinChannel is called, not when the join succeeds, so it blocks a second join and
     * makes reject skip its "not joined" reporting from that point on.
     */
    private boolean isJoined;
    /**
     * Filled by showHateList by matching customerId against targetId and the app's own customerId;
     * each is null until then, which is why every user of them checks for null first.
     */
    private VoiceHateListBean.CustomerItemListBean targetCustomer,selfCustomer;
    private ChatIMAdapter chatAdapter;
    /**
     * Backing list shared with chatAdapter; callers append to it, call notifyDataSetChanged and
     * then scroll to the last index.
     */
    private List<MsgLiveBean> tipMessages;
    private RtcEngine rtcEngine;
    //自己静音
    private boolean isMuted;
    /**
     * Starts true; showLiveStart applies it to the engine and switches it off if a wired headset
     * is plugged in at that moment.
     */
    private boolean isSpeakerOn = true;
    private GiftDialog giftFragment;
    private GiftDialog.OnGiftActionListener giftListener;
    /**
     * Set only from presenter's showErrorCode callback; a value above zero makes the cancel button
     * ask for confirmation and end a connected call instead of cancelling a ringing one.
     */
    private int connectedSeconds;
    /**
     * Every end path in this code sets it to 3 before it is handed to EvaluateActivity by
     * showLiveEnd.
     */
    private int endType;
    /**
     * End-of-call text shown on the evaluation screen; the passive-end and remote-leave paths set
     * it only while it is still empty, so the first reason recorded is the one kept.
     */
    private String endInfo;
    /**
     * URL of the avatar currently behind the blurred background; the switch button compares it
     * with the target's photo to decide which avatar to show next.
     */
    private String currentAvatarUrl;
    private AudioManager audioManager;
    private HeadsetReceiver headsetReceiver;
    private VideoStatusDao videoStatusDao;
    /**
     * 引擎事件回调
     */
    final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * 本地用户加入了频道
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            DebugLog.logDebug("onJoinChannelSuccess    " + uid + "   uid    elapsed  " + elapsed);
            eventHandler.sendEmptyMessage(EVENT_JOIN_SUCCESS);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            DebugLog.logDebug("onUserJoined    " + uid + "   uid    elapsed  " + elapsed);
            eventHandler.sendEmptyMessage(EVENT_USER_JOINED);
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            super.onLeaveChannel(rtcStats);
            eventHandler.sendEmptyMessage(EVENT_LEAVE_CHANNEL);

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            eventHandler.sendEmptyMessage(EVENT_TARGET_LEAVE_CHANNEL);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Only txQuality is forwarded; the code treats uid 0 as the local user's report and
            // any other uid as the peer's.
            Message message = Message.obtain();
            message.obj = txQuality;
            if (uid == 0) {
                message.what = EVENT_SELF_SIGNAL;
                eventHandler.sendMessage(message);
            } else {
                message.what = EVENT_TARGET_SIGNAL;
                eventHandler.sendMessage(message);
            }

        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            eventHandler.sendEmptyMessage(EVENT_CONNECTION_LOST);

        }

        @Override
        public void onError(int err) {
            super.onError(err);
            // Errors reach the handler only after the remote user has joined or on API levels
            // below Lollipop; otherwise the code is shown in a toast, except for 18, which is only
            // logged.
            if (isRemoteJoined || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Message message = Message.obtain();
                message.obj = err;
                message.what = EVENT_ERROR;
                eventHandler.sendMessage(message);
            } else {
                if (err != 18) {
                    ToastUtils.showToast(context, "CODE: " + err);
                }
            }
            LogUtils.debug(" onError " + err + "");
        }
    };

    @Override
    protected void initData() {
        // Announced on RxBus before any call setup so other subscribers learn that a call screen
        // is starting.
        RxBus.getInstance().post(new WillStartLive());

        // Created first because the presenter, initCallFlow and the engine callbacks all post to
        // it.
        eventHandler = new CallEventHandler(this);

        Intent intent = getIntent();

        targetId = intent.getStringExtra("targetId");
        sessionNo = intent.getStringExtra("sessionNo");
        channelKey = intent.getStringExtra("channelKey");
        channelName = intent.getStringExtra("channelName");
        String voiceCollectFees = intent.getStringExtra("voiceCollectFees");
        // The fee extra is parsed as a double and cut to an int for display, so "30.5" shows as
        // 30; an empty or non-numeric value leaves the label as laid out.
        if (!TextUtils.isEmpty(voiceCollectFees)) {
            try {
                double price = Double.parseDouble(voiceCollectFees);
                mTvConnectPrice.setText(String.format(getString(R.string.tx_voice_con_price), (int) price + ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        isInCall = intent.getBooleanExtra("isInCall", false);

        // The session number is stored globally for the length of the call, and onDestroy resets
        // it to an empty string.
        MsApplication.userToken = sessionNo;
        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
        // The status row starts with the call ids and the start time; it is written to the
        // database only later, on a confirmed hang-up or when the peer leaves, through
        // insertOrReplace.
        videoStatus = new VideoStatus();
        videoStatus.callId = sessionNo;
        videoStatus.customerId = MsApplication.customerId;
        videoStatus.opCustomerId = targetId;
        videoStatus.channelKey = channelKey;
        videoStatus.channelName = channelName;
        videoStatus.startTime = new Date().getTime();
        presenter.setVideoStatus(videoStatus);
        presenter.startLive(context, isInCall, targetId, channelKey, channelName, sessionNo);
        initCallFlow();

        subscribeAudioLiveEvents();

        // The engine's app id comes from the native helper; a creation failure is rethrown as a
        // RuntimeException so the screen cannot carry on without an engine.
        String appId = MsNativeUtils.getAgoraKey(false);

        try {
            rtcEngine = RtcEngine.create(context, appId, rtcEventHandler);
        } catch (Exception e) {
            DebugLog.logDebug(Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // Voice only: audio is enabled and video is disabled for the whole call.
        rtcEngine.enableAudio();
        rtcEngine.disableVideo();

        // Keeps the screen on for the call; the turn-on and show-over-lock-screen flags are added
        // on every device except one whose manufacturer string equals the value checked.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!"360".equals(Build.MANUFACTURER)) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        // If the screen is off, a wake lock created with ACQUIRE_CAUSES_WAKEUP turns it on when
        // acquired and is released straight away.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }

        // The callee hears the incoming ring (or feels vibration), the caller hears the outgoing
        // tone; in both cases the first ring tick fires after 1000 ms.
        if (isInCall) {
            startIncomingRing();
        } else {
            startOutgoingRing();
        }
        eventHandler.sendEmptyMessageDelayed(EVENT_RING_TICK, 1000);
        tipMessages = new ArrayList<>();
        chatAdapter = new ChatIMAdapter(tipMessages);
        mRcvTipMsg.setLayoutManager(new LinearLayoutManager(context));
        mRcvTipMsg.setAdapter(chatAdapter);
        // Kept for showLiveStart, which checks isWiredHeadsetOn before routing audio to the
        // speaker.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        registerHeadsetReceiver();
    }

    /**
     * Handles peer signalling for this call only: events whose sessionNo differs are ignored, and
     * audioType selects the action, using the same numbers this screen sends through
     * presenter.sendCustomMessage.
     */
    private void subscribeAudioLiveEvents() {
        this.addDisposable(RxBus.getInstance().toFlowable(AudioLiveEvent.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {

            private void handleEvent(AudioLiveEvent mstatus) {

                if (mstatus.sessionNo.equals(sessionNo)) {
                    Map<String, Object> mapInfo = mstatus.mapInfo;
                    if (mstatus.audioType == 1) { //取消通话

                        ToastUtils.showToast(context, "对方取消通话.");
                        AudioLiveActivity.this.finish();
                    } else if (mstatus.audioType == 2) { //对方拒绝通话

                        ToastUtils.showToast(context, "对方拒绝通话.");

                        AudioLiveActivity.this.finish();

                    } else if (mstatus.audioType == 3) { //对方同意语音通话

                        ToastUtils.showToast(context, "正在连接...");
                        // The callee has accepted, so the caller now joins the RTC channel;
                        // joinRtcChannel ignores repeat calls.
                        joinRtcChannel();

                    } else if (mstatus.audioType == 4) { //收到礼物

                        // Values are read with String.valueOf, so a missing key appears as the
                        // text "null" in the tip rather than throwing.
                        String giftId = String.valueOf(mapInfo.get("giftId"));
                        String giftNum = String.valueOf(mapInfo.get("giftNum"));
                        String giftName = String.valueOf(mapInfo.get("giftName"));

                        AudioGiftBean audioGiftBean = GreenDaoManager.getInstance().findAudioGiftBean(giftId);
                        String recCnt = String.valueOf(mapInfo.get("recCnt"));
                        tipMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                                String.format(getString(R.string.tx_chat_gift_tips), targetCustomer != null ? targetCustomer.nickname : "", giftNum, giftName, recCnt)));
                        chatAdapter.notifyDataSetChanged();
                        mRcvTipMsg.scrollToPosition(tipMessages.size() - 1);
                        // The animation runs only when the gift id exists in the local gift table;
                        // the chat tip is added either way.
                        if (audioGiftBean != null) {
                            showGiftAnimation(new GiftBean(audioGiftBean.giftName, audioGiftBean.giftId, audioGiftBean.giftPrice, audioGiftBean.giftAniStatus, audioGiftBean.giftUrl, audioGiftBean.giftAniStatus, audioGiftBean.giftAniTime, false), giftNum, false);
                        }

                    } else if (mstatus.audioType == 5) { //被动结束通话

                        // Keeps any end reason recorded earlier; showLoading then leaves the
                        // channel and schedules the screen to close 4 seconds later.
                        if (mapInfo != null && TextUtils.isEmpty(endInfo)) {
                            endInfo = (String) mapInfo.get("endInfo");

                        }

                        endType = 3;
                        AudioLiveActivity.this.showLoading();

                    } else if (mstatus.audioType == 6) { //对方麦克风权限获取失败

                        DialogUtils.showPositiveDialog(context, getString(R.string.tx_target_mac_permission_failed), context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the call by clicking the cancel button in code, so the
                                // usual cancel reporting and finishing run.
                                mIvSelfCancel.performClick();
                                dialog.dismiss();
                            }
                        });

                    } else if (mstatus.audioType == 7) {

                        ToastUtils.showShortToast("对方连接失败,通话取消");
                        // Only the caller reacts by cancelling; the callee just sees the toast.
                        if (!isInCall) {
                            mIvSelfCancel.performClick();
                        }
                    }

                }
            }

            @Override
            public void onNext(Object o) {
                handleEvent((AudioLiveEvent) o);

            }

        }));

    }

    /**
     * 响铃
     */
    private void startOutgoingRing() {
        // The tone loops until stopRinging stops and releases the player.
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_outgoing);

        mediaPlayer.setLooping(true);

        mediaPlayer.start();
    }


    private void startIncomingRing() {

        // Normal mode and any unknown mode play the looping ring; vibrate mode repeats a 500 ms
        // pause and a 1000 ms buzz from pattern index 0; silent mode does nothing.
        switch (NotificationHelper.getRingerMode2(this)) {
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                mediaPlayer = MediaPlayer.create(this, R.raw.voice_inring);

                try {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{500, 1000}, 0);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
        }

    }

    /**
     * Nulls each field after stopping it, so repeated calls from join success, remote join and
     * onDestroy do nothing after the first.
     */
    public void stopRinging() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

    }

    /**
     * The callee hides its cancel button and must first grant RECORD_AUDIO; a grant shows accept
     * and reject through onFinish, while a denial sends code 6, which the peer's handler treats as
     * a microphone failure, and closes the screen. The caller sends code 0 and shows the waiting
     * text.
     */
    private void initCallFlow() {

        presenter.sendMessage2(targetId);

        if (isInCall) {
            mLlSelfCancelContainer.setVisibility(View.GONE);

            addDisposable(new RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            onPermissionResult(granted);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {

                                // This resolves to the activity's onFinish, since Consumer
                                // declares no such method, and it reveals the accept and reject
                                // buttons.
                                onFinish();

                            } else {
                                DialogUtils.showPositiveDialog(context, getString(R.string.tx_allow_mac_permission), context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        presenter.sendCustomMessage(6, null);
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        }
                    }));
            mTvConnectTime.setText("");

        } else {
            presenter.sendCustomMessage(0, null);
            mTvConnectTime.setText(getString(R.string.tx_connecting_to_wait));

        }
    }

    /**
     * Despite its name, this is where the connected time is shown: the second argument is appended
     * to the label and time becomes connectedSeconds.
     */
    @Override
    public void showErrorCode(int time, String mac, int code) {
        mTvConnectTime.setText(getString(R.string.tx_audio_con_tme) + mac);
        connectedSeconds = time;
    }

    @Override
    public void showHateList(VoiceHateListBean voiceHateListBean) {
        // Scans the whole list without stopping early, matching the target and the local user by
        // customerId; an empty or null list leaves both customers and the UI unchanged.
        if (voiceHateListBean != null && voiceHateListBean.customerItemList != null && voiceHateListBean.customerItemList.size() > 0) {
            for (VoiceHateListBean.CustomerItemListBean customerItemListBean : voiceHateListBean.customerItemList) {
                if (customerItemListBean.customerId.equals(targetId)) {
                    targetCustomer = customerItemListBean;
                    // A missing photo is replaced by a default picked by sex, where "1" selects
                    // the boy image; the app's init config is preferred and fixed URLs are used
                    // when it has not loaded.
                    if (TextUtils.isEmpty(targetCustomer.photoUrl)) {
                        if (MsApplication.initLinkBean != null) {
                            targetCustomer.photoUrl = "1".equals(targetCustomer.sex) ? MsApplication.initLinkBean.icDefaultBoy : MsApplication.initLinkBean.icDefaultGirl;
                        } else {
                            targetCustomer.photoUrl = "1".equals(targetCustomer.sex) ? "http://images.example/ic_default_boy.png" : "http://images.example/ic_default_girl.png";

                        }
                    }
                } else if (customerItemListBean.customerId.equals(MsApplication.customerId)) {
                    selfCustomer = customerItemListBean;
                    if (TextUtils.isEmpty(selfCustomer.photoUrl)) {
                        if (MsApplication.initLinkBean != null) {
                            selfCustomer.photoUrl = "1".equals(selfCustomer.sex) ? MsApplication.initLinkBean.icDefaultBoy : MsApplication.initLinkBean.icDefaultGirl;
                        } else {
                            selfCustomer.photoUrl = "1".equals(selfCustomer.sex) ? "http://images.example/ic_default_boy.png" : "http://images.example/ic_default_girl.png";

                        }
                    }

                }
            }
            // The target's avatar is loaded now and again after one second through the handler,
            // and it also becomes the blurred background.
            if (targetCustomer != null) {
                final String avatarUrl = targetCustomer.photoUrl;
                currentAvatarUrl = avatarUrl;
                GlideImageLoader.loadImageWithCrossFade(context, avatarUrl, mCivTarget);
                GlideImageLoader.loadBlurredImageSkipSame(context, avatarUrl, mIvVideoBg);
                eventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlideImageLoader.loadImageWithCrossFade(context, avatarUrl, mCivTarget);
                    }
                }, 1000);
                mTvConnectTime.setText(isInCall ? targetCustomer.nickname + getString(R.string.tx_audio_live_con_tips) : getString(R.string.tx_connecting_to_wait));
            }

            // The local avatar is loaded after a one-second delay; it becomes the background only
            // when no target avatar set currentAvatarUrl.
            if (selfCustomer != null) {
                final String avatarUrl = selfCustomer.photoUrl;
                eventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlideImageLoader.loadImageWithCrossFade(context, avatarUrl, mCivSelf);
                    }
                }, 1000);
                if (TextUtils.isEmpty(currentAvatarUrl)) {
                    GlideImageLoader.loadBlurredImageSkipSame(context, avatarUrl, mIvVideoBg);
                    currentAvatarUrl = avatarUrl;

                }
            }


            // Only the callee asks for its own voice fee, which then updates the price label
            // through showVoiceFee.
            if (isInCall) {
                presenter.loadVoiceFee(MsApplication.customerId);
            }
        }

    }

    @Override
    public void showVoiceFee(VoiceFeeBean voiceFeeBean) {
        // The fee is cut to an int for display, so 12.9 shows as 12.
        mTvConnectPrice.setText(String.format(getString(R.string.tx_voice_con_price), (int) voiceFeeBean.voiceCollectFees + ""));
    }

    /**
     * Reused as the end-call routine: it queues EVENT_END_CALL to finish after 4000 ms and leaves
     * the channel. Leaving produces EVENT_LEAVE_CHANNEL, which clears every pending message, so
     * when connectedSeconds is above 1 the screen is not closed by this timer.
     */
    @Override
    public void showLoading() {

        if (eventHandler != null) {
            eventHandler.sendEmptyMessageDelayed(EVENT_END_CALL, 4 * 1000);
        } else {
            finish();
        }
        leaveRtcChannel();
    }

    /**
     * Records the local end reason, marks the end type and sends the second text to the peer as
     * custom message 5.
     */
    @Override
    public void showMessage(String desc, String desc2) {
        endInfo = desc;
        Logger.print("自己显示 " + desc);
        endType = 3;
        reportEndInfo(desc2);
    }

    @Override
    public void hideLoading() {
        // The recharge prompt is shown only on the caller's side.
        if (!isInCall) {
            DialogUtils.showYesNoDialog(context, getString(R.string.tx_to_recharge_1_min), getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemUtils.openRechargePage(context);
                    dialog.dismiss();

                }
            }, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * Switches the layout to the in-call state: the gift, speaker, mute and tip views appear, the
     * accept and reject buttons are hidden, and the cancel button becomes hang-up.
     */
    @Override
    public void showLiveStart(AudioLiveStartBean audioLiveStartBean) {
        mLlSelfPhotoContianer.setVisibility(View.VISIBLE);
        mLlGiftContainer.setVisibility(View.VISIBLE);
        mLlSpeakerContainer.setVisibility(View.VISIBLE);
        mLlMuteContainer.setVisibility(View.VISIBLE);
        mTvConnectPrice.setText(String.format(getString(R.string.tx_voice_con_price), (int) audioLiveStartBean.voiceCollectFees + ""));
        mLlSelfAccept.setVisibility(View.GONE);
        mLlSelfRejectContainer.setVisibility(View.GONE);
        mLlSelfCancelContainer.setVisibility(View.VISIBLE);
        mTvSelfCancel.setText(getString(R.string.tx_break_up));
        mRcvTipMsg.setVisibility(View.VISIBLE);

        // Applies the speaker choice now that the call is live; if the speaker is still on but a
        // wired headset is plugged in, it is turned off and the icon updated to match.
        if (!isSpeakerOn) {
            rtcEngine.setEnableSpeakerphone(false);
        } else {
            if (audioManager.isWiredHeadsetOn()) {
                isSpeakerOn = false;
                mIvSpeaker.setImageResource(R.drawable.ic_audio_speaker_nomal);
                rtcEngine.setEnableSpeakerphone(false);
            } else {
                rtcEngine.setEnableSpeakerphone(true);
            }
        }
        if (selfCustomer != null) {
            final String selfCustomerPhotoUrl = selfCustomer.photoUrl;
            eventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GlideImageLoader.loadImageWithCrossFade(context, selfCustomerPhotoUrl, mCivSelf);
                }
            }, 1000);
        }
    }

    @Override
    public void setMuted(boolean isMutedLocked) {
        // true only shows a connecting toast; false counts a retry and resends code 3 while the
        // count stays below 5, so retries 1 to 4 resend and the fifth and later are dropped.
        if (isMutedLocked) {
            ToastUtils.showToast(context, "正在连接.....");
        } else {
            retryCount++;
            if (retryCount < 5) {
                presenter.sendCustomMessage(3, null);
            }
        }
    }

    @Override
    public void onFinish() {
        mLlSelfAccept.setVisibility(View.VISIBLE);
        mLlSelfRejectContainer.setVisibility(View.VISIBLE);
        mLlSpeakerContainer.setVisibility(View.GONE);
    }

    @Override
    public void showGiftTrade(GiftBean giftBean, String giftNum, GiftTradeBean giftTradeBean) {
        // The map keys match the ones the receiving side reads for audioType 4; recCnt drops
        // ".00", so "20.00" becomes "20".
        Map<String, Object> giftMap = new HashMap<>();
        giftMap.put("giftUrl", giftBean.giftUrl);
        giftMap.put("giftId", giftBean.giftId);
        giftMap.put("giftNum", giftNum);
        giftMap.put("giftName", giftBean.giftName);
        giftMap.put("recCnt", giftTradeBean.amt.replace(".00", ""));

        presenter.sendCustomMessage(4, giftMap);

        // The local tip shows giftNumber times the parsed price as a double, so 3 gifts at "10"
        // read "30.0".
        tipMessages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                String.format(getString(R.string.tx_chat_gift_send_tips), targetCustomer != null ? targetCustomer.nickname : "", giftNum, giftBean.giftName, giftTradeBean.giftNumber * Double.parseDouble(giftTradeBean.giftPrice) + "")));
        chatAdapter.notifyDataSetChanged();
        mRcvTipMsg.scrollToPosition(tipMessages.size() - 1);

        showGiftAnimation(giftBean, giftNum, true);
    }

    /**
     * A banner already on screen causes the gift to be queued; otherwise the banner is filled in
     * and the chain built here is started through GiftAnimationUtil. When the chain ends it clears
     * isGiftInfoShowing and plays the next queued gift, unless a full-screen effect is still
     * running.
     */
    private void showGiftAnimation(GiftBean giftBean, String giftNum, boolean isSend) {

        if (!isGiftInfoShowing) {


            mTvGiftUserName.setText(isSend ? getString(R.string.tx_me_send) : (getString(R.string.tx_rec_) + (targetCustomer != null ? targetCustomer.nickname : "")));
            GlideImageLoader.loadImageWithCrossFade(context, ImageUrlHelper.ensureNotEmpty(giftBean.getGiftUrl()), mIvGiftAnimation);
            mTvGiftInfo.setText(giftBean.getGiftName());
            String url = ImageUrlHelper.toOssUrl200(isSend ? MsApplication.customerInfo.photoNew : (targetCustomer != null ? targetCustomer.photoUrl : ""));
            GlideImageLoader.loadCircleImage((Context) context, url, mIvGiftUserHeader);

            mIvGiftAnimation.setVisibility(View.INVISIBLE);
            mRlGiftInfoContainer.setVisibility(View.VISIBLE);
            mIvGiftlight.setVisibility(View.INVISIBLE);
            mTvGiftNum.setVisibility(View.INVISIBLE);
            mTvGiftNum.setText("x " + giftNum);
            // The banner slides in from its own width to 0 while the gift icon slides in from the
            // opposite side, each over 400 ms.
            ObjectAnimator flyInAnimator = GiftAnimationUtil.createFlyFromLtoR(mRlGiftInfoContainer, mRlGiftInfoContainer.getWidth(), 0, 400, new OvershootInterpolator());
            flyInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mRlGiftContainer.setVisibility(View.VISIBLE);
                    mRlGiftContainer.setAlpha(1);
                    // The flag is set when the banner starts moving, so a second gift that arrives
                    // during the chain is queued instead of restarting it.
                    isGiftInfoShowing = true;
                }
            });
            ObjectAnimator flyInGiftAnimator = GiftAnimationUtil.createFlyFromLtoR(mIvGiftAnimation, -mRlGiftInfoContainer.getWidth(), 0, 400, new DecelerateInterpolator());
            flyInGiftAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIvGiftAnimation.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    GiftAnimationUtil.startAnimationDrawable(mIvGiftlight);
                    mTvGiftNum.setVisibility(View.VISIBLE);
                }
            });

            ObjectAnimator scaleNumAnimator = GiftAnimationUtil.scaleGiftNum(mTvGiftNum, 1);
            scaleNumAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            ObjectAnimator remainAnimator = GiftAnimationUtil.createFadeAnimator(mRlGiftContainer, 0, -100, 2000, 400);
            remainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRlGiftContainer != null) {
                        mRlGiftContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });

            ObjectAnimator fadeOut = GiftAnimationUtil.createFadeAnimator(mRlGiftContainer, 100, 0, 20, 0);
            GiftAnimationUtil.startAnimation(flyInAnimator, flyInGiftAnimator
                    , scaleNumAnimator, remainAnimator, fadeOut).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isGiftInfoShowing = false;
                    if (!isGiftAnimating && giftQueue.size() > 0) {
                        GiftAniBean giftAniBean = giftQueue.removeFirst();
                        showGiftAnimation(giftAniBean.gftBean, giftAniBean.num, giftAniBean.send);
                    }
                }
            });
            // The full-screen effect plays only when giftAniStatus is "1" and giftAniTime parses
            // to a positive number of seconds; a non-numeric value leaves it at 0 and skips the
            // effect.
            if ("1".equals(giftBean.giftAniStatus)) {
                int giftAniTime = 0;
                try {
                    giftAniTime = Integer.valueOf(giftBean.giftAniTime);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (giftAniTime > 0) {
                    playGiftEffect(mIvAniBg, mIvAniGift, giftBean.giftUrl, giftAniTime);
                }
            }
        } else {
            giftQueue.add(new GiftAniBean(giftBean, giftNum, isSend));
        }
    }

    /**
     * FIFO of gifts waiting for the banner; both the banner's end listener and the effect's end
     * listener take the next entry, each only when the other display is idle.
     */
    LinkedList<GiftAniBean> giftQueue = new LinkedList<>();
    boolean isGiftAnimating = false, isGiftInfoShowing = false;

    /**
     * Skipped while another effect is running. The gift grows and fades in over 2 s, holds, then
     * shrinks and fades out over 2 s after a delay of time*1000+2000 ms, so time 3 starts the exit
     * at 5000 ms and ends near 7000 ms.
     */
    private void playGiftEffect(final ImageView giftBg, final ImageView ivTarget, String url, int time) {
        if (isGiftAnimating) return;
        GlideImageLoader.loadImageWithPlaceholderRes(context, url, R.drawable.ic_gift_preload, ivTarget);
        ivTarget.setVisibility(View.VISIBLE);
        ObjectAnimator xy1_1 = ObjectAnimator.ofFloat(ivTarget, "scaleY", 0.5f, 1.2f, 1f);
        ObjectAnimator xy2_1 = ObjectAnimator.ofFloat(ivTarget, "scaleX", 0.5f, 1.2f, 1f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(ivTarget, "alpha", 0f, 1f, 1f);

        AnimatorSet animatorSet1 = new AnimatorSet();//组合动画
        animatorSet1.setDuration(2000);//设置动画时间
        animatorSet1.playTogether(xy1_1, xy2_1, alpha1);//设置动画
        animatorSet1.start();


        ObjectAnimator alpha1_1 = ObjectAnimator.ofFloat(ivTarget, "alpha", 1f, 0.5f, 0f);
        ObjectAnimator xy1 = ObjectAnimator.ofFloat(ivTarget, "scaleY", 1.0f, 0.8f, 0f);
        ObjectAnimator xy2 = ObjectAnimator.ofFloat(ivTarget, "scaleX", 1.0f, 0.8f, 0f);

        AnimatorSet animatorSet2 = new AnimatorSet();//组合动画
        animatorSet2.setStartDelay(time * 1000 + 2000);
        animatorSet2.setDuration(2000);//设置动画时间
        animatorSet2.playTogether(alpha1_1, xy1, xy2);//设置动画
        animatorSet2.start();


        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The running flag is set and cleared by the exit set's callbacks; on end the view
                // is hidden and the queue is drained if the banner is free.
                isGiftAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivTarget != null) {
                    ivTarget.setVisibility(View.GONE);
                    ivTarget.clearAnimation();
                    isGiftAnimating = false;
                    if (!isGiftInfoShowing && giftQueue.size() > 0) {
                        GiftAniBean giftAniBean = giftQueue.removeFirst();
                        showGiftAnimation(giftAniBean.gftBean, giftAniBean.num, giftAniBean.send);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


        });
    }

    @Override
    public void showError(int code, String msg) {
        // Error codes from the presenter are handed to the shared handler in SystemUtils.
        SystemUtils.handleErrorCode(context, code, msg);
    }

    @Override
    public void showLiveEnd(AudioLiveEndBean audioLiveEndBean) {

        // A null result still opens the evaluation screen, with a duration and coin amount of 0.
        int callDuration = 0;
        double tradeCoin = 0;
        if (audioLiveEndBean != null) {
            callDuration = audioLiveEndBean.callDuration;
            tradeCoin = audioLiveEndBean.tradeCoin;
        }
        String cnName = "";
        String targetPhotoUrl = "";
        if (targetCustomer != null) {
            cnName = targetCustomer.nickname;
            targetPhotoUrl = targetCustomer.photoUrl;
        }
        // sessionNo is passed in two argument positions, together with endType and endInfo, which
        // becomes an empty string when unset; the call screen then closes.
        EvaluateActivity.start(context, isInCall, targetId, sessionNo, sessionNo,
                cnName, 1, targetPhotoUrl, "",
                endType, callDuration, tradeCoin, endInfo == null ? "" : endInfo, false);
        Logger.print("showFeeActivity  " + endInfo);

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_live;
    }

    @OnClick({R.id.iv_self_accept, R.id.iv_self_reject, R.id.iv_self_cancel, R.id.iv_speaker
            , R.id.iv_send_gift, R.id.iv_mute, R.id.iv_switch_bg})
    public void onClick(View v) {

        // Accept joins the channel; reject reports seat-change code 1 and sends code 2 only if no
        // join was started, and it always closes the screen.
        switch (v.getId()) {
            case R.id.iv_self_accept:

                joinRtcChannel();

                break;

            case R.id.iv_self_reject:
                if (!isJoined) {
                    presenter.onSeatChanged(1);
                    presenter.sendCustomMessage(2, null);
                }
                finish();

                break;
            case R.id.iv_self_cancel:


                // A connected call needs confirmation. Confirming sends the peer its end text as
                // code 5, keeps the local text in endInfo, leaves the channel through showLoading
                // and saves the status row with the connected seconds.
                if (connectedSeconds > 0) {
                    DialogUtils.showResYesNoDialog(context, R.string.ensure_close_connect, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            endType = 3;
                            reportEndInfo(getString(R.string.tx_target_over_video));
                            endInfo = getString(R.string.tx_self_over_video);
                            showLoading();
                            videoStatus.overInfo = "自己挂断";
                            videoStatus.overTime = connectedSeconds;
                            videoStatusDao.insertOrReplace(videoStatus);
                            dialog.dismiss();

                        }
                    }, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // An unanswered call is cancelled at once: ringSeconds above 59 reports code
                    // 3, otherwise 2. For example, the 60th tick clicks cancel with ringSeconds at
                    // 60 and reports 3.
                    presenter.onSeatChanged(ringSeconds > 59 ? 3 : 2);
                    presenter.sendCustomMessage(1, null);
                    finish();
                }
                break;
            case R.id.iv_speaker:
                // Before joining, only the flag and icon change; showLiveStart applies the state
                // to the engine later.
                isSpeakerOn = !isSpeakerOn;
                if (!isSpeakerOn) {
                    ToastUtils.showShortToast("已关闭免提，请把手机放耳朵边听声音");
                }
                mIvSpeaker.setImageResource(isSpeakerOn ? R.drawable.ic_audio_speaker : R.drawable.ic_audio_speaker_nomal);
                if (isJoined) {
                    rtcEngine.setEnableSpeakerphone(isSpeakerOn);
                }
                break;
            case R.id.iv_send_gift:
                showGiftPanel();
                break;
            case R.id.iv_mute:
                // Muting is sent to the engine right away, whether or not the channel has been
                // joined.
                isMuted = !isMuted;
                if (isMuted) {
                    ToastUtils.showShortToast("已开启静音，你说话对方听不到");
                }
                mIvMute.setImageResource(isMuted ? R.drawable.ic_audio_mute_sel : R.drawable.ic_audio_mute_normal);
                rtcEngine.muteLocalAudioStream(isMuted);
                break;
            case R.id.iv_switch_bg:
                // Needs both customers and a current background; it swaps to whichever avatar is
                // not showing and ignores a side whose photo URL is empty.
                if (targetCustomer != null && selfCustomer != null && !TextUtils.isEmpty(currentAvatarUrl)) {
                    if (currentAvatarUrl.equals(targetCustomer.photoUrl)) {
                        if (!TextUtils.isEmpty(selfCustomer.photoUrl)) {
                            currentAvatarUrl = selfCustomer.photoUrl;
                            ToastUtils.showShortToast("已切换成自己的头像");
                            GlideImageLoader.loadBlurredImageSkipSame(context, selfCustomer.photoUrl, mIvVideoBg);

                        }

                    } else {
                        if (!TextUtils.isEmpty(targetCustomer.photoUrl)) {
                            currentAvatarUrl = targetCustomer.photoUrl;
                            ToastUtils.showShortToast("已切换成对方的头像");
                            GlideImageLoader.loadBlurredImageSkipSame(context, targetCustomer.photoUrl, mIvVideoBg);

                        }
                    }

                }

                break;
        }
    }

    /**
     * EVENT_LEAVE_CHANNEL follows from the engine's onLeaveChannel callback, not from this method
     * directly.
     */
    private void leaveRtcChannel() {
        if (!hasLeftChannel) {
            hasLeftChannel = true;
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Runs once per screen: it stops the ring tick, so the 60-second timeout no longer applies,
     * and starts a 10-second EVENT_JOIN_TIMEOUT before joining. Ringing itself stops only on join
     * success or remote join.
     */
    private void joinRtcChannel() {
        if (!isJoined) {
            mTvConnectTime.setText(getString(R.string.tx_connecting_to_wait));
            isJoined = true;
            eventHandler.removeMessages(EVENT_RING_TICK);
            DebugLog.logDebug("  toJoinchannel   removeMessages(EVENT_START_RING);");
            eventHandler.sendEmptyMessageDelayed(EVENT_JOIN_TIMEOUT, 10000);
            rtcEngine.joinChannel(channelKey, channelName, "audiolive", 0);
        }
    }


    /**
     * The dialog and its listener are created on first use and reused; the gift list is rebuilt
     * from the local table each time, and nothing is shown if the table is empty.
     */
    private void showGiftPanel() {

        if (giftFragment == null) {
            giftFragment = new GiftDialog();
            giftListener = new GiftDialog.OnGiftActionListener() {
                @Override
                public void onGiftPicked(GiftBean gift, String giftNum) {
                    giftFragment.dismiss();
                    presenter.sendGift(targetId, gift, giftNum);
                }

                @Override
                public void onPay() {
                    SystemUtils.openRechargePage(context);
                }

            };
        }
        List<AudioGiftBean> audioGiftBeans = GreenDaoManager.getInstance().findAudioGiftBeans();
        List<GiftBean> giftBeans = new ArrayList<>();
        if (audioGiftBeans != null && audioGiftBeans.size() > 0) {
            for (AudioGiftBean audioGiftBean : audioGiftBeans) {
                giftBeans.add(new GiftBean(audioGiftBean.giftName, audioGiftBean.giftId, audioGiftBean.giftPrice, audioGiftBean.giftAniStatus, audioGiftBean.giftUrl, audioGiftBean.giftAniStatus, audioGiftBean.giftAniTime, false));
            }
        }

        if (giftBeans.size() > 0) {
            giftFragment.show(context, giftBeans, giftListener);
        }
    }

    /**
     * Sends the end reason to the peer as custom message 5 under the "endInfo" key, which the
     * receiving side reads for audioType 5.
     */
    public void reportEndInfo(String reportText) {
        Map<String, Object> reportMap = new HashMap<>();

        reportMap.put("endInfo", reportText);
        presenter.sendCustomMessage(5, reportMap);

    }

    /**
     * Holds the activity weakly so pending delayed messages do not keep it alive; if the activity
     * is gone when a message arrives, the handler kills the app's own process instead of handling
     * it.
     */
    static class CallEventHandler extends Handler {

        WeakReference<AudioLiveActivity> activityRef;

        public CallEventHandler(AudioLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final AudioLiveActivity activity = activityRef.get();

            if (activity == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }

            switch (msg.what) {
                case EVENT_JOIN_SUCCESS:
                    // After the local join succeeds, code 3 is sent to the peer and the ring
                    // stops.
                    activity.presenter.sendCustomMessage(3, null);
                    activity.stopRinging();

                    break;
                case EVENT_USER_JOINED:
                    activity.isRemoteJoined = true;
                    // The peer is now in the channel: the presenter is told to stop and ringing
                    // ends.
                    activity.presenter.stop();
                    activity.stopRinging();
                    break;
                case EVENT_LEAVE_CHANNEL:
                    Logger.printTagged("http", "EVENT_LEAVE_CHANNEL handleMessage  " + msg.what);
                    DebugLog.logDebug("call   离开channel成功");
                    // Clears every pending message and posted runnable, including EVENT_END_CALL,
                    // the join timeout and the delayed avatar loads. A call connected for more
                    // than 1 second only stops the presenter's timer and releases it; a shorter
                    // one reports seat code 2 and closes.
                    if (activity.eventHandler != null) {
                        activity.eventHandler.removeCallbacksAndMessages(null);

                    }
                    if (activity.connectedSeconds > 1) {
                        activity.presenter.stopTimer();
                        activity.presenter.release();

                    } else {
                        activity.presenter.onSeatChanged(2);
                        activity.finish();

                    }
                    break;
                case EVENT_TARGET_LEAVE_CHANNEL:
                    Logger.printTagged("http", "EVENT_TARGET_LEAVE_CHANNEL handleMessage  " + msg.what);
                    String tip = "call   对方先离开 --> " + activity.targetId;
                    // If no end reason was recorded, this side reports the end to the peer and
                    // sets endInfo to an empty string; the status row is saved with the tip text
                    // before leaving the channel.
                    if (TextUtils.isEmpty(activity.endInfo)) {
                        activity.endType = 3;
                        activity.reportEndInfo(activity.getString(R.string.tx_self_over_video));
                        activity.endInfo = "";
                    }
                    DebugLog.logDebug(tip);
                    activity.videoStatus.overInfo = tip;
                    activity.videoStatusDao.insertOrReplace(activity.videoStatus);
                    activity.leaveRtcChannel();

                    break;
                case EVENT_SELF_SIGNAL:

                    if (activity.mIvSignalSelf == null) return;
                    // The quality value maps to an icon: below 3 shows ic_signal_03, 3 shows 02, 4
                    // shows 01 and anything higher shows 00; for example, 2 gives ic_signal_03.
                    int selfQuality = (int) msg.obj;
                    if (selfQuality < 3) {
                        activity.mIvSignalSelf.setImageResource(R.drawable.ic_signal_03);
                    } else if (selfQuality == 3) {
                        activity.mIvSignalSelf.setImageResource(R.drawable.ic_signal_02);
                    } else if (selfQuality == 4) {
                        activity.mIvSignalSelf.setImageResource(R.drawable.ic_signal_01);
                    } else {
                        activity.mIvSignalSelf.setImageResource(R.drawable.ic_signal_00);
                    }
                    break;
                case EVENT_TARGET_SIGNAL:
                    if (activity.mIvSignal == null) return;

                    int targetQuality = (int) msg.obj;
                    if (targetQuality < 3) {
                        activity.mIvSignal.setImageResource(R.drawable.ic_signal_03);
                    } else if (targetQuality == 3) {
                        activity.mIvSignal.setImageResource(R.drawable.ic_signal_02);
                    } else if (targetQuality == 4) {
                        activity.mIvSignal.setImageResource(R.drawable.ic_signal_01);
                    } else {
                        activity.mIvSignal.setImageResource(R.drawable.ic_signal_00);
                    }

                    break;
                case EVENT_ERROR:

                    int code = (int) msg.obj;
                    // Acts only on the callee's side and only for code 1003: it posts
                    // PermissionEvent, clears pending messages, reports seat code 2 or releases
                    // the presenter depending on remote join and connected time, then closes.
                    if (activity.isInCall) {
                        if (code == 1003) {
                            RxBus.getInstance().post(new PermissionEvent());

                            activity.eventHandler.removeCallbacksAndMessages(null);
                            if (activity.isRemoteJoined) {
                                if (activity.connectedSeconds < 2) {
                                    activity.presenter.onSeatChanged(2);
                                } else {
                                    activity.presenter.release();

                                }

                            } else {
                                activity.presenter.onSeatChanged(2);

                            }
                            activity.finish();
                        }
                    }

                    break;
                case EVENT_CONNECTION_LOST:
                    // Leaves the channel and schedules the close, then records and reports the
                    // network-loss text as the end reason.
                    activity.showLoading();
                    activity.showMessage(activity.getString(R.string.tx_net_break_audio),
                            activity.getString(R.string.tx_net_break_audio));
                    break;
                case EVENT_END_CALL:
                    activity.finish();

                    break;
                case EVENT_RING_TICK:
                    // The first tick lands about 1 s after start with the count at 1, and it
                    // reschedules itself while the count is below 60. At 60 the callee closes,
                    // while the caller clicks cancel, which reports seat code 3.
                    activity.ringSeconds++;
                    DebugLog.logTagged("SkinActivity", RING_TIMEOUT_SECONDS + "   mRingTime = " + activity.ringSeconds);
                    if (activity.ringSeconds < RING_TIMEOUT_SECONDS) {
                        activity.eventHandler.sendEmptyMessageDelayed(EVENT_RING_TICK, 1000);
                    } else {
                        if (activity.isInCall) {
                            ToastUtils.showToast(activity.context, "对方取消通话");

                            activity.finish();
                        } else {
                            ToastUtils.showToast(activity.context, "对方无人接听");

                            activity.mIvSelfCancel.performClick();
                        }
                    }
                    break;
                case EVENT_JOIN_TIMEOUT:
                    // Fires 10 s after the join attempt and acts only if no connected time has
                    // arrived; the caller cancels through the button, while the callee sends code
                    // 7 and closes.
                    if (activity.connectedSeconds == 0) {
                        Logger.printTagged("http", "EVENT_IS_NOT_JOIN handleMessage  " + msg.what);
                        if (!activity.isInCall) {

                            ToastUtils.showToast(activity.context, "对方无人接听");
                            try {
                                activity.mIvSelfCancel.performClick();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            ToastUtils.showToast(activity.context, "连接失败,取消通话");
                            activity.presenter.sendCustomMessage(7, null);
                            activity.finish();

                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reacts to headset plug broadcasts by clicking the speaker button, so the toggle logic and
     * icon stay in one place: unplugging (state 0) turns the speaker on, and plugging in (state 1)
     * turns it off only after the join has started.
     */
    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if (!isSpeakerOn) {
                        mIvSpeaker.performClick();
                    }
                } else if (intent.getIntExtra("state", 0) == 1) {
                    if (isSpeakerOn) {
                        if (isJoined) {
                            mIvSpeaker.performClick();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared first so no handler work runs on the destroyed screen; the
        // channel is left before the engine is destroyed, and the global token is reset.
        super.onDestroy();
        eventHandler.removeCallbacksAndMessages(null);
        leaveRtcChannel();
        stopRinging();
        RtcEngine.destroy();
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        rtcEngine = null;
        MsApplication.userToken = "";
    }

    /**
     * Registered in initData and unregistered in onDestroy; ACTION_HEADSET_PLUG is a sticky
     * broadcast, so the current plug state is delivered as soon as the receiver is registered.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
    }

    @BindView(R.id.tv_connect_price)
    TextView mTvConnectPrice;
    @BindView(R.id.iv_video_bg)
    ImageView mIvVideoBg;
    @BindView(R.id.civ_target)
    CircleImageView mCivTarget;
    @BindView(R.id.civ_self)
    CircleImageView mCivSelf;
    @BindView(R.id.rcv_tip_msg)
    RecyclerView mRcvTipMsg;
    @BindView(R.id.iv_signal)
    ImageView mIvSignal;
    @BindView(R.id.iv_signal_self)
    ImageView mIvSignalSelf;
    @BindView(R.id.animation_gift)
    ImageView mIvGiftAnimation;
    @BindView(R.id.iv_ani_bg)
    ImageView mIvAniBg;
    @BindView(R.id.iv_ani_gift)
    ImageView mIvAniGift;
    @BindView(R.id.animation_light)
    ImageView mIvGiftlight;
    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @BindView(R.id.tv_gift_user_name)
    TextView mTvGiftUserName;
    @BindView(R.id.tv_gift_info)
    TextView mTvGiftInfo;
    @BindView(R.id.iv_gift_header)
    ImageView mIvGiftUserHeader;
    @BindView(R.id.rl_gift_container)
    RelativeLayout mRlGiftContainer;
    @BindView(R.id.animation_person_rl)
    RelativeLayout mRlGiftInfoContainer;
    @BindView(R.id.ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.ll_speaker_container)
    LinearLayout mLlSpeakerContainer;
    @BindView(R.id.ll_mute_container)
    LinearLayout mLlMuteContainer;
    @BindView(R.id.iv_send_gift)
    ImageView mIvSendGift;
    @BindView(R.id.iv_speaker)
    ImageView mIvSpeaker;
    @BindView(R.id.ll_self_accept)
    LinearLayout mLlSelfAccept;
    @BindView(R.id.ll_self_reject_container)
    LinearLayout mLlSelfRejectContainer;
    @BindView(R.id.ll_self_cancel_container)
    LinearLayout mLlSelfCancelContainer;
    @BindView(R.id.ll_self_photo_container)
    LinearLayout mLlSelfPhotoContianer;
    @BindView(R.id.iv_self_accept)
    ImageView mIvSelfAccept;
    @BindView(R.id.iv_self_cancel)
    ImageView mIvSelfCancel;
    @BindView(R.id.iv_self_reject)
    ImageView mIvSelfReject;
    @BindView(R.id.tv_self_cancel)
    TextView mTvSelfCancel;
    @BindView(R.id.tv_connect_time)
    TextView mTvConnectTime;
    @BindView(R.id.iv_mute)
    ImageView mIvMute;
    @BindView(R.id.iv_switch_bg)
    ImageView mIvSwitchBg;
}
