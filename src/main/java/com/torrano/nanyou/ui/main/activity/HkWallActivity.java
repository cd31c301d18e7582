/*
 * Runs a live wall screen. It polls the server for the current wall entries and animates newer
 * ones into a five-row list. It scrolls user text comments, with round avatars, across a danmaku
 * view, and lets the user pay to put themselves or another user on the wall or to pin a song. One
 * Handler drives the repeating work: wall refresh, comment fetch, music tick and a delayed comment
 * start. Each of these jobs reschedules itself until onDestroy clears the queue. RxBus
 * subscriptions made in initView link the screen to dialogs and the music service. Server data
 * passes through map steps that swap nicknames for local remarks before it reaches the UI.
 */
package com.torrano.nanyou.ui.main.activity;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.CheckImResult;
import com.torrano.nanyou.module.bean.DanmuListBean;
import com.torrano.nanyou.module.bean.DanmuPostBean;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.module.bean.HkMusicPlayList;
import com.torrano.nanyou.module.bean.HkWallAfterPayBean;
import com.torrano.nanyou.module.bean.HkWallBean;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.SaveSongEvent;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.HKWallEvent;
import com.torrano.nanyou.module.event.HKWallPlayUrlEvent;
import com.torrano.nanyou.module.event.HKWallTimeEvent;
import com.torrano.nanyou.module.event.HkWallLetMeEvent;
import com.torrano.nanyou.module.event.HkWallPayEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.HkWallAdapter;
import com.torrano.nanyou.ui.main.adapter.HkWallHistoryAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.floatTip.FloatTipManager;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.EmptyDanmakuParser;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.ViewAnimUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.HkMusicDialog;
import com.torrano.nanyou.widget.dialog.HkWallChoosePersonDialog;
import com.gongwen.marqueen.SimpleMarqueeView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pull-to-refresh lands in onRefresh, which reloads either the history panel or the wall,
 * depending on historyVisible.
 */
