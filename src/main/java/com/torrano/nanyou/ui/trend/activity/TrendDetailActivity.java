/*
 * Shows a single post with its author, text or audio player, picture grid and counters, plus four
 * tabs that list its comments, likes, gifts and audio listeners. It lets the user comment by text
 * or recorded voice, like, follow, share, send gifts and pay to listen. initData starts a detail
 * request whose result goes to showTab, which picks or builds that tab's adapter and calls
 * bindDetail to fill the header; scrolling to the end calls onLoadMoreRequested, which pages with
 * a per-tab cursor or a page number. A TrendHandler drives two five-second polls, one for a
 * marquee notice board and one for a gift notice that flies in as an animated rocket; the first
 * showTab and each later onResume start them, and onStop removes them. Voice comments pass through
 * VoiceRecordManager, MP3 encoding and upload before they are saved the same way as a text
 * comment.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.module.bean.DynamicAudioIsPay;
import com.torrano.nanyou.module.bean.DynamicGiftList;
import com.torrano.nanyou.module.bean.DynamicLikeList;
import com.torrano.nanyou.module.bean.DynamicListenList;
import com.torrano.nanyou.module.bean.DynamicListenerBean;
import com.torrano.nanyou.module.bean.DynamicNoticeBorad;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.DynamicReviewDto;
import com.torrano.nanyou.module.bean.DynamicReviewsBean;
import com.torrano.nanyou.module.bean.DynamicReviewsEntity;
import com.torrano.nanyou.module.bean.DynamicRewLikePost;
import com.torrano.nanyou.module.bean.DynamicShareBean;
import com.torrano.nanyou.module.bean.DynamicShareSuccess;
import com.torrano.nanyou.module.bean.FollowTrendEvent;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.NoticeGift;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.SendGiftSuccessData;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.module.bean.TrendLikeResponse;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayCallback;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.ui.msg.fragment.audio.VoiceRecordManager;
import com.torrano.nanyou.ui.trend.adapter.TrendDetailDiscussAdapter;
import com.torrano.nanyou.ui.trend.adapter.TrendDetailGiftAdapter;
import com.torrano.nanyou.ui.trend.adapter.TrendDetailLikeAdapter;
import com.torrano.nanyou.ui.trend.adapter.TrendDetailListenAdapter;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.KeyboardUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.NativeMp3Encoder;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.PermissionUtils;
import com.torrano.nanyou.util.PrefsUtils;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;
import com.torrano.nanyou.widget.CustomMovementMethod;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.widget.ait.AitTextView;
import com.torrano.nanyou.widget.ait.ClickableMovementMethod;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One activity acts as the listener for every collaborator: adapter child clicks and load-more,
 * the voice recorder, the clip player used for voice comments, the post's audio player view, the
 * MP3 encoder and the share dialog. Each of those callbacks lands on a method below and works on
 * the same fields.
 */
