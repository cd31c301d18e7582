/*
 * Runs a one-to-one voice-message chat with the peer whose id arrives in the "customerId" extra.
 * It fills the message list from the local database, appends messages and user-profile updates
 * that arrive on RxBus, and records voice clips while the user holds a button. Outgoing clips,
 * gifts and resends all take the same path: a server call where one is needed, a local save
 * through AudioMsgManager, an append to `messages` with a time-header check against `lastTimeMsg`,
 * then a NIM send whose callbacks delete the SDK's copy and flag failures. Tapping a clip plays it
 * while `countdownHandler` counts its duration label down, and when a clip finishes the next
 * unread clip plays. Gift animations run one at a time through a flag and a queue, and the call
 * button fetches fee and channel data before opening AudioLiveActivity.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AudioGiftBean;
import com.torrano.nanyou.module.bean.AudioLiveChannelBean;
import com.torrano.nanyou.module.bean.GiftAniEvent;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceTapeBean;
import com.torrano.nanyou.module.db.AudioMsgDB;
import com.torrano.nanyou.module.db.AudioUserDB;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.fragment.GiftDialog;
import com.torrano.nanyou.ui.msg.adapter.AudioMsgAdapter;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioInputManager;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayCallback;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.ui.msg.fragment.audio.VoiceRecordManager;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.util.AudioDownloader;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.PermissionUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's child-click listener, as AudioInputManager's listener (registered in
 * initView) and as the AudioPlayCallback passed to every play call, so recording results and
 * playback events all come back to the methods below.
 */
public class AudioConversationActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, AudioInputManager.AudioPlaybackListener, AudioPlayCallback {