public class HkWallActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Delay before the next wall poll. refreshWallUi replaces it with the server's refreshTime
     * times 1000, or 4000 when refreshTime is 0. For example, a refreshTime of 6 gives 6000.
     */
    private long refreshIntervalMs = 5000;
    /**
     * How long each comment stays on screen. loadDanmuList sets it only when showBarrageDuration
     * is above 1, so a value of 3 gives 3000 and a value of 1 leaves the old value.
     */
    private int barrageDurationMs = 5000;
    public static final String TAG = "HkWallActivity";

    /**
     * The what codes handled by HkWallHandler. Each polling code is removed before it is queued
     * again, so at most one of each is pending.
     */
    private static final int MSG_REFRESH_WALL = 10000;
    private static final int MSG_MUSIC_POLL = 10001;
    private static final int MSG_REQUEST_DANMU = 10002;
    private static final int MSG_SHOW_DANMU = 10003;
    private static final int MSG_FLOAT_TIP = 10006;
    /**
     * Static, so it outlives this activity instance. It is set to requestIntervalTime times 1000
     * when the server sends a nonzero value, and it spaces both successful and failed comment
     * fetches.
     */
    private static int requestIntervalMs = 5000;
    /**
     * Type codes passed to HkWallChoosePersonDialog to select the "together" or "let it" flow.
     */
    public static final int TOGETHER_WALL_TYPE = 2;
    public static final int LET_IT_WALL_TYPE = 1;

    @BindView(R.id.iv_header_bg)
    ImageView mIvHeaderBg;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_current_num)
    TextView mTvCurrentNum;
    @BindView(R.id.iv_history)
    ImageView mIvHistory;
    @BindView(R.id.fl_rec_container)
    FrameLayout mFrameRcvContainer;
    @BindView(R.id.iv_together_wall)
    ImageView mIvTogetherWall;
    @BindView(R.id.iv_let_it_wall)
    ImageView mIvLetItWall;
    @BindView(R.id.iv_i_want_wall)
    ImageView mIvIWantWall;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    @BindView(R.id.recycler_history)
    RecyclerView mRecyclerHistory;
    @BindView(R.id.layout_history)
    FrameLayout mLayoutHistory;

    @BindView(R.id.bili_danmu)
    DanmakuView mDanmakuView;
    @BindView(R.id.hk_item_recycler)
    RecyclerView mHkWallRecycler;

    @BindView(R.id.wall_simplemarqueeview)
    SimpleMarqueeView mSimpleMarqueeView;
    @BindView(R.id.layout_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.rl_layout)
    FrameLayout mRlLayout;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    /**
     * Created on the first notice in updateNoticeMarquee and reused afterwards. The clear path
     * does nothing while it is still null.
     */
    private com.gongwen.marqueen.SimpleMF<String> marqueeFactory;

    private HkWallHandler handler;
    private HkMusicDialog musicDialog;
    /**
     * Kept so that a successful payment can dismiss the matching dialog, and so that a new button
     * press can cancel the previous dialog of the same kind.
     */
    private HkWallChoosePersonDialog togetherWallDialog;
    private HkWallChoosePersonDialog letItWallDialog;

    /**
     * True while the history panel is open. The history button and the back key flip it, and
     * onRefresh reads it to choose what to reload.
     */
    private boolean historyVisible = false;
    private CustomDialog customDialog;
    private HkWallHistoryAdapter historyAdapter;
    /**
     * Backing list for the history adapter. Later data arrives through setNewData.
     */
    private List<HkWallItemBean> historyItems = new ArrayList<>();
    /**
     * Backing list for the wall adapter. After the first load it holds five rows: real entries
     * padded with empty HkWallItemBean placeholders.
     */
    private List<HkWallItemBean> wallItems = new ArrayList<>();
    private HkWallAdapter wallAdapter;

    /**
     * Inflated with the history list's parent for layout params but not attached. The history
     * adapter shows it when a history load returns nothing.
     */
    private View emptyView;
    /**
     * Latest wall response. It supplies prices to the pay dialogs and is null until the first load
     * succeeds.
     */
    private HkWallBean wallBean;
    /**
     * Result of the last successful payment. refreshWallUi compares the server's newest wallId
     * against it, so a poll that predates the payment cannot undo the locally inserted row.
     */
    private HkWallAfterPayBean lastPayBean;
    /**
     * Last non-empty pin price text from the music list. confirmTopMusic falls back to a fixed
     * prompt while it is null or empty.
     */
    private String topPayTips;

    /**
     * Add duration of the list's DefaultItemAnimator. It is reused as the length of the
     * row-scaling animation, so scaling runs alongside the insert animation.
     */
    private long addDuration;
    private int itemIndex;
    /**
     * Created in initDanmaku. loadBitmapObservable needs it, and avatars are only fetched after
     * danmakuContext exists.
     */
    private OkHttpClient httpClient;

    /**
     * Both stay null until the first comment response reaches initDanmaku. addBitmapDanmaku uses
     * both without checks.
     */
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    private String pendingText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hk_wall;
    }

    @Override
    protected void initView() {
        // The order matters. handler must exist before loadWallList and loadDanmuList run, because
        // their callbacks schedule messages on it.
        setHasBackButton(false);

        // A saved song triggers a reload of the play list, so the music dialog shows it.
        addDisposable(RxBus.getInstance().toFlowable(SaveSongEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSaveSong((SaveSongEvent) o);
                    }

                    public void onSaveSong(SaveSongEvent event) {
                        loadMusicList();
                    }
                }));

        // When a live session is about to start, the screen closes straight away without the
        // floating window.
        addDisposable(RxBus.getInstance().toFlowable(WillStartLive.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onWillStartLive((WillStartLive) o);
                    }

                    public void onWillStartLive(WillStartLive event) {
                        exitWall(false);
                    }
                }));

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // One handler serves every polling loop. onDestroy clears all of its messages at once.
        handler = new HkWallHandler(context);
        historyAdapter = new HkWallHistoryAdapter(historyItems);
        historyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerHistory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerHistory.setAdapter(historyAdapter);

        mHkWallRecycler.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL,
                false));
        // Reading addDuration from the same animator that is attached to the list keeps the scale
        // animation in step with the row insert.
        wallAdapter = new HkWallAdapter(wallItems);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        addDuration = animator.getAddDuration();
        mHkWallRecycler.setItemAnimator(animator);
        mHkWallRecycler.setAdapter(wallAdapter);

        // 创建空页面
        emptyView = getLayoutInflater()
                .inflate(R.layout.layout_hk_wall_empty, (ViewGroup) mRecyclerHistory.getParent(),
                        false);

        // First wall load. Every later load comes from MSG_REFRESH_WALL, which each load schedules
        // again.
        loadWallList();

        // Opens the self-pay confirm dialog when another part of the app asks for it.
        addDisposable(RxBus.getInstance().toFlowable(HkWallLetMeEvent.class)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onLetMeEvent((HkWallLetMeEvent) o);
                    }

                    public void onLetMeEvent(HkWallLetMeEvent event) {
                        showSelfWallDialog();
                    }
                }));

        // Moves the music dialog's playback position, but only while that dialog is showing.
        addDisposable(RxBus.getInstance().toFlowable(HKWallTimeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTimeEvent((HKWallTimeEvent) o);
                    }

                    public void onTimeEvent(HKWallTimeEvent event) {
                        if (musicDialog != null && musicDialog.isShowing()) {
                            musicDialog.setPlayPos(event.hkTime);
                        }
                    }
                }));

        // Type 0 carries the current music URL. An empty URL returns to the main screen. The first
        // non-empty URL only shows the float tip, because floatTipShown is still false. A later
        // one starts the service with type 3 and then leaves. Type 1 reloads the play list if the
        // music dialog is open.
        addDisposable(RxBus.getInstance().toFlowable(HKWallPlayUrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onPlayUrlEvent((HKWallPlayUrlEvent) o);
                    }

                    public void onPlayUrlEvent(HKWallPlayUrlEvent event) {
                        if (event.type == 0) {
                            if (TextUtils.isEmpty(event.musicUrl)) {
                                backToMain();
                            } else if (floatTipShown) {
                                Intent intent = new Intent(getApplicationContext(),
                                        HkWallService.class);
                                intent.putExtra("type", 3);
                                getApplicationContext().startService(intent);
                                backToMain();
                            } else {
                                showFloatTip();
                            }
                        } else if (event.type == 1) {
                            if (musicDialog != null && musicDialog.isShowing()) {
                                loadMusicList();
                            }
                        }
                    }
                }));

        // A pay request from the choose-person dialog. If the wall has not loaded yet, the event
        // is dropped after a reload starts, and the user has to ask again. Type 1 uses helpPrice
        // and payHelp; any other type uses withPrice and payWith.
        addDisposable(RxBus.getInstance().toFlowable(HkWallPayEvent.class)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onPayEvent((HkWallPayEvent) o);
                    }

                    public void onPayEvent(HkWallPayEvent event) {
                        if (wallBean == null) {
                            loadWallList();
                            return;
                        }

                        if (event.type == 1) {
                            Spanned spanned = new SpanUtils()
                                    .append("是否愿意消耗")
                                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                                    .append(wallBean.helpPrice + " 柚币")
                                    .setForegroundColor(context.getResources().getColor(R.color.main_red))
                                    .append("让Ta上墙")
                                    .setForegroundColor(context.getResources()
                                            .getColor(R.color.main_text_black))
                                    .create();
                            DialogUtils.showYesNoDialog(context,
                                    spanned,
                                    getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            payLetItWall(event.customerId);
                                        }
                                    },
                                    getText(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            Spanned spanned = new SpanUtils()
                                    .append("是否愿意消耗")
                                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                                    .append(wallBean.withPrice + " 柚币")
                                    .setForegroundColor(context.getResources().getColor(R.color.main_red))
                                    .append("和Ta一起上墙")
                                    .setForegroundColor(context.getResources()
                                            .getColor(R.color.main_text_black))
                                    .create();
                            DialogUtils.showYesNoDialog(context,
                                    spanned,
                                    getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            payTogetherWall(event.customerId);
                                        }
                                    },
                                    getText(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }));

        // Starts the comment polling loop. The first response also builds the danmaku view.
        loadDanmuList();
        // After 5 seconds, MSG_FLOAT_TIP hides the floating window registered as HKWALLWINDOW if
        // it is showing.
        handler.sendEmptyMessageDelayed(MSG_FLOAT_TIP, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the service is asked to start each time
        // the screen comes back.
        HkWallService.start(context);
    }

    /**
     * Called once, from the first comment response, because loadDanmuList calls it only while
     * danmakuContext is null. It configures the context, parses the bundled raw resource and
     * prepares the view. It also schedules MSG_SHOW_DANMU to feed in the first server batch.
     */
    private void initDanmaku() {
        httpClient = new OkHttpClient();
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // At most 5 scrolling lines are used, so a burst of comments queues in time instead of
        // covering the screen.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); //滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap prevention is enabled for scrolling and top-fixed comments.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);

        // The view's initial data comes from the bundled comments resource. Server comments are
        // added later with addDanmaku.
        danmakuParser = createParser(getResources().openRawResource(R.raw.comments));

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                // prepare is asynchronous. Drawing starts only after this callback.
                mDanmakuView.start();
            }
        });
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onViewClick(IDanmakuView view) {
                int[] location = new int[2];
                mFrameRcvContainer.getLocationOnScreen(location);
                // A tap that misses every danmaku is replayed on the list container underneath. Y
                // is made relative to the container's top on screen. X is passed as the raw screen
                // value. Both come from the last ACTION_UP that reached dispatchTouchEvent.
                simulateTap(mFrameRcvContainer, touchRawX, touchRawY - location[1]);
                Log.d("DFM",
                        "onDanmakuClick: text of latest danmaku:" + "onViewClick");
                return false;
            }

            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // The tag is the customerId set in addBitmapDanmaku, so a tap opens that user's
                // profile. A tapped comment without a tag still returns true and consumes the tap.
                Log.d("DFM",
                        "onDanmakuClick: danmakus size:" + danmakus.size());
                BaseDanmaku latest = danmakus.last();
                if (latest != null) {
                    if (latest.tag != null) {
                        String tag = latest.tag.toString();
                        CustomerInfoActivity.start(context, tag, false);
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });
        // Triggers the prepared callback above, which starts the view.
        mDanmakuView.prepare(danmakuParser, danmakuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);
        // Runs one second later, after loadDanmuList has stored the first batch in
        // pendingDanmuList, so that batch is queued once the view is set up.
        handler.sendEmptyMessageDelayed(MSG_SHOW_DANMU, 1000);
    }

    /**
     * Passed to setCacheStuffer. releaseResource drops the spannable, which can hold an avatar
     * drawable, once the library frees a comment.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            danmaku.text = null;
        }
    };

    /**
     * Screen coordinates of the last finger lift. Both touch overrides write them, and onViewClick
     * reads them.
     */
    float touchRawX;
    float touchRawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the views see the event, so onViewClick reads the current tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a down and an up event at the same instant and point and sends both to the view as a
     * tap. Both events are recycled after dispatch, so neither may be kept by the receiver.
     */
    private void simulateTap(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;

        int metaState = 0;

        MotionEvent motionEventDown = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                metaState
        );

        MotionEvent motionEventUp = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_UP,
                x,
                y,
                metaState
        );

        view.dispatchTouchEvent(motionEventDown);
        view.dispatchTouchEvent(motionEventUp);

        motionEventDown.recycle();
        motionEventUp.recycle();
    }

    /**
     * Returns without a dialog while wallBean is null, because the price comes from it. The
     * confirm dialog closes only when payMySelf succeeds. On success a toast is shown and
     * onWallPaid puts the user's entry at the top of the list.
     */
    private void showSelfWallDialog() {
        if (wallBean == null) {
            return;
        }

        Spanned spanned = new SpanUtils()
                .append("是否愿意消耗")
                .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                .append(wallBean.mySelfPrice + " 柚币")
                .setForegroundColor(context.getResources().getColor(R.color.main_red))
                .append("让自己上墙")
                .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                .create();
        DialogUtils.showYesNoDialog(context,
                spanned,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingSubscriber<HkWallAfterPayBean> subscriber = new LoadingSubscriber<HkWallAfterPayBean>(
                                context) {
                            @Override
                            public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                                onPaid(hkWallAfterPayBean);
                            }

                            public void onPaid(HkWallAfterPayBean bean) {
                                ToastUtils.showCenteredToast("上墙成功");
                                dialog.dismiss();
                                onWallPaid(bean);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                // On failure the code and message go to
                                // SystemUtils.handleErrorCode, and the confirm dialog is left
                                // open.
                                closeDialog();
                                SystemUtils.handleErrorCode(context,
                                        e.getCode(),
                                        e.getDisplayMessage());
                            }
                        };
                        // nickNameResolver swaps the paid entry's nickname for a local remark
                        // before onPaid sees it.
                        addDisposable(trendApi.payMySelf()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .map(nickNameResolver)
                                .subscribeWith(subscriber));
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Pays through payWith for the chosen customer. On success it closes the choose-person dialog
     * and inserts the returned entry at the top.
     */
    private void payTogetherWall(String id) {
        LoadingSubscriber<HkWallAfterPayBean> subscriber = new LoadingSubscriber<HkWallAfterPayBean>(
                context) {
            @Override
            public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                onPaid(hkWallAfterPayBean);
            }

            public void onPaid(HkWallAfterPayBean bean) {
                if (togetherWallDialog != null) {
                    togetherWallDialog.dismiss();
                }

                onWallPaid(bean);
            }

            @Override
            protected void onError(ApiException e) {
                closeDialog();
                SystemUtils.handleErrorCode(context, e.getCode(), e.getDisplayMessage());
            }
        };

        addDisposable(trendApi.payWith(id)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(nickNameResolver)
                .subscribeWith(subscriber));
    }

    /**
     * Same flow as payTogetherWall, but through payHelp and the let-it dialog.
     */
    private void payLetItWall(String id) {
        LoadingSubscriber<HkWallAfterPayBean> subscriber = new LoadingSubscriber<HkWallAfterPayBean>(
                context) {
            @Override
            public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                onPaid(hkWallAfterPayBean);
            }

            public void onPaid(HkWallAfterPayBean bean) {
                if (letItWallDialog != null) {
                    letItWallDialog.dismiss();
                }

                onWallPaid(bean);
            }

            @Override
            protected void onError(ApiException e) {
                closeDialog();
                SystemUtils.handleErrorCode(context, e.getCode(), e.getDisplayMessage());
            }
        };

        addDisposable(trendApi.payHelp(id)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(nickNameResolver)
                .subscribeWith(subscriber));
    }

    /**
     * Fetches the comment batch. Each response or error schedules the next MSG_REQUEST_DANMU, so
     * polling continues until onDestroy clears the handler. Timing values from the server are
     * applied before the batch is shown.
     */
    public void loadDanmuList() {
        LoadingSubscriber<DanmuListBean> subscriber = new LoadingSubscriber<DanmuListBean>() {
            @Override
            public void onNext(DanmuListBean danmuListBean) {
                onDanmuListLoaded(danmuListBean);
            }

            public void onDanmuListLoaded(DanmuListBean danmuListList) {
                // A requestIntervalTime of 0 keeps the previous interval. For example, 10 becomes
                // 10000 ms.
                if (danmuListList.requestIntervalTime != 0) {
                    requestIntervalMs = danmuListList.requestIntervalTime * 1000;
                }

                if (danmuListList.showBarrageDuration > 1) {
                    barrageDurationMs = danmuListList.showBarrageDuration * 1000;
                }

                // The next fetch is queued before this batch is added, so a failure while adding
                // comments does not stop polling.
                handler.sendEmptyMessageDelayed(MSG_REQUEST_DANMU, requestIntervalMs);

                // These are static library fields, so the duration applies to every comment the
                // factory creates from now on, not just this batch.
                DanmakuFactory.COMMON_DANMAKU_DURATION = barrageDurationMs;
                DanmakuFactory.MIN_DANMAKU_DURATION = barrageDurationMs;

                // First response: the view is built now and the batch is kept for MSG_SHOW_DANMU.
                // Later responses go straight into the view.
                if (danmakuContext == null) {
                    initDanmaku();
                    pendingDanmuList = danmuListList;
                } else {
                    queueDanmuList(danmuListList);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                handler.sendEmptyMessageDelayed(MSG_REQUEST_DANMU, requestIntervalMs);
            }
        };

        addDisposable(trendApi.getTextBarrageList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(subscriber));
    }

    /**
     * Stores the payment so the next poll cannot replace it with older data. It also shows the new
     * entry's photo, blurred, as the header background.
     */
    private void onWallPaid(HkWallAfterPayBean bean) {
        lastPayBean = bean;
        List<HkWallItemBean> addToList = new ArrayList<>();
        GlideImageLoader.loadBlurredImageRadius(context,
                bean.wallCurrent.photo,
                R.drawable.ic_girl,
                mIvHeaderBg);
        addToList.add(bean.wallCurrent);
        // Inserting a one-item list means animateWallItems schedules no follow-up insert.
        insertWallItem(addToList, 0);
    }

    /**
     * Loads the wall index on the IO scheduler. Local remarks are resolved in the map step before
     * switching to the main thread. Success and failure both reschedule MSG_REFRESH_WALL, so the
     * poll keeps running after errors.
     */
    private void loadWallList() {
        LoadingSubscriber<HkWallBean> subscriber = new LoadingSubscriber<HkWallBean>() {
            @Override
            public void onNext(HkWallBean hkWallBean) {
                onWallLoaded(hkWallBean);
            }

            public void onWallLoaded(HkWallBean bean) {
                wallBean = bean;
                refreshWallUi();
                if (handler != null) {
                    // Removing first keeps a single pending refresh even when a pull-to-refresh
                    // overlaps a scheduled poll.
                    handler.removeMessages(MSG_REFRESH_WALL);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_WALL, refreshIntervalMs);
                }
                mSwLayout.setRefreshing(false);
                updateNoticeMarquee(bean.songNotifyItem, false);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mSwLayout.setRefreshing(false);
                if (handler != null) {
                    handler.removeMessages(MSG_REFRESH_WALL);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_WALL, refreshIntervalMs);
                }
                ToastUtils.showCenteredToast(e.getDisplayMessage());
            }
        };

        boolean showTip = !mSwLayout.isRefreshing() && historyVisible;

        // The GreenDao lookups run in this map step, before observeOn, so they stay off the main
        // thread.
        addDisposable(trendApi.getWallIndex()
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<HkWallBean, HkWallBean>() {
                    @Override
                    public HkWallBean apply(HkWallBean bean) throws Exception {
                        // Check local name
                        if (bean != null) {
                            if (bean.wallCurrentList != null) {
                                for (HkWallItemBean i : bean.wallCurrentList) {
                                    String id = i.customerId;
                                    MarkName markName = GreenDaoManager.getInstance()
                                            .findMarkName(id);
                                    if (markName != null) {
                                        i.nickName = markName.remark;
                                    }
                                }
                            }
                        }

                        // The song notice gets the same remark substitution, so the marquee shows
                        // the local name.
                        if (bean.songNotifyItem != null) {
                            String id = bean.songNotifyItem.customerId;
                            MarkName markName = GreenDaoManager.getInstance().findMarkName(id);
                            if (markName != null) {
                                bean.songNotifyItem.nickName = markName.remark;
                            }
                        }

                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    /**
     * Keeps at most two notices, newest first. Trace: the first notice s1 gives [s1], which is
     * padded to [s1, s1]. Then s2 gives [s2, s1, s1], trimmed to [s2, s1]. A repeat of a notice
     * already listed changes nothing. With clear set and no notice, the marquee shows a single
     * blank entry.
     */
    private void updateNoticeMarquee(HkWallBean.WallNoticeBean msg, boolean clear) {
        if (msg != null) {
            // songOperateType 2 selects the pinned-song phrase. Any other value selects the
            // published-song phrase.
            String isTop = getString(msg.songOperateType == 2 ?
                    R.string.tx_hk_wall_notice_top :
                    R.string.tx_hk_wall_notice_pub_song);
            String string = msg.nickName + isTop + msg.songName;
            if (!marqueeTexts.contains(string)) {
                // Flipping stops while the list changes and restarts after setData, so the view
                // never reads a list being edited.
                mSimpleMarqueeView.stopFlipping();
                marqueeTexts.add(0, string);
                if (marqueeTexts.size() == 1) {
                    marqueeTexts.add(0, string);
                }
                if (marqueeTexts.size() > 2) {
                    marqueeTexts.remove(2);
                }

                if (marqueeFactory == null) {
                    marqueeFactory = new com.gongwen.marqueen.SimpleMF<>(context);
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                }
                marqueeFactory.setData(marqueeTexts);
                mSimpleMarqueeView.startFlipping();
            }
        } else if (clear) {
            if (marqueeFactory != null) {
                mSimpleMarqueeView.stopFlipping();
                marqueeTexts.clear();
                marqueeTexts.add("");
                marqueeFactory.setData(marqueeTexts);
                mSimpleMarqueeView.startFlipping();
            }
        }
    }

    /**
     * Applies wallBean to the screen. It sets the next poll delay and the online count, then adds
     * only entries the list does not show yet. An empty list is padded to five rows, and an empty
     * server list shows five placeholders and the default header.
     */
    private void refreshWallUi() {
        if (wallBean == null) {
            return;
        }

        if (wallBean.refreshTime == 0) {
            refreshIntervalMs = 4000;
        } else {
            refreshIntervalMs = wallBean.refreshTime * 1000;
        }

        mTvCurrentNum.setText(getString(R.string.current_num_hk_wall, wallBean.onlineNum));
        List<HkWallItemBean> currentList = wallAdapter.getData();

        // After a payment, polls whose newest wallId is not above the paid entry's are skipped.
        // For example, paid id 42 with a server top of 41 returns here; a top of 43 continues.
        // lastPayBean is never cleared, so later polls keep this check.
        if (lastPayBean != null && wallBean.wallCurrentList.size() > 0) {
            HkWallItemBean bean = lastPayBean.wallCurrent;
            int lastId = bean.wallId;
            HkWallItemBean newBean = wallBean.wallCurrentList.get(0);
            if (newBean.wallId <= lastId) {
                return;
            }
        }

        // The header background follows the newest entry, index 0 of the server list.
        if (wallBean.wallCurrentList.size() > 0) {
            GlideImageLoader.loadBlurredImageRadius(context,
                    wallBean.wallCurrentList.get(0).photo,
                    R.drawable.ic_girl,
                    mIvHeaderBg);
            List<HkWallItemBean> newBeans = new ArrayList<>();
            if (currentList.size() > 0) {
                // The copy is reversed so the oldest new entry is inserted first. Each insert goes
                // to row 0, so the newest ends on top.
                List<HkWallItemBean> wallCurrentList = new ArrayList<>(wallBean.wallCurrentList);
                Collections.reverse(wallCurrentList);
                for (HkWallItemBean bean : wallCurrentList) {
                    // Example: rows show ids 5,4,3,2,1 and the server sends 7,6,5,4,3. The
                    // reversed copy is 3,4,5,6,7, so newBeans is 6,7. Inserting 6 and then 7
                    // leaves 7 on top.
                    if (!containsWallItem(currentList, bean)) {
                        newBeans.add(bean);
                    }
                }

                if ((newBeans.size() > 0)) {
                    // When every entry is new, newBeans holds the same items as the reversed copy,
                    // so either list gives the same order.
                    if (newBeans.size() == wallBean.wallCurrentList.size()) {
                        insertWallItem(wallCurrentList, 0);
                    } else {
                        insertWallItem(newBeans, 0);
                    }
                }
            } else {
                List<HkWallItemBean> newList = new ArrayList<>(wallBean.wallCurrentList);
                // The first fill is padded with empty beans up to 5 rows. insertWallItem depends
                // on that count, since it removes row 5 after each add.
                if (wallBean.wallCurrentList.size() < 5) {
                    for (int i = wallBean.wallCurrentList.size(); i < 5; i++) {
                        newList.add(new HkWallItemBean());
                    }
                }
                wallAdapter.setNewData(newList);
            }
        } else {
            List<HkWallItemBean> newList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                newList.add(new HkWallItemBean());
            }
            wallAdapter.setNewData(newList);
            wallAdapter.notifyDataSetChanged();
            GlideImageLoader.loadImageResource(context,
                    R.drawable.ic_hk_wall_bg,
                    mIvHeaderBg);
        }
    }

    /**
     * Puts addToList[index] on top and drops the sixth row, so the list stays at five.
     * animateWallItems then inserts the next index 600 ms later, until the whole list is in.
     */
    private void insertWallItem(List<HkWallItemBean> addToList, int index) {
        HkWallItemBean itemBean = addToList.get(index);
        wallAdapter.addData(0, itemBean);
        wallAdapter.remove(5);
        animateWallItems(addToList, index);
    }

    /**
     * Hides the iv_top marker on every row except the first. Over addDuration it scales each lower
     * row down one more step. A delayed runnable continues the insert chain.
     */
    private void animateWallItems(final List<HkWallItemBean> addToList, final int index) {
        Log.d(TAG, "openAnimator: mAddDuration = " + addDuration);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        try {
            // The marker is hidden through both the adapter lookup and the ViewHolder lookup.
            // Either one can return null for rows not laid out, and exceptions here are only
            // logged.
            for (int i = 0; i < wallAdapter.getData().size(); i++) {
                RecyclerView.ViewHolder holder1 = mHkWallRecycler.findViewHolderForLayoutPosition(
                        i);
                View viewTop1 = wallAdapter.getViewByPosition(i, R.id.iv_top);
                DebugLog.logTagged(TAG, "viewTop = " + viewTop1);
                if (viewTop1 != null && i != 0) {
                    viewTop1.setVisibility(View.GONE);
                }

                if (holder1 != null) {
                    View viewTop2 = holder1.itemView.findViewById(R.id.iv_top);
                    if (viewTop2 != null && i != 0) {
                        viewTop2.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        valueAnimator.setDuration(addDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fl = (float) animation.getAnimatedValue();
                Log.d(TAG, "onAnimationUpdate: currentValue = " + fl);
                for (int i = 0; i < wallAdapter.getData().size(); i++) {
                    // Guards frames that run after onDestroy has released the activity's views.
                    if (mHkWallRecycler == null) {
                        return;
                    }
                    RecyclerView.ViewHolder holder = mHkWallRecycler.findViewHolderForLayoutPosition(
                            i);
                    if (holder == null) {
                        continue;
                    }
                    View view = holder.itemView.findViewById(R.id.layout_container);
                    View viewTop = holder.itemView.findViewById(R.id.iv_top);
                    if (viewTop != null && i != 0) {
                        viewTop.setVisibility(View.GONE);
                    }
                    if (view != null) {
                        // Row i shrinks from 1 - 0.1i to 1 - 0.1(i+1). For example, row 2 goes
                        // from 0.8 to 0.7 as fl runs from 0 to 1. Row 0 stays at full size.
                        float scaleValue = (float) (1 - i * 0.1 - 0.1 * fl);
                        if (i == 0) {
                            scaleValue = 1.f;
                        }
                        view.setScaleX(scaleValue);
                        view.setScaleY(scaleValue);
                    }
                }
            }
        });

        if (mHkWallRecycler != null) {
            mHkWallRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The chain stops after the last item. For n items, the final insert starts
                    // about 600 times (n-1) ms after the first.
                    if (index + 1 < addToList.size()) {
                        insertWallItem(addToList, index + 1);
                    }
                }
            }, 600);
        }

        valueAnimator.start();
    }

    /**
     * Matches by wallId only. Placeholder rows carry the int default of 0, so an entry with wallId
     * 0 would count as already shown.
     */
    private boolean containsWallItem(List<HkWallItemBean> list, HkWallItemBean bean) {
        for (HkWallItemBean i : list) {
            if (i.wallId == bean.wallId) {
                return true;
            }
        }

        return false;
    }

    @OnClick({R.id.iv_i_want_wall,
            R.id.iv_music,
            R.id.iv_hk_wall_all,
            R.id.iv_history,
            R.id.iv_together_wall,
            R.id.iv_let_it_wall,
            R.id.iv_send_damu,
            R.id.iv_return,
            R.id.iv_rank})
    public void onViewClicked(View view) {
        // Most buttons hide the soft keyboard first, so a dialog does not open under it.
        switch (view.getId()) {
            case R.id.iv_hk_wall_all:
                SystemUtils.hideSoftInput(mEdtInput);
                // Toggles the bottom action bar between visible and gone.
                if (mLayoutBottom.getVisibility() == View.VISIBLE) {
                    mLayoutBottom.setVisibility(View.GONE);
                } else {
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_i_want_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                showSelfWallDialog();
                break;
            case R.id.iv_music:
                SystemUtils.hideSoftInput(mEdtInput);
                // The dialog is created once. Its first show starts the 1-second music tick, and
                // its dismiss listener stops the tick. Later opens reload the play list and
                // restart the tick before showing it again.
                if (musicDialog == null) {
                    musicDialog = new HkMusicDialog.Builder(this)
                            .setLister(new HkMusicDialog.IMusicListener() {
                                @Override
                                public void requestMusic() {
                                    loadMusicList();
                                }

                                @Override
                                public void toTopMusic(HkMusicPlayBean bean) {
                                    // Pinning is offered only for songs the current user added.
                                    // Any other song is ignored.
                                    if (MsApplication.customerId.equals(bean.customerId)) {
                                        confirmTopMusic(bean);
                                    }
                                }
                            }).show();
                    handler.sendEmptyMessage(MSG_MUSIC_POLL);

                    musicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            handler.removeMessages(MSG_MUSIC_POLL);
                        }
                    });
                } else {
                    loadMusicList();
                    handler.sendEmptyMessage(MSG_MUSIC_POLL);
                    musicDialog.show();
                }
                break;
            case R.id.iv_history:
                // Opening loads history before the panel slides in. The flag flips only after the
                // branch has run, so each branch reads the old state.
                if (historyVisible) {
                    // Slide animations are used from API 21. Older versions switch visibility
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewAnimUtils.slideOut(mLayoutHistory, new ViewAnimUtils.AnimEndListener() {
                            @Override
                            public void onAnimEnd() {
                                mIvHistory.setImageResource(R.drawable.ic_show_history);
                            }
                        });
                    } else {
                        mLayoutHistory.setVisibility(View.INVISIBLE);
                        mIvHistory.setImageResource(R.drawable.ic_show_history);
                    }
                } else {
                    loadHistory();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewAnimUtils.slideIn(mLayoutHistory);
                        mIvHistory.setImageResource(R.drawable.ic_hide_history);
                    } else {
                        mLayoutHistory.setVisibility(View.VISIBLE);
                        mIvHistory.setImageResource(R.drawable.ic_hide_history);
                    }
                }

                historyVisible = !historyVisible;

                break;
            case R.id.iv_rank:
                DialogUtils.showHkWallRankDialog(this);
                break;
            case R.id.iv_together_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                // Cancels the previous dialog of this kind, so only one is open and the field
                // always points to the visible one.
                if (togetherWallDialog != null) {
                    togetherWallDialog.cancel();
                }
                togetherWallDialog = DialogUtils.showHkWallChoosePersonDialog(this,
                        TOGETHER_WALL_TYPE);
                break;
            case R.id.iv_let_it_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                if (letItWallDialog != null) {
                    letItWallDialog.cancel();
                }
                letItWallDialog = DialogUtils.showHkWallChoosePersonDialog(this, LET_IT_WALL_TYPE);
                break;
            case R.id.iv_send_damu:
                sendDanmu();
                break;
            case R.id.iv_return:
                exitWall(true);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the input before anything else, so even empty or failing text is discarded. Text is
     * sent in two steps: checkWallBarrage screens it, and saveTextBarrage stores the server's
     * filtered version.
     */
    private void sendDanmu() {
        String text = mEdtInput.getText().toString().trim();
        mEdtInput.setText("");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        LoadingSubscriber<HttpResponse> subscriber = new LoadingSubscriber<HttpResponse>() {
            @Override
            public void onNext(HttpResponse httpResponse) {
                onSendResult(httpResponse);
            }

            public void onSendResult(HttpResponse response) {
                if (response.getCode() != 0) {
                    ToastUtils.showShortToast(response.getMessage() + "");
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showShortToast(e.getDisplayMessage() + "");
            }
        };

        addDisposable(trendApi.checkWallBarrage(new DanmuPostBean(text))
                .flatMap(new Function<HttpResponse<CheckImResult>, Flowable<HttpResponse<Object>>>() {
                    @Override
                    public Flowable<HttpResponse<Object>> apply(
                            HttpResponse<CheckImResult> response)
                            throws Exception {
                        CheckImResult result = response.getData();
                        // 正常
                        if (result == null || TextUtils.isEmpty(result.filterContent)) {
                            HttpResponse response1 = new HttpResponse<Object>();
                            response1.setCode(response.getCode());
                            response1.setMessage(response.getMessage());
                            return RxTransformers.createFlowable(response1);
                        }

                        // The saved text is the server's filterContent, not what the user typed.
                        return trendApi.saveTextBarrage(new DanmuPostBean(result.filterContent));
                    }
                })
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(subscriber));
    }

    /**
     * Requests history older than the wall's last visible entry, or from 0 when the wall is empty.
     * Remarks are resolved off the main thread, as in loadWallList.
     */
    private void loadHistory() {
        int lastId;
        if (wallBean != null
                && wallBean.wallCurrentList != null
                && wallBean.wallCurrentList.size() > 0) {
            lastId = wallBean.wallCurrentList.get(wallBean.wallCurrentList.size() - 1).wallId;
        } else {
            lastId = 0;
        }

        LoadingSubscriber<List<HkWallItemBean>> subscriber = new LoadingSubscriber<List<HkWallItemBean>>() {
            @Override
            public void onNext(List<HkWallItemBean> list) {
                showHistory(list);
            }

            public void showHistory(List<HkWallItemBean> list) {
                // An empty or null list shows emptyView and does not call setNewData.
                if (list != null && list.size() > 0) {
                    historyAdapter.setNewData(list);
                } else {
                    historyAdapter.setEmptyView(emptyView);
                }

                // Stops the pull-to-refresh spinner whether the refresh came from a pull or from
                // the history button.
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showShortToast(e.getDisplayMessage());
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }
        };

        addDisposable(trendApi.getWallMore(lastId)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<List<HkWallItemBean>, List<HkWallItemBean>>() {
                    @Override
                    public List<HkWallItemBean> apply(List<HkWallItemBean> list) throws Exception {
                        // Check local name
                        if (list != null) {
                            for (HkWallItemBean i : list) {
                                String id = i.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(id);
                                if (markName != null) {
                                    i.nickName = markName.remark;
                                }
                            }
                        }

                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    @Override
    public void onRefresh() {
        // The open history panel decides which list the pull refreshes.
        if (historyVisible) {
            loadHistory();
        } else {
            loadWallList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the history panel if it is open. Otherwise it leaves through
            // exitWall(true). The key is always consumed.
            case KeyEvent.KEYCODE_BACK:
                if (historyVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewAnimUtils.slideOut(mLayoutHistory, new ViewAnimUtils.AnimEndListener() {
                            @Override
                            public void onAnimEnd() {
                                mIvHistory.setImageResource(R.drawable.ic_show_history);
                            }
                        });
                    } else {
                        mLayoutHistory.setVisibility(View.INVISIBLE);
                        mIvHistory.setImageResource(R.drawable.ic_show_history);
                    }

                    historyVisible = !historyVisible;
                } else {
                    exitWall(true);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With showFloat false, it stops the music tick and finishes. Otherwise, when the app may draw
     * floating windows, it starts the service with type 2 and returns to the main screen. Without
     * that permission it posts HKWallEvent(4) and stays on this screen.
     */
    private void exitWall(boolean showFloat) {
        if (!showFloat) {
            if(handler!=null){
                handler.removeMessages(MSG_MUSIC_POLL);
            }
            this.finish();
            return;
        }

        // 有浮窗权限
        if (com.yhao.floatwindow.PermissionUtil.hasPermission(context)) {
            Intent intent = new Intent(getApplicationContext(), HkWallService.class);
            intent.putExtra("type", 2);
            getApplicationContext().startService(intent);

            backToMain();
        } else {
            RxBus.getInstance().post(new HKWallEvent(4));
        }
    }

    /**
     * Set once per activity and never reset. It turns the first music URL event into a tip and
     * later ones into leaving.
     */
    private boolean floatTipShown = false;

    /**
     * The flag is set even below API 23, where no tip is shown, so on those versions the next URL
     * event leaves at once.
     */
    private void showFloatTip() {
        if (!floatTipShown) {
            floatTipShown = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FloatTipManager.getInstance()
                        .show(context, getString(R.string.tx_hk_wall_float_tips));
            }
        }
    }

    /**
     * Opens MainActivity with index 0, stops the music tick and finishes this screen.
     */
    private void backToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", 0);
        openActivity(intent);

        if(handler!=null){
            handler.removeMessages(MSG_MUSIC_POLL);
        }
        HkWallActivity.this.finish();
    }

    /**
     * An inner class, so it reads the activity's fields and methods directly. Each case either
     * restarts a loop or moves pending data into the view.
     */
    private class HkWallHandler extends Handler {

        WeakReference<Context> contextRef;

        public HkWallHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_WALL:
                    loadWallList();
                    break;
                case MSG_MUSIC_POLL:
                    // Re-queues itself every 1000 ms and posts HKWallEvent(1) on each tick. It
                    // stops only when a dismiss, exit or onDestroy removes the message.
                    handler.removeMessages(MSG_MUSIC_POLL);
                    handler.sendEmptyMessageDelayed(MSG_MUSIC_POLL, 1000);
                    RxBus.getInstance().post(new HKWallEvent(1));
                    break;
                case MSG_REQUEST_DANMU:
                    // Removes any duplicate before fetching. loadDanmuList queues the next fetch
                    // itself.
                    handler.removeMessages(MSG_REQUEST_DANMU);
                    loadDanmuList();
                    break;
                case MSG_SHOW_DANMU:
                    // Queues the batch stored by the first loadDanmuList response, then drops the
                    // reference.
                    queueDanmuList(pendingDanmuList);
                    pendingDanmuList = null;
                    break;
                case MSG_FLOAT_TIP:
                    com.yhao.floatwindow.IFloatWindow hkFloatWindow = com.yhao.floatwindow.FloatWindow
                            .get("HKWALLWINDOW");
                    if (hkFloatWindow != null && hkFloatWindow.isShowing()) {
                        hkFloatWindow.hide();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ;

    /**
     * Fresh memory state from ActivityManager. queueDanmuList reads its lowMemory flag on each
     * batch.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending message and callback, which ends the wall, comment and music
            // loops together.
            handler.removeCallbacksAndMessages(null);
        }
        if (mDanmakuView != null) {
            // Releases the danmaku view and nulls the field, so later checks treat the view as
            // gone.
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Fetches the song queue. Each entry gets a 1-based position and a local remark, and its
     * songInfoUrl is Base64-decoded. The result goes to the music dialog and decides whether to
     * start the service or clear the notice marquee.
     */
    private void loadMusicList() {
        addDisposable(trendApi.getSongPlayList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<HkMusicPlayList, HkMusicPlayList>() {
                    @Override
                    public HkMusicPlayList apply(HkMusicPlayList hkMusicPlayList) throws Exception {
                        if (hkMusicPlayList != null) {
                            List<HkMusicPlayBean> itemList = hkMusicPlayList.songPlayItemList;
                            if (itemList != null && itemList.size() > 0) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    HkMusicPlayBean b = itemList.get(i);
                                    // Positions are 1-based. The first song gets pos 1.
                                    b.pos = i + 1;
                                    String id = b.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().findMarkName(id);
                                    if (markName != null) {
                                        b.nickname = markName.remark;
                                    }
                                    // Base64 url
                                    b.songInfoUrl = new String(
                                            Base64.decode(b.songInfoUrl, Base64.DEFAULT));
                                }
                            }
                        }
                        return hkMusicPlayList;
                    }
                })
                .subscribeWith(new LoadingSubscriber<HkMusicPlayList>() {
                    @Override
                    public void onNext(HkMusicPlayList hkMusicPlayList) {
                        showMusicList(hkMusicPlayList);
                    }

                    public void showMusicList(HkMusicPlayList musicPlayList) {
                        if (musicPlayList != null) {
                            List<HkMusicPlayBean> list = musicPlayList.songPlayItemList;
                            String topPay = musicPlayList.topPayTips;
                            // An empty tip keeps the previous value, so the pin dialog keeps the
                            // last known price text.
                            if (!TextUtils.isEmpty(topPay)) {
                                topPayTips = topPay;
                            }

                            if (musicDialog != null) {
                                musicDialog.setData(list);
                            }

                            // A non-empty queue starts the service. An empty one posts
                            // HKWallEvent(3) and replaces the marquee with a single blank entry.
                            boolean hasMusic = list != null && list.size() > 0;
                            if (hasMusic) {
                                HkWallService.start(context);
                            } else {
                                RxBus.getInstance().post(new HKWallEvent(3));
                                updateNoticeMarquee(null, true);
                            }
                        } else if (musicDialog != null) {
                            musicDialog.setData(null);
                        }
                    }
                }));
    }

    /**
     * Sends a new bean carrying only the song id to setTopSong. The dialog closes as soon as the
     * request is sent, not when it finishes. A code of 0 shows a toast and reloads the queue; any
     * other code goes to handleErrorCode.
     */
    private void confirmTopMusic(final HkMusicPlayBean bean) {
        final HkMusicPlayBean topBean = new HkMusicPlayBean();
        topBean.id = bean.id;

        DialogUtils.showYesNoDialog(this.context, TextUtils.isEmpty(topPayTips) ?
                        "你将消耗柚币置顶" :
                        topPayTips,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingSubscriber<HttpResponse> subscriber = new LoadingSubscriber<HttpResponse>(
                                context) {
                            @Override
                            public void onNext(HttpResponse httpResponse) {
                                onTopResult(httpResponse);
                            }

                            public void onTopResult(HttpResponse response) {
                                if (response.getCode() == 0) {
                                    ToastUtils.showShortToast("置顶成功");
                                    loadMusicList();
                                } else {
                                    SystemUtils.handleErrorCode(context,
                                            response.getCode(),
                                            response.getMessage());
                                }
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                ToastUtils.showShortToast(e.getDisplayMessage());
                            }
                        };
                        addDisposable(trendApi.setTopSong(topBean)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .subscribeWith(subscriber));
                        dialog.dismiss();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A null stream gives a parser that returns an empty Danmakus. Otherwise the stream is read
     * with the Bili loader, and an IllegalDataException is only printed before the data source is
     * handed to EmptyDanmakuParser.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new EmptyDanmakuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * Holds the first comment batch from loadDanmuList until MSG_SHOW_DANMU runs.
     */
    DanmuListBean pendingDanmuList;
    /**
     * Notice texts for the marquee. updateNoticeMarquee keeps this list at two entries at most.
     */
    List<String> marqueeTexts = new ArrayList<>();

    /**
     * Shared by all three pay flows. It replaces the paid entry's nickname with the local remark
     * and passes a null bean or entry through unchanged.
     */
    Function<HkWallAfterPayBean, HkWallAfterPayBean> nickNameResolver = new Function<HkWallAfterPayBean, HkWallAfterPayBean>() {
        @Override
        public HkWallAfterPayBean apply(HkWallAfterPayBean bean) throws Exception {
            // Resolve marks
            if (bean != null) {
                HkWallItemBean wallCurrent = bean.wallCurrent;
                if (wallCurrent != null) {
                    String id = wallCurrent.customerId;
                    MarkName markName = GreenDaoManager.getInstance().findMarkName(id);
                    if (markName != null) {
                        wallCurrent.nickName = markName.remark;
                    }
                }
            }
            return bean;
        }
    };

    /**
     * Times each comment relative to the batch's first createTime plus 800 ms. For example, 1000,
     * 3500 and 4200 become 800, 3300 and 4000, which keeps the original spacing. The beans are
     * changed in place. Under low memory no avatars are loaded. danmakuContext must already exist.
     */
    private void queueDanmuList(DanmuListBean danmuListBean) {
        List<DanmuListBean.DanmuBean> danmuBeans = danmuListBean.wallBarrageDOList;

        if (danmuBeans != null && danmuBeans.size() > 0) {
            long l = danmuBeans.get(0).createTime;
            if (getMemoryInfo().lowMemory) {
                for (DanmuListBean.DanmuBean danmuBean : danmuBeans) {
                    danmuBean.createTime = danmuBean.createTime - l;
                    danmuBean.createTime += 800;
                    addBitmapDanmaku(null, danmuBean, Color.WHITE, Color.TRANSPARENT);
                }
            } else {
                for (DanmuListBean.DanmuBean danmuBean : danmuBeans) {
                    danmuBean.createTime = danmuBean.createTime - l;
                    danmuBean.createTime += 800;
                    showDanmu(danmuBean);
                }
            }
        }
    }

    /**
     * Target width for cached avatars. Wider files are decoded with a sample size.
     */
    private static final long MAX_BITMAP_WIDTH = 300;

    /**
     * Comments without a photo are text only. Otherwise the avatar comes from the danmu cache
     * directory under the encoded URL name, or is downloaded and then saved under that same name
     * so the next batch finds it.
     */
    private void showDanmu(final DanmuListBean.DanmuBean bean) {
        String url = bean.photo;
        if (TextUtils.isEmpty(url)) {
            addBitmapDanmaku(null, bean, Color.WHITE, Color.TRANSPARENT);
        } else {
            String fileName = FileNameUtils.encodeName(url);
            File file = new File(FileUtils.getDanmuDir(), fileName);
            if (!file.exists()) {

                DisposableObserver subscriber = new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        addBitmapDanmaku(bitmap, bean, Color.WHITE, Color.TRANSPARENT);
                        // The file is saved under the name derived from bean.photo, the same name
                        // the cache check builds.
                        SystemUtils.saveBitmapAs(bitmap,
                                FileUtils.getDanmuDir(),
                                FileNameUtils.encodeName(bean.photo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a comment whose avatar fails to load is never
                        // added.
                        Log.e(TAG, e.toString(), e);
                    }

                    @Override
                    public void onComplete() {
                        // Do nothing
                    }
                };

                // The download uses the URL returned by ImageUrlHelper.toOssUrl200 on the IO
                // scheduler. The comment is added on the main thread.
                addDisposable(loadBitmapObservable(ImageUrlHelper.toOssUrl200(bean.photo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(subscriber));
            } else {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                // Bounds-only decode, so outWidth is known before any pixels are loaded.
                BitmapFactory.decodeFile(file.getAbsolutePath(), op);

                // 实际的大小
                long bitmapWidth = op.outWidth;

                op.inSampleSize = 1;
                if (bitmapWidth > MAX_BITMAP_WIDTH) {
                    // Integer division: 1000 px gives 3 and 500 px gives 1. The decoder may round
                    // the sample size down to a power of two.
                    op.inSampleSize = (int) (bitmapWidth / MAX_BITMAP_WIDTH);
                }
                op.inJustDecodeBounds = false;
                // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha. The
                // circular clip is applied later by the drawable.
                op.inPreferredConfig = Bitmap.Config.RGB_565;
                op.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
                addBitmapDanmaku(bitmap, bean, Color.WHITE, Color.TRANSPARENT);
            }
        }
    }

    /**
     * defer delays the blocking OkHttp call until subscription, so it runs on the scheduler chosen
     * by subscribeOn. A failed response or decode leaves the bitmap null.
     */
    private Observable<Bitmap> loadBitmapObservable(@NonNull final String url) {
        return Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() throws Exception {
                return loadBitmap();
            }

            public ObservableSource<Bitmap> loadBitmap() throws Exception {
                Request request = new Request.Builder().url(url).build();
                Response response = httpClient.newCall(request).execute();
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The response is closed in every case, including when reading the body
                    // throws.
                    response.close();
                }
                return Observable.just(bitmap);
            }
        });
    }

    /**
     * Creates a right-to-left scrolling comment with an optional round avatar. The user's own
     * comments get priority 1, and the tag holds the customerId for the click handler. The start
     * time is the view's current time plus the offset from queueDanmuList.
     */
    private void addBitmapDanmaku(Bitmap bitmap, DanmuListBean.DanmuBean badge, int textColor,
            int strokeColor) {

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(
                BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            Log.e(TAG, "BaseDanmaku空");
        }

        SpannableStringBuilder spannable;

        if (bitmap != null) {
            // 圆角
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCircular(true);
            roundedBitmapDrawable.setAntiAlias(true);
            // The bounds set here are replaced with 80 by 80 in buildDanmakuText.
            roundedBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()));
            roundedBitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

            spannable = buildDanmakuText(roundedBitmapDrawable,
                    badge.barrageContent, strokeColor);
        } else {
            spannable = buildDanmakuText(null, badge.barrageContent, strokeColor);
        }

        danmaku.text = spannable;
        danmaku.padding = 5;
        String id = badge.customerId;
        if (id.equals(MsApplication.customerId)) {
            danmaku.priority = 1;
        }
        danmaku.isLive = true;
        danmaku.setTag(id);

        // Shorter durations are not set per comment and fall back to the factory values set in
        // loadDanmuList.
        if (barrageDurationMs > 1000) {
            danmaku.duration = new Duration(barrageDurationMs);
        }
        danmaku.setTime(mDanmakuView.getCurrentTime() + badge.createTime);
        // Text size follows screen density. A density of 3.0 gives (3.0 - 0.6) * 20 = 48, and 2.0
        // gives 28.
        danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 20;
        danmaku.textColor = textColor;
        // A shadow color of 0 is fully transparent.
        danmaku.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * With a drawable, the text starts with the five-character word "image", covered by an
     * ImageSpan. For example, "hi" becomes "imagehi" with the span over 0 to 5. The drawable is
     * sized to 80 by 80 whatever bounds it had.
     */
    private SpannableStringBuilder buildDanmakuText(@Nullable Drawable drawable, String text,
            int strokeColor) {

        SpannableStringBuilder spannable;

        if (drawable == null) {
            spannable = new SpannableStringBuilder(text);
        } else {
            drawable.setBounds(0, 0, 80, 80);
            String imageSpan = "image";
            spannable = new SpannableStringBuilder(imageSpan);
            spannable.append(text);
            ImageSpan span = new ImageSpan(drawable);
            spannable.setSpan(span, 0, imageSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The background covers the whole text. Callers pass Color.TRANSPARENT, so no fill is
        // visible.
        spannable.setSpan(new BackgroundColorSpan(strokeColor),
                0,
                spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