public class TrendDetailActivity extends SimpleActivity implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        VoiceRecordManager.RecordCallback,
        AudioPlayCallback,
        AudioPlayerView.OnPlayRequestListener,
        NativeMp3Encoder.EncodeCallback,
        ShareUtils.ShareCallback {

    /**
     * Id of the post on screen. It comes from the launch intent, or from saved state when the
     * intent has no extra, and every detail, list, share and page-view request below uses it.
     */
    public int mDynamicId;
    /**
     * Page number for review paging. It starts at 1, which equals REFRESH_PAGE, so the first
     * load-more replaces the reviews that came with the detail instead of appending to them, and
     * every successful page adds one.
     */
    int mReviewPage = 1;
    @BindView(R.id.btn_audio_input_toggle)
    Button mBtnVoiceInput;
    @BindView(R.id.audio_view)
    AudioPlayerView mAudioPlayerView;
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.fl_gift)
    FrameLayout mFlGift;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_do_more)
    ImageView mIvDoMore;
    @BindView(R.id.trend_line)
    View mTrendLine;
    @BindView(R.id.trend_edit)
    EditText mTrendEdit;
    @BindView(R.id.iv_trend_voice_text)
    ImageView mIvVoiceText;
    @BindView(R.id.trend_tv_send)
    TextView mTrendTvSend;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.layout_share)
    FrameLayout mLayoutShare;
    @BindView(R.id.iv_round4_on_racket)
    ImageView mIvRound4OnRocket;
    @BindView(R.id.iv_round4)
    ImageView mIvRound4;
    @BindView(R.id.iv_round3)
    ImageView mIvRound3;
    @BindView(R.id.iv_round2)
    ImageView mIvRound2;
    @BindView(R.id.iv_round1)
    ImageView mIvRound1;
    @BindView(R.id.iv_rocket)
    ImageView mIvRocket;
    @BindView(R.id.iv_gift_anim_on_racket)
    ImageView mIvGiftAnimOnRocket;
    @BindView(R.id.iv_gift_anim)
    ImageView mIvGiftAnim;
    @BindView(R.id.layout_rocket)
    RelativeLayout mLayoutRocket;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_gift_content)
    TextView mTvGiftContent;
    @BindView(R.id.trend_simpleMarqueeView)
    SimpleMarqueeView<String> mSimpleMarqueeView;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    @BindView(R.id.tv_discuss)
    TextView mTvDiscuss;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.layout_like)
    FrameLayout mLayoutLike;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.layout_gift)
    FrameLayout mLayoutGift;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.iv_listen)
    ImageView mIvListen;
    @BindView(R.id.layout_listen)
    FrameLayout mLayoutListen;
    @BindView(R.id.iv_discuss_arrow)
    ImageView mIvDiscussArrow;
    @BindView(R.id.iv_discuss)
    ImageView mIvDiscuss;
    @BindView(R.id.layout_discuss)
    FrameLayout mLayoutDiscuss;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.iv_shenhe)
    ImageView mIvShenhe;
    @BindView(R.id.item_trend_discuss_num)
    TextView mItemTrendDiscussNum;
    @BindView(R.id.item_trend_like_num)
    TextView mItemTrendLikeNum;
    @BindView(R.id.item_trend_gift_num)
    TextView mItemTrendGiftNum;
    @BindView(R.id.item_trend_watch_num)
    TextView mItemTrendWatchNum;
    @BindView(R.id.item_trend_share_num)
    TextView mItemTrendShareNum;
    @BindView(R.id.item_trend_listen_num)
    TextView mItemTrendListenNum;
    @BindView(R.id.iv_like_arrow)
    ImageView mIvLikeArrow;
    @BindView(R.id.iv_gift_arrow)
    ImageView mIvGiftArrow;
    @BindView(R.id.iv_listen_arrow)
    ImageView mIvListenArrow;
    @BindView(R.id.trend_detail_recycler)
    RecyclerView mTrendDetailRecycler;
    @BindView(R.id.trend_detail_tv_content)
    AitTextView mTrendDetailTvContent;
    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    @BindView(R.id.trend_detail_recycler_pic)
    RecyclerView mTrendDetailRecyclerPic;
    @BindView(R.id.trend_detail_tv_city)
    TextView mTrendDetailTvCity;
    @BindView(R.id.trend_detail_tv_time)
    TextView mTrendDetailTvTime;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.layout_age_sex)
    LinearLayout mLayoutAgeSex;
    @BindView(R.id.trend_detail_tv_nickname)
    TextView mTrendDetailTvNickname;
    @BindView(R.id.layout_nickname_and_age)
    LinearLayout mLayoutNicknameAndAge;
    @BindView(R.id.trend_detail_tv_follow)
    TextView mTrendDetailTvFollow;
    @BindView(R.id.trend_detail_iv_photo)
    PhotoWithPendantView mTrendDetailIvPhoto;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    /**
     * 是否上次取消录音，这次继续录音，加个状态位
     */
    private boolean mCancelRecord;
    /**
     * 按下时的Y坐标
     */
    private float mTouchStartY;
    /**
     * 手指滑动的距离，判断是否开始取消录音
     */
    private float mSlideThreshold;
    /**
     * True until the first showTab finishes. It keeps onResume from redrawing before any data
     * exists, and it makes only that first showTab start the two polls.
     */
    private boolean mFirstLoad = true;

    private TrendDetailData mDetailData;
    /**
     * Created lazily in showTab and set to null in onDestroy. Each poll callback checks it for
     * null before it reschedules, so no new message is posted once the activity is destroyed.
     */
    private TrendHandler mHandler;
    private DynamicNoticeBorad mNoticeBoard;
    NativeMp3Encoder mEncoder;
    /**
     * Message codes for the two polls. TrendHandler maps MSG_NOTICE_BOARD to loadNoticeBoard and
     * MSG_GIFT_NOTICE to loadGiftNotice.
     */
    private static final int MSG_NOTICE_BOARD = 10000;
    private static final int MSG_GIFT_NOTICE = 20000;

    /**
     * Wait between one poll response, or one error, and the next request of the same kind.
     */
    private static final long NOTICE_DELAY_MS = 5000;//5秒
    /**
     * Longest comment the edit box keeps. mEditWatcher cuts anything longer back to this length.
     */
    private static final int MAX_COMMENT_LENGTH = 140;
    /**
     * Number of rows asked for in each load-more request, on all four tabs.
     */
    private static final int PAGE_SIZE = 10;

    private TextWatcher mEditWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Pasting 150 characters cuts the text to the first 140. setText fires this watcher
            // again, but 140 is not over the limit, so the second pass does nothing, and the
            // cursor is moved to the end of the shortened text.
            if (editable.length() > MAX_COMMENT_LENGTH) {
                ToastUtils.showShortToast("您的输入超过了字数限制");
                String temp = editable.toString().substring(0, MAX_COMMENT_LENGTH);
                mTrendEdit.setText(temp);
                mTrendEdit.setSelection(MAX_COMMENT_LENGTH);
            }
        }
    };
    /**
     * Review the user chose to answer in onItemChildClick. The send paths read its reviewId
     * whenever the edit box hint starts with "回复".
     */
    private DynamicReviewsEntity mReplyTarget;
    /**
     * Customer ids, as strings, read from a string-array resource. bindDetail puts the
     * R.drawable.ic_guanfang badge after the author's nickname when the author's id is in this
     * list.
     */
    private List<String> mKefuList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // The id is put back before the base class runs. initData reads the intent extra with
        // mDynamicId as its default, so the restored value is used when the intent has no id.
        if (savedInstanceState != null) {
            mDynamicId = savedInstanceState.getInt("dynamicId");
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the post id across recreation. The onCreate overload above reads it under the same
        // key.
        outState.putInt("dynamicId", mDynamicId);
    }

    public static void launch(Context context, int dynamicId, int type) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("type", type);

        // Launches closer together than LAUNCH_DEBOUNCE_MS are dropped. The time of the last
        // launch is kept in preferences under "dynamic_detail", so the check also covers launches
        // from other screens and from other instances of this activity.
        long currentTimeMs = System.currentTimeMillis();
        MsLivePrefs msLivePrefs = MsLivePrefs.getInstance(context);
        long longValue = msLivePrefs.getLongWithDefault("dynamic_detail", 0L);
        long temp = currentTimeMs - longValue;
        Log.d(TAG, "startActivity: longValue = " + longValue + ",temp = " + temp);
        // A stored value of 0 means no launch has been recorded yet, so this one goes ahead and
        // its time is stored.
        if (longValue == 0) {
            msLivePrefs.putLong("dynamic_detail", currentTimeMs);
            context.startActivity(intent);
        } else if (Math.abs(temp) > LAUNCH_DEBOUNCE_MS) {
            msLivePrefs.putLong("dynamic_detail", currentTimeMs);
            context.startActivity(intent);
        }
    }

    public static final String TAG = "TrendDetailActivity";
    /**
     * 评论/点赞/送礼物
     */
    public static final int TYPE_DISCUSS = 1;   //评论
    public static final int TYPE_LIKE = 2;     //点赞
    public static final int TYPE_GIFT = 3;      //送礼物
    public static final int TYPE_LISTEN = 4;    //听音频

    /**
     * Smallest gap in milliseconds between two launches accepted by launch().
     */
    public static final int LAUNCH_DEBOUNCE_MS = 2000;
    public static final int MAX_RETRY_COUNT = 4;
    /**
     * Encoder settings used in handleVoiceTouch: mono input at 16000 Hz, encoded at 128 kbps.
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int BIT_RATE = 128;
    /**
     * Review page number that makes loadMoreReview replace the list instead of appending to it.
     */
    public static final int REFRESH_PAGE = 1;
    public static final int MODE_NONE = 2;
    public static final int CHANNEL_MONO = 1;
    /**
     * Backing list for the marquee factory. It is cleared and refilled on each notice-board
     * response.
     */
    private ArrayList<String> mMarqueeItems = new ArrayList<>();
    /**
     * Gift notice now on screen. The span click handlers, the rocket click handler, the animation
     * durations (showTime) and slideOutRocket all read it, so it must be set before showGiftNotice
     * runs.
     */
    private NoticeGift mNoticeGift;
    /**
     * Loading dialog shown from the end of recording until the voice comment is saved or fails.
     * Every exit of the upload flow dismisses it.
     */
    private Dialog mLoadingDialog;
    /**
     * Recorded file, its duration and the MP3 path derived from it. onRecordFinished sets all
     * three and onEncodeFinished reads them.
     */
    private String mSourcePath;
    private int mAudioDuration;
    private String mMp3Path;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected void initData() {
        // Filled before any detail arrives, because bindDetail calls contains on this list each
        // time it runs.
        mKefuList = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // The current mDynamicId is the default, so a value restored in onCreate survives an
        // intent without the extra.
        mDynamicId = intent.getIntExtra("dynamicId", mDynamicId);
        mType = intent.getIntExtra("type", 0);
        // Binds the player service with the application context only when MsApplication does not
        // yet hold it, so the binding is not tied to this activity's lifetime.
        if (MsApplication.getPlayerService() == null) {
            activity.getApplicationContext().bindService(new Intent(activity.getApplicationContext(),
                    PlayerService.class), MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        mTvTitle.setText(getString(R.string.trend_detail));
        mTrendDetailRecycler.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // First detail request. Its result goes to showTab, which builds the adapter and starts
        // the polls.
        loadDetail(mType);
        // When any screen reports a gift sent through the RxBus, the detail is fetched again and
        // the current tab redrawn, which updates the gift count and gift list.
        Disposable subscription = RxBus.getInstance().toFlowable(SendGiftSuccessData.class)
                .subscribeWith(new LoadingSubscriber<SendGiftSuccessData>() {
                    @Override
                    public void onNext(SendGiftSuccessData data) {
                        reloadDetail(mType);
                    }
                });
        addDisposable(subscription);
        KeyboardUtils.addKeyboardHeightListener(activity, new KeyboardUtils.OnKeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                Log.d(TAG, "height = " + height);
            }
        });
        // Reports one page view for this post. The response is ignored, and the id is passed as a
        // one-element list.
        List<Integer> list = new ArrayList<Integer>();
        list.add(mDynamicId);
        Disposable subscribe = trendApi.addDynamicPageView(new ArrayList<>(list))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<DynamicPageView>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<DynamicPageView>() {
                    @Override
                    public void onNext(DynamicPageView dynamicPageView) {

                    }
                });
        addDisposable(subscribe);
        // Attached last, after the detail request has started.
        mTrendEdit.addTextChangedListener(mEditWatcher);
    }

    /**
     * One notice-board poll: fetches the latest notice, shows it in the marquee, then schedules
     * the next poll NOTICE_DELAY_MS later on success or error. The loop continues until a message
     * is removed in onStop or onDestroy, or mHandler is null.
     */
    private void loadNoticeBoard() {
        Disposable subscription = trendApi.getDynamicNoticeBoard().
                compose(RxTransformers.<HttpResponse<DynamicNoticeBorad>>applyMainThreadWithAuth()).
                compose(RxTransformers.<DynamicNoticeBorad>unwrapResponse()).
                subscribeWith(new LoadingSubscriber<DynamicNoticeBorad>() {
                    @Override
                    public void onNext(DynamicNoticeBorad dynamicNoticeBorad) {
                        if (dynamicNoticeBorad != null) {
                            mNoticeBoard = dynamicNoticeBorad;
                            mSimpleMarqueeView.setVisibility(View.VISIBLE);
                            String noticeText = dynamicNoticeBorad.data;
                            // The notice text contains raw customer ids. Each id is replaced by
                            // the local remark for that customer when one is stored, and by the
                            // nickname from the response otherwise, first for the sender and then
                            // for the receiver.
                            MarkName fromByRemark = GreenDaoManager.getInstance().findMarkName(dynamicNoticeBorad.fromCustomerId);
                            if (fromByRemark != null) {
                                noticeText = noticeText.replace(dynamicNoticeBorad.fromCustomerId, fromByRemark.remark);
                            } else {
                                noticeText = noticeText.replace(dynamicNoticeBorad.fromCustomerId, dynamicNoticeBorad.fromCustomerNickname);
                            }

                            MarkName toByRemark = GreenDaoManager.getInstance().findMarkName(dynamicNoticeBorad.toCustomerId);
                            if (toByRemark != null) {
                                noticeText = noticeText.replace(dynamicNoticeBorad.toCustomerId, toByRemark.remark);
                            } else {
                                noticeText = noticeText.replace(dynamicNoticeBorad.toCustomerId, dynamicNoticeBorad.toCustomerNickname);
                            }

                            // Flipping is stopped before the factory is swapped and started again
                            // afterwards, so the view restarts with the new text.
                            mSimpleMarqueeView.stopFlipping();
                            mMarqueeItems.clear();
                            // The same text is added twice, so the marquee always has two entries
                            // and flips between identical copies.
                            mMarqueeItems.add(noticeText);
                            mMarqueeItems.add(noticeText);
                            com.gongwen.marqueen.SimpleMF marqueeFactory = new com.gongwen.marqueen.SimpleMF<>(activity);
                            marqueeFactory.setData(mMarqueeItems);
                            mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                            mSimpleMarqueeView.startFlipping();
                            mSimpleMarqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener<TextView, String>() {
                                @Override
                                public void onItemClickListener(TextView mView, String mData, int mPosition) {
                                    // Tapping a notice about the post already on screen does
                                    // nothing. Any other post opens through launch, so the
                                    // debounce still applies.
                                    if (mNoticeBoard.dynamicId == (mDynamicId)) {
                                        return;
                                    }
                                    launch(activity, mNoticeBoard.dynamicId, TYPE_DISCUSS);
                                }
                            });
                        }

                        // Runs even when the response body is null, so the poll keeps going after
                        // an empty reply.
                        if (mHandler != null) {
                            mHandler.removeMessages(MSG_NOTICE_BOARD);
                            mHandler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, NOTICE_DELAY_MS);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mHandler != null) {
                            mHandler.removeMessages(MSG_NOTICE_BOARD);
                            mHandler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, NOTICE_DELAY_MS);
                        }
                    }
                });

        addDisposable(subscription);
    }


    /**
     * One gift-notice poll. A gift not seen before is stored in mNoticeGift and animated, and in
     * that case this method schedules nothing: the next poll is sent when slideOutRocket ends. In
     * every other case, null, already shown or error, the next poll is scheduled NOTICE_DELAY_MS
     * later.
     */
    private void loadGiftNotice() {
        Disposable subscription = trendApi.getNoticeGift().
                compose(RxTransformers.<HttpResponse<NoticeGift>>applyMainThreadWithAuth()).
                compose(RxTransformers.<NoticeGift>unwrapResponse()).
                subscribeWith(new LoadingSubscriber<NoticeGift>() {
                    @Override
                    public void onNext(NoticeGift noticeGift) {
                        if (noticeGift != null) {
                            // PrefsUtils under "GIFT_NOTICE" holds the giftTradeId of the last
                            // gift fully animated. A stored 0, or a different id, means this gift
                            // has not been shown.
                            int giftTradeId = PrefsUtils.getInt2("GIFT_NOTICE", 0);
                            if (giftTradeId == 0 || giftTradeId != noticeGift.giftTradeId) {
                                mNoticeGift = noticeGift;
                                showGiftNotice(noticeGift);
                            } else {
                                // Same gift as last time, so nothing is shown and the poll just
                                // waits for the next round.
                                if (mHandler != null) {
                                    mHandler.removeMessages(MSG_GIFT_NOTICE);
                                    mHandler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                                }
                            }
                        } else {
                            if (mHandler != null) {
                                mHandler.removeMessages(MSG_GIFT_NOTICE);
                                mHandler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mHandler != null) {
                            mHandler.removeMessages(MSG_GIFT_NOTICE);
                            mHandler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                        }
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Builds the gift notice line and starts the rocket. The rocket slides in over showTime, and
     * its start callback positions the icons and starts the chain round1, then round2, then round4
     * with the gift image. Its end callback starts slideOutRocket.
     */
    public void showGiftNotice(NoticeGift noticeGift) {
        String fromNickname = noticeGift.fromCustomerNickname;
        String toNickname = noticeGift.toCustomerNickname;

        MarkName fromByRemark = GreenDaoManager.getInstance().findMarkName(noticeGift.fromCustomerId);
        if (fromByRemark != null) {
            fromNickname = fromByRemark.remark;
        }
        // Each name keeps at most four characters plus "..."; a nine-character nickname becomes
        // its first four characters followed by "...", and a name of four or fewer is kept whole.
        // Local remarks replace nicknames before the cut.
        int maxLength = 4;
        if (fromNickname.length() > maxLength) {
            fromNickname = fromNickname.substring(0, maxLength) + "...";
        }
        MarkName toByRemark = GreenDaoManager.getInstance().findMarkName(noticeGift.toCustomerId);
        if (toByRemark != null) {
            toNickname = toByRemark.remark;
        }
        if (toNickname.length() > maxLength) {
            toNickname = toNickname.substring(0, maxLength) + "...";
        }
        // Positions the rocket before the slide-in starts, so the animation runs at the final
        // place.
        adjustRocketPosition();

        ClickableSpan fromSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(activity, mNoticeGift.fromCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    // 去除下划线
            }
        };

        ClickableSpan toSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(activity, mNoticeGift.toCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    // 去除下划线
            }
        };

        // Both spans need this movement method to receive taps, and the transparent highlight
        // hides the press colour on the tapped span.
        mTvGiftContent.setMovementMethod(CustomMovementMethod.getInstance());
        //去除背景色
        mTvGiftContent.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // Reads as receiver, " 收到 ", sender, " 赠送的", gift name. Each setter applies to the piece
        // appended just before it, so the two names get a colour and a profile click, the
        // connectors a smaller size and grey, and the gift name red.
        SpannableStringBuilder builder = new SpanUtils()
                .append(toNickname)
                .setForegroundColor(activity.getResources().getColor(R.color.age_boy_tv))
                .setClickSpan(toSpan)
                .append(" 收到 ").setFontSize(8, true)
                .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                .append(fromNickname)
                .setForegroundColor(activity.getResources().getColor(R.color.age_boy_tv))
                .setClickSpan(fromSpan)
                .append(" 赠送的").setFontSize(8, true)
                .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                .append(noticeGift.giftName)
                .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                .create();
        mTvGiftContent.setText(builder);

        // Slide-in length is the notice's showTime. Each round animation below takes a third of
        // it, so round1, round2 and round4 with the gift image together fill the slide-in.
        Animation rocketAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket);
        rocketAnim.setDuration(mNoticeGift.showTime);
        mLayoutRocket.startAnimation(rocketAnim);
        rocketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                placeGiftIcons();
                playRound1Animation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideOutRocket();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets both the rocket and the gift layer top margin to the gift tab's screen Y, minus the
     * status bar and 43 dp, plus 35 dp. With the tab at 1200 px, a 60 px status bar and density 3,
     * rawY = 1200 - 60 - 129 = 1011 and each margin is 1011 + 105 = 1116.
     */
    private void adjustRocketPosition() {
        mLayoutRocket.setVisibility(View.VISIBLE);
        mFlGift.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        mLayoutGift.getLocationOnScreen(location);

        int rawY = (int) (location[1] - SystemUtils.getStatusBarHeight(activity)
                - AndroidUtils.dpToPx(43));
        DebugLog.logTagged(TAG, "height = " + rawY);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutRocket.getLayoutParams();
        layoutParams.topMargin = (int) (rawY + AndroidUtils.dpToPx(35));
        mLayoutRocket.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mFlGift.getLayoutParams();
        layoutParams2.topMargin = (int) (rawY + AndroidUtils.dpToPx(35));
        mFlGift.setLayoutParams(layoutParams2);
    }

    /**
     * Spreads the icons between mGiftRawX, the gift tab centre found in bindDetail, and the right
     * edge of the notice text. With a start of 300, an edge of 900 and a text centre Y of 100,
     * round2 goes to (480, 17), and round4 and the gift images go to (780, 52). Round1 gets only
     * an X here, and round3 is not moved.
     */
    private void placeGiftIcons() {
        int rawX = mGiftRawX;
        float viewRawX = rawX;
        int x = mTvGiftContent.getLeft() + mTvGiftContent.getWidth();
        int viewRawY = mTvGiftContent.getTop() + (mTvGiftContent.getHeight() / 2);
        DebugLog.logTagged(TAG, "giftViewRawX = " + viewRawX);
        mIvRound1.setX(viewRawX);

        mIvRound2.setX((float) (viewRawX + 0.3 * (x - viewRawX)));
        mIvRound2.setY((float) (0.17 * viewRawY));
        mIvRound4.setX((float) (viewRawX + (x - viewRawX) * 0.8));
        mIvRound4.setY((float) (0.52 * viewRawY));

        mIvRound4OnRocket.setX((float) (viewRawX + (x - viewRawX) * 0.8));
        mIvRound4OnRocket.setY((float) (0.52 * viewRawY));

        mIvGiftAnim.setX((float) (viewRawX + (x - viewRawX) * 0.8));
        mIvGiftAnim.setY((float) (0.52 * viewRawY));

        mIvGiftAnimOnRocket.setX((float) (viewRawX + (x - viewRawX) * 0.8));
        mIvGiftAnimOnRocket.setY((float) (0.52 * viewRawY));
        // The copy on the rocket stays hidden until slideOutRocket swaps it in for the
        // free-standing copy.
        mIvGiftAnimOnRocket.setVisibility(View.INVISIBLE);

        GlideImageLoader.loadImageWithPlaceholderRes(activity, mNoticeGift.giftImage,
                R.drawable.ic_load_none, mIvGiftAnim);
        GlideImageLoader.loadImageWithPlaceholderRes(activity, mNoticeGift.giftImage,
                R.drawable.ic_load_none, mIvGiftAnimOnRocket);

        // While the rocket is on screen, tapping it opens the gifted post on its gift tab. The
        // listener is removed when slideOutRocket ends.
        mLayoutRocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(activity, mNoticeGift.dynamicId, TYPE_GIFT);
            }
        });
    }

    /**
     * Grows round1 from nothing to full size over a third of showTime, then starts round2.
     */
    private void playRound1Animation() {
        if (mIvRound1 != null) {
            mIvRound1.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvRound1, "scaleX", 0.0F, 1F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvRound1, "scaleY", 0.0F, 1F);
            animatorSet.setDuration(mNoticeGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(rotationAnim).with(translationY);
            animatorSet.start();

            // Added right after start(), so the end callback still fires when the animation
            // finishes on a later frame.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    playRound2Animation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Second step of the chain. When it ends, round4 and the gift image grow together.
     */
    private void playRound2Animation() {
        if (mIvRound2 != null) {
            mIvRound2.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvRound2, "scaleX", 0.0F, 1F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvRound2, "scaleY", 0.0F, 1F);
            animatorSet.setDuration(mNoticeGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(rotationAnim).with(translationY);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both start in the same callback, so round4 and the gift image grow side by
                    // side.
                    playRound4Animation();
                    playGiftAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Grows round3 over a fixed 2000 ms and then starts round4. Its length does not depend on
     * showTime.
     */
    private void playRound3Animation() {
        if (mIvRound3 != null) {
            mIvRound3.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvRound3, "scaleX", 0.0F, 1F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvRound3, "scaleY", 0.0F, 1F);
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(rotationAnim).with(translationY);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    playRound4Animation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Last circle of the chain. The copy on the rocket is hidden while the free-standing copy
     * grows in place.
     */
    private void playRound4Animation() {
        if (mIvRound4 != null && mIvRound4OnRocket != null) {
            DebugLog.logTagged(TAG, "giftViewRawX = " + (float) mGiftRawX);
            mIvRound4OnRocket.setVisibility(View.INVISIBLE);
            mIvRound4.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvRound4, "scaleX", 0.0F, 1F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvRound4, "scaleY", 0.0F, 1F);
            animatorSet.setDuration(mNoticeGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(rotationAnim).with(translationY);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Grows the gift image with an accelerate-decelerate curve, unlike the decelerating circles.
     * It ends the chain and starts nothing after it.
     */
    private void playGiftAnimation() {
        if (mIvGiftAnim != null) {
            mIvGiftAnim.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleX", 0.0F, 1F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleY", 0.0F, 1F);
            animatorSet.setDuration(mNoticeGift.showTime / 3);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(rotationAnim).with(translationY);
            animatorSet.start();
        }
    }

    /**
     * Slides the rocket out over showTime. On start it swaps the free-standing round4 and gift
     * image for the copies inside the rocket layout, so the icons leave with it. On end it hides
     * the rocket, records the gift as shown and polls again right away.
     */
    public void slideOutRocket() {
        if (mLayoutRocket != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket2);
            mLayoutRocket.startAnimation(animation);
            animation.setDuration(mNoticeGift.showTime);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Round3 is hidden here too, even when it was never shown.
                    mIvRound1.setVisibility(View.INVISIBLE);
                    mIvRound2.setVisibility(View.INVISIBLE);
                    mIvRound3.setVisibility(View.INVISIBLE);
                    mIvGiftAnimOnRocket.setVisibility(View.VISIBLE);
                    mIvRound4OnRocket.setVisibility(View.VISIBLE);
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutRocket.setVisibility(View.INVISIBLE);
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                    // Marks this giftTradeId as shown, so loadGiftNotice skips it until another
                    // gift comes in.
                    PrefsUtils.putInt2("GIFT_NOTICE", mNoticeGift.giftTradeId);

                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_GIFT_NOTICE);
                        // No delay here: the next gift notice is asked for as soon as the current
                        // one has left the screen.
                        mHandler.sendEmptyMessage(MSG_GIFT_NOTICE);
                    }
                    mLayoutRocket.setOnClickListener(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Handles taps inside a row. Every row is read as a DynamicReviewsEntity, even on the like,
     * gift and listen tabs, whose adapters send child clicks to this method as well.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DynamicReviewsEntity entity = (DynamicReviewsEntity) adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.iv_photo:
            case R.id.tv_nickname:
                CustomerInfoActivity.start(activity, entity.customerInfo.customerId + "", false);
                break;

            case R.id.iv_discuss:
            case R.id.tv_discuss:
                if (mTrendDetailRecycler != null) {
                    // entity.position is a field of the review, not the adapter index, and it
                    // decides which row is scrolled into view.
                    mTrendDetailRecycler.smoothScrollToPosition(entity.position);
                }
                // The "回复:" prefix is what the send paths test to save a reply to mReplyTarget
                // instead of a plain comment.
                showReplyHint("回复:" + entity.customerInfo.nickName);
                mReplyTarget = entity;
                break;
            case R.id.tv_zan_cnt:
            case R.id.iv_zan_logo:
                likeReview(entity, position);
                break;
            case R.id.trend_rc_img:
                // Toggle for voice comments. If a clip is playing it is stopped; a tap on a
                // different clip then plays that one, while a tap on the same clip leaves playback
                // stopped.
                boolean isPlay = AudioPlayerManager.getInstance().isPlaying();
                String url =
                        mDiscussAdapter.getItem(position).reviewVoiceUrl;
                if (isPlay) {
                    String playUrl = AudioPlayerManager.getInstance().getPlayingUri().toString();
                    AudioPlayerManager.getInstance().stop();
                    if (!url.equals(playUrl)) {
                        mDiscussAdapter.setPlayingPosition(position);
                        AudioPlayerManager.getInstance().play(activity, Uri.parse("" + url),
                                TrendDetailActivity.this);
                        mDiscussAdapter.notifyDataSetChanged();
                    }
                    // Returns here so the fallback play below does not restart the clip that was
                    // just stopped.
                    return;
                }

                //开始播放
                mDiscussAdapter.setPlayingPosition(position);
                AudioPlayerManager.getInstance().play(activity, Uri.parse("" + url),
                        TrendDetailActivity.this);

                mDiscussAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:

                // Deletion is confirmed first; only "yes" sends the delete request, and "no" just
                // dismisses the dialog.
                DialogUtils.showYesNoDialog(activity, "确定删除评论吗", getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                addDisposable(trendApi.deleteDynamicReview(entity.reviewId)
                                        .compose(RxTransformers.applyMainThreadWithAuth())
                                        .compose(RxTransformers.unwrapResponse())
                                        .subscribeWith(new LoadingSubscriber<Object>(activity) {
                                            @Override
                                            public void onNext(Object o) {
                                                ToastUtils.showCenteredToast("删除评论成功");
                                                // The row is looked up again by its entity because
                                                // the list may have changed while the request was
                                                // running. When it is gone, indexOf gives -1 and
                                                // nothing is removed.
                                                int index = adapter.getData().indexOf(entity);
                                                if (index >= 0) {
                                                    adapter.remove(index);
                                                }

                                                // The pre-decrement changes the stored count before
                                                // it is formatted, so a count of 12 is saved and
                                                // shown as 11.
                                                String result = FormatUtils.formatCount(--mDetailData.reviewCount);
                                                setCountText(mItemTrendDiscussNum, result);
                                            }
                                        }));
                            }
                        }, getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                break;
        }
    }

    /**
     * Playback of a voice comment stops the player service, so the two sources do not play at
     * once.
     */
    @Override
    public void onPlayStart(Uri uri) {
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stop();
        }
    }

    /**
     * Completion and stop both clear the playing row, so the adapter redraws every row as idle.
     */
    @Override
    public void onPlayComplete(Uri uri) {
        if (mDiscussAdapter != null) {
            mDiscussAdapter.setPlayingPosition(-1);
            mDiscussAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStop(Uri uri) {
        if (mDiscussAdapter != null) {
            mDiscussAdapter.setPlayingPosition(-1);
            mDiscussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends one like request for a review. It fits both like and unlike: after success the local
     * state is flipped and the count moved by one without using the response, so a review with 5
     * likes that was not liked shows 6 and liked, and a second success brings it back to 5.
     */
    private void likeReview(final DynamicReviewsEntity entity, int position) {
        int reviewId = entity.reviewId;
        int dynamicId = entity.dynamicId;
        Disposable subscribe = trendApi
                .likeDynamicReview(new DynamicRewLikePost(dynamicId, reviewId))
                .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                .compose(RxTransformers.<Object>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(this.activity) {
                    @Override
                    public void onNext(Object o) {
                        if (entity.myReviewLikeStatus) {
                            entity.myReviewLikeStatus = false;
                            entity.reviewLikeNumber--;
                        } else {
                            entity.myReviewLikeStatus = true;
                            entity.reviewLikeNumber++;
                        }

                        mDiscussAdapter.notifyItemChanged(position);
                    }
                });
        addDisposable(subscribe);
    }

    /**
     * Same request as loadDetail, but its subscriber is built without the activity. The RxBus gift
     * event uses it to refresh the current tab. The nickname mapping runs before observeOn, off
     * the main thread, and showTab runs on the main thread.
     */
    private void reloadDetail(int type) {
        mType = type;
        Disposable subscribe = trendApi.getDynamicDetail(mDynamicId)
                .compose(RxTransformers.<HttpResponse<TrendDetailData>>applyIoWithAuth())
                .compose(RxTransformers.<TrendDetailData>unwrapResponse())
                .map(NickNameMapper.trendDetailNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendDetailData>() {
                    @Override
                    public void onNext(TrendDetailData trendDetailData) {
                        mDetailData = trendDetailData;
                        showTab(type);
                    }
                });
        addDisposable(subscribe);
    }

    private int mType;
    TrendDetailListenAdapter mListenAdapter;
    TrendDetailGiftAdapter mGiftAdapter;
    private int mGiftRawX;

    /**
     * Fetches the post and redraws the given tab. It runs on first load, after a new comment,
     * after liking the post and after paying to listen. mType is set at once, before the response
     * arrives.
     */
    public void loadDetail(int type) {
        mType = type;
        Disposable subscribe = trendApi.getDynamicDetail(mDynamicId)
                .compose(RxTransformers.<HttpResponse<TrendDetailData>>applyIoWithAuth())
                .compose(RxTransformers.<TrendDetailData>unwrapResponse())
                .map(NickNameMapper.trendDetailNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendDetailData>(this.activity) {
                    @Override
                    public void onNext(TrendDetailData trendDetailData) {
                        mDetailData = trendDetailData;
                        showTab(type);
                    }
                });
        addDisposable(subscribe);
    }

    TrendDetailDiscussAdapter mDiscussAdapter;
    TrendDetailLikeAdapter mLikeAdapter;

    /**
     * Points the list at the adapter for the given tab and redraws the header. Each adapter is
     * built once; on later calls the like, gift and listen adapters get the newest lists from
     * mDetailData and their cursors move to the last row's id. mDetailData must be set before this
     * runs.
     */
    public void showTab(int type) {
        mType = type;

        switch (type) {
            case TYPE_DISCUSS:
                mIvDoMore.setVisibility(View.GONE);
                // The discussion adapter is built from the first detail's reviews only. Later
                // calls reuse it without new data, so its rows change only through loadMoreReview,
                // deletion and like toggles.
                if (null == mDiscussAdapter) {
                    mDiscussAdapter = new TrendDetailDiscussAdapter(R.layout.item_trend_detail,
                            mDetailData.dynamicReviews, mTrendEdit);
                    mDiscussAdapter.setOnItemChildClickListener(this);
                    // Load-more is set up only when the first list is non-empty. A tab that starts
                    // empty never asks for more, even after later refreshes.
                    if (mDetailData.dynamicReviews.size() > 0) {
                        mDiscussAdapter.setEnableLoadMore(true);
                        mDiscussAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                }
                mAdapter = mDiscussAdapter;
                break;

            case TYPE_LIKE:
                mIvDoMore.setVisibility(View.VISIBLE);
                // The header button on the like tab shows whether the current user has liked the
                // post. The null check makes it fall back to the not-liked icon.
                mIvDoMore.setImageResource((mDetailData != null && mDetailData.likeMySelf) ? R.drawable.ic_trend_big_like : R.drawable.ic_trend_big_like_not);
                if (null == mLikeAdapter) {
                    mLikeAdapter = new TrendDetailLikeAdapter(this, R.layout.item_trend_detail,
                            mDetailData.dynamicLikeItems);
                    mLikeAdapter.setOnItemChildClickListener(this);
                    if (mDetailData.dynamicLikeItems.size() > 0) {
                        // Cursor paging: the id of the last like row is what loadMoreLike sends to
                        // get the rows after it.
                        mLikeCursor = mDetailData.dynamicLikeItems.get(mDetailData.dynamicLikeItems.size() - 1).dynamicLikeId;
                        mLikeAdapter.setEnableLoadMore(true);
                        mLikeAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    mLikeAdapter.setNewData(mDetailData.dynamicLikeItems);
                    if (mDetailData.dynamicLikeItems.size() > 0) {
                        mLikeCursor = mDetailData.dynamicLikeItems.get(mDetailData.dynamicLikeItems.size() - 1).dynamicLikeId;
                    }
                }
                mAdapter = mLikeAdapter;
                break;

            case TYPE_GIFT:
                mIvDoMore.setVisibility(View.VISIBLE);
                mIvDoMore.setImageResource(R.drawable.ic_trend_gift_big);
                if (null == mGiftAdapter) {
                    mGiftAdapter = new TrendDetailGiftAdapter(this, R.layout.item_trend_detail,
                            mDetailData);
                    mGiftAdapter.setOnItemChildClickListener(this);
                    if (mDetailData.dynamicGifts.size() > 0) {
                        mGiftCursor = mDetailData.dynamicGifts.get(mDetailData.dynamicGifts.size() - 1).dynamicGiftId;
                        mGiftAdapter.setEnableLoadMore(true);
                        mGiftAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    mGiftAdapter.setNewData(mDetailData.dynamicGifts);
                    if (mDetailData.dynamicGifts.size() > 0) {
                        mGiftCursor = mDetailData.dynamicGifts.get(mDetailData.dynamicGifts.size() - 1).dynamicGiftId;
                    }
                }
                mAdapter = mGiftAdapter;
                break;

            case TYPE_LISTEN:
                mIvDoMore.setVisibility(View.GONE);
                if (null == mListenAdapter) {
                    mListenAdapter = new TrendDetailListenAdapter(this, R.layout.item_trend_detail,
                            mDetailData);
                    mListenAdapter.setOnItemChildClickListener(this);
                    // Only the listen list is null-checked on first build; the adapter is still
                    // built when the list is null, but load-more stays off.
                    if (mDetailData.dynamicVoiceListenList != null && mDetailData.dynamicVoiceListenList.size() > 0) {
                        mListenCursor = mDetailData.dynamicVoiceListenList.get(mDetailData.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                        mListenAdapter.setEnableLoadMore(true);
                        mListenAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    mListenAdapter.setNewData(mDetailData.dynamicVoiceListenList);
                    if (mDetailData.dynamicVoiceListenList.size() > 0) {
                        mListenCursor = mDetailData.dynamicVoiceListenList.get(mDetailData.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                    }
                }
                mAdapter = mListenAdapter;
                break;
        }
        // The header is redrawn on every tab switch, which also moves the selection arrow and
        // measures the gift tab again.
        bindDetail(mDetailData);
        mTrendDetailRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The Handler is made once and reused. Only the first call starts both polls at once;
        // after that the polls run on their own and onResume restarts them.
        if (mHandler == null) {
            mHandler = new TrendHandler(activity);
        }
        // Starts both polls immediately, once. Later polls come from the loaders' own rescheduling
        // or from onResume, and the removes first drop any messages already queued.
        if (mFirstLoad) {
            mHandler.removeMessages(MSG_GIFT_NOTICE);
            mHandler.removeMessages(MSG_NOTICE_BOARD);
            mHandler.sendEmptyMessage(MSG_NOTICE_BOARD);
            mHandler.sendEmptyMessage(MSG_GIFT_NOTICE);
        }

        mFirstLoad = false;
    }

    /**
     * Fills the header from the detail: author, badges, counts, text, and either the audio player
     * or the picture grid. It also registers a one-shot layout listener that gives the rocket
     * animation its start X.
     */
    private void bindDetail(TrendDetailData data) {
        GlideImageLoader.loadCircleWithPlaceholder(activity,
                data.customerInfoDto.photo, R.drawable.ic_load_none, mTrendDetailIvPhoto.getIvPhoto());
        mTrendDetailIvPhoto.setPhotoPendant(data.customerInfoDto.vipPhotoPendantUrl);
        mTrendDetailTvNickname.setText(TextUtils.isEmpty(data.customerInfoDto.remark) ?
                data.customerInfoDto.nickName : data.customerInfoDto.remark);

        // The VIP icon is added only for vipStatus "1"; for other values nothing here clears one
        // set before.
        if ("1".equals(data.customerInfoDto.vipStatus)) {
            VipUtils.showVipIcon(activity, mTrendDetailTvNickname,
                    data.customerInfoDto.vipGrade);
        }

        // The author's id as a string is checked against the list read in initData; when it is
        // absent, the compound drawables are cleared.
        if (mKefuList.contains(data.customerInfoDto.customerId + "")) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTrendDetailTvNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTrendDetailTvNickname.setCompoundDrawables(null, null, null, null);
        }

        // The label is hidden when there is no label, when its labelStatus is 3, or when its name
        // is empty.
        if (data.customerInfoDto.labelCustomerResDto == null
                || data.customerInfoDto.labelCustomerResDto.labelStatus == 3) {
            mTvTag.setVisibility(View.GONE);
        } else {
            String labelName = data.customerInfoDto.labelCustomerResDto.labelName;
            if (!TextUtils.isEmpty(labelName)) {
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(labelName);
            } else {
                mTvTag.setVisibility(View.GONE);
            }
        }

        // Sex 1 gets the male icon and the boy background; every other value gets the female icon
        // and the default background.
        int sexRes = R.drawable.ic_mine_male;
        if (1 == data.customerInfoDto.sex) {
            sexRes = R.drawable.ic_mine_male;
        } else {
            sexRes = R.drawable.ic_mine_female;
        }
        mIvSex.setImageResource(sexRes);
        // Ages under 18 are shown as 18, so 16 shows "18" while 25 shows "25".
        int minAge = 18;
        int age = data.customerInfoDto.age;
        if (age < minAge) {
            age = minAge;
        }
        mTvAge.setText(String.valueOf(age));

        int bgRes = R.drawable.sp_tv_age_bg;
        if (1 == data.customerInfoDto.sex) {
            bgRes = R.drawable.sp_tv_age_bg_boy;
        }
        mLayoutAgeSex.setBackgroundResource(bgRes);

        mTrendDetailTvTime.setText(FormatUtils.formatDateTime(Long.valueOf(data.createdDate)));

        mTrendDetailTvCity.setText(data.address.city);

        String result = FormatUtils.formatCount(data.reviewCount);
        setCountText(mItemTrendDiscussNum, result);

        result = FormatUtils.formatCount(data.likeCount);
        setCountText(mItemTrendLikeNum, result);

        result = FormatUtils.formatCount(data.giftCount);
        setCountText(mItemTrendGiftNum, result);

        result = FormatUtils.formatCount(data.pageViewCount);
        setCountText(mItemTrendWatchNum, result);

        result = FormatUtils.formatCount(data.shareCount);
        setCountText(mItemTrendShareNum, result);

        mIvLike.setImageResource(data.likeMySelf ? R.drawable.ic_trend_like :
                R.drawable.ic_like_not);
        mTrendDetailTvFollow.setText(data.followMySelf ? activity.getString(R.string.tx_cancel_focus) :
                activity.getString(R.string.follow));

        if (1 == data.dynamicStatus) {
            mIvShenhe.setVisibility(View.VISIBLE);
        } else {
            mIvShenhe.setVisibility(View.GONE);
        }
        //音频类型
        int type = data.dynamicType == 2 ? 1 : 0;
        {
            // The post counts as audio when dynamicType is 2, and the text view gets that flag.
            // Clickable mentions, keywords and topics in the text need ClickableMovementMethod to
            // react to taps.
            mTrendDetailTvContent.setMovementMethod(ClickableMovementMethod.getInstance());
            mTrendDetailTvContent.setAitText(data.dynamicText, data.customerInfoDOList, data.keyWord,
                    data.keyWordId, data.topicTitle, data.topicId, (type == 1));
        }
        // Only audio posts set up voice input for comments; text posts keep the default input.
        if (type != 0) {
            initVoiceInput();
        }

        // Audio posts show the player and the listen tab and hide the picture grid; other posts do
        // the opposite.
        mAudioPlayerView.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        mTrendDetailRecyclerPic.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        if (type != 0) {
            mItemTrendListenNum.setText(String.valueOf(data.listenVoiceCount));
        }
        mLayoutListen.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        if (type != 0) {
            AudioData audioData = new AudioData(data.voiceUrl, data.voiceBackgroudImageUrl,
                    data.customerInfoDto.photo, data.voiceTime, data.dynamicId,
                    data.customerInfoDto.customerId);
            mAudioPlayerView.setAudioData(audioData)
                    .setPlayRequestListener(this);
            // Audio posts use a fixed 102 dp content area; other posts wrap their content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) AndroidUtils.dpToPx(102));
            mLayoutContent.setLayoutParams(layoutParams);
        } else {
            if (null != data.imgUrl) {
                // The image count picks the grid: 1 gives one column, 2 to 4 give two, 5 to 9 give
                // three, and more than 9 also give three. A null list counts as 0.
                int count = data.imgUrl.imgUrls != null ? data.imgUrl.imgUrls.size() : 0;
                PicAdapter adapter = null;
                switch (count) {
                    case 1: {
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 1));
                        adapter = new PicAdapter(R.layout.item_trend_pic_for_one,
                                data.imgUrl.imgUrls, 1);
                        break;
                    }

                    case 2:
                    case 3:
                    case 4: {
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 2));
                        adapter = new PicAdapter(R.layout.item_trend_pic_for_two_detail,
                                data.imgUrl.imgUrls, 2);
                        break;
                    }

                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 3));
                        adapter = new PicAdapter(R.layout.item_trend_pic_for_three_detail,
                                data.imgUrl.imgUrls, 3);
                        break;
                    }

                    // Zero images shows one cell loaded from an empty address, so the layout gets
                    // a single placeholder picture.
                    case 0: {
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 1));
                        List<String> emptyList = new ArrayList<>();
                        emptyList.add("");
                        adapter = new PicAdapter(R.layout.item_trend_pic_for_one,
                                emptyList, 1);
                        break;
                    }

                    default: {
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 3));
                        adapter = new PicAdapter(R.layout.item_trend_pic_for_three_detail,
                                data.imgUrl.imgUrls, 3);
                        break;
                    }

                }
                // Tapping a picture opens the full-size viewer on all of the post's images,
                // starting at the tapped index.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
                        config.setUrls(data.imgUrl.imgUrls)
                                .setSelectMode(false)
                                .setPosition(position)
                                .setShowBar(false);
                        PhotoActivity.start(activity, config);
                    }
                });
                mTrendDetailRecyclerPic.setAdapter(adapter);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutContent.setLayoutParams(layoutParams);

        }
        DebugLog.logTagged(TAG, "mType = " + mType);
        // Only the arrow under the current tab is shown; the others stay INVISIBLE so the tab row
        // keeps its layout.
        switch (mType) {
            case TYPE_DISCUSS:
                mIvDiscussArrow.setVisibility(View.VISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LIKE:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.VISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_GIFT:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.VISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LISTEN:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.VISIBLE);
                break;
        }

        // Runs once after the next layout, then removes itself. It stores the horizontal centre of
        // the gift tab, shifted left 10 px, for placeGiftIcons; a container at 0 and a tab at 400
        // that is 200 wide give 490.
        mLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mGiftRawX = mLayoutContainer.getLeft() + mLayoutGift.getLeft()
                        + mLayoutGift.getWidth() / 2 - 10;
                DebugLog.logTagged(TAG, "mRawX = " + mGiftRawX);
            }
        });

    }

    /**
     * Results longer than three characters switch the view to 9 sp. The size is not set back, so a
     * view stays small after its text gets shorter.
     */
    private void setCountText(TextView textView, String result) {
        if (result.length() > 3) {
            textView.setTextSize(9);
        }

        textView.setText(result);
    }

    /**
     * Sets the swipe distance for cancelling to 70 dp in pixels, 210 px at density 3, shows the
     * voice/text toggle and routes the hold-to-record button to handleVoiceTouch.
     */
    private void initVoiceInput() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        mSlideThreshold = 70 * density;

        mIvVoiceText.setVisibility(View.VISIBLE);
        mBtnVoiceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false in both branches, so the button's own touch handling
                // still runs after handleVoiceTouch.
                if (handleVoiceTouch(v, event)) return false;
                return false;
            }
        });
        // Registers this activity with the shared recorder, which calls onRecordFinished when a
        // recording ends.
        VoiceRecordManager.getInstance().setListener(this);
    }

    /**
     * 语音输入
     */
    private boolean handleVoiceTouch(View v, MotionEvent event) {
        // Hold-to-talk handling. Pressing stops other audio, checks the microphone permission and
        // starts recording; sliding up cancels; sliding back resumes; lifting or a cancel event
        // ends the recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (MsApplication.getPlayerService() != null) {
                MsApplication.getPlayerService().stop();
            }

            // The encoder is created once, on the first press, and released in onDestroy.
            if (mEncoder == null) {
                mEncoder = new NativeMp3Encoder(this);
                mEncoder.initGlobalObject();
                mEncoder.initEncoder(CHANNEL_MONO, SAMPLE_RATE, BIT_RATE, 1, 2);
            }

            String[] permissions = {
                    Manifest.permission.RECORD_AUDIO,
            };
            if (AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.getInstance().stop();
            }
            // Without the permission it is requested with code 100 and this press does not record;
            // the user has to press again after granting it.
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                PermissionUtils.requestPermissions(this, permissions, 100);
                return true;
            }
            if (!AudioPlayerManager.getInstance().isAudioAvailable(this)) {
                ToastUtils.showShortToast(getString(R.string.rc_voip_occupying));
                return true;
            }

            // Starts the recorder on the button's root view and remembers where the finger went
            // down, for the swipe checks.
            VoiceRecordManager.getInstance().init(v.getRootView(), "");
            mTouchStartY = event.getY();

            mCancelRecord = false;
            ((Button) v).setText(R.string.rc_audio_input_hover);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With a 210 px threshold and a press at y 1000, moving to y 700 is 300 px up, which
            // is past the threshold, so recording is cancelled once and flagged.
            if (mTouchStartY - event.getY() > mSlideThreshold && !mCancelRecord) {
                VoiceRecordManager.getInstance().onCancelGesture();
                mCancelRecord = true;
                ((Button) v).setText(R.string.rc_audio_input);
            } else if (event.getY() - mTouchStartY > -mSlideThreshold && mCancelRecord) {
                // From the same press at 1000, coming back to y 850 gives -150, which is above
                // -210, so a cancelled recording resumes; the flag keeps either switch from firing
                // again on each move.
                VoiceRecordManager.getInstance().onRecordStart();
                mCancelRecord = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or a system cancel ends the recording in both states; the recorder decides
            // whether a file is produced.
            VoiceRecordManager.getInstance().onRecordEnd();
            ((Button) v).setText(R.string.rc_audio_input);
        }
        return false;
    }

    @Override
    public void onPlayRequested(final AudioData data, final AudioPlayerView playerView) {
        // The author plays their own audio straight away. For anyone else the server is asked
        // first: 1 means playback is allowed, 2 means payment is needed, and any other value does
        // nothing.
        if (data.getCustomerId() == Integer.parseInt(MsApplication.customerId)) {
            playerView.startPlayback();
        } else {
            Disposable subscribeWith = trendApi.getVoiceListenHistory(data.getDynamicId())
                    .compose(RxTransformers.<HttpResponse<DynamicAudioIsPay>>applyMainThreadWithAuth())
                    .compose(RxTransformers.<DynamicAudioIsPay>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<DynamicAudioIsPay>(this.activity) {
                        @Override
                        public void onNext(DynamicAudioIsPay dynamicAudioIsPay) {
                            if (dynamicAudioIsPay.result == 1) {
                                //跳转播放音频
                                playerView.startPlayback();
                            } else if (dynamicAudioIsPay.result == 2) {
                                showListenPayDialog(data, playerView);
                            }
                        }
                    });
            addDisposable(subscribeWith);
        }
    }

    /**
     * Asks whether to pay to listen. "yes" hands the dialog to payForListen, which dismisses it
     * only after the payment succeeds.
     */
    private void showListenPayDialog(final AudioData data, final AudioPlayerView playerView) {
        DialogUtils.showResYesNoDialog(activity, R.string.listene_audio_tips,
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        payForListen(dialog, data, playerView);
                    }
                }, R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Pays for the audio and, on success, closes the dialog, starts playback and, 500 ms later,
     * reloads the detail on the listen tab so the new listener and count appear.
     */
    private void payForListen(final DialogInterface dialog,
                              final AudioData data, final AudioPlayerView playerView) {
        //调用付款接口
        Disposable subscribe = trendApi.getVoiceListen(data.getDynamicId())
                .compose(RxTransformers.<HttpResponse<DynamicListenerBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<DynamicListenerBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<DynamicListenerBean>(this.activity) {
                    @Override
                    public void onNext(DynamicListenerBean dynamicListenerBean) {
                        // Reloading switches to the listen tab, whichever tab was open before.
                        dialog.dismiss();
                        //开始播放音频
                        playerView.startPlayback();
                        //刷新数据
                        playerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadDetail(TYPE_LISTEN);
                            }
                        }, 500);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure the dialog stays open; the error code is handed to the shared
                        // error handler.
                        SystemUtils.handleErrorCode(activity, e.getCode(), e.getDisplayMessage());
                        closeDialog();
                    }
                });
        addDisposable(subscribe);
    }

    @OnClick({R.id.layout_discuss, R.id.layout_gift, R.id.layout_like, R.id.layout_listen,
            R.id.iv_do_more, R.id.trend_detail_iv_photo, R.id.trend_detail_tv_nickname,
            R.id.tv_discuss, R.id.layout_share, R.id.iv_return, R.id.iv_trend_voice_text,
            R.id.trend_tv_send, R.id.trend_detail_tv_follow})
    public void onViewClicked(View view) {
        // Tab taps redraw from the cached detail without a new request. The other cases act on
        // mDetailData and return early where they need it and it is missing.
        switch (view.getId()) {
            case R.id.layout_discuss:
                mType = TYPE_DISCUSS;
                showTab(TYPE_DISCUSS);
                break;
            case R.id.layout_like:
                mType = TYPE_LIKE;
                showTab(TYPE_LIKE);
                break;
            case R.id.layout_gift:
                mType = TYPE_GIFT;
                showTab(TYPE_GIFT);
                break;
            case R.id.layout_listen:
                mType = TYPE_LISTEN;
                showTab(TYPE_LISTEN);
                break;

            // The header button does something on the like tab (like the post) and the gift tab
            // (open the gift shop); on the other tabs it is hidden and does nothing.
            case R.id.iv_do_more:
                Log.d(TAG, "mType = " + mType);
                switch (mType) {
                    case TYPE_DISCUSS:

                        break;
                    case TYPE_LIKE:
                        //点赞
                        Disposable subscription = trendApi.likeDynamic((long) mDetailData.dynamicId)
                                .compose(RxTransformers.<HttpResponse<TrendLikeResponse>>applyIoWithAuth())
                                .compose(RxTransformers.<TrendLikeResponse>unwrapResponse())
                                .map(NickNameMapper.trendLikeNicknames())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new LoadingSubscriber<TrendLikeResponse>(this.activity) {
                                    @Override
                                    public void onNext(TrendLikeResponse trendLikeResponse) {
                                        Log.d(TAG, "点赞");
                                        // After the like succeeds, the detail is fetched again,
                                        // which updates the like icon, the count and the list.
                                        loadDetail(TYPE_LIKE);
                                    }
                                });
                        addDisposable(subscription);
                        break;
                    case TYPE_GIFT:
                        if (mDetailData == null) {
                            return;
                        }
                        // Opens the gift shop for this post; a gift sent there comes back through
                        // the RxBus subscription in initData.
                        GiftShopActivity.launch(this.activity, mDetailData.dynamicId);
                        break;
                    case TYPE_LISTEN:

                        break;
                }

                break;

            case R.id.trend_detail_iv_photo:
            case R.id.trend_detail_tv_nickname:
                if (mDetailData == null || mDetailData.customerInfoDto == null) {
                    return;
                }
                CustomerInfoActivity.start(this.activity,
                        mDetailData.customerInfoDto.customerId + "", false);
                break;
            case R.id.tv_discuss:
                showReplyHint(getString(R.string.hint_edt_discuss));
                break;
            case R.id.trend_detail_tv_follow:
                if (mDetailData == null || mDetailData.customerInfoDto == null) {
                    return;
                }
                final TextView followView = view.findViewById(R.id.trend_detail_tv_follow);
                // Which call to make is read from the button's current text, not from
                // mDetailData.followMySelf: any text other than "follow" means the user follows
                // already, so the tap unfollows.
                if (!followView.getText().equals(activity.getString(R.string.follow))) {
                    android.util.Log.d(TAG, activity.getString(R.string.tx_cancel_focus));
                    Disposable disposable = trendApi.cancelFollow(MsApplication.customerId,
                            String.valueOf(mDetailData.customerInfoDto.customerId))
                            .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<Object>(activity) {
                                @Override
                                public void onNext(Object o) {
                                    followView.setText(activity.getString(R.string.follow));
                                    // Other screens learn about the change through a
                                    // FollowTrendEvent with the author's id and the new state.
                                    RxBus.getInstance().post(new FollowTrendEvent(mDetailData.customerInfoDto.customerId, false));
                                }
                            });
                    addDisposable(disposable);
                } else {
                    android.util.Log.d(TAG, activity.getString(R.string.follow));
                    Disposable disposable = trendApi.addFollow(MsApplication.customerId, String.valueOf(mDetailData.customerInfoDto.customerId))
                            .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<Object>(activity) {
                                @Override
                                public void onNext(Object o) {
                                    followView.setText(activity.getString(R.string.tx_cancel_focus));
                                    RxBus.getInstance().post(new FollowTrendEvent(mDetailData.customerInfoDto.customerId, true));

                                }
                            });
                    addDisposable(disposable);
                }

                break;
            case R.id.layout_share: {
                if (mDetailData == null) {
                    return;
                }

                // Audio posts share with the background image and a title built from the author's
                // nickname, using the title as the text when the post has none. Other posts share
                // their first image, or the author's photo when there are no images.
                if (mDetailData.dynamicType == 2) {
                    String title = activity.getString(
                            R.string.audio_share_title, mDetailData.customerInfoDto.nickName);
                    Disposable subscription = trendApi.getDynamicShare(mDetailData.dynamicId)
                            .compose(RxTransformers.<HttpResponse<DynamicShareBean>>applyMainThreadWithAuth())
                            .compose(RxTransformers.<DynamicShareBean>unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<DynamicShareBean>(this.activity) {
                                @Override
                                public void onNext(DynamicShareBean dynamicShareBean) {
                                    new ShareUtils(activity,
                                            dynamicShareBean.url,
                                            mDetailData.voiceBackgroudImageUrl,
                                            title,
                                            TextUtils.isEmpty(mDetailData.dynamicText) ? title :
                                                    mDetailData.dynamicText,
                                            false,
                                            false)
                                            .showDialogWithUrl(dynamicShareBean.url,
                                                    mDetailData.dynamicId,
                                                    TrendDetailActivity.this);
                                }
                            });
                    addDisposable(subscription);
                } else {
                    String img = (mDetailData.imgUrl == null || mDetailData.imgUrl.imgUrls == null || mDetailData.imgUrl.imgUrls.isEmpty()) ? mDetailData.customerInfoDto.photo : mDetailData.imgUrl.imgUrls.get(0);
                    Disposable disposable = trendApi.getDynamicShare(mDetailData.dynamicId)
                            .compose(RxTransformers.<HttpResponse<DynamicShareBean>>applyMainThreadWithAuth())
                            .compose(RxTransformers.<DynamicShareBean>unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<DynamicShareBean>(this.activity) {
                                @Override
                                public void onNext(DynamicShareBean dynamicShareBean) {
                                    new ShareUtils(activity, dynamicShareBean.url,
                                            img, mDetailData.customerInfoDto.nickName + "的生活",
                                            mDetailData.dynamicText, false, false).showDialogWithUrl(dynamicShareBean.url, mDetailData.dynamicId, TrendDetailActivity.this);
                                }
                            });
                    addDisposable(disposable);

                }
            }
            break;

            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_trend_voice_text:
                // Switches between typing and hold-to-talk. Going to voice hides the keyboard, the
                // line, the send button and the edit box; going to text shows them and focuses the
                // box without changing its hint.
                if (mTrendEdit.getVisibility() == View.VISIBLE) {
                    SystemUtils.hideSoftInput(mTrendEdit);
                    mTrendLine.setVisibility(View.GONE);
                    mTrendTvSend.setVisibility(View.GONE);
                    mTrendEdit.setVisibility(View.GONE);
                    mBtnVoiceInput.setVisibility(View.VISIBLE);
                    mIvVoiceText.setImageResource(R.drawable.rc_keyboard_selector);
                } else {
                    showReplyHint("");

                    mTrendLine.setVisibility(View.VISIBLE);
                    mTrendTvSend.setVisibility(View.VISIBLE);
                    mTrendEdit.setVisibility(View.VISIBLE);
                    mBtnVoiceInput.setVisibility(View.GONE);
                    mIvVoiceText.setImageResource(R.drawable.rc_voice_toggle_selector);
                }
                break;
            case R.id.trend_tv_send:
                if (mDetailData == null) {
                    return;
                }

                // Whitespace-only text counts as empty and is rejected with a toast before any
                // request.
                String content = mTrendEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast("请填写评论");
                    return;
                }

                DynamicReviewDto dynamicReviewDto = null;

                // A hint starting with "回复" saves a reply to mReplyTarget's review; otherwise the
                // comment goes to the post itself. The hint is not cleared after sending, so later
                // sends stay replies until another hint is set.
                if (mTrendEdit.getHint().toString().startsWith("回复")) {
                    Log.d(TAG, "评论回复");
                    dynamicReviewDto = new DynamicReviewDto(mDetailData.dynamicId, 0,
                            mReplyTarget.reviewId, 1, content);
                } else {
                    Log.d(TAG, "动态回复");
                    dynamicReviewDto = new DynamicReviewDto(mDetailData.dynamicId, 0, 0, 1, content);
                }
                Log.d(TAG, "dynamicReviewDto = " + dynamicReviewDto);

                Disposable subscription = trendApi.saveDynamicReview(dynamicReviewDto)
                        .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                        .compose(RxTransformers.<Object>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(this.activity) {
                            @Override
                            protected void onError(ApiException e) {
                                // Error code 10030 closes the dialog without a toast; other codes
                                // show the server's message.
                                if (e.getCode() != 10030) {
                                    ToastUtils.showCenteredToast(e.getDisplayMessage());
                                }

                                closeDialog();
                            }

                            @Override
                            public void onNext(Object o) {
                                ToastUtils.showShortToast("评论审核中!");
                                // The box is cleared and the discussion tab is loaded again after
                                // a successful save.
                                mTrendEdit.setText("");
                                //刷新详情
                                loadDetail(TYPE_DISCUSS);
                            }
                        });
                addDisposable(subscription);
                break;
        }
    }

    /**
     * The recorder has finished a file. It is encoded to MP3 next to the source, with ".mp3" added
     * to its path, and the loading dialog stays up until the upload and save are done. The encoder
     * was built with this activity as its callback, so onEncodeFinished continues the flow.
     */
    @Override
    public void onRecordFinished(String filePath, int duration) {
        mSourcePath = filePath;
        mAudioDuration = duration;
        mMp3Path = mSourcePath + ".mp3";
        int result = mEncoder.encodeFile(mSourcePath, mMp3Path);
        if (result == 0) {
            DebugLog.logDebug(mMp3Path);

        }
        mLoadingDialog = DialogUtils.showLoadingDialog(activity,
                "语音正在生成中,不要中断哦!", false);
    }

    /**
     * Uploads the MP3 as a single item with type 13, then saves a voice comment (review type 2)
     * with the uploaded path and the recorded duration, as a reply or a post comment in the same
     * way as the text send.
     */
    @Override
    public void onEncodeFinished() {
        List<OssUploadBean> uploadBeanList = new ArrayList<>();
        uploadBeanList.add(new OssUploadBean(mMp3Path, 13));

        new ImageUploader().upload(uploadBeanList, new UploadCallback() {
            @Override
            public void onComplete(List<OssUploadBean> successList, List<OssUploadBean> failList) {
                // An empty or null success list counts as a failed upload: the dialog is dismissed
                // and the comment is not saved.
                if (successList == null || successList.size() == 0) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtils.showShortToast("上传失败,请重试");
                    return;
                }

                String ossAbsPath = successList.get(0).ossAbsPath;
                DebugLog.logDebug("ossAbsPath   " + successList);
                DynamicReviewDto dynamicReviewDto = null;

                // Same hint rule as the text send: a hint starting with "回复" makes this voice
                // comment a reply to mReplyTarget.
                if (mTrendEdit.getHint().toString().startsWith("回复")) {
                    Log.d(TAG, "评论回复");
                    dynamicReviewDto = new DynamicReviewDto(mDetailData.dynamicId, 0,
                            mReplyTarget.reviewId, 2, mAudioDuration, ossAbsPath);
                } else {
                    Log.d(TAG, "动态回复");
                    dynamicReviewDto = new DynamicReviewDto(mDetailData.dynamicId, 0,
                            0, 2, mAudioDuration, ossAbsPath);
                }
                Log.d(TAG, "dynamicReviewDto = " + dynamicReviewDto);

                Disposable subscription = trendApi.saveDynamicReview(dynamicReviewDto)
                        .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                        .compose(RxTransformers.<Object>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(activity) {
                            @Override
                            protected void onError(ApiException e) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                if (e.getCode() != 10030) {
                                    ToastUtils.showCenteredToast(e.getDisplayMessage());
                                }

                                closeDialog();
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                ToastUtils.showShortToast("评论审核中!");
                                mTrendEdit.setText("");
                                //刷新详情
                                loadDetail(TYPE_DISCUSS);
                            }
                        });
                addDisposable(subscription);
            }

            @Override
            public void onError(ApiException e) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.showShortToast(e.getCode() + e.getDisplayMessage());
            }
        });

    }

    @Override
    public void onFailure(int code) {

    }

    @Override
    public void onStart2(int code) {

    }

    @Override
    public void onCancel(int code) {

    }

    /**
     * Called by the share dialog after a successful share. The code it receives is sent to the
     * server as the share report, and the response is ignored.
     */
    @Override
    public void onSuccess(int code) {
        Disposable subscription = trendApi.shareDynamicSuccess(code)
                .compose(RxTransformers.<HttpResponse<DynamicShareSuccess>>applyMainThreadWithAuth())
                .compose(RxTransformers.<DynamicShareSuccess>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<DynamicShareSuccess>() {
                    @Override
                    public void onNext(DynamicShareSuccess dynamicShareSuccess) {

                    }
                });
        addDisposable(subscription);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on to UMShareAPI so the share dialog's platform callbacks
        // arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * On each return after the first load, the current tab is redrawn from cached data and both
     * polls restart at once, replacing any messages still queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTopAudioView != null) {
            Log.d(TAG, "onResume: ");
            mTopAudioView.initView();
        }

        if (!mFirstLoad) {
            showTab(mType);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_NOTICE_BOARD);
                mHandler.removeMessages(MSG_GIFT_NOTICE);
                mHandler.sendEmptyMessage(MSG_NOTICE_BOARD);
                mHandler.sendEmptyMessage(MSG_GIFT_NOTICE);
            }
        }

    }

    /**
     * Removing both messages stops the polls while the screen is hidden; onResume starts them
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_NOTICE_BOARD);
            mHandler.removeMessages(MSG_GIFT_NOTICE);
        }
    }

    /**
     * Stops the polls and drops the handler, unhooks the audio view, frees the native encoder,
     * releases the recorder and stops clip playback with its callback cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logTagged(TAG, "onDestroy");
        KeyboardUtils.fixInputMethodLeak(activity);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_NOTICE_BOARD);
            mHandler.removeMessages(MSG_GIFT_NOTICE);
            mHandler = null;
        }

        if (mAudioPlayerView != null) {
            // The player view's listener is cleared and the field nulled, so later callbacks
            // cannot reach this activity through it.
            mAudioPlayerView.playbackListener = null;
            mAudioPlayerView = null;
        }

        if (mEncoder != null) {
            mEncoder.destroyEncoder();
            mEncoder.destroyGlobalObject();
        }

        VoiceRecordManager.getInstance().release();

        AudioPlayerManager.getInstance().stop();
        AudioPlayerManager.getInstance().setCallback((AudioPlayCallback) null);
    }

    /**
     * Adapter for the picture grid. picType, 1, 2 or 3, matches the column count chosen in
     * bindDetail and picks the image size that is loaded.
     */
    public class PicAdapter extends BaseQuickAdapter {
        private int mPicType;

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            bindPicture(holder, (String) o);
        }

        public PicAdapter(int layoutResId, @Nullable List<String> data, int picType) {
            super(layoutResId, data);
            mPicType = picType;
        }

        /**
         * One column loads the 720 variant at natural height; two and three columns load the 480
         * and 360 variants in cells made square from the layout width.
         */
        protected void bindPicture(BaseViewHolder viewHolder, String item) {
            ImageView ivPic = (ImageView) viewHolder.getView(R.id.item_trend_pic_iv);
            ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
            switch (mPicType) {
                case 1:
                    GlideImageLoader.loadImageWithPlaceholderRes(mContext,
                            ImageUrlHelper.toOssUrl720Alt(item), R.drawable.ic_load_none, ivPic);
                    break;
                case 2:
                    // The height is copied from the layout width, so the cell is square when the
                    // layout gives a fixed width.
                    layoutParams.height = layoutParams.width;
                    ivPic.setLayoutParams(layoutParams);
                    GlideImageLoader.loadImageWithPlaceholderRes(mContext,
                            ImageUrlHelper.toOssUrl480Alt(item), R.drawable.ic_load_none, ivPic);
                    break;
                case 3:
                    layoutParams.height = layoutParams.width;
                    ivPic.setLayoutParams(layoutParams);
                    GlideImageLoader.loadImageWithPlaceholderRes(mContext,
                            ImageUrlHelper.toOssUrl360(item), R.drawable.ic_load_none, ivPic);

                    break;
            }

        }
    }

    /**
     * Turns the two message codes into the matching loader calls. Each loader posts its own next
     * message, so one message keeps a poll running until it is removed.
     */
    private class TrendHandler extends Handler {
        WeakReference<Context> contextRef;

        public TrendHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTICE_BOARD:
                    loadNoticeBoard();
                    break;
                case MSG_GIFT_NOTICE:
                    loadGiftNotice();
                    break;
            }
        }
    }

    /**
     * Waits 300 ms, then sets the hint when one is given, focuses the box and opens the keyboard.
     * An empty hint keeps the current one, which keeps an earlier reply hint in place.
     */
    public void showReplyHint(String hint) {
        mTrendEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hint)) {
                    mTrendEdit.setHint(hint);
                }
                mTrendEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity);
            }
        }, 300);
    }


    /**
     * The load-more listener is shared by all four adapters, so the current tab in mType decides
     * which list is paged.
     */
    @Override
    public void onLoadMoreRequested() {
        switch (mType) {
            case TYPE_DISCUSS:
                //评论
                loadMoreReview();
                break;
            case TYPE_LIKE:
                //点赞
                loadMoreLike();
                break;
            case TYPE_GIFT:
                //送礼物
                loadMoreGift();
                break;
            case TYPE_LISTEN:
                //听音频
                loadMoreListen();
                break;
        }
    }

    /**
     * Asks for PAGE_SIZE listeners after mListenCursor and appends them. An empty page ends
     * paging; otherwise the cursor moves to the last row's id.
     */
    private void loadMoreListen() {
        Disposable subscription = trendApi.getDynamicListenList(mDynamicId, mListenCursor, PAGE_SIZE)
                .compose(RxTransformers.<HttpResponse<DynamicListenList>>applyIoWithAuth())
                .compose(RxTransformers.<DynamicListenList>unwrapResponse())
                .map(NickNameMapper.dynamicListenNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicListenList>() {
                    @Override
                    public void onNext(DynamicListenList dynamicListenList) {
                        if (mListenAdapter != null) {
                            List<TrendDetailData.DynamicListenItemsEntity> list
                                    = dynamicListenList.dynamicVoiceListenList;
                            mListenAdapter.addData(list);
                            mListenAdapter.notifyDataSetChanged();
                            // Paging ends only on an empty page, so a short last page still leads
                            // to one more request.
                            if (list.size() == 0) {
                                mListenAdapter.loadMoreEnd();
                            } else {
                                mListenAdapter.loadMoreComplete();
                                mListenCursor = list.get(list.size() - 1).dynamicVoiceListId;
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (mListenAdapter != null) {
                            mListenAdapter.loadMoreFail();
                        }
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Id of the last row already loaded on each cursor-paged tab. showTab sets them from the
     * detail and each load-more moves them forward.
     */
    private int mLikeCursor;
    private int mGiftCursor;
    private int mListenCursor;

    /**
     * Same steps as loadMoreListen, for likes: the request sends mLikeCursor, and a non-empty page
     * moves it to the last like id.
     */
    private void loadMoreLike() {
        Disposable subscription = trendApi.getDynamicLikeList(mDynamicId, mLikeCursor, PAGE_SIZE)
                .compose(RxTransformers.<HttpResponse<DynamicLikeList>>applyIoWithAuth())
                .compose(RxTransformers.<DynamicLikeList>unwrapResponse())
                .map(NickNameMapper.dynamicLikeNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicLikeList>() {
                    @Override
                    public void onNext(DynamicLikeList dynamicLikeList) {
                        if (mLikeAdapter != null) {
                            List<TrendDetailData.DynamicLikeItemsEntity> list
                                    = dynamicLikeList.dynamicLikeItemList;
                            mLikeAdapter.addData(list);
                            mLikeAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                mLikeAdapter.loadMoreEnd();
                            } else {
                                mLikeAdapter.loadMoreComplete();
                                mLikeCursor = list.get(list.size() - 1).dynamicLikeId;
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (mLikeAdapter != null) {
                            mLikeAdapter.loadMoreFail();
                        }
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Same steps as loadMoreListen, for gifts: the request sends mGiftCursor, and a non-empty page
     * moves it to the last gift id.
     */
    private void loadMoreGift() {
        Disposable subscription = trendApi.getDynamicGifts(mDynamicId, mGiftCursor, PAGE_SIZE)
                .compose(RxTransformers.<HttpResponse<DynamicGiftList>>applyIoWithAuth())
                .compose(RxTransformers.<DynamicGiftList>unwrapResponse())
                .map(NickNameMapper.dynamicGiftNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicGiftList>() {
                    @Override
                    public void onNext(DynamicGiftList dynamicGiftList) {
                        if (mGiftAdapter != null) {
                            List<TrendDetailData.DynamicGiftsEntity> list
                                    = dynamicGiftList.dynamicGiftResList;
                            mGiftAdapter.addData(list);
                            mGiftAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                mGiftAdapter.loadMoreEnd();
                            } else {
                                mGiftAdapter.loadMoreComplete();
                                mGiftCursor = list.get(list.size() - 1).dynamicGiftId;
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (mGiftAdapter != null) {
                            mGiftAdapter.loadMoreFail();
                        }
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Reviews page by number instead of by cursor. Page 1 replaces the adapter's list, and every
     * later page is appended.
     */
    private void loadMoreReview() {
        Disposable subscription = trendApi.getDynamicReviews(mDynamicId, mReviewPage, PAGE_SIZE)
                .compose(RxTransformers.<HttpResponse<DynamicReviewsBean>>applyIoWithAuth())
                .compose(RxTransformers.<DynamicReviewsBean>unwrapResponse())
                .map(NickNameMapper.dynamicReviewNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicReviewsBean>() {
                    @Override
                    public void onNext(DynamicReviewsBean dynamicReviewsBean) {
                        if (mDiscussAdapter != null) {
                            List<DynamicReviewsEntity> list
                                    = dynamicReviewsBean.dynamicReviewDtos;
                            // On the first call the reviews from the detail are replaced by page 1
                            // from the server.
                            if (mReviewPage == REFRESH_PAGE) {
                                mDiscussAdapter.replaceData(list);
                            } else {
                                mDiscussAdapter.addData(list);
                            }

                            mDiscussAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                mDiscussAdapter.loadMoreEnd();
                            } else {
                                mDiscussAdapter.loadMoreComplete();
                            }
                        }
                        // The page moves forward after every successful response, even an empty
                        // one or when no adapter exists, so a failed page is asked for again on
                        // the next load-more.
                        mReviewPage++;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (mDiscussAdapter != null) {
                            mDiscussAdapter.loadMoreFail();
                        }
                    }
                });
        addDisposable(subscription);
    }

}
