/*
 * Runs one call screen for a single audio or video call with one peer, from ringing to the
 * connected call and its end. Intent extras pick the caller path (startCall) or the callee path
 * (receiveCall). Both play a ring, show accept or hang-up buttons and start a once-a-second ring
 * tick until the Agora channel is joined. Agora engine callbacks are turned into numbered messages
 * that CallHandler handles on the main thread, and NIM messages from the peer drive accept,
 * refuse, hang-up, chat, gift, wish and topic events. Once connected, the activity moves the local
 * and remote SurfaceViews between a full-screen and a draggable small preview, and schedules
 * screenshot uploads from the intervals in VideoInitBean. Shared flags such as inCall, needJoin,
 * channelLeft, overReported and elapsedSeconds keep joins, leaves and end reports from happening
 * twice.
 */
package com.torrano.nanyou.ui.video.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.model.HighLight;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.greendao.VideoStatusDao;
import com.torrano.nanyou.live.VideoPresenter;
import com.torrano.nanyou.live.contract.LiveRoomContract;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.GiftAniBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.GreenWebBean;
import com.torrano.nanyou.module.bean.MsgLiveBean;
import com.torrano.nanyou.module.bean.NoticeBoardBean;
import com.torrano.nanyou.module.bean.PermissionEvent;
import com.torrano.nanyou.module.bean.RechargeSuccess;
import com.torrano.nanyou.module.bean.SignalExBean;
import com.torrano.nanyou.module.bean.VideoInitBean;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.bean.VideoTopicBean;
import com.torrano.nanyou.module.bean.VideoTopicListBean;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.module.event.DismissHomeBindDialog;
import com.torrano.nanyou.module.event.IMRefreshCnt;
import com.torrano.nanyou.module.event.MusicEffEvent;
import com.torrano.nanyou.module.event.WishSetEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.CallManager;
import com.torrano.nanyou.service.PatchService;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.main.fragment.AudioEffectDialog;
import com.torrano.nanyou.ui.main.fragment.GiftDialog;
import com.torrano.nanyou.ui.mine.activity.HomeBindPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.WishListActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.LiveAttachment;
import com.torrano.nanyou.ui.video.adapter.ChatIMAdapter;
import com.torrano.nanyou.ui.video.agora.AgoraEngineManager;
import com.torrano.nanyou.ui.video.agora.AgoraEventListener;
import com.torrano.nanyou.ui.video.agora.BaseVideoSource;
import com.torrano.nanyou.ui.video.agora.CameraVideoSource;
import com.torrano.nanyou.ui.video.chatinput.ChatInputDialog;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.NotificationHelper;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.VerticalSeekBar;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.HkTopicDialog;
import com.torrano.nanyou.widget.dialog.LiveTipsDialog;
import com.torrano.nanyou.widget.dialog.TeenProtectDialog;
import com.torrano.nanyou.widget.dialog.WishDialog;
import com.torrano.nanyou.widget.giftanimation.GiftAnimationUtil;
import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * Acts as the VideoPresenter view and as a listener on the shared Agora engine that the
 * application's video thread owns. Engine callbacks never touch views directly: each posts a
 * numbered message (201 local join, 202 leave, 203 peer joined, 204 peer offline, 208 peer video
 * mute, 403 error) for CallHandler. Most connected-call views are bound only in initConnectView,
 * so code that can run before the call connects finds them null.
 */
public class CallLiveActivity extends BaseActivity<VideoPresenter> implements View.OnClickListener, LiveRoomContract.View2, AgoraEventListener {

    public static final String TAG = "CallLiveActivity";
    /**
     * Handler message codes. These and the raw 201–208, 403 and 404 codes are only identifiers
     * switched on in CallHandler.handleMessage, so each value must stay distinct from the others.
     */
    private static final int MSG_CHECK_FEES_AFTER_THRESHOLD = 3117;
    private static final int MSG_UPLOAD_SCREENSHOT_PERIODIC = 3118;
    private static final int MSG_CONNECT_TIMEOUT = 31009;
    /**
     * Renderer view for the local camera, created once in initEventAndData. It moves between
     * localPreviewHolder, smallPreview and largePreview, so the identity checks (sv == localView)
     * are how the code tells which preview holds the local picture.
     */
    SurfaceView localView;
    /**
     * Set by showWish and by no other code. Null means the current user has no wish, which sends
     * the wish container tap to WishListActivity instead of the wish dialog.
     */
    WishGiftBean wishGift;
    /**
     * Full-screen container. After connecting it holds the remote picture for the caller and the
     * local picture for the callee until the user swaps them.
     */
    private FrameLayout largePreview;
    /**
     * Floating container that can be dragged. Its single child is always the SurfaceView not shown
     * in largePreview, and its z-order flags are kept on top so it draws over the large surface.
     */
    private FrameLayout smallPreview;
    /**
     * Holds the local preview only while ringing (onStart5). showMessage empties it so localView
     * can be added to another parent.
     */
    private FrameLayout localPreviewHolder;

    private static final int MSG_REMOVE_FIRST_MESSAGE = 3101;
    private static final int MSG_RING_TICK = 3102;
    private static final int MSG_PLACEHOLDER = 3103;
    /**
     * Counted by MSG_RING_TICK, which fires about once a second. After 60 ticks without a join,
     * the callee finishes and the caller clicks its own hang-up button.
     */
    private static final int MAX_RING_SECONDS = 60;
    private static final int MSG_HIDE_SMALL_PREVIEW = 3105;
    private static final int MSG_SHOW_SMALL_PREVIEW = 3106;
    private static final int MSG_SCREENSHOT_PERIODIC = 3107;
    private static final int MSG_NO_ANSWER_TIMEOUT = 3108;
    private static final int MSG_SHOW_REMOTE_VIEW = 3110;
    private static final int MSG_SCREENSHOT_ONCE = 3111;
    private static final int MSG_FINISH_DELAYED = 10100;
    private static final int MSG_HIDE_NOTICE_SHOW = 3112;
    private static final int MSG_SHOW_START_TIPS = 3113;
    private static final int MSG_REFRESH_CONTENT_NOTICE = 3114;
    private static final int MSG_HIDE_TOPIC = 3115;
    private static final int MSG_SHOW_RECOMMEND_TOPIC = 3116;
    private static final int MSG_HIDE_BG_VOLUME = 3121;
    /**
     * Pixels of movement after ACTION_DOWN before the small preview starts following the finger.
     * ACTION_UP uses a separate 5 px limit to decide between a drag and a tap.
     */
    private static final int DRAG_THRESHOLD = 10;
    /**
     * Used only on the texture path of ProcessedFrameConsumer. The first texture frame creates the
     * FURenderer surface instead of being drawn and forwarded.
     */
    boolean surfaceCreated;
    private FrameLayout buttonContainer;
    private LinearLayout userInfoContainer;
    private LayoutInflater inflater;
    private TextView remindInfo;
    private String peerNickname;
    private CustomerBaseInfo customerInfo;
    /**
     * True when this device is being called (the isInCall extra). It decides the ring type, which
     * buttons show, which preview gets the local view, whether fees are shown and which interval
     * set showVideoInit reads.
     */
    private boolean inCall;
    /**
     * Starts true, so showMessage mutes the caller's outgoing video until the video button is
     * tapped. The callee never calls muteLocalVideoStream from this flag, because showMessage only
     * applies it when inCall is false.
     */
    private boolean videoOff = true;
    /**
     * Mirrors onResume/onPause so that isActive can tell the presenter whether the screen is in
     * front.
     */
    private boolean foreground;
    private String targetId;
    private String callId;
    private String channelKey;
    private String channelName;
    private String sessionToken;
    /**
     * Read from the isVideo extra; 0 selects the audio layout in setupCallViews, which hides both
     * preview containers.
     */
    private int videoType;
    private boolean peerIsMale;
    /**
     * One-shot guard so that engineManager.joinChannel runs at most once, whether it is reached
     * from joinChannelOnce (the callee's accept) or from an NIM call message with isInvite 3.
     */
    private boolean needJoin = true;
    /**
     * Written only by showErrorCode, which receives the running call time from the presenter. It
     * gates timer scheduling in showVideoInit, the evaluation screen in message 202, and the
     * short-call checks in onDestroy, MSG_FINISH_DELAYED and MSG_CONNECT_TIMEOUT.
     */
    private int elapsedSeconds = 0;
    /**
     * Set the first time joinChannelOnce passes its guard. Later accept taps only show the toast
     * again.
     */
    private boolean joining;
    /**
     * Ring resources owned by this activity. stopRingtone stops, releases and nulls them, so it
     * can be called again without effect.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private AgoraEngineManager engineManager;
    private RtcEngine rtcEngine;
    private TextView callTimeText;
    private RelativeLayout callInfoView;
    private View handUpView;
    private View acceptView;
    private View refuseView;
    /**
     * Backing list for ChatIMAdapter. initEventAndData creates it with one system tip. Chat, gift,
     * wish and moderation paths append to it, and each append is followed by notifyDataSetChanged
     * and a scroll to the last item.
     */
    private List<MsgLiveBean> messages;
    private RecyclerView imRecycler;


    /**
     * Asks ActivityManager to fill a new MemoryInfo and returns it.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }


    /**
     * Lets the activity component inject this activity's dependencies.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * 跳转函数
     *
     * @param context
     * @param targetId
     * @param channelKey
     * @param channelName
     * @param callId
     * @param sessionToken
     * @param isVideo
     * @param isInCall
     */
    public static void start(Context context, String targetId, String channelKey, String channelName, String
            callId, String sessionToken, int isVideo, boolean isInCall) {
        // Puts the call parameters into extras that initEventAndData reads back under the same
        // keys. isVideo is stored as an int and becomes videoType, and isInCall false means the
        // device is placing the call.
        Intent starter = new Intent(context, CallLiveActivity.class);
        starter.putExtra("targetId", targetId);
        starter.putExtra("isVideo", isVideo);
        starter.putExtra("callId", callId);
        starter.putExtra("channelKey", channelKey);
        starter.putExtra("channelName", channelName);
        starter.putExtra("sessionToken", sessionToken);
        starter.putExtra("isInCall", isInCall);
        context.startActivity(starter);
    }

    /**
     * Screenshot and check intervals in milliseconds, filled by showVideoInit from second counts
     * in VideoInitBean. A zero disables the matching timer both there and in onChannelRenew.
     */
    private int uploadInterval = 0;
    private long firstAskInterval;
    private int secondAskInterval;
    private int durationThreshold;
    private int afterThresholdInterval;

