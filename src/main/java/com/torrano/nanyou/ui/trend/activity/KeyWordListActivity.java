/*
 * Shows the dynamics posted under one keyword in a pull-to-refresh list with a hot-dynamics
 * header, pages further results by cursor, and reports which dynamics the user has looked at.
 * start puts the keyword and its id into the intent; initView reads them, builds the adapter and
 * header, and calls loadFirstPage. The adapter's load-more callback then drives loadNextPage,
 * which continues from mLastDynamicId. KeyWordScrollListener records the visible range and posts
 * start or stop messages to mHandler, and startTimer reports the visible ids through
 * reportVisibleItems once the list has rested about three seconds. A DeleteTrendEvent from RxBus
 * removes the matching row.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.holder.KeyWordDynamicHeaderHolder;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeyWordListActivity extends SimpleActivity {
    public static final String TAG = "KeyWordListActivity";
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    private List<DynamicsEntity> mDynamics;
    private TrendAdapter mAdapter;
    private Flowable<HttpResponse<TrendListData>> mRequest;
    /**
     * Paging cursor: the dynamicId of the last item loaded, passed as the first argument of
     * getKeywordDynamicList, where 0 asks for the first page.
     */
    private int mLastDynamicId;
    /**
     * Running total of every vertical scroll delta, compared with mScrollThreshold to show or hide
     * the return-to-top button.
     */
    private int mScrollY;
    private int mScrollThreshold;
    private KeyWordDynamicHeaderHolder mHeaderHolder;
    private View mHeaderView;
    private String mKeyWord;
    private int mKeyWordId;

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerUtil.scrollToTop(mAudioRecycler);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logTagged(TAG, "onResume");
        if (null != mTopAudioView) mTopAudioView.initView();
        if (null != mAdapter) mAdapter.notifyDataSetChanged();
    }

    class KeyWordScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Summing dy keeps an absolute offset from the top, so the button appears only after
            // scrolling more than one screen height down.
            mScrollY += dy;
            if (mScrollY > mScrollThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                // Adapter positions, header row included; reportVisibleItems reads these later
                // from the timer's thread and subtracts the header count itself.
                mLastVisiblePosition = manager.findLastVisibleItemPosition();
                mFirstVisiblePosition = manager.findFirstVisibleItemPosition();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle starts the view timer, while dragging or settling stops it, so only rows shown
            // to a list at rest for about three seconds are reported.
            switch (newState) {
                //滚动停止
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_START_TIMER);
                    }
                    break;
                //拖动滚动
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
                //惯性滚动
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_key_word_list;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mKeyWord = intent.getStringExtra("keyWord");
        // Defaults to 0 when the extra is missing; the keys must match the ones start writes.
        mKeyWordId = intent.getIntExtra("keyWordId", 0);
        DebugLog.logTagged(TAG, "keyWord= " + mKeyWord + ",mKeyWordId = " + mKeyWordId);
        mTvTitle.setText(getString(R.string.key_word_area, mKeyWord));
        // Binds PlayerService through the application context, not the activity, when
        // MsApplication holds no service yet, using MsApplication's shared connection.
        if (null == MsApplication.getPlayerService()) {
            mContext.getApplicationContext().bindService(new Intent(mContext.getApplicationContext(), PlayerService.class),
                    MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        mDynamics = new ArrayList<>();
        mAudioRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TrendAdapter(mContext, mDynamics);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrendDetailActivity.launch(mContext, mDynamics.get(position).dynamicId, 1);
            }
        });
        mAdapter.setMostPopType(3);

        // One screen height: the scroll distance past which the return-to-top button shows.
        mScrollThreshold = SystemUtils.getScreenHeight();
        // The header holder must exist before loadFirstPage, which calls its loadHotDynamics.
        mHeaderHolder = new KeyWordDynamicHeaderHolder(this, mKeyWordId);
        mHeaderView = mHeaderHolder.getRootView();
        mAdapter.setHeaderView(mHeaderView);
        mAudioRecycler.setAdapter(mAdapter);
        mAudioRecycler.setOnScrollListener(new KeyWordScrollListener());

        mSwLayout.setRefreshing(false);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // The first load and every pull-down refresh both go through loadFirstPage, which resets
        // the paging cursor from the page it receives.
        loadFirstPage();
        addSubscribe(RxBus.getInstance().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent deleteTrendEvent) {
                        handleDelete(deleteTrendEvent);
                    }

                    private void handleDelete(DeleteTrendEvent deleteTrendEvent) {
                        try {
                            List<DynamicsEntity> data = mAdapter.getData();
                            int headerLayoutCount = mAdapter.getHeaderLayoutCount();
                            // The event position counts the header row, so it is shifted by
                            // getHeaderLayoutCount: with one header, position 3 removes data index
                            // 2, and only when the list holds more than 2 items. Any exception
                            // falls back to reloading the first page.
                            if (data.size() > deleteTrendEvent.position - headerLayoutCount) {
                                mAdapter.remove(deleteTrendEvent.position - headerLayoutCount);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFirstPage();
                        }
                    }
                }));
    }

    /**
     * Asks for 18 items from cursor 0. It also reloads the header's hot dynamics. The
     * spinner set here is cleared by showTrendList or onError.
     */
    private void loadFirstPage() {
        mSwLayout.setRefreshing(true);
        mRequest = trendApi.getKeywordDynamicList(0,mKeyWordId,18);
        addSubscribe(mRequest
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData trendListData) {
                        handleFirstPage(trendListData);
                    }

                    private void handleFirstPage(TrendListData trendListData) {
                        // A null list becomes an empty one so the pinned item can still be
                        // inserted and showTrendList can check the size.
                        if (null == trendListData.dynamics) {
                            trendListData.dynamics = new ArrayList<>();
                        }
                        // The separately returned dynamicItemDto is flagged isMostPop and pinned
                        // at index 0, ahead of the page's own dynamics.
                        if (null != trendListData.dynamicItemDto) {
                            trendListData.dynamicItemDto.isMostPop = true;
                            trendListData.dynamics.add(0, trendListData.dynamicItemDto);
                        }
                        showTrendList(trendListData);

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Clears the spinner set by loadFirstPage.
                        mSwLayout.setRefreshing(false);
                    }
                }));
        // Starts alongside the list request, not after it completes.
        mHeaderHolder.loadHotDynamics();
    }

    private void loadNextPage() {
        // Continues from the last dynamicId seen, so each page follows the one before it.
        mRequest = trendApi.getKeywordDynamicList(mLastDynamicId,mKeyWordId,18);
        addSubscribe(mRequest
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData trendListData) {
                        handleNextPage(trendListData);
                    }

                    private void handleNextPage(TrendListData trendListData) {
                        // With lastPageType 2 the cursor moves to the new last item and load-more
                        // stays open for another page; any other type appends whatever arrived and
                        // ends load-more, so no further page is requested.
                        if (trendListData.lastPageType == 2) {
                            if (trendListData.dynamics.size() > 0) {
                                mLastDynamicId = trendListData.dynamics.get(trendListData.dynamics.size() - 1).dynamicId;
                                mAdapter.addData(trendListData.dynamics);
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            if (trendListData.dynamics != null && trendListData.dynamics.size() > 0) {
                                mAdapter.addData(trendListData.dynamics);
                            }
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Marks load-more as failed instead of leaving the loading footer
                        // spinning.
                        mAdapter.loadMoreFail();
                    }
                }));
    }

    private void showTrendList(TrendListData trendListData) {
        mSwLayout.setRefreshing(false);
        mDynamics = trendListData.dynamics;
        // Subtitle is the server's total count followed by the suffix 条内容.
        String totalSizeValue = trendListData.totalSize+"条内容";
        mTvSubTitle.setText(totalSizeValue);

        // lastPageType picks the paging mode: 0 enables load-more only when the page has items and
        // otherwise shows the empty view; 1 shows the empty view with no load-more; any other
        // value takes the cursor from the last item and enables load-more.
        if (trendListData.lastPageType == 0) {
            if (mDynamics == null || mDynamics.size() == 0) {
                mAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty,null));
                mAdapter.setNewData(mDynamics);
            } else {
                mLastDynamicId = mDynamics.get(mDynamics.size() - 1).dynamicId;
                mAdapter.setEnableLoadMore(true);
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // loadNextPage is posted to the RecyclerView's message queue instead of
                        // running inside the adapter callback, so the request and later adapter
                        // changes happen after the current pass.
                        mAudioRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        });
                    }
                }, mAudioRecycler);
                mAdapter.setNewData(mDynamics);
            }
        } else if (trendListData.lastPageType == 1) {
            mAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty,null));
            mAdapter.setNewData(mDynamics);
        } else {
            mLastDynamicId = mDynamics.get(mDynamics.size() - 1).dynamicId;
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mAudioRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    });
                }
            }, mAudioRecycler);
            mAdapter.setNewData(mDynamics);
        }
    }

    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;
    /**
     * Rebuilt by startTimer; stopTimer nulls it because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    Timer mTimer = new Timer();
    /**
     * Uses the looper of the thread that creates the activity, so start and stop requests from the
     * scroll listener are handled one at a time, in the order sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    stopTimer();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private TimerTask mTimerTask;
    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;
    /**
     * Counts one-second ticks of mTimerTask; reset by startTimer and after each report.
     */
    int mTickCount = 0;

    // Reports page views for the dynamics currently visible in the list
    private void reportVisibleItems() {
        // subCount is last minus first, so a range of one row, or fields still at their initial 0,
        // gives 0 or less and nothing is reported.
        final int subCount = mLastVisiblePosition-mFirstVisiblePosition;
        DebugLog.logTagged(TAG,"mFirstItemPosition = "+mFirstVisiblePosition +",mLastVisibleItemPosition = "+mLastVisiblePosition);
        if (subCount <= 0) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        // Covers first through last inclusive: with first 2, last 5 and one header, data indices 1
        // to 4 are checked.
        for (int i = 0; i <= subCount; i++) {
            int index = mFirstVisiblePosition + i - mAdapter.getHeaderLayoutCount();
            List<DynamicsEntity> data = mAdapter.getData();
            // The header row is taken off; the header itself and positions at or past the end of
            // the data list are skipped.
            if (index >= 0 && data.size() > index) {
                DynamicsEntity dynamicsEntity = data.get(index);
                if(null != dynamicsEntity) {
                    ids.add(dynamicsEntity.dynamicId);
                }
            }
        }
        if(ids.size() > 0) {
            // Sends a copy of the collected ids; the returned DynamicPageView is received but not
            // used.
            Flowable<HttpResponse<DynamicPageView>> request = trendApi.addDynamicPageView(new ArrayList<>(ids));
            addSubscribe(request.compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<DynamicPageView>(){
                        @Override
                        public void onNext(DynamicPageView dynamicPageView) {
                            handleDynamicPage(dynamicPageView);
                        }

                        public void handleDynamicPage(DynamicPageView dynamicPageView) {

                        }
                    }));
        }
    }

    /**
     * Cancels both the timer and its task and drops the references, so it can be called repeatedly
     * and before startTimer ever ran.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer = null;
        mTimerTask = null;
    }

    public void startTimer() {
        // Any running timer is torn down first, so at most one task is counting at a time.
        if (mTimer != null || mTimerTask != null) {
            stopTimer();
        }
        mTimer = new Timer();
        mTickCount = 0;
        // Runs on the Timer's own thread, not the main thread. Scheduled at 0 ms and then every
        // 1000 ms, it increments on the runs at 0, 1 and 2 s and reports on the run at 3 s, then
        // cancels itself, so each idle period yields one report.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //计算3s
                if (mTickCount >= 3) {
                    reportVisibleItems();
                    cancel();
                    mTickCount = 0;
                } else {
                    mTickCount++;
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @OnClick({R.id.iv_release, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_release:
                // Opens the release dialog for the current keyword.
                DialogUtils.showReleaseKeyWordDialog(this,mKeyWord);
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Asks the server whether a release of the given type is allowed; code 0 opens
     * ReleaseTrendActivity for type 1 and AudioRecordActivity for any other type, otherwise the
     * server message is shown as a toast.
     */
    private void openReleasePage(int releaseType) {
        //releaseType-1 动态发布，releaseType-2 语音发布
        addSubscribe(trendApi.checkDynamicSaveable(releaseType)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        handleReleaseResponse(response);
                    }

                    private void handleReleaseResponse(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            if (releaseType == 1) {
                                startActivity(new Intent(mContext, ReleaseTrendActivity.class));
                            } else {
                                startActivity(new Intent(mContext, AudioRecordActivity.class));
                            }
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending start and stop messages are dropped and the handler nulled, which the scroll
        // listener checks before sending; stopTimer then ends any count still running.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_START_TIMER);
            mHandler.removeMessages(MSG_STOP_TIMER);
            mHandler = null;
        }
        stopTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launch entry point; the extra keys written here are the ones initView reads.
     */
    public static void start(Context context,int keyWordId,String keyWord){
        Intent intent = new Intent(context,KeyWordListActivity.class);
        intent.putExtra("keyWordId",keyWordId);
        intent.putExtra("keyWord",keyWord);
        context.startActivity(intent);
    }
}