    public static final int AUDIO_SAMPLE_RATE = 16000;
    public static final int AUDIO_BIT_RATE = 128;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;
    public static final int STATE_IDLE = 1;
    /**
     * Page size for the local database reads and for the NIM file-message query. History paging is
     * switched on only when the first read returns exactly this many rows.
     */
    private static final int PAGE_SIZE = 100;

    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.btn_audio_input_toggle)
    Button mBtnVoiceInput;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.layout_age_sex)
    LinearLayout mLayoutSex;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.iv_ani_gift)
    ImageView mIvAniGift;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.ll_con_audio)
    LinearLayout mLlConAudio;
    /**
     * Built lazily together with `giftPopup` the first time the gift picker opens, and reused
     * after that.
     */
    private GiftDialog.OnGiftActionListener giftListener;
    /**
     * Blocks overlapping channel-key requests in requestVoiceCall. It is set before the request
     * and cleared again in onNext, onError and onComplete.
     */
    private boolean channelRequesting;
    private LinearLayoutManager layoutManager;
    /**
     * Seconds still shown on the playing clip's label. It is set from the message duration when
     * playback starts, and each 222 tick of countdownHandler lowers it by one.
     */
    private int countdownSeconds;
    /**
     * Duration label of the item that was last tapped to play. It is held as a view reference, not
     * a position, and countdownHandler writes to it on every tick.
     */
    private TextView durationView;


    /**
     * Passes the peer id under the "customerId" key that initView reads back. An empty id makes
     * the activity finish at once.
     */
    public static void start(Context context, String customerId) {
        Intent starter = new Intent(context, AudioConversationActivity.class);
        starter.putExtra("customerId", customerId);
        context.startActivity(starter);
    }

    // self side
    private AudioUserDB selfUser;
    // peer side
    private AudioUserDB peerUser;
    /**
     * Stays null until requestVoiceFee succeeds. While it is null, the call button only repeats
     * the fee request and shows no dialog.
     */
    private VoiceFeeBean voiceFee;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_conver_sation;
    }

    /**
     * 滑动判断的阈值
     */
    private float slideThreshold = 80;

    @Override
    protected void initView() {
        // Replaces the 80 default with 50dp in pixels. At density 3.0 that is 150 px, the distance
        // the finger must travel upward to cancel a recording.
        slideThreshold = 50 * getResources().getDisplayMetrics().density;
        mTvRight.setVisibility(View.GONE);
        mTvRight.setText(R.string.tx_clear_msg);
        customerId = getIntent().getStringExtra("customerId");
        if (TextUtils.isEmpty(customerId) || !TextUtils.isEmpty(MsApplication.userToken)) {
            finish();
            return;
        }

        // Opening a chat with your own id does not show a screen: the stored conversation for that
        // id is deleted and the activity closes.
        if (customerId.equals(MsApplication.customerId)) {
            GreenDaoManager.getInstance().deleteAudioConversation(customerId);
            finish();
            return;
        }
        // Tells AudioMsgManager which conversation is open. onDestroy resets this to an empty
        // string.
        AudioMsgManager.getInstance().setCurrentSession(customerId);
        selfUser = AudioMsgManager.getInstance().getUser(MsApplication.customerId, false);
        // Either lookup may return null. Both users are null-checked further down before their
        // avatars and header are filled.
        peerUser = AudioMsgManager.getInstance().getUser(customerId, true);

        // Profile updates for any user arrive here on the main thread. The own id refreshes the
        // outgoing avatar, the peer id refreshes the incoming avatar and the title header, and any
        // other user is ignored.
        addDisposable(RxBus.getInstance().toFlowable(AudioUserDB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        AudioUserDB user = (AudioUserDB) o;
                        if (user.customerId.equals(MsApplication.customerId)) {
                            selfUser = user;
                            if (messageAdapter != null) {
                                messageAdapter.setOutHeaderUrl(selfUser.photoUrl);
                            }
                            messageAdapter.notifyDataSetChanged();
                        } else if (user.customerId.equals(customerId)) {
                            peerUser = user;
                            if (messageAdapter != null) {
                                // A missing avatar is replaced by a default picked by sex: "1"
                                // gets the boy image, anything else the girl image. The images
                                // come from initLinkBean when it is loaded, otherwise from fixed
                                // fallback addresses.
                                if (TextUtils.isEmpty(peerUser.photoUrl)) {
                                    if (MsApplication.initLinkBean != null) {
                                        peerUser.photoUrl = "1".equals(peerUser.sex) ? MsApplication.initLinkBean.icDefaultBoy : MsApplication.initLinkBean.icDefaultGirl;
                                    } else {
                                        peerUser.photoUrl = "1".equals(peerUser.sex) ? "http://static.example/ic_default_boy.png" :
                                                "http://static.example/ic_default_girl.png";
                                    }
                                }
                                messageAdapter.setInHeaderUrl(peerUser.photoUrl);
                            }
                            messageAdapter.notifyDataSetChanged();
                            mTvTitle.setText(user.nickname);
                            int age = FormatUtils.getAge(user.birthday);
                            boolean isMale = "1".equals(user.sex);
                            mTvAge.setText(age + "");
                            mIvSex.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
                            mLayoutSex.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
                            mTvAge.setVisibility(View.VISIBLE);
                            // The VIP icon is drawn only when vipStatus is "1". A vipGrade that is
                            // not numeric is caught, and the icon is skipped.
                            if ("1".equals(peerUser.vipStatus)) {
                                try {
                                    int level = Integer.parseInt(peerUser.vipGrade);
                                    VipUtils.showVipIcon(context, mTvTitle, level, false, 20);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));

        // Turns off item animations, so the notifyItemChanged calls from playback, send failures
        // and selection changes redraw rows in place.
        mRcvList.setItemAnimator(null);
        // Messages delivered at runtime, whether received or produced elsewhere, are appended to
        // the end of the list here.
        addDisposable(RxBus.getInstance().toFlowable(AudioMsgDB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        AudioMsgDB msgDB = (AudioMsgDB) o;
                        // Duplicates are detected through AudioMsgDB equality, so a message that
                        // is already in the list is not added a second time.
                        if (messages.contains(msgDB)) {
                            return;
                        }

                        messages.add(messages.size(), msgDB);
                        // A time header is shown on the first message, or when more than 300,000
                        // ms (5 minutes) have passed since the last message that showed one. With
                        // the last header at 1,000,000 ms, a message at 1,300,000 gets no header
                        // and one at 1,300,001 does.
                        if (lastTimeMsg == null) {
                            msgDB.isShowTime = true;
                            lastTimeMsg = msgDB;
                        } else if (msgDB.getUpdateTime() - lastTimeMsg.getUpdateTime() > 5 * 60 * 1000) {
                            msgDB.isShowTime = true;
                            lastTimeMsg = msgDB;
                        }
                        messageAdapter.notifyItemInserted(messages.size() - 1);
                        scrollToLatest();
                        // msgType 1 carries gift data in its extension. The animation plays only
                        // if the stored gift bean's giftAniTime parses to a non-zero number. A
                        // missing bean or a bad number is swallowed by the catch and leaves 0, so
                        // nothing plays.
                        if (msgDB.msgType == 1) {
                            JSONObject remoteExt = JSONObject.parseObject(msgDB.getMsgExt());
                            String giftNum = remoteExt.getString("giftNum");
                            String giftId = remoteExt.getString("giftId");
                            AudioGiftBean audioGiftBean = GreenDaoManager.getInstance().findAudioGiftBean(giftId);
                            int giftAniTime = 0;
                            try {
                                giftAniTime = Integer.parseInt(audioGiftBean.giftAniTime);
                            } catch (Exception e) {
                            }
                            if (giftAniTime != 0) {
                                playGiftAnimation(new GiftAniEvent(audioGiftBean.giftUrl, giftNum, giftAniTime));
                            }
                        }
                        // The clear-history button becomes visible as soon as any message is
                        // present.
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                }));

        // Recording is driven from raw touch events. Both branches return false, so the button's
        // own touch handling still runs.
        mBtnVoiceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handleVoiceTouch(v, event)) {
                    return false;
                }
                return false;
            }
        });
        // Configures the shared recorder and registers this activity to receive onRecordComplete.
        AudioInputManager.getInstance().setMaxDuration(3000);
        AudioInputManager.getInstance().setPlaybackListener(this);

        // The list is passed to the adapter below. Code in this class changes `messages` and then
        // calls the matching adapter notify method.
        messages = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this.context);
        mRcvList.setLayoutManager(layoutManager);
        messageAdapter = new AudioMsgAdapter(messages);
        // The own avatar gets the same sex-based default as in the RxBus handler before it is
        // given to the adapter.
        if (selfUser != null) {
            if (TextUtils.isEmpty(selfUser.photoUrl)) {
                if (MsApplication.initLinkBean != null) {
                    selfUser.photoUrl = "1".equals(selfUser.sex) ? MsApplication.initLinkBean.icDefaultBoy : MsApplication.initLinkBean.icDefaultGirl;
                } else {
                    selfUser.photoUrl = "1".equals(selfUser.sex) ? "http://static.example/ic_default_boy.png" :
                            "http://static.example/ic_default_girl.png";
                }
            }
            messageAdapter.setOutHeaderUrl(selfUser.photoUrl);
        }
        // Fills the title, age, sex badge and VIP icon from the cached peer profile. The RxBus
        // handler above repeats this whenever a newer profile arrives.
        if (peerUser != null) {
            if (TextUtils.isEmpty(peerUser.photoUrl)) {
                if (MsApplication.initLinkBean != null) {
                    peerUser.photoUrl = "1".equals(peerUser.sex) ? MsApplication.initLinkBean.icDefaultBoy : MsApplication.initLinkBean.icDefaultGirl;
                } else {
                    peerUser.photoUrl = "1".equals(peerUser.sex) ? "http://static.example/ic_default_boy.png" :
                            "http://static.example/ic_default_girl.png";
                }
            }
            messageAdapter.setInHeaderUrl(peerUser.photoUrl);
            mTvTitle.setText(peerUser.nickname);
            int age = FormatUtils.getAge(peerUser.birthday);
            boolean isMale = "1".equals(peerUser.sex);
            mTvAge.setText(age + "");
            mIvSex.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
            mLayoutSex.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
            mTvAge.setVisibility(View.VISIBLE);
            if ("1".equals(peerUser.vipStatus)) {
                try {
                    int level = Integer.parseInt(peerUser.vipGrade);
                    VipUtils.showVipIcon(context, mTvTitle, level, false, 20);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


        }
        mRcvList.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(this);

        // Up-fetch is switched on here, but loading older pages has no effect until setupLoadMore
        // installs its listener.
        messageAdapter.setUpFetchEnable(true);

        // Loading is asynchronous: loadHistory runs only from this NIM query's callbacks, so the
        // list fills after initView has returned.
        deleteStaleFileMessages();

        // Once scrolling settles, playback stops if the playing item is off screen; a selected
        // position of -1 means nothing is playing.
        mRcvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("onScrollStateChanged  ", "   newState  " + newState);
                // Once scrolling settles, playback stops if
                // the playing item is off screen; a selected position of -1 means nothing is
                // playing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (messageAdapter == null) {
                        return;
                    }
                    int position = messageAdapter.getSelectedPosition();
                    if (position == -1) {
                        return;
                    } else {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (position <= lastVisibleItemPosition && position >= firstVisibleItemPosition) {
                            //item存在可见范围
                        } else {
                            //item不存在可见范围，停止播放
                            AudioPlayerManager.getInstance().stop();
                        }
                    }
                }
            }
        });
        // Adds a footer view below the last message.
        messageAdapter.addFooterView(View.inflate(context, R.layout.item_tra_empty_footview, null));
        // Fetched early so the call button usually has fee data by the time it is tapped.
        requestVoiceFee();
    }

    /**
     * Stores the response data in `voiceFee`, which the call button and requestVoiceCall read.
     */
    private void requestVoiceFee() {
        addDisposable(apiService.getVoiceOnOffStatus(customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<VoiceFeeBean> response = (HttpResponse<VoiceFeeBean>) o;
                        VoiceFeeBean data = response.getData();
                        voiceFee = data;
                    }
                }));
    }


    /**
     * Moves file messages for this peer out of NIM and into the local store. Up to PAGE_SIZE are
     * queried with an empty anchor message at time 0, and each one is deleted from NIM history and
     * saved through AudioMsgManager. Success, failure and exception all end in loadHistory, so the
     * screen fills even when the query fails.
     */
    private void deleteStaleFileMessages() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(customerId, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.file, anchor, PAGE_SIZE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        for (IMMessage message : param) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            AudioMsgManager.getInstance().saveMessage(message);
                        }
                        loadHistory();
                    }

                    @Override
                    public void onFailed(int code) {
                        loadHistory();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadHistory();
                    }
                });
    }


    /**
     * Reads the first page with anchor 0; later pages pass the oldest loaded updateTime instead.
     * If exactly PAGE_SIZE (100) rows come back, more may exist and paging is installed; with 99
     * rows it is not.
     */
    private void loadHistory() {
        List<AudioMsgDB> dbs = GreenDaoManager.getInstance().findAudioMessages(customerId, 0, PAGE_SIZE);
        messages.addAll(dbs);
        if (messages.size() == PAGE_SIZE) {
            setupLoadMore();
        }
        // Header flags are recomputed over the whole list, because the rows loaded from storage
        // carry no flags decided in this session.
        refreshTimeFlags();
        DebugLog.logDebug("  param  " + messages.size());
        messageAdapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            mTvRight.setVisibility(View.VISIBLE);
        }
        scrollToLatest();
    }

    /**
     * Goes false once a page comes back short or null. onUpFetch then stops querying.
     */
    private boolean hasMoreHistory = true;

    /**
     * Installs the loader that prepends older history when the user reaches the top of the list.
     */
    private void setupLoadMore() {
        messageAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Does nothing while the list is shorter than one page or after the end of history
                // has been reached.
                if (messages.size() < PAGE_SIZE || !hasMoreHistory) {
                    return;
                }

                // Anchors the query on the oldest message currently shown, so each page continues
                // from where the last one ended.
                final List<AudioMsgDB> dbs = GreenDaoManager.getInstance().findAudioMessages(customerId, messages.get(0).updateTime, PAGE_SIZE);
                if (dbs != null) {
                    // A full page of 100 means there may be more; anything shorter marks the end
                    // of history.
                    if (dbs.size() != PAGE_SIZE) {
                        hasMoreHistory = false;
                    } else {
                        hasMoreHistory = true;
                    }

                    // Older rows go to index 0. The matching notify is posted to the RecyclerView,
                    // so it runs on a later main-loop pass and not inside the adapter's up-fetch
                    // callback.
                    messages.addAll(0, dbs);
                    mRcvList.post(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.notifyItemRangeInserted(0, dbs.size());
                        }
                    });
                } else {
                    hasMoreHistory = false;
                }
            }
        });
    }

    private List<AudioMsgDB> messages;
    private AudioMsgAdapter messageAdapter;

    /**
     * Walks the list from first to last, which assumes the messages are ordered oldest first. Each
     * message within 300,000 ms of the last header has its flag cleared, and any later one starts
     * a new header. Headers at 0 ms, then messages at 200,000 and 400,000 ms: only the first and
     * the 400,000 ms message get headers.
     */
    private void refreshTimeFlags() {
        lastTimeMsg = null;
        for (AudioMsgDB message : messages) {
            if (lastTimeMsg == null) {
                message.isShowTime = true;
                lastTimeMsg = message;
            } else if (message.getUpdateTime() - lastTimeMsg.getUpdateTime() > 5 * 60 * 1000) {
                message.isShowTime = true;
                lastTimeMsg = message;
            } else {
                message.isShowTime = false;
            }
        }
    }

    /**
     * Y coordinate of the press that started the current recording. MOVE events measure the slide
     * from here.
     */
    private float touchStartY;
    /**
     * True while the current press has slid far enough upward to pause the recording.
     */
    private boolean isCancelled;
    /**
     * Path of the most recent recording. onRecordComplete sets it and sendVoiceMessage reads it.
     */
    private String audioPath;
    private String customerId;
    /**
     * Newest message that shows a time header. Every path that appends a message compares against
     * it, so the header rule holds for messages added from all sources.
     */
    private AudioMsgDB lastTimeMsg;

    /**
     * @return 为true时未能开始录音（无权限或音频被占用），false时正常
     */
    private boolean handleVoiceTouch(View view, MotionEvent event) {
        // A press first pauses the app-wide player service and any clip that is playing, so the
        // microphone is not competing with playback.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (MsApplication.getPlayerService() != null) {
                MsApplication.getPlayerService().pause();
            }

            //权限申请
            String[] mPermissionList = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            if (AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.getInstance().stop();
            }
            // Missing permission sends a request with code 100 and aborts this press. The user has
            // to press again after granting.
            if (!PermissionUtils.hasPermissions(this, mPermissionList)) {
                PermissionUtils.requestPermissions(this, mPermissionList, 100);
                return true;
            } else if (!AudioPlayerManager.getInstance().isAvailable(this)) {
                ToastUtils.showShortToast(getString(R.string.rc_voip_occupying));
                return true;
            }
            // Recording starts only after both checks pass. The start Y and cancel flag are reset
            // for this press.
            AudioInputManager.getInstance().startRecording(view.getRootView(), "");
            touchStartY = event.getY();
            isCancelled = false;
            ((Button) view).setText(R.string.rc_audio_input_hover);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Sliding up by more than the threshold pauses the recording once. With a 150 px
            // threshold, a press at y=900 moved to y=700 is 200 px up, so it pauses.
            if (touchStartY - event.getY() > slideThreshold && !isCancelled) {
                AudioInputManager.getInstance().pauseRecording();
                isCancelled = true;
                ((Button) view).setText(R.string.rc_audio_input);
            } else if (event.getY() - touchStartY > -slideThreshold && isCancelled) {
                AudioInputManager.getInstance().resumeRecording();
                isCancelled = false;
                ((Button) view).setText(R.string.rc_audio_input_hover);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Both lifting the finger and a system cancel end the recording here, whether or not
            // the press slid into the cancel state.
            AudioInputManager.getInstance().stopRecording();
            ((Button) view).setText(R.string.rc_audio_input);
        }
        // Every branch reaches this return; the true results come only from the two early exits on
        // a press.
        return false;
    }

    /**
     * Duration of the last recording, written into the outgoing message's "dur" extension.
     */
    private int audioDuration = 0;
    private String lastAudioPath;


    /**
     * Saves the clip's path and duration, then asks the server to charge for or record the voice
     * tape before anything is sent. Only a response with code 0 leads to sendVoiceMessage. Code
     * 5001 goes to SystemUtils.handleErrorCode, and any other code shows the server's message.
     */
    @Override
    public void onRecordComplete(String filepath, int duration) {
        lastAudioPath = filepath;
        audioDuration = duration;
        this.audioPath = filepath;
        addDisposable(apiService.sendVoiceTape(customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<VoiceTapeBean> response = (HttpResponse<VoiceTapeBean>) o;
                        if (response.getCode() == 0) {
                            VoiceTapeBean data = response.getData();
                            sendVoiceMessage(data);
                        } else if (response.getCode() == 5001) {
                            SystemUtils.handleErrorCode(context, response.getCode(), response.getMessage());
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // A transport or API error shows its code and message joined by an
                        // underscore.
                        ToastUtils.showShortToast(e.getCode() + "_" + e.getMessage());
                    }
                })
        );
    }

    /**
     * Wraps the recorded file in a NIM file message and configures it for delivery only. History,
     * roaming, self-sync, push and unread counting are all switched off, and the local database
     * keeps the conversation.
     */
    private void sendVoiceMessage(VoiceTapeBean data) {
        FileAttachment attachment = new FileAttachment();
        attachment.setPath(audioPath);
        File file = new File(audioPath);
        attachment.setSize(file.length());

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        config.enableUnreadCount = false;

        IMMessage message = MessageBuilder.createFileMessage(customerId, SessionTypeEnum.P2P, file, file.getName());
        message.setConfig(config);
        Map<String, Object> ext = new HashMap<>();
        // Extension type 0 marks a voice clip; sendGift uses type 1 for gifts.
        ext.put("dur", audioDuration);
        ext.put("type", 0);

        if (data != null) {

            // Coins take precedence over tradeNum. With tradeCoin 10 and serveFee 2, the sender
            // shows -10 and the receiver 8. When both are zero, tradeType is -1 with zero counts,
            // and a null response adds no trade fields at all.
            if (data.tradeCoin != 0) {
                ext.put("tradeType", 1);
                ext.put("sendCnt", -data.tradeCoin);
                ext.put("recCnt", data.tradeCoin - data.serveFee);
            } else if (data.tradeNum != 0) {
                ext.put("tradeType", 0);
                ext.put("sendCnt", -data.tradeNum);
                ext.put("recCnt", data.tradeNum - data.serveFee);
            } else {
                ext.put("tradeType", -1);
                ext.put("sendCnt", 0);
                ext.put("recCnt", 0);
            }
        }
        message.setRemoteExtension(ext);

        LogUtils.debug("message ID " + message.getUuid());
        // The message is saved and shown before the send starts, so it appears at once and a
        // failure only changes its status.
        AudioMsgDB msgDB = AudioMsgManager.getInstance().saveMessage(message);
        if (lastTimeMsg == null) {
            msgDB.isShowTime = true;
            lastTimeMsg = msgDB;
        } else if (msgDB.getUpdateTime() - lastTimeMsg.getUpdateTime() > 5 * 60 * 1000) {
            msgDB.isShowTime = true;
            lastTimeMsg = msgDB;
        }

        messages.add(messages.size(), msgDB);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToLatest();
        // Every outcome deletes NIM's own copy of the message. The two failure paths also mark the
        // local row as failed so it can be resent.
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                        markSendFailed(msgDB);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                        markSendFailed(msgDB);
                    }
                });
    }

    /**
     * Handles taps on back, gift, voice call and clear history.
     */
    @OnClick({R.id.iv_return, R.id.ll_gift, R.id.ll_con_audio, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_gift:
                showGiftPicker();
                break;
            // Confirming deletes every stored message for this peer and closes the screen.
            case R.id.tv_right:
                DialogUtils.showYesNoDialog(this.context, getString(R.string.tx_are_u_sure_clear),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AudioMsgManager.getInstance().deleteAllMsgs(customerId);
                                dialog.dismiss();
                                finish();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            // The voice call needs the record permission first. Without fee data it only
            // re-requests the fee. A voiceCustomerType of 1 shows the server tip and stops.
            // Otherwise it asks for confirmation at the fee truncated to an int, so 30.0 shows
            // "30" and 2.9 shows "2".
            case R.id.ll_con_audio:

                addDisposable(new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            if (voiceFee == null) {
                                requestVoiceFee();
                                return;
                            }
                            if (voiceFee.voiceCustomerType == 1) {
                                ToastUtils.showShortToast("" + voiceFee.notChatHostTips);
                                return;
                            }
                            DialogUtils.showYesNoDialog(context,
                                    String.format(getString(R.string.tx_audio_con_fee_tips), String.valueOf((int) voiceFee.voiceCollectFees)),
                                    getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestVoiceCall();
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            // Shows a fixed toast when the permission is refused.
                            ToastUtils.showShortToast("\u6743\u9650\u83b7\u53d6\u5931\u8d25!");
                        }
                    }
                })
                );

                break;
        }
    }

    /**
     * Pauses the app-wide player service before a clip starts, so the two do not overlap.
     */
    @Override
    public void onPlayPrepare(Uri uri) {
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pause();
        }
    }

    /**
     * Clears the adapter's selection, which the scroll listener and onPlayComplete read as
     * "nothing playing".
     */
    @Override
    public void onPlayStop(Uri uri) {
        Log.d("mmmm", "onStop-----cccccccc");
        if (messageAdapter != null) {
            messageAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Stops the countdown, then looks one row below the finished clip: if clip 4 finished, row 5
     * is checked. Row 5 auto-plays after 500 ms only if it is a file message (msgType 0) that has
     * not been read. When no row follows, the playback service gets the stop notice.
     */
    @Override
    public void onPlayComplete(Uri uri) {
        if (messageAdapter != null) {
            countdownHandler.removeMessages(222);
            // 自动播放下一条
            int nextPosition = messageAdapter.getSelectedPosition() + 1;
            messageAdapter.setSelectedPosition(-1);
            if (messages.size() > nextPosition) {// 还未播放到最后一个
                final AudioMsgDB iMessages = messages.get(nextPosition);
                // 下一条是文件并且未播放,自动播放下一条
                if (iMessages.msgType == 0 && !iMessages.isRead) {
                    // Auto-play simulates a tap on the row's audio container, which runs
                    // onItemChildClick with the same path as a user tap. If the row is not laid
                    // out, nothing plays, and the list still scrolls to it.
                    countdownHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //play
                            View target = messageAdapter.getViewByPosition(mRcvList, nextPosition, R.id.message_item_audio_container);
                            if (target != null) {
                                target.performClick();
                            }
                            mRcvList.scrollToPosition(nextPosition);
                        }
                    }, 500);
                }
            } else {// 已是最后一条
                notifyPlaybackService(false);
            }
            Log.d("mmmm", "reomve-----cccccccc");

        }
    }

    /**
     * Clears the open session, the recorder listener and playback. The handler's pending 222 ticks
     * are removed before the handler is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioMsgManager.getInstance().setCurrentSession("");
        VoiceRecordManager.getInstance().setListener(null);
        AudioPlayerManager.getInstance().stop();
        countdownHandler.removeMessages(222);
        countdownHandler = null;
    }

    /**
     * Handles taps inside message rows: play or stop a clip, resend a failed message, or start a
     * call from a text row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d("mmmm", "position----- " + position);

        switch (view.getId()) {
            case R.id.message_item_audio_container:
                final AudioMsgDB currentAudioMsg = messages.get(position);
                AudioMsgManager.getInstance().deleteMsgsBySession(currentAudioMsg.id);
                // Marking the row read in memory keeps onPlayComplete from auto-playing it again.
                currentAudioMsg.isRead = true;
                String path = currentAudioMsg.fileLocal;
                final File audioFile = TextUtils.isEmpty(path) ? null : new File(path);
                // Without a local file the clip is queued for download and nothing plays. The user
                // taps again once the file is there.
                if (TextUtils.isEmpty(path) || !audioFile.exists()) {

                    AudioDownloader.getInstance().enqueueDownload(currentAudioMsg);
                    return;
                }
                // Any running countdown is removed before a new one starts, so only one tick chain
                // updates a label.
                countdownSeconds = currentAudioMsg.getMsgDur();
                countdownHandler.removeMessages(222);
                // Tapping a different clip while one plays switches to it. Tapping the clip that
                // is already playing acts as a stop toggle, and only the service is told.
                if (AudioPlayerManager.getInstance().isPlaying()) {
                    final String playing = AudioPlayerManager.getInstance().getCurrentUri().getPath();
                    AudioPlayerManager.getInstance().stop();
                    if (!path.equals(playing)) { // 当前的播放的音频文件和点击播放的文件不一致，播放点击的音频文件
                        messageAdapter.setSelectedPosition(position);
                        AudioPlayerManager.getInstance().play(context, Uri.fromFile(audioFile), this);
                        // The first tick comes at 500 ms, then one per second. A 5-second clip
                        // shows 4, 3, 2, 1, 0 at 0.5, 1.5, 2.5, 3.5 and 4.5 s, and the chain stops
                        // at 0.
                        countdownHandler.sendEmptyMessageDelayed(222, 500);
                        Log.d("mmmm", "send-----00000");
                        durationView = view.findViewById(R.id.message_item_audio_duration);


                        // Redraws the row so the adapter can show its selected state.
                        messageAdapter.notifyItemChanged(position);
                        notifyPlaybackService(true);
                    } else { // 是同一个音频文件，停止播放
                        notifyPlaybackService(false);
                    }
                } else { // 没有音频文件播放，播放当前的音频文件
                    messageAdapter.setSelectedPosition(position);
                    AudioPlayerManager.getInstance().play(context, Uri.fromFile(audioFile), this);
                    countdownHandler.sendEmptyMessageDelayed(222, 500);
                    Log.d("mmmm", "send11-----00000");
                    durationView = view.findViewById(R.id.message_item_audio_duration);


                    messageAdapter.notifyItemChanged(position);
                    notifyPlaybackService(true);
                }
                break;
            // The failure icon resends the message in that row.
            case R.id.message_item_fail:
                AudioMsgDB failItem = messages.get(position);
                resendMessage(failItem);
                break;
            // A tap on a text row acts like the voice-call button, then falls into default, which
            // only breaks.
            case R.id.message_item_text:
                mLlConAudio.performClick();
            default:
                break;
        }
    }

    /**
     * Only rows with sendStatus -1 are resent. The old row is deleted and removed from the list,
     * and a new row built from the same IMMessage is saved and appended. A resent message
     * therefore moves to the bottom and gets its own time-header check.
     */
    private void resendMessage(AudioMsgDB failItem) {
        if (failItem != null && failItem.sendStatus == -1) {
            failItem.sendStatus = 0;
            final IMMessage message = AudioMsgManager.toIMMessage(failItem);
            if (message != null) {
                AudioMsgManager.deleteMsg(failItem);
                int index = messages.indexOf(failItem);
                messageAdapter.remove(index);
                final AudioMsgDB newMsg = AudioMsgManager.getInstance().saveMessage(message);
                if (lastTimeMsg == null) {
                    newMsg.isShowTime = true;
                    lastTimeMsg = newMsg;
                } else if (newMsg.getUpdateTime() - lastTimeMsg.getUpdateTime() > 5 * 60 * 1000) {
                    newMsg.isShowTime = true;
                    lastTimeMsg = newMsg;
                }
                messages.add(messages.size(), newMsg);
                messageAdapter.notifyItemInserted(messages.size() - 1);
                scrollToLatest();
                NIMClient.getService(MsgService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            }

                            @Override
                            public void onFailed(int code) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                markSendFailed(newMsg);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                markSendFailed(newMsg);
                            }
                        });
            }
        }
    }

    /**
     * Starts HkWallService with "type" 4 when a clip begins playing and 5 when playback stops by
     * toggle or after the last clip.
     */
    private void notifyPlaybackService(boolean enterForeground) {
        Intent playback = new Intent(context, HkWallService.class);
        playback.putExtra("type", enterForeground ? 4 : 5);
        startService(playback);
    }


    /**
     * Created once and reused for later openings of the picker.
     */
    private GiftDialog giftPopup;

    /**
     * Builds the picker from the gift catalogue stored in the local database. When no gifts are
     * stored, the dialog is not shown and the tap has no visible effect.
     */
    private void showGiftPicker() {
        if (giftPopup == null) {
            giftPopup = new GiftDialog();
            giftListener = new GiftDialog.OnGiftActionListener() {
                // Picking a gift closes the dialog before the paid request starts. The pay action
                // opens the recharge page.
                @Override
                public void onGiftPicked(GiftBean gift, String giftCount) {
                    giftPopup.dismiss();
                    sendGift(gift, giftCount);
                }

                @Override
                public void onPay() {
                    SystemUtils.openRechargePage(context);
                }
            };
        }

        List<AudioGiftBean> audioGiftBeans = GreenDaoManager.getInstance().findAudioGiftBeans();
        List<GiftBean> gifts = new ArrayList<>();

        if (audioGiftBeans != null && audioGiftBeans.size() > 0) {
            for (AudioGiftBean audioGiftBean : audioGiftBeans) {
                gifts.add(new GiftBean(audioGiftBean.giftName, audioGiftBean.giftId, audioGiftBean.giftPrice, audioGiftBean.giftAniStatus,
                        audioGiftBean.giftUrl, audioGiftBean.giftAniStatus, audioGiftBean.giftAniTime, false));
            }
        }
        if (gifts.size() > 0) {
            giftPopup.show(context, gifts, giftListener);
        }

    }

    /**
     * Charges for the gift on the server, then sends a gift message and plays its animation
     * locally. A count that does not parse falls back to 1, so "abc" sends one gift, but the
     * extension keeps the original giftCount text.
     */
    private void sendGift(final GiftBean gift, final String giftCount) {
        int count;
        try {
            count = Integer.parseInt(giftCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            count = 1;
        }
        addDisposable(apiService.sendVoiceGift(new SendGiftReq(customerId, gift.giftId, MsApplication.customerId, count, 1))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<GiftTradeBean> response = (HttpResponse<GiftTradeBean>) o;
                        if (response.getCode() == 0) {
                            // Only a response with code 0 produces a message. 5001 and other codes
                            // are handled the same way as in onRecordComplete.
                            final IMMessage message = AudioMsgManager.getInstance().createFileMessage(customerId, null);
                            Map<String, Object> ext = new HashMap<>();
                            ext.put("type", 1);
                            GiftTradeBean tradeBean = response.getData();
                            ext.put("tradeType", "1");
                            // The receiver amount drops a trailing ".00", so "12.00" becomes "12"
                            // and "12.50" stays as it is.
                            ext.put("recCnt", tradeBean.amt.replace(".00", ""));
                            String amt = tradeBean.amt;
                            String serveFee = tradeBean.serveFee;
                            double all = 0;
                            try {
                                // The sender amount is amount plus service fee, truncated: 12.00 +
                                // 3.00 gives "15", and 12.5 + 2.7 gives "15".
                                all = Double.parseDouble(amt) + Double.parseDouble(serveFee);
                                ext.put("sendCnt", String.valueOf((int) (all)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // 未得出金额时按礼物数量乘单价计算
                            if (all == 0) {
                                // Used when parsing failed or the sum was 0. The amount is gift
                                // number times unit price: 3 × "5.5" gives "16.5".
                                ext.put("sendCnt", String.valueOf(tradeBean.giftNumber * Double.parseDouble(tradeBean.giftPrice)).replace(".00", ""));
                            }
                            ext.put("tradeId", tradeBean.tradeId);
                            ext.put("giftNum", giftCount);
                            ext.put("giftUrl", gift.giftUrl);
                            ext.put("giftId", gift.giftId);
                            ext.put("giftName", gift.giftName);
                            message.setRemoteExtension(ext);
                            final AudioMsgDB msgDB = AudioMsgManager.getInstance().saveMessage(message);
                            if (lastTimeMsg == null) {
                                msgDB.isShowTime = true;
                                lastTimeMsg = msgDB;
                            } else if (msgDB.getUpdateTime() - lastTimeMsg.getUpdateTime() > 5 * 60 * 1000) {
                                msgDB.isShowTime = true;
                                lastTimeMsg = msgDB;
                            }

                            messages.add(messages.size(), msgDB);
                            messageAdapter.notifyItemInserted(messages.size() - 1);
                            scrollToLatest();
                            // Uses the same send and failure handling as voice clips.
                            NIMClient.getService(MsgService.class).sendMessage(message, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                            markSendFailed(msgDB);
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                            markSendFailed(msgDB);
                                        }
                                    });

                            // The sender sees the animation at once, only when giftAniStatus is
                            // "1" and giftAniTime parses above 0. Receivers get theirs from the
                            // RxBus message handler.
                            if ("1".equals(gift.giftAniStatus)) {
                                int raid = 0;
                                try {
                                    raid = Integer.valueOf(gift.giftAniTime);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (raid > 0) {
                                    playGiftAnimation(new GiftAniEvent(gift.giftUrl, giftCount, raid));
                                }
                            }
                        } else if (response.getCode() == 5001) {
                            SystemUtils.handleErrorCode(context, response.getCode(), response.getMessage());
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }));
    }

    /**
     * Status -1 makes the row show the failure icon that leads to resendMessage. The change is
     * redrawn and saved, so it survives reopening the chat.
     */
    private void markSendFailed(AudioMsgDB msgDB) {
        if (msgDB != null) {
            int index = messages.indexOf(msgDB);
            msgDB.sendStatus = -1;
            messageAdapter.notifyItemChanged(index);
            AudioMsgManager.saveMsg(msgDB);
        }
    }

    /**
     * Plays one gift animation at a time. Calls that arrive while one runs wait in giftAniQueue
     * and play in order, first in, first out.
     */
    private void playGiftAnimation(final GiftAniEvent event) {
        if (isGiftAnimating) {
            giftAniQueue.add(event);
            return;
        }
        isGiftAnimating = true;
        GlideImageLoader.loadImageWithPlaceholderRes(context, event.giftUrl, R.drawable.ic_gift_preload, mIvAniGift);
        mIvAniGift.setVisibility(View.VISIBLE);

        // Phase one runs for 2000 ms: the gift grows from 0.5 to 1.2, settles at 1.0 and fades in.
        ObjectAnimator scaleYAnimator0 = ObjectAnimator.ofFloat(mIvAniGift, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator scaleXAnimator0 = ObjectAnimator.ofFloat(mIvAniGift, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator alphaAnimator0 = ObjectAnimator.ofFloat(mIvAniGift, "alpha", 0, 1, 1);
        AnimatorSet animatorSet0 = new AnimatorSet();
        animatorSet0.setDuration(2000);
        animatorSet0.playTogether(scaleYAnimator0, scaleXAnimator0, alphaAnimator0);
        animatorSet0.start();
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(mIvAniGift, "alpha", 1, 0.5f, 0);
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(mIvAniGift, "scaleY", 1f, 0.8f, 0);
        ObjectAnimator ScaleAnimator1 = ObjectAnimator.ofFloat(mIvAniGift, "scaleX", 1f, 0.8f, 0);
        AnimatorSet animatorSet1 = new AnimatorSet();
        // Phase two waits 2000 ms plus giftAniTime seconds. With giftAniTime 3 it starts at 5000
        // ms and fades and shrinks the gift until 7000 ms.
        animatorSet1.setStartDelay(2000 + event.giftAniTime * 1000);
        animatorSet1.setDuration(2000);
        animatorSet1.playTogether(scaleYAnimator1, ScaleAnimator1, scaleXAnimator1);
        animatorSet1.start();

        // The end of phase two, the last thing to finish, clears the busy flag and starts the next
        // queued event.
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isGiftAnimating is already true from the start of playGiftAnimation.
                isGiftAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIvAniGift != null) {
                    mIvAniGift.clearAnimation();
                    isGiftAnimating = false;
                    if (giftAniQueue.size() > 0) {
                        GiftAniEvent event1 = giftAniQueue.removeFirst();
                        playGiftAnimation(event1);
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
     * A countdown bound to the main thread through the field initializer. Each message with what
     * 222 lowers the label by one second and schedules the next tick. The chain stops when the
     * count reaches 0 or no label is held.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 222) {
                Log.d("mmmm", "hand--------");
                if (durationView != null && countdownSeconds > 0) {
                    Log.d("mmmm", "hand000000");
                    countdownSeconds = countdownSeconds - 1;
                    durationView.setText(countdownSeconds + "\"");
                    countdownHandler.sendEmptyMessageDelayed(222, 1000);
                }
            }
        }
    };

    /**
     * True from the start of playGiftAnimation until its fade-out ends. Read to decide whether a
     * new animation waits in the queue.
     */
    boolean isGiftAnimating = false;
    LinkedList<GiftAniEvent> giftAniQueue = new LinkedList<>();

    /**
     * Fetches the channel key for a call between the two users. unwrapResponse makes onNext
     * receive the channel bean directly.
     */
    private void requestVoiceCall() {
        if (channelRequesting) {
            return;
        }
        channelRequesting = true;
        addDisposable(MsApplication
                .getAppComponent()
                .getApiService()
                .getVoiceChannelKey(MsApplication.customerId, customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        final AudioLiveChannelBean channel = (AudioLiveChannelBean) o;
                        channelRequesting = false;
                        double price = Double.parseDouble(channel.voiceCollectFees);
                        // If the channel's price differs from the cached fee the user already
                        // accepted, the user is asked again at the new price. With 30 cached and
                        // "40" returned, a second dialog shows 40. An unchanged price launches the
                        // call directly.
                        if (price != voiceFee.voiceCollectFees) {
                            DialogUtils.showYesNoDialog(context,
                                    String.format(getString(R.string.tx_audio_con_fee_tips), String.valueOf((int) price)),
                                    getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AudioLiveActivity.launch(context, customerId, channel.agoraChannelKey,
                                                    channel.agoraChannel, channel.voiceSessionNo, channel.voiceCollectFees,
                                                    false);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            return;
                        }
                        AudioLiveActivity.launch(context, customerId, channel.agoraChannelKey,
                                channel.agoraChannel, channel.voiceSessionNo, channel.voiceCollectFees,
                                false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Clears the guard so the user can retry, and passes the error to the
                        // shared error-code handler.
                        channelRequesting = false;
                        SystemUtils.handleErrorCode(context, e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        channelRequesting = false;
                    }
                }));
    }

    /**
     * Does not auto-scroll while a clip plays, so the view stays on the playing item instead of
     * jumping to the newest message.
     */
    private void scrollToLatest() {
        if (!AudioPlayerManager.getInstance().isPlaying()) {
            mRcvList.scrollToPosition(messages.size() - 1);
        }
    }
}