    /**
     * Copies the caller ("ask") or callee ("answer") interval set from the bean, converting
     * seconds to milliseconds. For example, firstAskCheckInterval 30 gives 30000, so
     * MSG_SCREENSHOT_ONCE fires 30 s later. Timers are posted here only if elapsedSeconds is
     * already above zero; otherwise onChannelRenew posts the same timers later. It also sets the
     * content-notice and topic timings, then requests the topic list, which returns through
     * showTopics.
     */
    @Override
    public void showVideoInit(VideoInitBean bean) {
        // Caller side. The else branch below mirrors it line for line but reads the answer fields.
        if (!inCall) {
            firstAskInterval = bean.firstAskCheckInterval * 1000;
            secondAskInterval = bean.secondAskCheckInterval * 1000;
            int uploadAskInterval = bean.uploadAskInterval;
            durationThreshold = bean.askCallDurationThreshold * 1000;
            afterThresholdInterval = bean.askCheckIntervalAfterCallDurationThreshold * 1000;
            uploadInterval = uploadAskInterval * 1000;
            // Timers start only once a call time has been reported, so a bean that arrives while
            // ringing schedules nothing here.
            if (elapsedSeconds > 0) {
                if (uploadAskInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_PERIODIC, uploadInterval);
                }
                if (firstAskInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, firstAskInterval);
                }
                if (secondAskInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, secondAskInterval);
                }
                // The threshold switch needs both values positive. At durationThreshold it
                // replaces the periodic upload loop with the afterThresholdInterval loop (see
                // MSG_CHECK_FEES_AFTER_THRESHOLD).
                if (durationThreshold > 0 && afterThresholdInterval > 0) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_FEES_AFTER_THRESHOLD, durationThreshold);
                }
            }
            // Start tips need a non-zero delay and an image URL. The URL is kept for showLiveTips,
            // which reads it when the dialog is first built.
            popUpTime = bean.videoStartAskPopUpTime;
            popUpImageUrl = bean.videoStartAskPopUpImageUrl;
            if (elapsedSeconds != 0 && popUpTime != 0 && !TextUtils.isEmpty(popUpImageUrl)) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_START_TIPS, popUpTime * 1000);
            }
        } else {
            // Callee side: the same scheduling as above, taken from the answer fields of the bean.
            firstAskInterval = bean.firstAnswerCheckInterval * 1000;
            secondAskInterval = bean.secondAnswerCheckInterval * 1000;
            int uploadAnswerInterval = bean.uploadAnswerInterval;
            durationThreshold = bean.answerCallDurationThreshold * 1000;
            afterThresholdInterval = bean.answerCheckIntervalAfterCallDurationThreshold * 1000;
            uploadInterval = uploadAnswerInterval * 1000;
            if (elapsedSeconds > 0) {
                if (uploadAnswerInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_PERIODIC, uploadInterval);
                }
                if (firstAskInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, firstAskInterval);
                }
                if (secondAskInterval != 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, secondAskInterval);
                }
                if (durationThreshold > 0 && afterThresholdInterval > 0) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_FEES_AFTER_THRESHOLD, durationThreshold);
                }
            }
            popUpTime = bean.videoStartAnswerPopUpTime;
            popUpImageUrl = bean.videoStartAnswerPopUpImageUrl;
            if (elapsedSeconds != 0 && popUpTime != 0 && !TextUtils.isEmpty(popUpImageUrl)) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_START_TIPS, popUpTime * 1000);
            }
        }
        // noticeShowMs is the repeat period of the scrolling content notice, and it changes only
        // when a message is present. Anything under 10 s becomes 11 s; for example,
        // contentNoticeMsgShowSecond 5 gives 5000, which is raised to 11000.
        noticeMsg = bean.contentNoticeMsg; //内容提示
        if (!TextUtils.isEmpty(noticeMsg)) {
            noticeShowMs = bean.contentNoticeMsgShowSecond * 1000;
            if (noticeShowMs < 10000) {
                noticeShowMs = 11000;
            }
        }
        // Lower bounds: a topic display period under 1 s becomes 2 s, and a notice scroll duration
        // under 8 s becomes 8 s. For example, contentNoticeMsgShowSecondPeriod 6 gives 6000, which
        // is raised to 8000.
        topicShowMs = bean.topicShowSecond * 1000;
        topicPeriodMs = bean.topicShowSecondPeriod * 1000;
        noticePeriodMs = bean.contentNoticeMsgShowSecondPeriod * 1000;
        if (topicPeriodMs < 1000) {
            topicPeriodMs = 2000;
        }
        if (noticePeriodMs < 8000) {
            noticePeriodMs = 8000;
        }
        mPresenter.loadTopicList();
    }

    /**
     * Caller path: loops the outgoing ring, builds the ringing views and reports the start of the
     * call through the presenter with videoType.
     */
    @Override
    public void startCall() {
        playOutgoingRing();
        setupCallViews();
        mPresenter.sendEvent(targetId, videoType, 0, 1);
    }

    /**
     * Loops until stopRingtone runs, which happens when the call connects (showMessage) or the
     * activity is destroyed.
     */
    private void playOutgoingRing() {
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_outgoing);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Follows the ringer mode: silent does nothing, vibrate repeats a pattern (500 ms pause, 1000
     * ms buzz, repeating from index 0 until cancel), and any other mode loops the incoming ring.
     */
    private void playIncomingRing() {
        int ringMode = NotificationHelper.getRingerMode2(this);
        if (ringMode != AudioManager.RINGER_MODE_SILENT) {
            if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
                vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{500, 1000}, 0);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.voice_inring);
                try {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Callee path: rings according to the ringer mode and builds the ringing views. Joining waits
     * for the accept button.
     */
    @Override
    public void receiveCall() {
        playIncomingRing();
        setupCallViews();
    }

    /**
     * Starts the ring tick, inflates fresh button and user-info layouts and replaces whatever the
     * two containers held. The caller sees only hang-up, and the callee sees only refuse and
     * accept. For an audio call (videoType 0) both preview containers are hidden. It ends by
     * asking the presenter to join with the peer's id.
     */
    private void setupCallViews() {
        handler.sendEmptyMessage(MSG_RING_TICK);
        RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout
                .call_button_layout, null);
        RelativeLayout userInfoLayout = (RelativeLayout) inflater.inflate(R.layout
                .activity_call_user_info, null);
        handUpView = buttonLayout.findViewById(R.id.iv_call_hand_up);
        refuseView = buttonLayout.findViewById(R.id.iv_call_refuse);
        acceptView = buttonLayout.findViewById(R.id.iv_call_accept);
        handUpView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        if (inCall) {
            handUpView.setVisibility(View.GONE);
        } else {
            refuseView.setVisibility(View.GONE);
            acceptView.setVisibility(View.GONE);
        }
        remindInfo = (TextView) userInfoLayout.findViewById(R.id.rc_voip_call_remind_info);
        if (inCall) {//自己被叫
            remindInfo.setText(getString(videoType == 0 ? R.string
                    .tx_who_audio_income : R.string.tx_who_video_income));
        } else {
            remindInfo.setText(R.string.tx_now_calling);
        }
        if (videoType == 0) {
            largePreview.setVisibility(View.GONE);
            smallPreview.setVisibility(View.GONE);
        }
        buttonContainer.removeAllViews();
        buttonContainer.addView(buttonLayout);
        userInfoContainer.removeAllViews();
        userInfoContainer.addView(userInfoLayout);
        mPresenter.joinChannel(targetId);
    }

    /**
     * Fills the user-info layout that setupCallViews inflated, so it relies on that layout already
     * being in userInfoContainer. A null result ends the call screen. A sex value of "1" sets
     * peerIsMale, and an empty nickname falls back to targetId.
     */
    @Override
    public void showCustomerInfo(CustomerBaseInfo info) {
        if (info == null) {
            finish();
            return;
        }
        customerInfo = info;
        DebugLog.logTagged(TAG, "showThumb customerInfoBean = " + JSONObject.toJSONString(customerInfo));
        ImageView bgImg = (ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg);
        ImageView userPortrait = (ImageView) userInfoContainer.findViewById(R.id.rc_voip_user_portrait);
        ImageView vipPendant = (ImageView) userInfoContainer.findViewById(R.id.iv_vip_pendant);
        TextView userName = (TextView) userInfoContainer.findViewById(R.id.rc_voip_user_name);
        TextView callFee = (TextView) userInfoContainer.findViewById(R.id.rc_voip_call_fee);
        peerIsMale = "1".equals(customerInfo.customerInfoViewDto.sex);
        peerNickname = customerInfo.customerInfoViewDto.nickName;
        if (TextUtils.isEmpty(peerNickname)) {
            peerNickname = targetId;
        }
        userName.setText(peerNickname);
        if ("1".equals(customerInfo.customerInfoViewDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, userName, customerInfo.customerInfoViewDto.vipGrade, true, 20);
        }
        // Only the caller is shown the peer's per-minute fee. Only the caller stores it in
        // collectFees for the evaluation screen; if parsing fails, the earlier value (0) is kept.
        if (!inCall) {
            callFee.setText((String.format(getString(R.string.tx_pay_min), info.customerInfoViewDto
                    .videoCollectFees)));
        }
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl720(info.customerInfoViewDto.photo),
                R.drawable.ic_splash_bg, bgImg);
        GlideImageLoader.loadImageWithCrossFade(mContext, info.customerInfoViewDto.vipPhotoPendantUrl, vipPendant);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(info.customerInfoViewDto
                        .photo),
                R.drawable.ic_launcher, userPortrait);
        if (!inCall) {
            try {
                collectFees = Double.parseDouble(info.customerInfoViewDto.videoCollectFees);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Switches from the ringing screen to the connected screen. It adds the call-info layout
     * invisible (MSG_SHOW_REMOTE_VIEW reveals it), binds its controls, stops the ring and places
     * the local view. The callee's local view goes into the large preview below other content. The
     * caller's local view goes into the small preview, hidden until video is turned on. Neither
     * parameter is read.
     */
    @Override
    public void showMessage(String s, String msgText) {
        callInfoView = (RelativeLayout) inflater.inflate(R.layout.call_info_video, null);
        // localView still sits in the ringing holder, and a View with a parent cannot be added to
        // another container, so it is detached first.
        localPreviewHolder.removeAllViews();
        infoContainer = (RelativeLayout) findViewById(R.id.rc_voip_call_information);
        infoContainer.addView(callInfoView);
        callInfoView.setVisibility(View.INVISIBLE);
        initConnectView();
        stopRingtone();
        infoContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The caller starts with outgoing video muted because videoOff starts true.
        if (!inCall) {
            rtcEngine.muteLocalVideoStream(videoOff);
        }
        smallPreview.setVisibility(View.VISIBLE);
        smallPreview.removeAllViews();
        smallPreview.setOnTouchListener(previewTouchListener);
        if (inCall) {
            largePreview.setVisibility(View.VISIBLE);
            largePreview.removeAllViews();
            // The large surface has both z-order flags cleared, so the small preview surface,
            // which has them set, draws above it.
            localView.setZOrderMediaOverlay(false);
            localView.setZOrderOnTop(false);
            largePreview.addView(localView);
        } else {
            localView.setZOrderMediaOverlay(true);
            localView.setZOrderOnTop(true);
            smallPreview.addView(localView);
            ((SurfaceView) smallPreview.getChildAt(0)).setVisibility(View.GONE);
            smallPreview.setVisibility(View.GONE);
        }
        // Tap-to-swap: both previews must hold a surface; then each surface moves to the other
        // container and the z-order flags are flipped so the small one stays on top.
        smallPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurfaceView surfaceView = (SurfaceView) smallPreview.getChildAt(0);
                SurfaceView bigSurfaceView = (SurfaceView) largePreview.getChildAt(0);
                if (surfaceView == null || bigSurfaceView == null) {
                    return;
                }
                largePreview.removeAllViews();
                smallPreview.removeAllViews();
                surfaceView.setZOrderOnTop(false);
                surfaceView.setZOrderMediaOverlay(false);
                largePreview.addView(surfaceView);
                bigSurfaceView.setZOrderOnTop(true);
                bigSurfaceView.setZOrderMediaOverlay(true);
                smallPreview.addView(bigSurfaceView);
            }
        });
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * Looks up the gift whose id is "38" in the local gift table and copies it into guardGift with
     * status "1". It then shows the guardian dialog, whose confirm sends that gift with count "1".
     * If no row matches, guardGift keeps any earlier value and the dialog appears only when that
     * value is non-null. customerInfo must already be loaded for the sex argument.
     */
    public void showGuardGift() {
        giftList = GreenDaoManager.getInstance().findGiftBeans();
        for (GiftBean giftBean : giftList) {
            if (!giftBean.giftId.equals("38")) {
                continue;
            }
            guardGift = new GiftBean();
            guardGift.giftId = giftBean.giftId;
            guardGift.giftName = giftBean.giftName;
            guardGift.giftPrice = giftBean.giftPrice;
            guardGift.giftUrl = giftBean.giftUrl;
            guardGift.giftStatus = "1";
            break;
        }
        if (guardGift != null) {
            DialogUtils.showGuardianDialog(mContext, guardGift.giftUrl, guardGift
                            .getGiftPrice(), customerInfo.customerInfoViewDto.sex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPresenter.sendGift(targetId, guardGift, "1");
                            dialogInterface.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    /**
     * Last snapshot of the local gift table, read by showGuardGift.
     */
    private List<GiftBean> giftList;


    /**
     * Binds every connected-call control inside infoContainer and sets visibility by role. The
     * callee hides the fee, audio and video buttons and shows background music. The caller hides
     * the beauty effects button. screenHelper gets the header, control bar and chat container so a
     * swipe can clear them from the screen.
     */
    private void initConnectView() {
        LinearLayout headerBar = (LinearLayout) infoContainer.findViewById(R.id.rl_head_container);
        final RelativeLayout controlBar = (RelativeLayout) infoContainer.findViewById(R.id.rl_bt_container);
        ImageView headImg = (ImageView) infoContainer.findViewById(R.id.iv_head);
        ImageView close = (ImageView) infoContainer.findViewById(R.id.iv_video_close);
        focusView = (TextView) infoContainer.findViewById(R.id.tv_focus);
        leftMoney = (TextView) infoContainer.findViewById(R.id.tv_left_money);
        feeContainer = infoContainer.findViewById(R.id.rl_fee_container);
        livePrice = (TextView) infoContainer.findViewById(R.id.tv_live_price);
        noticeView = infoContainer.findViewById(R.id.rl_pub_notice_container);
        noticeGift = (ImageView) infoContainer.findViewById(R.id.iv_pub_gift);
        noticeNick = (TextView) infoContainer.findViewById(R.id.tv_pub_nick_name);
        noticeText = (TextView) infoContainer.findViewById(R.id.tv_pub_notice);
        infoContainer.findViewById(R.id.tv_recharge).setOnClickListener(this);
        focusSuccessView = (TextView) infoContainer.findViewById(R.id.tv_focus_success);
        focusView.setOnClickListener(this);
        ImageView im = (ImageView) infoContainer.findViewById(R.id.iv_bt_im);
        ImageView switchCam = (ImageView) infoContainer.findViewById(R.id.iv_bt_switch_cam);
        audioButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_audio);
        videoButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_video);
        ImageView gift = (ImageView) infoContainer.findViewById(R.id.iv_bt_gift);
        effectButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_ad_effect);
        FrameLayout rcvContainer = (FrameLayout) infoContainer.findViewById(R.id.fl_rcv_container);
        imRecycler = (RecyclerView) infoContainer.findViewById(R.id.rcv_im);
        screenHelper.bind(headerBar, controlBar, rcvContainer);
        TextView nickName = (TextView) infoContainer.findViewById(R.id.tv_nick_name);
        tagText = (TextView) infoContainer.findViewById(R.id.tv_tag);
        callTimeText = (TextView) infoContainer.findViewById(R.id.tv_call_time);
        effectsButton = (ImageView) infoContainer.findViewById(R.id.iv_bt_effects);
        infoRoot = infoContainer.findViewById(R.id.rl_info_root);
        ImageView report = (ImageView) infoContainer.findViewById(R.id.iv_video_report);
        infoContainer.findViewById(R.id.iv_guardian).setOnClickListener(this);
        infoContainer.findViewById(R.id.ll_topic_container).setOnClickListener(this);
        pubUserTips = (TextView) infoContainer.findViewById(R.id.tv_pub_user_tips);
        selTopic = (TextView) infoContainer.findViewById(R.id.tv_sel_topic);
        guardTips = (TextView) infoContainer.findViewById(R.id.tv_guard_tips);
        wishTips = (TextView) infoContainer.findViewById(R.id.tv_wish_tips);
        infoContainer.findViewById(R.id.ll_wish_container).setOnClickListener(this);
        bgMusicContainer = (LinearLayout) infoContainer.findViewById(R.id.ll_bg_music_container);
        bgMusicIcon = (ImageView) infoContainer.findViewById(R.id.iv_bg_music);
        musicStatus = (TextView) infoContainer.findViewById(R.id.tv_music_status);
        volumeBar = (VerticalSeekBar) infoContainer.findViewById(R.id.vsk_bar);
        aniBg = (ImageView) infoContainer.findViewById(R.id.iv_ani_bg);
        aniGift = (ImageView) infoContainer.findViewById(R.id.iv_ani_gift);
        beautyControl = (BeautyControlView) infoContainer.findViewById(R.id.faceunity_control);
        beautyOutside = (FrameLayout) infoContainer.findViewById(R.id.fl_bty_out);
        beautyOutside.setOnClickListener(this);
        beautyControl.setOnFUControlListener(faceRenderer);
        beautyControl.setVisibility(View.GONE);
        report.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        musicStatus.setOnClickListener(this);
        // With peer info loaded: the follow button shows unless relation is "1" or "4", and a peer
        // label shrinks the name and timer text to 11 sp. Without peer info, the presenter is
        // asked to join with the peer's id again.
        if (customerInfo != null) {
            focusView.setVisibility(!"1".equals(customerInfo.relation) && !"4".equals(customerInfo.relation) ? View
                    .VISIBLE : View.GONE);
            peerNickname = customerInfo.customerInfoViewDto.nickName;
            if (TextUtils.isEmpty(peerNickname)) {
                peerNickname = targetId;
            }
            nickName.setText(peerNickname);
            DebugLog.logTagged(TAG, "initConnectView customerInfoBean = " + JSONObject.toJSONString
                    (customerInfo));
            if (customerInfo.customerInfoViewDto.labelCustomerResDto != null
                    && customerInfo.customerInfoViewDto.labelCustomerResDto.labelStatus == 1) {
                tagText.setText(customerInfo.customerInfoViewDto.labelCustomerResDto.labelName);
                tagText.setVisibility(View.VISIBLE);
                nickName.setTextSize(11);
                callTimeText.setTextSize(11);
                headerBar.setBackgroundResource(R.drawable.sp_call_user_65);
            } else {
                tagText.setVisibility(View.GONE);
            }
            if ("1".equals(customerInfo.customerInfoViewDto.vipStatus)) {
                VipUtils.showVipIcon(mContext, nickName, customerInfo.customerInfoViewDto.vipGrade, true);
            }
            GlideImageLoader.loadCircleImage((Context) mContext, ImageUrlHelper.toOssUrl200(customerInfo
                    .customerInfoViewDto.photo), headImg);

            guardTips.setText(peerIsMale ? R.string.tx_he_guard : R.string.tx_she_guard);
            wishTips.setText(peerIsMale ? R.string.tx_he_wish : R.string.tx_she_wish);
        } else {
            mPresenter.joinChannel(targetId);
        }
        giftContainer = (RelativeLayout) infoContainer.findViewById(R.id.rl_gift_container);
        animationPerson = (RelativeLayout) infoContainer.findViewById(R.id.animation_person_rl);
        giftHeader = (ImageView) infoContainer.findViewById(R.id.iv_gift_header);
        giftUserName = (TextView) infoContainer.findViewById(R.id.tv_gift_user_name);
        giftInfo = (TextView) infoContainer.findViewById(R.id.tv_gift_info);
        giftAnimation = (ImageView) infoContainer.findViewById(R.id.animation_gift);
        giftNum = (TextView) infoContainer.findViewById(R.id.tv_gift_num);
        giftLight = (ImageView) infoContainer.findViewById(R.id.animation_light);
        headerBar.setOnClickListener(this);
        close.setOnClickListener(this);
        im.setOnClickListener(this);
        switchCam.setOnClickListener(this);
        // Makes the video button match the starting muted state before any tap.
        videoButton.setSelected(videoOff);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        gift.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        bgMusicIcon.setOnClickListener(this);
        if (inCall) {
            feeContainer.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
            bgMusicContainer.setVisibility(View.VISIBLE);
            musicStatus.setVisibility(View.VISIBLE);
        } else {
            effectsButton.setVisibility(View.GONE);
        }
        // The adapter shares the messages list, which initEventAndData must have created before
        // the call connects.
        chatAdapter = new ChatIMAdapter(messages);
        imRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        imRecycler.setAdapter(chatAdapter);
        // Every progress change sets the Agora mixing volume and re-arms the hide timer, so the
        // bar disappears 2 s after the last change.
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                engineManager.getRtcEngine().adjustAudioMixingVolume(progress);
                handler.removeMessages(MSG_HIDE_BG_VOLUME);
                handler.sendEmptyMessageDelayed(MSG_HIDE_BG_VOLUME, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


    /**
     * Shows the local camera in the ringing holder. VideoCanvas with uid 0 marks the local user,
     * and RENDER_MODE_HIDDEN crops the picture to fill the view. The z-order flags keep it above
     * the window content.
     */
    @Override
    public void onStart5() {
        localPreviewHolder.addView(localView);
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localView.setZOrderOnTop(true);
        localView.setZOrderMediaOverlay(true);
        engineManager.setupPreview(true, localView, 0);
    }

    private boolean audioMuted = false;
    private double collectFees = 0;

    /**
     * Posts PermissionEvent, then refuses the call through the refuse button, which sends the
     * refuse event and finishes. refuseView exists only after setupCallViews has run.
     */
    @Override
    public void onPermissionDenied(String permissionInfo) {
        RxBus.getInstance().post(new PermissionEvent());
        refuseView.performClick();
    }

    /**
     * Callee accept. The toast shows on every tap, but the rest runs once because of joining. It
     * stops the ring tick and arms a 10 s no-answer timeout, which message 203 removes when the
     * peer appears. It joins the channel with uid 0 if needJoin is still set, and then arms a 50 s
     * timeout that finishes the screen if under 5 s of call time have been reported.
     */
    private void joinChannelOnce() {
        ToastUtils.showToast(mContext, "正在连接,请稍后");
        if (joining) {
            return;
        }
        handler.removeMessages(MSG_RING_TICK);
        DebugLog.logDebug("  toJoinchannel   removeMessages(EVENT_START_RING);");
        handler.sendEmptyMessageDelayed(MSG_NO_ANSWER_TIMEOUT, 10000);
        joining = true;
        if (needJoin) {
            needJoin = false;
            engineManager.joinChannel(channelKey, channelName, 0);
            handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 50000);
        }
    }

    /**
     * 停止震动与播放音乐
     */
    public void stopRingtone() {
        // Nulling each field after release lets showMessage and onDestroy both call this safely in
        // any order.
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
     * Turns a LiveAttachment from the peer into a chat row, or returns null so the observer adds
     * nothing. Types "0" and "1" become a system line and a peer line prefixed with the nickname.
     * Type "2" rebuilds a GiftBean from the remote extension, plays its animation and returns a
     * system line. Types "4", "5" and "6" act only when the extension's sessionNo equals callId,
     * and type "6" only updates the topic label.
     */
    public MsgLiveBean parseLiveMessage(IMMessage m) {
        LiveAttachment liveAttachment = (LiveAttachment) m.getAttachment();
        if ("0".equals(liveAttachment.msgType)) {
            return new MsgLiveBean(liveAttachment.msgType, getString(R.string
                    .tx_im_system_msg), liveAttachment.msgText);
        } else if ("1".equals(liveAttachment.msgType)) {
            return new MsgLiveBean(liveAttachment.msgType, peerNickname + " : ", liveAttachment.msgText);
        } else if ("2".equals(liveAttachment.msgType)) {
            //礼物信息
            Map<String, Object> map = m.getRemoteExtension();
            // Gift fields come from the extension map through String.valueOf. Animation length and
            // status come from the local gift row when one exists.
            if (map != null) {
                GiftBean gb = new GiftBean();
                String giftName = String.valueOf(map.get("name"));
                String giftId = String.valueOf(map.get("id"));
                String giftPrice = String.valueOf(map.get("price"));
                String giftImg = String.valueOf(map.get("image"));
                String giftNum = String.valueOf(map.get("num"));
                String preGetAmt = String.valueOf(map.get("amt"));
                gb.giftName = giftName;
                gb.giftId = giftId;
                gb.giftPrice = giftPrice;
                gb.giftUrl = giftImg;
                GiftBean gift = GreenDaoManager.getInstance().findGiftBean(giftId);
                if (gift != null) {
                    gb.giftAniTime = gift.giftAniTime;
                    gb.giftAniStatus = gift.giftAniStatus;
                }
                showGiftAnimation(gb, giftNum, false);
                mPresenter.destroy();
                // When amt is empty, the amount shown is 70% of the truncated integer price; for
                // example, price "100.5" becomes 100 and then 70. Otherwise amt from the sender is
                // shown as is.
                if (SystemUtils.isCode38(gb.giftId)) {
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                            String.format(getString(R.string.tx_im_guard_rec_tips), TextUtils.isEmpty(preGetAmt) ?
                                    String.valueOf((int) ((int) Double.parseDouble(gb.giftPrice) * 0.7f)) : preGetAmt));
                } else {
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String
                            .format(getString(R.string.tx_chat_gift_tips),
                                    peerNickname, giftNum, gb.giftName,
                                    TextUtils.isEmpty(preGetAmt) ?
                                            String.valueOf((int) ((int) Double.parseDouble(gb.giftPrice) * 0.7f)) :
                                            preGetAmt));
                }
            }
        } else if ("4".equals(liveAttachment.msgType)) {
            //愿望实现了
            Map<String, Object> map = m.getRemoteExtension();
            if (map != null) {
                String sessionNo = String.valueOf(map.get("sessionNo"));
                if (sessionNo.equals(callId)) {
                    mPresenter.destroy();
                    // Only the user who owns an editable wish sees the tip change. wishRealized is
                    // set either way and picks the dialog text in onClick.
                    if (wishEditable) {
                        wishTips.setText(R.string.tx_wish_has_realize);
                    }
                    wishRealized = true;
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string
                            .tx_you_wish_realize));
                }
            }
        } else if ("5".equals(liveAttachment.msgType)) {
            //愿望设置了
            Map<String, Object> map = m.getRemoteExtension();
            if (map != null) {
                String sessionNo = String.valueOf(map.get("sessionNo"));
                if (sessionNo.equals(callId)) {
                    mPresenter.checkWishGift(targetId);
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                            peerNickname + getString(R.string.tx_live_wish_tip));
                }
            }
        } else if ("6".equals(liveAttachment.msgType)) {
            //推荐话题
            Map<String, Object> map = m.getRemoteExtension();
            if (map != null) {
                String sessionNo = String.valueOf(map.get("sessionNo"));
                // Shows the peer's chosen topic and restarts the hide timer so it disappears after
                // topicPeriodMs.
                if (sessionNo.equals(callId)) {
                    String topic = String.valueOf(map.get("topic"));
                    selTopic.setText(topic);
                    selTopic.setVisibility(View.VISIBLE);
                    handler.removeMessages(MSG_HIDE_TOPIC);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_TOPIC, topicPeriodMs);
                }
            }
        }
        return null;
    }

    /**
     * Prepares the whole call before any UI exists. It stops other media, routes audio to the
     * speaker unless a wired headset is in, attaches to the shared engine and creates localView.
     * It sets window flags, reads the extras, opens the room and starts the caller or callee path.
     * It then subscribes to bus events, records a VideoStatus row, chooses the video source and
     * FURenderer mode, and starts observing NIM messages. The step order matters: the engine and
     * localView must exist before startCall or receiveCall, and messages must exist before
     * initConnectView builds the chat adapter.
     */
    @Override
    protected void initEventAndData() {
        // Passes "all" and SessionTypeEnum.None to NIM's setChattingAccount before any other call
        // setup.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        if (MsApplication.getMediaHelper() != null) {
            MsApplication.getMediaHelper().pause();
        }

        RxBus.getInstance().post(new WillStartLive());
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        // Uses the loudspeaker unless a wired headset is plugged in, checked once at start.
        audioManager.setSpeakerphoneOn(!wiredHeadsetOn);
        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
        videoStatus = new VideoStatus();
        // The engine belongs to the application's video thread, not to this activity. onDestroy
        // removes the listener and stops that thread only for calls under 5 s.
        engineManager = ((MsApplication) getApplication()).getVideoThread();
        rtcEngine = engineManager.getRtcEngine();
        engineManager.getEventHandler().addEventListener(this);  //监听信道
        engineManager.setChannelProfile(1);
        localView = RtcEngine.CreateRendererView(getApplication());  //创建本地视频流画布
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        largePreview = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);
        smallPreview = (FrameLayout) findViewById(R.id.rc_voip_call_small_preview);
        localPreviewHolder = (FrameLayout) findViewById(R.id.rc_for_small_preview);
        buttonContainer = (FrameLayout) findViewById(R.id.rc_voip_btn);
        userInfoContainer = (LinearLayout) findViewById(R.id.rc_voip_user_info);
        FrameRootView rootView = (FrameRootView) findViewById(R.id.ll_root_swipe_container);
        screenHelper = new yellow5a5.clearscreenhelper.ClearScreenHelper(this, rootView);
        // Keeps the screen on for the whole call. Except on the one manufacturer the check names,
        // the window also shows over the lock screen and turns the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
                    .LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // If the screen is off, acquiring and releasing a wake lock with ACQUIRE_CAUSES_WAKEUP
        // turns the screen on once.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            @SuppressWarnings("deprecation") PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager
                    .SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }
        Intent intent = getIntent();
        callId = intent.getStringExtra("callId");
        channelKey = intent.getStringExtra("channelKey");
        channelName = intent.getStringExtra("channelName");
        sessionToken = intent.getStringExtra("sessionToken");
        inCall = intent.getBooleanExtra("isInCall", false);
        targetId = intent.getStringExtra("targetId");
        videoType = intent.getIntExtra("isVideo", 0);
        inflater = LayoutInflater.from(this);

        // The callee bills from its own stored video fee. If CallManager.isNewCall returns true
        // for this callId, the screen finishes before opening the room.
        if (inCall) {
            String collectFees4video = MsApplication.customerInfo.videoCollectFees; //被叫费用 ----> 获取本地直接进行计费
            if (!TextUtils.isEmpty(collectFees4video)) {
                try {
                    collectFees = Double.parseDouble(collectFees4video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (CallManager.isNewCall(callId)) {
                finish();
                return;
            }
            // openRoom takes the caller id first: the peer for the callee, and the current user
            // for the caller.
            mPresenter.openRoom(targetId, MsApplication.customerId, channelKey, channelName, callId, sessionToken);
            receiveCall();
        } else {
            mPresenter.openRoom(MsApplication.customerId, targetId, channelKey, channelName, callId, sessionToken);
            startCall();
        }
        // Global call markers that onDestroy resets to empty strings.
        MsApplication.currentCallId = callId;
        MsApplication.videoSessionNo = callId;
        //充值
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(RechargeSuccess.class).compose(RxTransformers
                .applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onRechargeSuccess((RechargeSuccess) o);
            }

            // A successful recharge only calls the presenter's destroy.
            public void onRechargeSuccess(RechargeSuccess t) {
                mPresenter.destroy();
            }
        }));
        // A FlagBean with selected set closes the call screen.
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(FlagBean.class).observeOn(AndroidSchedulers.mainThread
        ()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onFlag((FlagBean) o);
            }

            public void onFlag(FlagBean bean) {
                if (bean.selected) {
                    finish();
                }
            }
        }));
        //使用音效
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(MusicEffEvent.class).observeOn(AndroidSchedulers
                .mainThread()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onMusicEff((MusicEffEvent) o);
            }

            // Plays a chosen sound effect into the call: any running effect is stopped, and a
            // random id from 0 to 299 is used for it.
            public void onMusicEff(MusicEffEvent event) {
                rtcEngine.getAudioEffectManager().stopAllEffects();
                rtcEngine.getAudioEffectManager().playEffect(Math.abs(new Random().nextInt(300)),
                        event.filePath, 0,
                        1, 0, 100, true);
            }
        }));
        //设置愿望
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(WishSetEvent.class).compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onWishSet((WishSetEvent) o);
                    }

                    // Refreshes wish info, then tells the peer with live message type "5" carrying
                    // sessionNo. The peer's parseLiveMessage then reloads the wish and shows a
                    // tip.
                    public void onWishSet(WishSetEvent event) {
                        mPresenter.checkWishGift(targetId);
                        Map<String, Object> extMap = new HashMap<>();
                        extMap.put("sessionNo", callId);
                        mPresenter.sendLiveMessage(targetId, "5", "", extMap);
                    }
                }));
        // Moderation results. Type 2 ends the call now with the server message as the reason. Type
        // 1 adds the message as a system chat line and reports it. Type 100 marks the report as
        // done. Type -100 shows the error and lets the user report again.
        mPresenter.addSubscribe(RxBus.getInstance().toFlowable(GreenWebBean.class).compose(RxTransformers
                .applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onGreenWeb((GreenWebBean) o);
            }

            public void onGreenWeb(GreenWebBean bean) {
                int type = bean.type;
                if (type == 2) { //立即终止
                    overReason = bean.message;
                    overType = type;
                    mPresenter.sendEvent(targetId, videoType, 4, 0);
                    finishCall();
                } else if (type == 1 && !TextUtils.isEmpty(bean.message)) {
                    messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                            bean.message));
                    mPresenter.setCallee(bean.message);
                    mPresenter.sendEvent(targetId, videoType, 5, 0);
                    chatAdapter.notifyDataSetChanged();
                    imRecycler.scrollToPosition(messages.size() - 1);
                } else if (type == 100) { //举报成功
                    reported = true;
                    ToastUtils.showToast(mContext, getString(R.string.tx_report_success));
                } else if (type == -100) {
                    ToastUtils.showToast(mContext, bean.message);
                    reported = false;
                }
            }
        }));

        // Closing the home bind dialog from elsewhere also clears the global flag so it is not
        // shown again.
        addSubscribe(RxBus.getInstance().toFlowable(DismissHomeBindDialog.class).compose(RxTransformers
                .applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onDismissHomeBind((DismissHomeBindDialog) o);
            }

            public void onDismissHomeBind(
                    DismissHomeBindDialog dismissHomeBindDialog) {
                if (bindDialog != null && bindDialog.isShowing()) {
                    bindDialog.cancel();
                    MsApplication.showHomeBind = false;
                }
            }
        }));
        // The first chat row is a fixed system tip, so the list is never empty when the adapter is
        // attached.
        messages = new ArrayList<>();
        messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                getString(R.string.tx_chat_live_tips)));
        // Saves the call record at start. Ending paths update overInfo, overTime or agoraCode and
        // save the same row again.
        videoStatus.callId = callId;
        videoStatus.customerId = MsApplication.customerId;
        videoStatus.opCustomerId = targetId;
        videoStatus.channelKey = channelKey;
        videoStatus.channelName = channelName;
        videoStatus.startTime = (new Date().getTime());
        mPresenter.setVideoStatus(videoStatus);
        videoStatusDao.insertOrReplace(videoStatus);
        // face_java_mode defaults to true. Only when it is false on API 23 or above is the camera
        // source with its own GL thread used; otherwise LocalVideoSource feeds frames. FURenderer
        // below creates its own EGL context only when localSource stays null, which is the
        // camera-source path.
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        faceJavaMode = prefs.getBoolean("face_java_mode", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !faceJavaMode) {
            setupCameraSource(true);
        } else {
            // 640x480 local source with mirror mode 0. surfaceCreated and localPaused are reset so
            // the first texture frame sets up the FURenderer surface.
            localSource = new LocalVideoSource(this, 640, 480);
            surfaceCreated = false;
            localPaused = false;
            rtcEngine.setLocalVideoMirrorMode(0);
            rtcEngine.setVideoSource(localSource);
        }
        // 通过FURenderer，创建OpenGL环境
        faceRenderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(localSource == null)
                .needReadBackImage(true)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build();
        if (handler == null) {
            Process.killProcess(Process.myPid());
        }
        // The last argument is true only in camera-source mode.
        mPresenter.registerVideoObserver(mContext, targetId, callId, sessionToken, !faceJavaMode);
        mPresenter.checkPermissions(new RxPermissions(this));
        // Starts the NIM observer; onDestroy unregisters it with observeMessages(false).
        observeMessages(true);
        // The teen-protection dialog is created or re-shown when MsApplication.unreadCount is 2;
        // for any other value, an existing one is cancelled and dropped.
        if (2 == MsApplication.unreadCount) {
            if (teenDialog == null) {
                teenDialog = DialogUtils.showTeenProtectDialog(mContext, true);
            } else {
                if (!teenDialog.isShowing()) {
                    teenDialog.show();
                }
            }
        } else {
            if (teenDialog != null) {
                teenDialog.cancel();
                teenDialog = null;
            }
        }
        //如果开启了首页绑定弹窗
        if (MsApplication.showHomeBind && MsApplication.homeBindInfo != null) {
            //如果弹窗没有绑定手机号先去绑定手机号
            if (!MsApplication.homeBindInfo.verifiedPhone) {
                DialogUtils.showBindPhoneDialog(mContext, MsApplication.homeBindInfo.phoneBindingMode == 1,
                        MsApplication.homeBindInfo.popupText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MsApplication.showHomeBind = false;
                            }
                        });
            } else { //手机号校验
                //弹窗，点击立即绑定跳转到绑定页面
                bindDialog = DialogUtils.showCancelableYesNoDialog(mContext, MsApplication.homeBindInfo.popupText, "更换绑定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, HomeBindPhoneActivity.class);
                                startActivity(intent);
                            }
                        }, "立即绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, HomeBindPhoneActivity.class);
                                intent.putExtra("phone", MsApplication.homeBindInfo.checkPhone);
                                startActivity(intent);
                            }
                        }, MsApplication.homeBindInfo.phoneBindingMode == 1);
            }
        }
        // Disables remote screenshots at start. The screenshot timers later call the same method
        // with true.
        MsNativeUtils.getInstance().screenShotRemote(false);

    }


    private int pendingFlagA = 0;
    private int pendingFlagB = 0;

    //显示远端画面
    private void showRemoteView(int uid) {
        // Builds the remote renderer for the peer's uid. For the callee it goes into the small
        // preview, which stays hidden, and the local view keeps the large one. For the caller it
        // replaces the large preview content. The ring buttons are hidden, and 1.5 s later
        // MSG_SHOW_REMOTE_VIEW reveals the call info and the one-time guide.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        surfaceView.setTag(targetId);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN,
                uid));
        if (inCall) {
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.setZOrderOnTop(true);
            smallPreview.addView(surfaceView);
            smallPreview.setVisibility(View.GONE);
        } else {
            largePreview.setVisibility(View.VISIBLE);
            largePreview.removeAllViews();
            largePreview.addView(surfaceView);
        }
        buttonContainer.setVisibility(View.GONE); //对方加入，隐藏挂断接受
        handler.sendEmptyMessageDelayed(MSG_SHOW_REMOTE_VIEW, 1500);
    }


    // ------------------------ 交互逻辑 ----------
    private RelativeLayout infoContainer;
    private ChatIMAdapter chatAdapter;
    boolean frontCamera = true;
    private GiftDialog giftDialog;
    private ImageView audioButton;
    private ImageView videoButton;
    private GiftDialog.OnGiftActionListener giftListener;
    private ChatInputDialog chatInputDialog;
    private TextView focusView;
    /**
     * One-shot guard so leaveChannel runs once across finishCall, message 204 and onDestroy.
     */
    private boolean channelLeft;
    private TextView leftMoney;
    private VideoStatus videoStatus;
    private ImageView effectButton;
    private yellow5a5.clearscreenhelper.ClearScreenHelper screenHelper;
    private ChannelKeyBean channelKeyBean;
    /**
     * End type and reason, passed to EvaluateActivity in message 202. Each ending path sets them
     * before leaving, and some keep an earlier reason if one is set.
     */
    private int overType;
    private String overReason;
    private VideoStatusDao videoStatusDao;


    // ----------- 礼物动画
    private RelativeLayout giftContainer;
    private RelativeLayout animationPerson;
    private ImageView giftHeader;
    private TextView giftUserName;
    private TextView giftInfo;
    private ImageView giftAnimation;
    private TextView giftNum;
    private ImageView giftLight;

    private GiftBean guardGift;
    /**
     * Set as soon as a report is confirmed, before the server replies. A GreenWebBean of type -100
     * clears it so the user can report again.
     */
    private boolean reported;
    /**
     * Set by showGift after this user paid for the peer's wish. It switches the wish dialog to the
     * realized text and hides its pay action.
     */
    private boolean wishPaid;
    private boolean wishRealized;
    /**
     * Counts setLoading(false) results; the presenter event is resent only while the count is
     * below 5.
     */
    private int askFailCount;
    private TextView focusSuccessView;
    /**
     * Creates the dialog and listener once and reuses them. The callee confirms each gift in a
     * yes/no dialog; the caller sends at once. If the local gift table is empty, this tap loads
     * the gift list from the presenter instead of opening the dialog.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog();
            giftListener = new GiftDialog.OnGiftActionListener() {
                @Override
                public void onGiftPicked(GiftBean g, String num) {
                    if (inCall) {
                        DialogUtils.showYesNoDialog(mContext, getString(R.string.tx_female_gift_to_male), getString(R
                                .string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.sendGift(targetId, g, num);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        mPresenter.sendGift(targetId, g, num);
                    }
                }

                @Override
                public void onPay() {
                    SystemUtils.openRechargePage(mContext);
                }
            };
        }

        List<GiftBean> list = GreenDaoManager.getInstance().findGiftBeans();
        if (list != null && list.size() > 0) {
            giftDialog.show(mContext, list, giftListener);
        } else {
            mPresenter.loadGiftList();
        }
    }

    private ImageView aniBg;
    private ImageView aniGift;
    /**
     * Gifts that arrive while the banner animation runs wait here and play first in, first out.
     * Each time the banner or the big animation ends, the next gift is dequeued only if the other
     * animation is idle.
     */
    LinkedList<GiftAniBean> giftAniQueue = new LinkedList<>();
    boolean aniRunning = false;
    boolean giftAnimating = false;

    /**
     * Plays the gift banner, or queues the gift if a banner is already running. The label depends
     * on direction (send) and on the special id "38", and the avatar is the current user's own
     * photo when sending and the peer's otherwise. giftAnimating turns true only when the fly-in
     * animator starts, and false when the combined animator ends.
     */
    private void showGiftAnimation(GiftBean g, String num, boolean send) {
        if (!giftAnimating) {
            if ("38".equals(g.giftId)) {
                giftUserName.setText(getString(send ? peerIsMale ? R.string.tx_guard_he : R
                        .string.tx_guard_she : R
                        .string
                        .tx_xx_guard_you));
            } else {
                giftUserName.setText(send ? getString(R.string.tx_me_send) : getString(R.string.tx_rec_) +
                        peerNickname);
            }
            GlideImageLoader.loadImageWithCrossFade(mContext, ImageUrlHelper.ensureNotEmpty(g.getGiftUrl()), giftAnimation);
            giftInfo.setText(g.getGiftName());
            String headImg = ImageUrlHelper.toOssUrl720(send ? MsApplication.customerInfo.photoNew : customerInfo
                    .customerInfoViewDto.photo);
            GlideImageLoader.loadCircleImage((Context) mContext, headImg,
                    giftHeader);
            giftAnimation.setVisibility(View.INVISIBLE);
            animationPerson.setVisibility(View.VISIBLE);
            giftLight.setVisibility(View.INVISIBLE);
            giftNum.setVisibility(View.INVISIBLE);
            giftNum.setText("x " + num);
            // Animation steps: the sender block flies in over 400 ms with overshoot, then the gift
            // image flies in over 400 ms and, when it lands, starts the light drawable and shows
            // the count. These and the count scale and two fade animators are combined by
            // GiftAnimationUtil.startAnimation.
            ObjectAnimator objectAnimatorIn = GiftAnimationUtil.createFlyFromLtoR
                    (animationPerson, animationPerson.getWidth(), 0, 400, new
                            OvershootInterpolator());
            objectAnimatorIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    giftContainer.setVisibility(View.VISIBLE);
                    giftContainer.setAlpha(1);
                    giftAnimating = true;
                }
            });
            ObjectAnimator objectAnimatorGIft = GiftAnimationUtil.createFlyFromLtoR
                    (giftAnimation, -animationPerson.getWidth(), 0, 400, new
                            DecelerateInterpolator());
            objectAnimatorGIft.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    giftAnimation.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    GiftAnimationUtil.startAnimationDrawable(giftLight);

                    giftNum.setVisibility(View.VISIBLE);

                }
            });
            ObjectAnimator giftNumAnimator = GiftAnimationUtil.scaleGiftNum(giftNum, 1);
            giftNumAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            ObjectAnimator objectAnimatorAll = GiftAnimationUtil.createFadeAnimator(giftContainer, 0,
                    -100, 2000, 400);
            objectAnimatorAll.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    giftContainer.setVisibility(View.INVISIBLE);
                }
            });
            ObjectAnimator alphaAnimator = GiftAnimationUtil.createFadeAnimator(giftContainer,
                    100, 0, 20, 0);
            Animator giftAnimator = GiftAnimationUtil.startAnimation(objectAnimatorIn,
                    objectAnimatorGIft, giftNumAnimator, objectAnimatorAll, alphaAnimator);
            // When the whole banner sequence ends, the next queued gift is started unless the big
            // animation is still playing.
            giftAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    giftAnimating = false;
                    if (!aniRunning && giftAniQueue.size() > 0) {
                        GiftAniBean anb = giftAniQueue.removeFirst();
                        showGiftAnimation(anb.gftBean, anb.num, anb.send);
                    }
                }
            });


            // A big animation plays only when giftAniStatus is "1" and giftAniTime parses to a
            // positive number of seconds; a value that does not parse counts as 0.
            if ("1".equals(g.giftAniStatus)) {
                int giftAniLen;
                try {
                    giftAniLen = Integer.valueOf(g.giftAniTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    giftAniLen = 0;
                }
                if (giftAniLen > 0) {
                    //带动画的大礼物
                    playGiftAnimation(aniBg, aniGift, g.giftUrl, giftAniLen);


                }
            }
        } else {
            giftAniQueue.add(new GiftAniBean(g, num, send));
        }
    }


    /**
     * Shows the gift image large in two timed sets, and does nothing if one is already running.
     * The entry set grows from 0.5 to 1.2 to 1.0 scale and fades in over 2 s. The exit set starts
     * after time seconds plus 2 s and shrinks and fades out over 2 s; for example, time 3 starts
     * the exit at 5000 ms and ends it at 7000 ms. The bg argument is not used.
     */
    private void playGiftAnimation(ImageView bg, final ImageView gift, String url, int time) {
        if (aniRunning) {
            return;
        }
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, url, R.drawable.ic_gift_preload, gift);
        gift.setVisibility(View.VISIBLE);
        ObjectAnimator oaGift1 = ObjectAnimator.ofFloat(gift, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator oaGift2 = ObjectAnimator.ofFloat(gift, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator oaGift3 = ObjectAnimator.ofFloat(gift, "alpha", 0f, 1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(2000);
        set.playTogether(oaGift1, oaGift2, oaGift3);
        set.start();
        ObjectAnimator oaGift4 = ObjectAnimator.ofFloat(gift, "alpha", 1f, 0.5f, 0f);
        ObjectAnimator oaGift5 = ObjectAnimator.ofFloat(gift, "scaleY", 1f, 0.8f, 0f);
        ObjectAnimator oaGift6 = ObjectAnimator.ofFloat(gift, "scaleX", 1f, 0.8f, 0f);
        AnimatorSet set2 = new AnimatorSet();
        set2.setStartDelay(time * 1000 + 2000);
        set2.setDuration(2000);
        set2.playTogether(oaGift4, oaGift6, oaGift5);
        set2.start();
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // aniRunning is set only when the exit set begins, and cleared when it ends, which
                // also drains the banner queue if the banner is idle.
                aniRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (gift != null) {
                    gift.setVisibility(View.GONE);
                    gift.clearAnimation();
                    aniRunning = false;
                    if (!giftAnimating && giftAniQueue.size() > 0) {
                        GiftAniBean anb = giftAniQueue.removeFirst();
                        showGiftAnimation(anb.gftBean, anb.num, anb.send);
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


    /**
     * Creates the input dialog once. Each send goes to the peer as live type "1" with sessionNo
     * and is echoed at once in the local list with the current user's label.
     */
    private void showChatInput() {
        if (chatInputDialog == null) {
            chatInputDialog = new ChatInputDialog();
            chatInputDialog.setOnSendListener(new ChatInputDialog.OnSendListener() {
                @Override
                public void onSend(String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionNo", callId);
                    mPresenter.sendLiveMessage(targetId, "1", msg, map);
                    messages.add(new MsgLiveBean("1", getString(R.string.tx_im_me), msg));
                    chatAdapter.notifyDataSetChanged();
                    imRecycler.scrollToPosition(messages.size() - 1);
                }
            });
        }
        chatInputDialog.show(mContext);
    }

    private FURenderer faceRenderer;

    /**
     * Agora callbacks arrive on the SDK's own thread, so each one only posts a message to the
     * handler, which was created on the main thread.
     */
    @Override
    public void onLeaveChannel() {
        Message m = Message.obtain();
        m.what = 202;
        handler.sendMessage(m);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Message m = Message.obtain();
        m.what = 201;
        // The uid goes in as a String here, but handler case 201 never reads it.
        m.obj = "" + uid;
        handler.sendMessage(m);
    }

    private SharedPreferences prefs;
    /**
     * Read once at start; it picks between LocalVideoSource and the camera source with its GL
     * thread.
     */
    private boolean faceJavaMode;
    private CameraVideoSource cameraSource;
    /**
     * Created in the camera source's onStart. ProcessedFrameConsumer posts byte-array frames to
     * glHandler, so that path needs onStart to have run first.
     */
    private HandlerThread glThread;
    private Handler glHandler;
    /**
     * Reused NV21 output for texture frames, reallocated only when the frame size changes.
     */
    private byte[] frameBuffer;
    /**
     * True while LocalVideoSource is stopped; texture frames are dropped meanwhile. The camera
     * switch button clears it.
     */
    private boolean localPaused;

    /**
     * Frame source for the default mode. It wraps the engine's consumer in ProcessedFrameConsumer
     * so every frame passes through FURenderer, and it mirrors its stop and resume state into
     * localPaused.
     */
    class LocalVideoSource extends BaseVideoSource {
        private IVideoFrameConsumer frameConsumer;

        public LocalVideoSource(Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        /**
         * The engine hands over its consumer here. Wrapping it means the base source only ever
         * delivers frames to the FURenderer step.
         */
        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            frameConsumer = new ProcessedFrameConsumer(consumer);
            return super.onInitialize(frameConsumer);
        }

        @Override
        public void onStop() {
            super.onStop();
            localPaused = true;
        }

        @Override
        public void resumeCapture() {
            super.resumeCapture();
            localPaused = false;
        }
    }

    /**
     * Sits between a video source and the Agora consumer and runs FURenderer on each frame before
     * forwarding it. Byte-array frames are handled on the GL thread; texture frames are drawn
     * where they arrive and forwarded as NV21.
     */
    class ProcessedFrameConsumer implements IVideoFrameConsumer {
        private IVideoFrameConsumer delegate;

        ProcessedFrameConsumer(IVideoFrameConsumer delegate) {
            this.delegate = delegate;
        }

        /**
         * Runs the renderer and the forward on glHandler's thread and blocks the calling thread on
         * a one-count latch until both finish. This keeps frames in order and keeps data from
         * being reused mid-draw. If the wait is interrupted, this method returns before the frame
         * is forwarded.
         */
        @Override
        public void consumeByteArrayFrame(final byte[] data, final int format, final int width, final int height, final int rotation, final long timestamp) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    faceRenderer.onDrawFrame(data, width, height);
                    delegate.consumeByteArrayFrame(data, format, width, height, rotation, timestamp);
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * ByteBuffer frames are not forwarded.
         */
        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
        }

        @Override
        public void consumeTextureFrame(int textureId, int textureTarget, int width, int height, int rotation, long timestamp, float[] matrix) {
            // NV21 needs 1.5 bytes per pixel: a full Y plane plus interleaved chroma at quarter
            // size. For example, 640x480 needs 307200 + 153600 = 460800 bytes.
            if (frameBuffer == null || frameBuffer.length != width * height * 3 / 2) {
                frameBuffer = new byte[width * height * 3 / 2];
            }
            // The first texture frame only creates the FURenderer surface and is dropped. Later
            // frames are forwarded only when not paused and when the renderer returns a positive
            // result.
            if (!surfaceCreated) {
                faceRenderer.onSurfaceCreated();
                surfaceCreated = true;
            } else {
                if (localPaused) {
                    return;
                }
                int result = faceRenderer.onDrawFrame(textureId, width, height, frameBuffer);
                if (result > 0) {
                    delegate.consumeByteArrayFrame(frameBuffer, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation, timestamp);
                }
            }
        }
    }


    private LocalVideoSource localSource;

    @Override
    public void onUserOffline(int uid, int reason) {
        Message m = Message.obtain();
        m.what = 204;
        m.obj = "" + uid;
        handler.sendMessage(m);
    }

    /**
     * The uid is boxed as an Integer because handler case 203 casts msg.obj to Integer.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        Message m = Message.obtain();
        m.what = 203;
        m.obj = uid;
        handler.sendMessage(m);
    }

    @Override
    public void onConnectionLost() {

    }

    /**
     * Before the channel has been renewed (on Lollipop and later), errors only show a toast,
     * except code 18, which shows nothing. After renewal, or on older versions, the code goes to
     * handler case 403, which stores it and may end the call.
     */
    @Override
    public void onError(int code) {
        Logger.log("onError", "ERROR " + code);
        if (!channelRenewed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (code != 18) {
                ToastUtils.showToast(mContext, "CODE: " + code);
            }
        } else {
            Message m = Message.obtain();
            m.what = 403;
            m.obj = code;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onEngineEvent(int evt, int a1, int a2, int a3) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Message m = Message.obtain();
        m.what = 208;
        m.obj = uid;
        m.arg1 = muted ? 1 : 0;
        handler.sendMessage(m);
    }


    /**
     * Created during construction on the main thread. onDestroy clears its messages and nulls it,
     * so later callbacks that use handler directly find it null.
     */
    CallHandler handler = new CallHandler(this);
    /**
     * Ticks counted since ringing began; it is never reset.
     */
    int ringTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.rc_voip_activity_single_call2;
    }

    private String popUpImageUrl;
    private int popUpTime;

    /**
     * Scrolls the content notice once across the screen, from the right edge to its own width off
     * the left edge, over noticePeriodMs. The travel width is the measured text plus 60 dp. For
     * example, with noticePeriodMs 8000 the text crosses in 8 s. MSG_REFRESH_CONTENT_NOTICE calls
     * it again every noticeShowMs.
     */
    private void showPubTips() {
        if (!TextUtils.isEmpty(noticeMsg) && pubUserTips != null) {
            pubUserTips.setText(noticeMsg);
            pubUserTips.setVisibility(View.VISIBLE);
            Paint paint = pubUserTips.getPaint();
            int width = (int) paint.measureText(pubUserTips.getText().toString()) + SystemUtils.dp2px(mContext, 60);
            ObjectAnimator animator = GiftAnimationUtil.createFlyFromLtoR(pubUserTips,
                    SystemUtils.getScreenWidth(), -width, noticePeriodMs, new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    pubUserTips.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();
        }
    }

    private LiveTipsDialog liveTipsDialog;

    /**
     * Builds the dialog once with the image URL known at that time; later calls only show it
     * again.
     */
    private void showLiveTips() {
        if (liveTipsDialog != null) {
            liveTipsDialog.show();
        } else {
            liveTipsDialog = DialogUtils.showLiveTipsDialog(mContext, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, popUpImageUrl);
        }
    }

    /**
     * 0 means mixing has never started. toggleBgMusic moves it from 0 to 1 once, then between 1
     * and 2.
     */
    private int musicState = 0; //1播放音乐 2 暂停音乐
    boolean wishEditable = true;
    private TextView tagText;
    /**
     * Defaults that showVideoInit overwrites, all in milliseconds.
     */
    private String noticeMsg = "";
    private int noticeShowMs = 15000;
    private int topicPeriodMs = 5000;
    private int topicShowMs = 60000;
    private int noticePeriodMs = 10000;
    private TextView pubUserTips;
    private HkTopicDialog topicDialog;
    private List<VideoTopicBean> topicList;
    private TextView selTopic;
    private VideoTopicBean recommendTopic;
    private TeenProtectDialog teenDialog;
    private TextView guardTips;
    private TextView wishTips;
    private LinearLayout bgMusicContainer;
    private ImageView bgMusicIcon;
    private TextView musicStatus;
    private VerticalSeekBar volumeBar;
    /**
     * Pending notice-board items, with the one on screen held separately in currentNotice so it is
     * not queued again.
     */
    private List<NoticeBoardBean> noticeQueue;
    private NoticeBoardBean currentNotice;
    private View noticeView;
    private ImageView noticeGift;
    private TextView noticeNick;
    private TextView noticeText;
    /**
     * Set once by onChannelRenew. After that, errors go to the handler, and peer join no longer
     * calls the presenter's leave.
     */
    private boolean channelRenewed;

    /**
     * Called after a channel renewal. It schedules the same screenshot, tip and threshold timers
     * as showVideoInit but without checking elapsedSeconds. It shows the callee's per-minute price
     * and refreshes the wish state.
     */
    @Override
    public void onChannelRenew(ChannelKeyBean channelKey) {
        channelRenewed = true; //续期
        channelKeyBean = channelKey;
        if (handler == null) {
            Process.killProcess(Process.myPid());
        }
        if (uploadInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_PERIODIC, uploadInterval);
        }
        if (firstAskInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, firstAskInterval);
        }
        if (secondAskInterval != 0) {
            handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_ONCE, secondAskInterval);
        }
        if (popUpTime != 0 && !TextUtils.isEmpty(popUpImageUrl)) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_START_TIPS, popUpTime * 1000);
        }
        if (durationThreshold > 0 && afterThresholdInterval > 0) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_FEES_AFTER_THRESHOLD, durationThreshold);
        }
        // The price is truncated to an int, and zero is not shown; for example, "12.8" becomes 12
        // followed by the per-minute text.
        if (livePrice != null && channelKeyBean != null && channelKeyBean.answerVideoCollectFees != null) {
            int fee = (int) Double.parseDouble(channelKeyBean.answerVideoCollectFees);
            if (fee != 0) {
                livePrice.setText(fee + getString(R.string.txt_fee_min));
            }
        }
        mPresenter.checkWishGift(targetId);
    }


    @Override
    public void showError(int result, String msg) {
        SystemUtils.handleErrorCode(mContext, result, msg);
    }

    /**
     * Stores the wish whatever its owner. If it belongs to the peer, the tip names the peer and
     * the container opens the pay dialog. Otherwise it is this user's own wish: editable, with a
     * "set" prompt while none exists. wishTips is null until the call connects.
     */
    @Override
    public void showWish(String userId, WishGiftBean wish) {
        wishGift = wish;
        if (userId.equals(targetId)) {
            if (wishTips != null) {
                wishTips.setText(peerIsMale ? R.string.tx_he_wish : R.string.tx_she_wish);
            }
            wishEditable = false;
        } else {
            wishEditable = true;
            if (wishTips != null) {
                wishTips.setText((wishGift == null ? R.string.tx_set_wish : R.string.tx_my_wish));
            }
        }
    }

    /**
     * Used here to confirm a follow: it swaps the follow button for a success label, then hides
     * the label after 3 s through a delayed Rx subscription added to the presenter.
     */
    @Override
    public void hideLoading() {
        focusView.setVisibility(View.GONE);
        focusSuccessView.setVisibility(View.VISIBLE);
        mPresenter.addSubscribe(Flowable.just(1).delay(3, TimeUnit.SECONDS).compose(RxTransformers.applyMainThreadWithAuth())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        focusSuccessView.setVisibility(View.GONE);
                    }
                }));

    }

    /**
     * A false result resends the presenter event while askFailCount is below 5, so at most 4
     * retries; a true result shows a connecting toast.
     */
    @Override
    public void setLoading(boolean isPublish) {
        if (!isPublish) {
            askFailCount++;
            if (askFailCount < 5) {
                mPresenter.sendEvent(targetId, videoType, 3, 1);
            }
        } else {
            ToastUtils.showToast(mContext, "正在连接.....");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    public boolean isActive() {
        return foreground;
    }

    private View infoRoot;

    private boolean mixingStarted;
    private ImageView effectsButton;

    /**
     * Handles every button in the ringing and connected layouts, looked up by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirmed hang-up: it marks end type 3, tells the peer with live type "3", records
            // its own reason, leaves through finishCall and saves the elapsed seconds on the call
            // record.
            case R.id.iv_video_close:
                DialogUtils.showResYesNoDialog(mContext, R.string.ensure_close_connect, R.string.txt_ensure,
                        new DialogInterface.OnClickListener
                                () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                overType = 3;
                                sendSessionMessage(getString(R.string.tx_target_over_video));
                                overReason = getString(R.string.tx_self_over_video);
                                finishCall();
                                videoStatus.overInfo = ("自己挂断视频");
                                videoStatus.overTime = (elapsedSeconds);
                                videoStatusDao.insertOrReplace(videoStatus);
                                dialog.dismiss();
                            }
                        }, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.tv_focus:
                mPresenter.confirmCall(targetId);
                break;
            case R.id.iv_bt_im:
                showChatInput();

                break;
            case R.id.iv_bt_switch_cam:
                // Camera switches are throttled to one per 3 s; for example, taps at 0 s and 2 s
                // switch only once. The camera source path flips frontCamera itself. The
                // LocalVideoSource path reads the facing before switching and picks the mirror
                // mode from it.
                if (SystemClock.elapsedRealtime() - lastSwitchTime > 3000) {
                    lastSwitchTime = SystemClock.elapsedRealtime();

                    if (localSource == null) {
                        frontCamera = !frontCamera;
                        switchCameraSource(frontCamera);
                    } else {
                        frontCamera = localSource.frontFacing;
                        rtcEngine.stopPreview();
                        if (frontCamera) {
                            rtcEngine.setLocalVideoMirrorMode(2);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(0);
                        }
                        localSource.switchCamera();
                        rtcEngine.setVideoSource(localSource);
                        rtcEngine.startPreview();
                    }
                    // Any switch also clears the pause flag so texture frames flow again.
                    localPaused = false;
                }
                break;
            // Toggles sending of local audio; the button's selected state shows muted.
            case R.id.iv_bt_audio:
                audioMuted = !audioMuted;
                ToastUtils.showToast(mContext, getString(audioMuted ? R.string.tx_close_voice : R
                        .string.tx_open_voice));
                audioButton.setSelected(audioMuted);
                rtcEngine.muteLocalAudioStream(audioMuted);
                break;
            // Turning video off or on also hides or shows the beauty button. The small preview
            // changes 300 ms later through the handler.
            case R.id.iv_bt_video:
                videoOff = !videoOff;
                videoButton.setSelected(videoOff);
                ToastUtils.showToast(mContext, getString(videoOff ? R.string.tx_close_video : R
                        .string.tx_open_video));
                effectsButton.setVisibility(videoOff ? View.GONE : View.VISIBLE);
                rtcEngine.muteLocalVideoStream(videoOff);
                if (videoOff) {
                    SurfaceView sv = (SurfaceView) smallPreview.getChildAt(0);
                    if (sv == localView) {//自己的小窗
                        handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 300);
                    } else {
                        // If the small preview holds the remote picture, the surfaces are swapped
                        // first so that hiding the small preview hides the local one.
                        SurfaceView bigSurfaceView = (SurfaceView) largePreview.getChildAt(0);
                        if (sv == null || bigSurfaceView == null) {
                            return;
                        }
                        largePreview.removeAllViews();
                        smallPreview.removeAllViews();
                        sv.setZOrderOnTop(false);
                        sv.setZOrderMediaOverlay(false);
                        largePreview.addView(sv);
                        bigSurfaceView.setZOrderOnTop(true);
                        bigSurfaceView.setZOrderMediaOverlay(true);
                        smallPreview.addView(bigSurfaceView);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 300);
                    }

                } else {
                    // Turning video back on shows whatever surface the small preview holds.
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SMALL_PREVIEW, 300);
                }
                break;
            case R.id.iv_bt_gift:
                showGiftDialog();
                break;
            // Reporting works once per call. Confirming captures the info layout as a screenshot
            // for the presenter; the result comes back as a GreenWebBean of type 100 or -100.
            case R.id.iv_video_report:
                if (reported) {
                    ToastUtils.showToast(mContext, getString(R.string.tx_you_has_reported));
                    return;
                }
                DialogUtils.showResYesNoDialog(mContext, R.string.ensure_report_target, R.string.txt_ensure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reported = true;
                                mPresenter.captureScreenShot(infoRoot);
                                dialog.dismiss();
                            }
                        }, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            // The first tap shows the beauty panel and a full-size layer behind it. A tap on that
            // layer hides both and saves the beauty settings.
            case R.id.iv_bt_effects:
                beautyControl.setVisibility(beautyControl.getVisibility() == View.GONE ? View.VISIBLE : View
                        .GONE);
                beautyOutside.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_bty_out:
                beautyOutside.setVisibility(View.GONE);
                beautyControl.setVisibility(View.GONE);
                FURenderer.saveConfig();
                break;
            case R.id.iv_bt_ad_effect: //音效背景音
                showEffectDialog();
                break;
            case R.id.iv_bg_music:
            case R.id.tv_music_status:
                toggleBgMusic();
                break;
            // Callee refuse: it sends the refuse event with a fixed 1 as the second argument
            // instead of videoType, then finishes without joining.
            case R.id.iv_call_refuse:
                mPresenter.sendEvent(targetId, 1, 2, 0);
                mPresenter.setAudioEnabled(true);
                finish();
                break;
            // Callee accept: hides both ring buttons so the join starts once from this tap.
            case R.id.iv_call_accept:
                refuseView.setVisibility(View.GONE);
                acceptView.setVisibility(View.GONE);
                joinChannelOnce();
                break;
            // Caller hang-up while ringing; the ring tick and no-answer timeout also reach this
            // case through performClick.
            case R.id.iv_call_hand_up:
                mPresenter.sendEvent(targetId, 1, 1, 0);
                mPresenter.setAudioEnabled(false);
                DebugLog.logDebug("        取消通话         ");
                finish();
                break;
            case R.id.tv_recharge:
                SystemUtils.openRechargePage(mContext);
                break;
            case R.id.iv_guardian:
                showGuardGift();
                break;
            // For this user's own wish: the wish list opens when none is set, and otherwise a
            // view-only dialog. For the peer's wish the dialog offers payment until wishPaid is
            // set.
            case R.id.ll_wish_container:
                if (wishEditable) { //显示愿望
                    if (wishGift == null) { //显示愿望列表
                        Intent intent = new Intent(mContext, WishListActivity.class);
                        intent.putExtra("isFromLive", true);
                        startActivity(intent);
                    } else {
                        showWishDialog(getString(R.string.tx_my_wish), getString(wishRealized ? R.string
                                .tx_wish_has_realize : R.string
                                .tx_my_wish), false);
                    }


                } else {
                    showWishDialog(peerNickname + "的心愿", getString(wishPaid ? R.string
                            .tx_wish_has_realize : peerIsMale ? R
                            .string.tx_realize_wish_he : R.string.tx_realize_wish_she), !wishPaid);
                }
                break;
            case R.id.ll_topic_container:
                showTopicDialog();
                break;
        }
    }

    /**
     * The first tap builds the dialog with an empty list that showTopics fills later. Selecting a
     * topic submits it and sends live type "6" with the topic to the peer. It also shows the topic
     * locally for topicPeriodMs.
     */
    private void showTopicDialog() {
        if (topicList == null) {
            topicList = new ArrayList<>();
            topicDialog = new HkTopicDialog.Builder(mContext)
                    .setTopicData(topicList).setLister(new HkTopicDialog.HKTopicListener() {
                        @Override
                        public void refresh() {
                            mPresenter.loadTopicList();
                        }

                        @Override
                        public void selectTopic(VideoTopicBean bean) {
                            mPresenter.submitStatus(bean.topicId);
                            Map<String, Object> extMap = new HashMap<>();
                            extMap.put("sessionNo", callId);
                            extMap.put("topic", bean.topicContent);
                            extMap.put("topicId", bean.topicId);
                            mPresenter.sendLiveMessage(targetId, "6", "", extMap);
                            selTopic.setVisibility(View.VISIBLE);
                            selTopic.setText(bean.topicContent);
                            handler.removeMessages(MSG_HIDE_TOPIC);
                            handler.sendEmptyMessageDelayed(MSG_HIDE_TOPIC, topicPeriodMs);
                            topicDialog.dismiss();
                        }
                    }).show();
        } else {
            topicDialog.show();
        }
    }

    /**
     * Before the dialog exists, the result is used only as the recommended topic that
     * MSG_SHOW_RECOMMEND_TOPIC shows and sends.
     */
    @Override
    public void showTopics(VideoTopicListBean bean) {
        if (topicDialog != null) {
            topicDialog.setTopicData(bean.videoTopicLists);
        } else {
            recommendTopic = bean.videoTopicRecommend;
        }
    }

    /**
     * A three-state toggle on musicState. From 0 it picks a track and starts looped mixing at
     * volume 50. From 1, a first tap shows the volume bar and a second tap while it shows pauses.
     * From 2 it resumes. Each branch re-arms the 2 s bar hide.
     */
    private void toggleBgMusic() {
        handler.removeMessages(MSG_HIDE_BG_VOLUME);
        if (musicState == 0) { //未播放
            MsApplication.getPrefs().putBoolean("user_bg_music", true);
            musicState = 1;
            List<MusicBean> music = GreenDaoManager.getInstance().findMusicBeans("2");
            String path;
            List<String> paths = new ArrayList<>();
            // The bundled track is copied to the music directory if missing and serves as the
            // fallback path.
            File nativeFile = new File(FileUtils.getMusicDir(), "sinian.mp3");
            if (!nativeFile.exists()) {
                FileUtils.copyAssetFile(mContext, "sinian.mp3", nativeFile.getAbsolutePath());
            }
            path = nativeFile.getAbsolutePath();
            // Only tracks whose hashed file already exists can be chosen; missing ones are queued
            // for download, and patchPending makes onDestroy start the queue. For example, with
            // two of three files present, one of the two is picked at random.
            if (music.size() > 0) {
                for (MusicBean mb : music) {
                    String url = mb.musicUrl;
                    File file = new File(FileUtils.getMusicDir(), SystemUtils.getHashedFileName(url));
                    DebugLog.logDebug("file" + file.getAbsolutePath());
                    if (file.exists()) {
                        paths.add(file.getAbsolutePath());
                    } else {
                        patchPending = true;
                        PatchService.startDownload(mContext, mb.musicUrl, 3, true);
                    }
                }
                if (paths.size() > 0) {
                    int ran = new Random().nextInt(paths.size());
                    path = paths.get(ran);
                }
            }
            DebugLog.logDebug("filePath   " + path);
            engineManager.getRtcEngine().adjustAudioMixingVolume(50);
            // A cycle of -1 loops the track until stopAudioMixing, which onDestroy calls when
            // mixingStarted is set.
            engineManager.getRtcEngine().startAudioMixing(path, false, false, -1);
            mixingStarted = true;
            //显示音量
            volumeBar.setProgress(50);
            volumeBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MSG_HIDE_BG_VOLUME, 2000);
            bgMusicIcon.setImageResource(R.drawable.ic_call_music_playing);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            bgMusicIcon.startAnimation(animation);
        } else if (musicState == 1) { //已经播放，没有暂停
            // A tap while the bar is hidden only reveals the bar and pause label; pausing takes a
            // second tap while the bar is visible.
            if (volumeBar.getVisibility() != View.VISIBLE) { //音量没有显示
                musicStatus.setVisibility(View.VISIBLE);
                volumeBar.setVisibility(View.VISIBLE);
                musicStatus.setText(R.string.tx_bg_pause);
                handler.sendEmptyMessageDelayed(MSG_HIDE_BG_VOLUME, 2000);
            } else {
                bgMusicIcon.clearAnimation();
                musicState = 2;
                volumeBar.setVisibility(View.GONE);
                musicStatus.setText(R.string.tx_bg_playing);
                handler.sendEmptyMessageDelayed(MSG_HIDE_BG_VOLUME, 2000);
                bgMusicIcon.setImageResource(R.drawable.ic_call_music_stop);
                engineManager.getRtcEngine().pauseAudioMixing();
            }
        } else if (musicState == 2) {//暂停播放
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            bgMusicIcon.startAnimation(animation);
            musicState = 1;
            musicStatus.setText(R.string.tx_bg_pause);
            handler.sendEmptyMessageDelayed(MSG_HIDE_BG_VOLUME, 2000);
            volumeBar.setVisibility(View.VISIBLE);
            bgMusicIcon.setImageResource(R.drawable.ic_call_music_playing);
            engineManager.getRtcEngine().resumeAudioMixing();
        }
    }

    private WishDialog wishDialog;

    /**
     * Shows the wish with an optional pay action. Paying asks again with the wish price, then
     * sends the wish gift privately; the result returns through showGift. wishGift must be set
     * before the pay button is used.
     */
    private void showWishDialog(String title, String content, boolean realizable) {
        wishDialog = DialogUtils.showWishDialog(mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.showYesNoDialog(mContext, String
                        .format(getString(peerIsMale ? R
                                .string.tx_pay_x_wish_realize_he : R.string.tx_pay_x_wish_realize_she), wishGift
                                .giftDto.giftPrice), getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.sendPrivateGift(targetId, wishGift.giftDto.giftId);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }, wishGift, title, content, realizable);
    }

    /**
     * Result of paying for the peer's wish. It tells the peer with live type "4" and sessionNo,
     * plus the signal extension when present. It adds a system line and marks the wish paid.
     */
    @Override
    public void showGift(GiftChatBean bean) {
        if (wishDialog != null) {
            wishDialog.dismiss();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sessionNo", callId);
        SignalExBean exBean = bean.signalExtDto;
        if (exBean != null) {
            map.put("signalExtDto", exBean.toJsonExt());
        }
        mPresenter.sendLiveMessage(targetId, "4", "", map);
        messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                peerNickname + getString(R.string.tx_wish_has_realize)));
        wishTips.setText(R.string.tx_wish_has_realize);
        wishPaid = true;
        chatAdapter.notifyDataSetChanged();
        imRecycler.scrollToPosition(messages.size() - 1);
    }

    /**
     * Lists effects of music type "3". An effect with a negative sortId gets a random id from 0 to
     * 299, which it keeps. An existing file replaces any running effect and plays once with the
     * loop count of 0, and the final true publishes it into the call audio. A missing file is
     * downloaded instead.
     */
    private void showEffectDialog() {

        if (audioEffectDialog == null) {
            audioEffectDialog = new AudioEffectDialog();
        }
        List<MusicBean> adList = GreenDaoManager.getInstance()
                .findMusicBeans("3");
        audioEffectDialog.show(mContext, adList, new AudioEffectDialog
                .OnEffectClickListener() {
            @Override
            public void onEffectClick(View v, MusicBean bean) {
                if (bean.sortId < 0) {
                    bean.sortId = Math.abs(new Random().nextInt(300));
                }
                File file = new File(FileUtils.getMusicDir(), SystemUtils.getHashedFileName(bean
                        .musicUrl));
                if (file.exists()) {
                    String filePath = file.getAbsolutePath();
                    rtcEngine.getAudioEffectManager().stopAllEffects();
                    rtcEngine.getAudioEffectManager().playEffect(bean.sortId, filePath, 0,
                            1, 0, 100, true);
                } else {
                    if (!TextUtils.isEmpty(bean.musicUrl)) {
                        PatchService.startDownload(mContext, bean.musicUrl, 3, false);
                    }
                }
            }
        });
    }


    private long lastSwitchTime;

    /**
     * Restarts the preview around the switch so the engine picks up the new camera. The mirror
     * mode is chosen from the target facing.
     */
    private void switchCameraSource(boolean front) {
        rtcEngine.stopPreview();
        if (!front) {
            rtcEngine.setLocalVideoMirrorMode(2);
        } else {
            rtcEngine.setLocalVideoMirrorMode(0);
        }
        cameraSource.switchCamera(front);
        rtcEngine.setVideoSource(cameraSource);
        rtcEngine.startPreview();
    }

    /**
     * Ends the call from any path. It arms a 3 s delayed finish, then, once per screen, leaves the
     * channel. The leave callback (202) clears that delayed finish and opens the evaluation screen
     * when more than 1 s was reported.
     */
    @Override
    public void finishCall() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_FINISH_DELAYED, 3000);
        } else {
            finish();
        }
        // overReported also makes the observer ignore later live "3" end messages.
        if (overReported) {
            return;
        }
        overReported = true;
        if (channelLeft) {
            return;
        }
        channelLeft = true;
        engineManager.leaveChannel(channelKey);
    }


    /**
     * Result of sending a gift. It builds the extension the peer's parseLiveMessage reads, adds a
     * local system line and plays the banner as sent.
     */
    @Override
    public void showGiftChat(GiftBean giftBean, String num, GiftChatBean chat) {
        Map<String, Object> map = new HashMap<>();
        if (chat != null && chat.giftTrade != null) {

            GiftTradeBean giftTradeBean = chat.giftTrade;
            // amt loses a ".00" suffix. The price is amt plus serveFee, truncated; for example,
            // amt "7.00" and serveFee "3" give amt "7" and price "10". If parsing fails or the
            // total is 0, the price becomes giftNumber times giftPrice.
            String preGetAmt = giftTradeBean.amt;
            if (!TextUtils.isEmpty(preGetAmt)) {
                preGetAmt = preGetAmt.replace(".00", "");
                map.put("amt", preGetAmt);
            }
            String serverFee = giftTradeBean.serveFee;
            double totalPrice = 0;
            try {
                totalPrice = Double.parseDouble(preGetAmt) + Double.parseDouble(serverFee);
                map.put("price", String.valueOf((int) totalPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (totalPrice == 0) {
                totalPrice = giftTradeBean.giftNumber * Double.parseDouble(giftTradeBean.giftPrice);
                map.put("price", String.valueOf(totalPrice).replace(".00", ""));
            }

        }
        //发送消息
        map.put("name", giftBean.giftName);
        map.put("id", giftBean.giftId);
        map.put("status", giftBean.giftStatus);
        map.put("image", giftBean.giftUrl);
        map.put("num", num);
        SignalExBean signalExtDto = chat != null ? chat.signalExtDto : null;
        if (signalExtDto != null) {
            map.put("signalExtDto", signalExtDto.toJsonExt());
        }
        mPresenter.sendLiveMessage(targetId, "2", "", map);
        String price = map.get("price") + "";
        // Gift id "38" uses the guard text with only the price; other gifts name the count and
        // gift.
        if ("38".equals(giftBean.giftId)) {
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                    String.format(getString(R.string.tx_call_guard_send_tips), peerNickname, price)));
        } else {
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                    String.format(getString(R.string.tx_chat_gift_send_tips), peerNickname, num, giftBean
                            .giftName, price)));
        }
        chatAdapter.notifyDataSetChanged();
        imRecycler.scrollToPosition(messages.size() - 1);
        showGiftAnimation(giftBean, num, true);

    }

    @Override
    public void onChannelKey(ChannelKeyBean channelKey) {
        channelKeyBean = channelKey;
    }

    /**
     * Takes code as the elapsed call seconds and text as the shown call time. The caller also sees
     * the remaining balance from fee.
     */
    @Override
    public void showErrorCode(int code, String text, int fee) {
        elapsedSeconds = code;
        if (callTimeText != null) {
            callTimeText.setText(text);
        }
        if (!inCall && leftMoney != null) {
            leftMoney.setText(fee + " 柚币");
        }
    }

    /**
     * Queues a notice unless it equals one already queued or the one on screen. Display starts
     * only when the notice view is GONE, meaning no chain is running.
     */
    @Override
    public void showNotice(NoticeBoardBean boardBean) {
        if (noticeQueue == null) {
            noticeQueue = new ArrayList<>();
        }
        if (boardBean != null && !noticeQueue.contains(boardBean) && !boardBean.equals(currentNotice)) {
            noticeQueue.add(boardBean);
            for (NoticeBoardBean bean : noticeQueue) {
                DebugLog.logDebug("boardBean  " + bean.tradeId);
            }

        }
        if (noticeQueue.size() > 0 && noticeView != null && noticeView.getVisibility() == View.GONE) { //执行动画
            showNextNotice();
        }
    }

    /**
     * Shows the head of the queue and arms MSG_HIDE_NOTICE_SHOW for its showTime seconds, which
     * calls this method again, so notices play back to back. When the queue is empty the view
     * becomes GONE, and the next showNotice restarts the chain.
     */
    private void showNextNotice() {
        if (noticeQueue != null && noticeQueue.size() > 0) {
            currentNotice = noticeQueue.remove(0);
            handler.removeMessages(MSG_HIDE_NOTICE_SHOW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_NOTICE_SHOW, currentNotice.showTime * 1000);
            noticeView.setVisibility(View.INVISIBLE);
            GlideImageLoader.loadImageWithCrossFade(mContext, currentNotice.giftImage, noticeGift);
            noticeNick.setText(currentNotice.gainCustomerNickname);
            if (currentNotice.gainVipCustomerRes != null && "1".equals(currentNotice
                    .gainVipCustomerRes.vipStatus)) {
                VipUtils.showVipIcon(mContext, noticeNick, currentNotice.gainVipCustomerRes.vipGrade);
            } else {
                VipUtils.resetVipTextColor(mContext, noticeNick, R.color.main_red);
            }
            noticeText.setText(currentNotice.message);
            ObjectAnimator objectAnimator = GiftAnimationUtil.createFlyFromLtoR(noticeView, -noticeView.getWidth(),
                    0, 1000, new OvershootInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    noticeView.setVisibility(View.VISIBLE);
                    noticeView.setAlpha(1);

                }
            });
            objectAnimator.start();
        } else {
            noticeView.setVisibility(View.GONE);
        }
    }


    private boolean overReported;

    /**
     * Live type "3" with sessionNo is what the peer's observer treats as the end of this call.
     */
    public void sendSessionMessage(String msg) {
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("sessionNo", callId);
        mPresenter.sendLiveMessage(targetId, "3", msg, extMap);
    }

    /**
     * Records the given reason as end type 3 and forwards msg to the peer as an end message.
     * Leaving is left to the caller of this method.
     */
    @Override
    public void onUserJoin(String reason, String msg) {
        overReason = reason;
        overType = 3;
        sendSessionMessage(msg);
    }

    /**
     * Only the caller is asked to recharge.
     */
    @Override
    public void showRechargeTip() { //话费不足
        if (!inCall) {
            DialogUtils.showYesNoDialog(mContext, getString(R.string.tx_to_recharge_1_min), getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemUtils.openRechargePage(mContext);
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
     * Tears down in a fixed order. Ring, timer, observers, dialogs and global call ids go first.
     * Then audio mixing, engine listener and preview go, and the channel is left if no other path
     * left it. Handler messages are cleared before super.onDestroy. The shared video thread is
     * stopped only for calls under 5 s.
     */
    @Override
    protected void onDestroy() {
        // Starts the downloads that toggleBgMusic queued for missing tracks.
        if (patchPending) { PatchService.startQueuedDownloads(mContext, true); }
        stopRingtone();
        mPresenter.stopTimer();
        mPresenter.unregisterVideoObserver();
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        MsApplication.currentCallId = "";
        MsApplication.videoSessionNo = "";
        if (mixingStarted) {
            engineManager.getRtcEngine().stopAudioMixing();
        }
        engineManager.getEventHandler().removeEventListener(this);
        engineManager.setupPreview(false, null, 0);
        if (!channelLeft) {
            engineManager.leaveChannel(channelKey);
        }
        if (smallPreview != null) {
            smallPreview.removeAllViews();
        }
        if (largePreview != null) {
            largePreview.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();

        // elapsedSeconds is the last call time the presenter reported, so a call that never
        // connected also counts as short.
        if (elapsedSeconds < 5) { //通话不足5s销毁

            ((MsApplication) getApplication()).stopVideoThread();
        }
        if (getCurrentFocus() != null) { //强制关闭软键盘防止内存泄漏
            SystemUtils.hideSoftInput(getCurrentFocus());
        }
        observeMessages(false);
        CallManager.clearCallIds();
    }

    private View feeContainer;
    private BeautyControlView beautyControl;
    private FrameLayout beautyOutside;
    private TextView livePrice;

    /**
     * Runs every delayed and cross-thread step on the main thread. It reads the activity both
     * through the weak reference and directly through the outer instance. If the weak reference is
     * already cleared, it kills the process.
     */
    class CallHandler extends Handler {
        WeakReference<CallLiveActivity> mReference;

        public CallHandler(CallLiveActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CallLiveActivity activity = mReference.get();
            if (activity == null) {
                Process.killProcess(Process.myPid());
                return;
            }
            DebugLog.logDebug("call message " + msg.what);
            switch (msg.what) {
                // Local join success. The callee reports it to the presenter. The caller switches
                // to the connected layout now and stops the ring tick; the callee switches in case
                // 203.
                case 201: //本地加入
                    Logger.log("http", "handleMessage  " + msg.what);
                    if (inCall) { //被呼叫，本地加入
                        DebugLog.logDebug("call   接收端    加入成功");
                        activity.mPresenter.sendEvent(activity.targetId, activity.videoType, 3, 1);
                    } else { //主叫加入
                        DebugLog.logDebug("call   请求端    加入成功");
                        if (handler != null) {
                            activity.showMessage(activity.channelKey, activity.channelName);
                            activity.handler.removeMessages(MSG_RING_TICK);
                            DebugLog.logDebug("  201   removeMessages(EVENT_START_RING);");
                        }
                    }

                    break;
                // Channel left. It clears every pending message, including finishCall's delayed
                // finish. If more than 1 s was reported, it stops the timer, sets vipGrade to -1
                // for non-VIP peers and opens EvaluateActivity with the end type, reason and fees.
                case 202:  //离开频道
                    Logger.log("http", "handleMessage  " + msg.what);
                    DebugLog.logDebug("call   离开channel成功");
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (elapsedSeconds > 1) {
                        mPresenter.stopTimer();
                        if (!"1".equals(customerInfo.customerInfoViewDto.vipStatus)) {
                            customerInfo.customerInfoViewDto.vipGrade = -1;
                        }
                        String photo = customerInfo.customerInfoViewDto.photo;
                        String vip = customerInfo.customerInfoViewDto.vipPhotoPendantUrl;
                        vip = TextUtils.isEmpty(vip) ? "" : vip;
                        photo = TextUtils.isEmpty(photo) ? "" : photo;
                        EvaluateActivity.start(activity, inCall, targetId, callId,
                                sessionToken, peerNickname, customerInfo.customerInfoViewDto.vipGrade,
                                photo, vip, overType, 0, collectFees,
                                TextUtils.isEmpty(overReason)
                                        ? "" : overReason, true);
                    } else {
                        mPresenter.setAudioEnabled(false);
                    }
                    finish();
                    break;
                // Peer joined. It cancels the no-answer timeout, switches the callee's layout and
                // schedules the caller's recommended topic after topicShowMs. It also shows the
                // remote view and starts the content-notice marquee after noticeShowMs.
                case 203: { //对方加入
                    Logger.log("http", "handleMessage  " + msg.what);
                    handler.removeMessages(MSG_NO_ANSWER_TIMEOUT);
                    if (inCall) {
                        activity.showMessage(channelKey, channelName);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_RECOMMEND_TOPIC, topicShowMs);
                    }
                    DebugLog.logDebug("call   对方加入  是不是来电" + inCall);
                    activity.showRemoteView((Integer) msg.obj); //显示对方
                    if (!activity.channelRenewed) {
                        activity.mPresenter.leave();
                    }
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_CONTENT_NOTICE, noticeShowMs);
                    break;
                }
                // Peer went offline. If no reason is set yet, the call is marked as ended with
                // type 3 and the peer is notified. The record is saved, and the channel is left
                // once, which leads to case 202.
                case 204: { //对方离开
                    Logger.log("http", "handleMessage  " + msg.what);
                    String reason = "call   对方先离开 --> " + targetId;
                    if (TextUtils.isEmpty(overReason)) {
                        overType = 3;
                        sendSessionMessage(getString(R.string.tx_self_over_video));
                        overReason = "";
                    }
                    DebugLog.logDebug(reason);
                    videoStatus.overInfo = (reason);
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (!channelLeft) {
                        channelLeft = true;
                        engineManager.leaveChannel(channelKey);
                    }
                    break;
                }
                case MSG_PLACEHOLDER:
                    break;
                // Drops the oldest chat row.
                case MSG_REMOVE_FIRST_MESSAGE:
                    activity.messages.remove(0);
                    activity.chatAdapter.notifyDataSetChanged();
                    break;
                // One tick per second while ringing; for example, the 60th tick, about a minute
                // in, ends the ringing for either role.
                case MSG_RING_TICK: {
                    ringTime++;
                    DebugLog.logTagged(TAG, "60   mRingTime = " + ringTime);
                    if (ringTime < MAX_RING_SECONDS) {
                        handler.sendEmptyMessageDelayed(MSG_RING_TICK, 1000);
                    } else {
                        if (activity.inCall) {
                            ToastUtils.showToast(mContext, "对方取消通话");
                            activity.mPresenter.setAudioEnabled(false);
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, "对方无人接听");
                            activity.handUpView.performClick();
                        }
                    }
                    break;
                }
                // Delayed finish from finishCall; calls longer than 5 s also call the presenter's
                // resume.
                case MSG_FINISH_DELAYED: {
                    if (elapsedSeconds > 5) {
                        mPresenter.resume();
                    }
                    finish();
                    break;
                }
                // Engine error. It shows and saves the code, and code 111 ends the call with the
                // network-break reason. The rest runs only for the callee with code 1003. It posts
                // PermissionEvent, clears all messages and picks setAudioEnabled(false) or resume
                // by renewal state and call length. Then it sends the end event and finishes.
                case 403:
                case 404: {
                    Logger.log("http", "handleMessage  " + msg.what);
                    DebugLog.logDebug("call   出错了");
                    int resultCode = (Integer) msg.obj;
                    String reason = " CODE " + resultCode;
                    ToastUtils.showToast(mContext, reason);
                    videoStatus.agoraCode = reason;
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (resultCode == 111) {
                        onUserJoin(getString(R.string.tx_net_break), getString(R.string.tx_net_break));
                        finishCall();
                    }
                    if (!inCall) {
                        return;
                    }
                    if (resultCode != 1003) {
                        return;
                    }
                    RxBus.getInstance().post(new PermissionEvent());
                    handler.removeCallbacksAndMessages(null);
                    if (channelRenewed) {
                        if (elapsedSeconds < 2) {
                            activity.mPresenter.setAudioEnabled(false);
                        } else {
                            activity.mPresenter.resume();
                        }
                    } else {
                        activity.mPresenter.setAudioEnabled(false);
                    }
                    activity.mPresenter.sendEvent(activity.targetId, 1, 1, 3);
                    activity.finish();
                    break;
                }
                // Peer toggled video. When turned on, the small preview reappears after 1 s and
                // remote screenshots are disabled. When turned off, each role arranges its
                // surfaces as below and then hides the small preview after 1 s.
                case 208: //对方开关视频
                    Logger.log("http", "handleMessage  " + msg.what);
                    if (msg.arg1 == 0) {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_SMALL_PREVIEW, 1000);
                        MsNativeUtils.getInstance().screenShotRemote(false);
                    } else {
                        SurfaceView sv = (SurfaceView) smallPreview.getChildAt(0);
                        if (inCall) {
                            // Callee: if the local view is small, the surfaces are swapped first
                            // so the peer's stopped video moves to the small preview before it is
                            // hidden.
                            if (sv == localView) { //小是自定义画面
                                SurfaceView bigSurfaceView = (SurfaceView) largePreview.getChildAt(0);
                                if (sv == null || bigSurfaceView == null) {
                                    return;
                                }
                                largePreview.removeAllViews();
                                smallPreview.removeAllViews();
                                sv.setZOrderOnTop(false);
                                sv.setZOrderMediaOverlay(false);
                                largePreview.addView(sv);
                                bigSurfaceView.setZOrderOnTop(true);
                                bigSurfaceView.setZOrderMediaOverlay(true);
                                smallPreview.addView(bigSurfaceView);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            }
                        } else {
                            // Caller: the local view ends in the small preview, swapped there if
                            // needed, and is hidden, so the large preview keeps the remote
                            // surface.
                            if (sv == localView) { //小是自定义画面
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                SurfaceView bigSurfaceView = (SurfaceView) largePreview.getChildAt(0);
                                if (sv == null || bigSurfaceView == null) {
                                    return;
                                }
                                largePreview.removeAllViews();
                                smallPreview.removeAllViews();
                                sv.setZOrderOnTop(false);
                                sv.setZOrderMediaOverlay(false);
                                bigSurfaceView.setZOrderOnTop(true);
                                bigSurfaceView.setZOrderMediaOverlay(true);
                                largePreview.addView(sv);
                                smallPreview.addView(bigSurfaceView);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_SMALL_PREVIEW, 1000);
                            }
                        }
                    }
                    DebugLog.logDebug("call   关闭视频  " + inCall);
                    break;
                // Armed for 10 s by joinChannelOnce and removed by case 203. The callee sends the
                // end event and finishes; the caller clicks its hang-up button.
                case MSG_NO_ANSWER_TIMEOUT:
                    Logger.log("http", "handleMessage  " + msg.what);
                    if (activity.inCall) {
                        ToastUtils.showToast(mContext, "对方取消通话");
                        mPresenter.sendEvent(targetId, 1, 1, 0);
                        activity.mPresenter.setAudioEnabled(false);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, "对方无人接听");
                        try {
                            activity.handUpView.performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Both cases expect the small preview to hold a surface.
                case MSG_SHOW_SMALL_PREVIEW: {
                    SurfaceView smallView = (SurfaceView) smallPreview.getChildAt(0);
                    smallView.setZOrderOnTop(true);
                    smallView.setZOrderMediaOverlay(true);
                    smallView.setVisibility(View.VISIBLE);
                    smallPreview.setVisibility(View.VISIBLE);
                    break;
                }
                case MSG_HIDE_SMALL_PREVIEW: {
                    ((SurfaceView) smallPreview.getChildAt(0)).setVisibility(View.GONE);
                    smallPreview.setVisibility(View.GONE);
                    break;
                }
                // Re-arms itself every uploadInterval before capturing; for example, 60000 gives a
                // capture every minute until the threshold case removes it.
                case MSG_SCREENSHOT_PERIODIC:
                    handler.sendEmptyMessageDelayed(MSG_SCREENSHOT_PERIODIC, uploadInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case MSG_SCREENSHOT_ONCE:
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                // Reveals the connected layout, hides the ringing user info and shows the guide
                // labelled "guideaudio" once (setShowCounts 1). Tapping the highlighted effect
                // button opens the effect dialog and removes the guide. Caller and callee get
                // different guide layouts.
                case MSG_SHOW_REMOTE_VIEW: {
                    if (callInfoView != null) {
                        callInfoView.setVisibility(View.VISIBLE);
                    }
                    ImageView bgImg = (ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg);
                    bgImg.setVisibility(View.GONE);
                    userInfoContainer.setVisibility(View.GONE);
                    com.app.hubert.guide.model.HighlightOptions guideOptions = new com.app.hubert.guide.model.HighlightOptions.Builder()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    effectButton.performClick();
                                    guideController.remove();
                                }
                            }).build();
                    if (inCall) {
                        guideController = com.app.hubert.guide.NewbieGuide.with(CallLiveActivity.this).setLabel("guideaudio").setShowCounts(1)
                                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                                        .addHighLightWithOptions(effectButton, HighLight.Shape.CIRCLE, 0, 0, guideOptions)
                                        .setLayoutRes(R.layout.guide_for_in_audio_effect, new int[0])).show();
                    } else {
                        guideController = com.app.hubert.guide.NewbieGuide.with(CallLiveActivity.this).setLabel("guideaudio").setShowCounts(1)
                                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                                        .addHighLightWithOptions(effectButton, HighLight.Shape.CIRCLE, 0, 0, guideOptions)
                                        .setLayoutRes(R.layout.guide_for_out_audio_effect, new int[0])).show();
                    }
                    break;
                }
                case MSG_HIDE_NOTICE_SHOW: {
                    showNextNotice();
                    break;
                }
                case MSG_SHOW_START_TIPS: {
                    showLiveTips();
                    break;
                }
                // Re-arms for the next marquee only while the period exceeds 5 s, then scrolls the
                // notice once.
                case MSG_REFRESH_CONTENT_NOTICE:
                    if (noticeShowMs > 5000) {
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_CONTENT_NOTICE, noticeShowMs);
                    }
                    showPubTips();
                    break;
                case MSG_HIDE_TOPIC: //3115
                    if (selTopic != null) {
                        selTopic.setVisibility(View.GONE);
                    }
                    break;
                // Shows the recommended topic from showTopics, hides it after topicPeriodMs and
                // sends it to the peer as live type "6".
                case MSG_SHOW_RECOMMEND_TOPIC: //3116
                    if (selTopic != null && recommendTopic != null && !TextUtils.isEmpty(recommendTopic.topicContent)) {
                        selTopic.setVisibility(View.VISIBLE);
                        selTopic.setText(recommendTopic.topicContent);
                        handler.removeMessages(MSG_HIDE_TOPIC);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_TOPIC, topicPeriodMs);
                        Map<String, Object> extMap = new HashMap<>();
                        extMap.put("sessionNo", callId);
                        extMap.put("topic", recommendTopic.topicContent);
                        extMap.put("topicId", recommendTopic.topicId);
                        mPresenter.sendLiveMessage(targetId, "6", "", extMap);
                    }
                    break;
                case MSG_HIDE_BG_VOLUME: //隐藏背景音音量
                    volumeBar.setVisibility(View.GONE);
                    break;
                // Fires once at durationThreshold. It stops the first periodic loop, captures once
                // and starts a second loop. For example, a 300 s threshold with a 30 s interval
                // captures at 5:00, 5:30, 6:00 and so on.
                case MSG_CHECK_FEES_AFTER_THRESHOLD: { //3117
                    handler.removeMessages(MSG_SCREENSHOT_PERIODIC);
                    handler.sendEmptyMessageDelayed(MSG_UPLOAD_SCREENSHOT_PERIODIC, afterThresholdInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                }
                // Second-phase loop; it re-arms itself before each capture, like the first loop.
                case MSG_UPLOAD_SCREENSHOT_PERIODIC: {//3118
                    handler.sendEmptyMessageDelayed(MSG_UPLOAD_SCREENSHOT_PERIODIC, afterThresholdInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                }
                // Armed for 50 s by joinChannelOnce; it finishes only if under 5 s of call time
                // has been reported.
                case MSG_CONNECT_TIMEOUT: {
                    Logger.log("http", "handleMessage  " + msg.what);
                    if (elapsedSeconds < 5) { //5S以内销毁
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private com.app.hubert.guide.core.Controller guideController;
    private AudioEffectDialog audioEffectDialog;

    /**
     * Drags the small preview with the finger and turns a near-still tap into a swap. Since every
     * path returns true, the touch is consumed here. On DOWN it records the raw point and the
     * finger's offset inside the view. On MOVE past DRAG_THRESHOLD it positions the view with
     * margins clamped to 10 dp at the sides and 20 dp at top and bottom. On UP it swaps the
     * surfaces if the finger moved 5 px or less.
     */
    private View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownRawX = eventX;
                    touchDownRawY = eventY;
                    int[] location = new int[2];
                    smallPreview.getLocationOnScreen(location);
                    touchOffsetX = eventX - location[0];
                    touchOffsetY = eventY - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.max(Math.abs(touchDownRawX - eventX), Math.abs
                            (touchDownRawY - eventY)) >= DRAG_THRESHOLD) {
                        if (dragBounds == null) {
                            dragBounds = new Rect(SystemUtils.dp2px(mContext, 10), SystemUtils.dp2px
                                    (mContext, 20), SystemUtils.dp2px(mContext, 10),
                                    SystemUtils.dp2px(mContext, 20));
                        }
                        // The left margin keeps the view between the side bounds. For example, on
                        // a 1080 px screen with a 300 px view and a 30 px bound, it is held
                        // between 30 and 750.
                        int leftMargin = eventX - touchOffsetX;
                        if (leftMargin <= dragBounds.left) {
                            leftMargin = dragBounds.left;
                        } else if (leftMargin + v.getWidth() >= SystemUtils.getScreenWidth() -
                                dragBounds.right) {
                            leftMargin = SystemUtils.getScreenWidth() - v.getWidth() - dragBounds
                                    .right;
                        }
                        int topMargin = eventY - touchOffsetY;
                        if (topMargin <= dragBounds.top) {
                            topMargin = dragBounds.top;
                        } else if (topMargin + v.getHeight() >= SystemUtils.getScreenHeight() -
                                dragBounds.bottom) {
                            topMargin = SystemUtils.getScreenHeight() - v.getHeight() - dragBounds
                                    .bottom;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                v.getLayoutParams();
                        // NO_GRAVITY makes the margins act as absolute offsets from the top-left
                        // of the parent.
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.topMargin = topMargin;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Movements over 5 px end a drag without swapping.
                    if (Math.max(Math.abs(touchDownRawX - eventX), Math.abs(touchDownRawY - eventY)) > 5) {
                        return true;
                    }
                    SurfaceView sv = (SurfaceView) smallPreview.getChildAt(0);
                    SurfaceView bigSurfaceView = (SurfaceView) largePreview.getChildAt(0);
                    if (sv == null || bigSurfaceView == null) {
                        return true;
                    }
                    largePreview.removeAllViews();
                    smallPreview.removeAllViews();
                    sv.setZOrderOnTop(false);
                    sv.setZOrderMediaOverlay(false);
                    largePreview.addView(sv);
                    bigSurfaceView.setZOrderOnTop(true);
                    bigSurfaceView.setZOrderMediaOverlay(true);
                    smallPreview.addView(bigSurfaceView);
                    return true;
            }
            return true;
        }
    };

    private int touchDownRawX;
    private int touchDownRawY;
    private int touchOffsetX;
    private int touchOffsetY;
    private Rect dragBounds;
    private CustomDialog bindDialog;

    // 美颜模式：摄像头采集的纹理经 FURenderer 处理后再交给声网
    private void setupCameraSource(boolean front) {
        // The camera delivers 640x480 I420 byte arrays at 15 fps. Its consumer is wrapped in
        // ProcessedFrameConsumer, so frames go through FURenderer on the GL thread.
        frontCamera = front;
        CaptureParameters parameters = new CaptureParameters();
        parameters.width = 640;
        parameters.height = 480;
        parameters.fps = 15;
        parameters.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        parameters.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();
        // onStart creates the GL thread and queues FURenderer surface creation on it before
        // capture begins, so the surface exists before the first posted frame. onStop queues
        // surface destruction and then quits the thread safely, so the queued destruction still
        // runs; on versions before API 18 the thread is not quit.
        cameraSource = new CameraVideoSource(this, parameters) {
            @Override
            public boolean onStart() {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceCreated();
                    }
                });
                return super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer consumer) {
                return super.onInitialize(new ProcessedFrameConsumer(consumer));
            }
        };
        cameraSource.switchCamera(front);
        rtcEngine.setVideoSource(cameraSource);
    }

    private boolean patchPending;

    /**
     * Registers (true) or unregisters (false) the message observer with NIM; the two calls must be
     * paired.
     */
    private void observeMessages(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, observe);

    }

    /**
     * Handles NIM messages, but only those whose session is the peer. CallAttachment isInvite
     * drives the call: 1 is cancel or disconnect, 2 is refuse or busy, 3 starts the join, 4 ends
     * the call with the peer's reason, and 5 shows its sessionToken text. LiveAttachment type "3"
     * ends the call when its sessionNo matches. Other live types become chat rows. Handled call
     * and live messages are deleted from local history, except live type "3", which is skipped by
     * continue.
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            RxBus.getInstance().post(new IMRefreshCnt());
            for (IMMessage m : imMessages) {
                // Messages from other sessions only trigger the unread refresh posted above.
                if (targetId.equals(m.getSessionId())) { //是当前通话的人发的信息
                    MsgAttachment attachment = m.getAttachment();
                    if (attachment != null) {
                        if (attachment instanceof CallAttachment) {
                            Logger.log("IM ", "" + attachment);
                            CallAttachment callAttach = (CallAttachment) attachment;
                            if (callAttach.isInvite == 1) {
                                if (callAttach.isBusy == 3) {
                                    ToastUtils.showToast(mContext, "通话断开!.");
                                } else {
                                    ToastUtils.showToast(mContext, "对方取消通话.");
                                }
                                finish();
                            } else if (callAttach.isInvite == 2) { //接听者拒绝
                                if (callAttach.isBusy == 1) {
                                    ToastUtils.showToast(mContext, "对方正忙...");
                                    mPresenter.setAudioEnabled(false);
                                    finish();
                                } else {
                                    ToastUtils.showToast(mContext, "对方拒绝...");
                                    finish();
                                }
                            } else if (callAttach.isInvite == 3) { //3 受叫，直接加入video
                                // The join happens only for a matching callId while needJoin is
                                // still set, so it cannot repeat after joinChannelOnce. The ring
                                // tick stops either way.
                                ToastUtils.showToast(mContext, "正在连接...");
                                if (handUpView != null) {
                                    handUpView.setVisibility(View.GONE);
                                }
                                if (callId.equals(callAttach.callId) && needJoin) {
                                    needJoin = false;
                                    engineManager.joinChannel(channelKey, channelName, 0);
                                }
                                handler.removeMessages(MSG_RING_TICK);
                                DebugLog.logDebug("  CallMessage   removeMessages(EVENT_START_RING);");
                            } else if (callAttach.isInvite == 4) {
                                // The peer ended the call; finishCall leaves once and the
                                // evaluation follows from case 202.
                                overReason = mContext.getString(R.string.tx_po_over_video);
                                finishCall();
                            } else if (callAttach.isInvite == 5) {
                                DialogUtils.showPositiveDialog(mContext, callAttach.sessionToken, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                        } else if (attachment instanceof LiveAttachment) {
                            LiveAttachment liveAttachment = (LiveAttachment) attachment;
                            if ("3".equals(liveAttachment.msgType)) {
                                Map<String, Object> map = m.getRemoteExtension();
                                // Only the first end message for this callId counts, and an end
                                // reason already set locally is kept.
                                if (map != null && !overReported) {
                                    String sessionNo = String.valueOf(map.get("sessionNo"));
                                    if (callId.equals(sessionNo)) {
                                        overType = 3;
                                        if (TextUtils.isEmpty(overReason)) {
                                            overReason = liveAttachment.msgText;
                                        }
                                        finishCall();
                                    }
                                }
                                continue;
                            }
                            // A null result (unmatched session or types that only update the UI)
                            // adds no row. The adapter exists only after the call connects.
                            MsgLiveBean bean = parseLiveMessage(m);
                            if (bean != null && messages != null) {
                                messages.add(bean);
                                if (chatAdapter != null) {
                                    chatAdapter.notifyDataSetChanged();
                                    imRecycler.scrollToPosition(messages.size() - 1);
                                }
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                        }
                    }
                }
            }
        }
    };
}
