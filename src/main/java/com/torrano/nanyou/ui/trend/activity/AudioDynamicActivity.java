/*
 * Shows a pull-to-refresh, paged list of voice dynamics under a banner header, splices promoted
 * items into the positions the server ranks them at, and reports which items stay on screen once
 * scrolling stops. loadData fetches the first page (cursor 0, 18 items) and the topic banner;
 * handleListData replaces the adapter data and installs the load-more listener, after which
 * loadMore pages on from lastDynamicId. promoteList is shared between refresh and paging: each
 * promote is removed once placed, so unplaced ones wait for later pages. Scroll states send
 * handler messages that stop or restart a Timer, and about three seconds of rest post
 * reportVisibleDynamics, which sends the visible ids to addDynamicPageView. The release button
 * checks certification or sex, then asks the server via checkDynamicSaveable before opening the
 * recorder.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.holder.AudioDynamicHeaderHolder;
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
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioDynamicActivity extends SimpleActivity {


    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;


    /**
     * Paging cursor: the dynamicId of the last item of the newest page, passed to
     * getVoiceDynamicList by loadMore.
     */
    private int lastDynamicId;
    private Flowable<HttpResponse<TrendListData>> trendListFlowable;
    private List<DynamicsEntity> dynamics;
    private TrendAdapter trendAdapter;
    /**
     * Promotes from the latest refresh that have not been placed yet; applyPromotes and
     * applyPromotesToList remove each entry as they insert it.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;

    /**
     * Replaced by startTimer and set to null by stopTimer; a cancelled java.util.Timer cannot
     * schedule again, so each start needs a fresh one.
     */
    Timer timer = new Timer();


    /**
     * Created while the activity is built on the main thread, so startTimer and stopTimer run
     * there; scroll callbacks reach the timer only through these messages.
     */
    Handler handler = new Handler() {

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
    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;
    private TimerTask playTickTask;

    /**
     * Written by the timer thread and reset to 0 on every startTimer.
     */
    int playTickCount = 0;//上报数据计数
    /**
     * Updated on each onScrolled and read by reportVisibleDynamics; holds adapter positions,
     * header rows included.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Running sum of vertical scroll in pixels: scrolling down adds, scrolling up subtracts.
     */
    private int scrolledDistance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_dynamic;
    }


    @Override
    protected void initView() {

        // Binds PlayerService to the application context only when the application does not hold a
        // service yet.
        if (MsApplication.getPlayerService() == null) {
            context.getApplicationContext().bindService(new Intent(context.getApplicationContext(),
                            PlayerService.class),
                    MsApplication.getServiceConnection(),
                    Context.BIND_AUTO_CREATE);
        }

        mTvTitle.setText(getString(R.string.audio_area_title));


        dynamics = new ArrayList<>();
        mAudioRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        trendAdapter = new TrendAdapter(context, dynamics);

        trendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped dynamic's id, passing 1 as the extra
                // argument.
                TrendDetailActivity.launch(context, dynamics.get(position).dynamicId, 1);
            }
        });
        trendAdapter.setMostPopType(1);

        // The return-to-top button appears once the list has scrolled more than one screen height.
        returnTopThreshold = SystemUtils.getScreenHeight();

        headerHolder = new AudioDynamicHeaderHolder(this);
        headerView = headerHolder.getRootView();
        // The banner header is attached before setAdapter, so header rows sit ahead of the data
        // and reportVisibleDynamics subtracts them.
        trendAdapter.setHeaderView(headerView);

        mAudioRecycler.setAdapter(trendAdapter);

        mAudioRecycler.setOnScrollListener(new ScrollListener());


        mSwLayout.setRefreshing(false);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        loadData();

        // Any DeleteTrendEvent triggers a full reload; if loadData throws, it is called once more
        // and a second failure propagates out of onNext.
        addDisposable(RxBus.getInstance()
                .toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.<DeleteTrendEvent>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent event) {
                        handleDeleteEvent(event);
                    }

                    public void handleDeleteEvent(DeleteTrendEvent event) {
                        try {
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadData();
                        }
                    }
                }));
    }

    /**
     * Refresh path: starts the spinner, requests the first page and the banner in parallel;
     * handleListData or onError stops the spinner.
     */
    private void loadData() {
        mSwLayout.setRefreshing(true);
        // A refresh asks for the first 18 items from cursor 0.
        trendListFlowable = trendApi.getVoiceDynamicList(0, 18);


        // The list request runs on IO, unwraps the response, maps nicknames, then delivers on the
        // main thread where the adapter is touched.
        addDisposable(trendListFlowable
                .compose(RxTransformers.<HttpResponse<TrendListData>>applyIoWithAuth())
                .compose(RxTransformers.<TrendListData>unwrapResponse())
                .map(NickNameMapper.<TrendListData>trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData t) {
                        handleListData(t);
                    }

                    public void handleListData(TrendListData data) {
                        // A null page becomes an empty list so the most-popular item and promotes
                        // can still be inserted.
                        if (data.dynamics == null) {
                            data.dynamics = new ArrayList<>();
                        }
                        // The most-popular item is flagged and placed at index 0, ahead of the
                        // page, before promotes are applied, so promote ranks count it.
                        if (data.dynamicItemDto != null) {
                            data.dynamicItemDto.isMostPop = true;
                            data.dynamics.add(0, data.dynamicItemDto);
                        }
                        AudioDynamicActivity.this.handleListData(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only the error path stops the spinner here; success stops it in the
                        // activity's handleListData.
                        mSwLayout.setRefreshing(false);
                    }
                }));

        addDisposable(trendApi.getTopicBanner()
                .compose(RxTransformers.<HttpResponse<TopicListBannerBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<TopicListBannerBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean bean) {
                        handleTopicBanner(bean);
                    }

                    public void handleTopicBanner(TopicListBannerBean bean) {
                        // The banner may arrive before or after the list; it only needs the header
                        // holder that initView creates.
                        if (headerHolder != null) {
                            headerHolder.showBanner(bean);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerUtil.scrollToTop(mAudioRecycler);

    }

    private void loadMore() {
        // Continues from the cursor set by the previous page, again asking for 18 items.
        trendListFlowable = trendApi.getVoiceDynamicList(lastDynamicId, 18);
        addDisposable(trendListFlowable
                .compose(RxTransformers.<HttpResponse<TrendListData>>applyIoWithAuth())
                .compose(RxTransformers.<TrendListData>unwrapResponse())
                .map(NickNameMapper.<TrendListData>trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData t) {
                        handleListData(t);
                    }

                    public void handleListData(TrendListData data) {
                        // lastPageType 2 means more pages follow: the cursor moves to this page's
                        // last id and only promotes whose rank falls within the loaded rows are
                        // placed, leaving load-more open.
                        if (data.lastPageType == 2) {
                            lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                            applyPromotesToList(data.dynamics, false);

                            trendAdapter.addData(data.dynamics);
                            trendAdapter.loadMoreComplete();

                        } else {
                            // Any other type ends paging: every remaining promote is appended and
                            // loadMoreEnd stops further requests.
                            if (data.dynamics == null) {
                                data.dynamics = new ArrayList<>();
                            }
                            applyPromotesToList(data.dynamics, true);

                            trendAdapter.addData(data.dynamics);
                            trendAdapter.loadMoreEnd();
                        }
                    }

                }));
    }

    /**
     * Handles a refresh result: it replaces the adapter contents and promoteList, stops the
     * spinner, and picks the paging mode from lastPageType (0 first page, 1 last page, otherwise
     * more pages).
     */
    private void handleListData(TrendListData data) {
        mSwLayout.setRefreshing(false);
        dynamics = data.dynamics;
        promoteList = data.dynamicPromoteList;
        if (data.lastPageType == 0) {

            // Type 0 with no items shows the empty view and treats the refresh as the last page,
            // so every promote is appended.
            if (dynamics == null || dynamics.size() == 0) {
                trendAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));

                applyPromotes(data, true);

                trendAdapter.setNewData(dynamics);

            } else {
                // A non-empty first page sets the cursor and opens load-more.
                lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
                trendAdapter.setEnableLoadMore(true);

                trendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // loadMore is posted, so it runs after the adapter's load-more callback
                        // has returned.
                        mAudioRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mAudioRecycler);
                applyPromotes(data, false);
                trendAdapter.setNewData(dynamics);

            }
        } else if (data.lastPageType == 1) {

            // Type 1 is the only page: the empty view is set for the case of no rows, and all
            // promotes are placed now since no later page will take them.
            trendAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));

            applyPromotes(data, true);

            trendAdapter.setNewData(dynamics);

        } else {
            // Type 2 pages on like a non-empty type 0 page.
            lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
            trendAdapter.setEnableLoadMore(true);

            trendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mAudioRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }, mAudioRecycler);

            applyPromotes(data, false);
            trendAdapter.setNewData(dynamics);

        }
    }

    /**
     * Inserts promotes into the first page by their 1-based rank. Example: rank 3 with 5 items
     * gives 5 > 2, so it goes to index 2; rank 8 with 5 items fits only when lastPage, then it is
     * appended, otherwise it stays in promoteList for applyPromotesToList. Each insertion shifts
     * the indices seen by later promotes.
     */
    private void applyPromotes(TrendListData data, boolean lastPage) {
        if (promoteList != null && promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteListBean = iterator.next();

                if (promoteListBean != null && promoteListBean.dynamicListDto != null) {
                    promoteListBean.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> dynamicsBeans = data.dynamics;
                    if (dynamicsBeans.size() > promoteListBean.rank - 1) {
                        dynamicsBeans.add(promoteListBean.rank - 1, promoteListBean.dynamicListDto);
                        iterator.remove();
                    } else {
                        if (lastPage) {
                            dynamicsBeans.add(promoteListBean.dynamicListDto);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same placement for a later page, counting rows already in the adapter. Example: 18 loaded
     * and 18 new, rank 25 gives 36 > 24, so the promote goes to index 24 - 18 = 6 of the new page
     * and ends up at overall index 24 after addData.
     */
    private void applyPromotesToList(List<DynamicsEntity> newData, boolean lastPage) {
        if (promoteList != null && promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteListBean = iterator.next();
                if (promoteListBean != null && promoteListBean.dynamicListDto != null) {
                    promoteListBean.dynamicListDto.setPromote(true);
                    // Read before addData, so it holds only the earlier pages.
                    List<DynamicsEntity> oldDynamic = trendAdapter.getData();

                    if (oldDynamic.size() + newData.size() > promoteListBean.rank - 1) {
                        newData.add(promoteListBean.rank - 1 - oldDynamic.size(), promoteListBean.dynamicListDto);
                        iterator.remove();
                    } else {
                        if (lastPage) {
                            newData.add(promoteListBean.dynamicListDto);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in initView and read by the scroll listener and the banner callback.
     */
    private int returnTopThreshold;
    private AudioDynamicHeaderHolder headerHolder;
    private View headerView;

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logTagged("SkinActivity", "onResume");
        if (mTopAudioView != null) {
            // Refreshes the floating audio bar and redraws the rows each time the screen returns,
            // since playback state may have changed meanwhile.
            mTopAudioView.initView();
        }
        if (trendAdapter != null) {
            trendAdapter.notifyDataSetChanged();
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with a 1920px screen, 2000px down shows the button; scrolling 100px back up
            // brings the sum to 1900 and hides it.
            scrolledDistance += dy;
            if (scrolledDistance > returnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = ((LinearLayoutManager) layoutManager);
                lastVisiblePosition = llm.findLastVisibleItemPosition();
                firstVisiblePosition = llm.findFirstVisibleItemPosition();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling stop the timer and idle restarts it, so a report is sent only
            // after the list has rested for about three seconds.
            switch (newState) {

                case RecyclerView.SCROLL_STATE_DRAGGING: //拖动
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }

                    break;
                case RecyclerView.SCROLL_STATE_IDLE: //停止
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_START_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
            }
        }
    }

    /**
     * Collects the dynamicIds of the rows between the first and last visible positions and sends
     * them to addDynamicPageView.
     */
    private void reportVisibleDynamics() {
        int span = lastVisiblePosition - firstVisiblePosition;
        DebugLog.logTagged("SkinActivity", "mFirstItemPosition = " + firstVisiblePosition + ",mLastVisibleItemPosition = " + lastVisiblePosition);


        // When first equals last (one row, or both -1 with nothing laid out) span is 0 and nothing
        // is reported.
        if (span <= 0) {
            return;
        }
        List<Integer> dynamicIds = new ArrayList<>();

        for (int i = 0; i <= span; i++) {
            // Converts an adapter position to a data index. Example: header count 1, first 0 and
            // last 4 give span 4 and indices -1 to 3; -1 is the header and is skipped.
            int position = firstVisiblePosition + i - trendAdapter.getHeaderLayoutCount();


            List<DynamicsEntity> listData = trendAdapter.getData();
            // Skips positions outside the data, such as header and footer rows.
            if (position >= 0 && listData.size() > position) {
                DynamicsEntity dynamic = listData.get(position);
                if (dynamic != null) {
                    dynamicIds.add(dynamic.dynamicId);
                }
            }
        }

        if (dynamicIds.size() > 0) {

            addDisposable(trendApi.addDynamicPageView(new ArrayList<>(dynamicIds))
                    .compose(RxTransformers.<HttpResponse<DynamicPageView>>applyMainThreadWithAuth())
                    .compose(RxTransformers.<DynamicPageView>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView t) {
                            handleDynamicPageView(t);
                        }

                        // The page-view result is not used.
                        public void handleDynamicPageView(DynamicPageView data) {
                        }

                    }));
        }
    }


    /**
     * Cancels the timer and its task and nulls both, so startTimer knows to cancel first; used for
     * scroll start and in onDestroy.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (playTickTask != null) {
            playTickTask.cancel();
        }
        timer = null;
        playTickTask = null;

    }
    /**
     * Restarts the countdown from zero each time scrolling goes idle.
     */
    public void startTimer() {
        if (timer != null || playTickTask != null) {
            stopTimer();
        }
        timer = new Timer();
        playTickCount = 0;
        playTickTask = new TimerTask() {
            @Override
            public void run() {
                // With a 1000ms period starting at once, the runs at 0, 1 and 2 seconds count to
                // 3, and the run at 3 seconds reports.
                if (playTickCount >= 3) {
                    // Posted to the RecyclerView because the report reads adapter data and must
                    // run on the main thread, not the timer thread.
                    mAudioRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportVisibleDynamics();
                        }
                    });

                    // Cancels only this task; the Timer's thread is kept until stopTimer cancels
                    // the Timer.
                    cancel();
                    playTickCount = 0;
                    return;
                }
                playTickCount++;
            }
        };

        timer.schedule(playTickTask, 0, 1000);
    }


    @OnClick({R.id.iv_return, R.id.iv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_release:
                // Releasing is allowed when the user's certification or sex field is "1"; anyone
                // else gets a dialog and nothing opens.
                if (!("1".equals(MsApplication.customerInfo.certification) || "1".equals(MsApplication.customerInfo.sex))) {
                    DialogUtils.showPositiveDialog(context, getString(R.string.tx_not_auth_dynamic), getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                openRecordOrRelease(2);

                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether a dynamic of this type may be saved; code 0 opens
     * ReleaseTrendActivity for type 1 and AudioRecordActivity otherwise, any other code toasts the
     * server message.
     */
    private void openRecordOrRelease(final int type) {
        addDisposable(trendApi.checkDynamicSaveable(type)
                .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> t) {
                        handleResponse(t);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            if (type == 1) {
                                startActivity(new Intent(context, ReleaseTrendActivity.class));
                            } else {
                                startActivity(new Intent(context, AudioRecordActivity.class));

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
        // Removes pending start and stop messages and nulls the handler, so the scroll listener's
        // null checks stop sending; stopTimer then cancels a running countdown.
        if (handler != null) {
            handler.removeMessages(MSG_START_TIMER);
            handler.removeMessages(MSG_STOP_TIMER);
            handler = null;
        }
        stopTimer();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟分享回调 **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
