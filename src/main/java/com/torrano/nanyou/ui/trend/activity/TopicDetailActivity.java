/*
 * Shows one topic: a header with the topic details and banners, then a list of its posts paged by
 * the id of the last post received, with promoted posts spliced in at their rank. loadData fetches
 * the details, which then chain the banner request, and the first page; pull-to-refresh and a
 * DeleteTrendEvent both run it again, and scrolling to the end loads later pages from
 * lastDynamicId. The scroll listener keeps the visible positions and the scroll distance and sends
 * stop and scroll messages to the handler. A stop message starts a one-second timer and a scroll
 * message cancels it, so after about three idle seconds the ids of the visible posts are reported
 * as page views. The promotes list is shared by the first-page and later-page insertion, and each
 * promoted post is removed from it once placed.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.TopicDetailBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.holder.TopicDetailHeaderHolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopicDetailActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwView;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.topic_detail_recycler)
    RecyclerView mTopicDetailRecycler;
    /**
     * Read from the "topicID" extra, and -1 when that extra is absent.
     */
    private int topicId;
    private List<DynamicsEntity> dynamics;
    private TrendAdapter trendAdapter;
    private View headerView;
    private TopicDetailBean topicDetail;
    /**
     * Paging cursor: the id of the last post in the most recent page, taken before promoted posts
     * are spliced in, so a promoted post never becomes the cursor.
     */
    private int lastDynamicId = 0;
    private TopicDetailHeaderHolder headerHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.topic));
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getIntExtra("topicID", -1);
        }
        initRefresh();
        // Threshold for showing the return-to-top button once the accumulated scroll passes one
        // screen height.
        screenHeight = SystemUtils.getScreenHeight();
        dynamics = new ArrayList<>();
        mTopicDetailRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initHeader();
        trendAdapter = new TrendAdapter(mContext, dynamics);
        trendAdapter.setMostPopType(2);
        trendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicsEntity item = (DynamicsEntity) adapter.getItem(position);
                TrendDetailActivity.launch(mContext, item.dynamicId, 1);
            }
        });
        // The header occupies adapter position 0, which is why reportVisibleItems subtracts
        // getHeaderLayoutCount from the layout positions.
        trendAdapter.setHeaderView(headerView);
        mTopicDetailRecycler.setAdapter(trendAdapter);
        mTopicDetailRecycler.setOnScrollListener(new ScrollListener());
        loadData();
        // A post deleted anywhere in the app reloads both the topic details and the first page, so
        // the deleted post drops out of the list.
        addSubscribe(RxBus.getInstance().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent content) {
                        try {
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadData();
                        }
                    }
                }));
    }

    private int screenHeight;

    private void initRefresh() {
        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // Refresh runs the same loadData as startup; the spinner is turned off only when the topic
        // detail request succeeds.
        mSwView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void initHeader() {
        headerHolder = new TopicDetailHeaderHolder(this, topicId);
        headerView = headerHolder.getRootView();
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerUtil.scrollToTop(mTopicDetailRecycler);
    }

    /**
     * Example for onScrolled: with a screen height of 1920, scrolling down 2000 px brings the
     * offset to 2000 and shows the button, and scrolling back 200 px gives 1800 and hides it
     * again.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            if (scrollOffset > screenHeight) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);//隐藏置顶按钮
            }
            updateVisiblePositions(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle starts the view-count timer through MSG_STOP, while dragging and settling
            // cancel it through MSG_SCROLLING, so posts are counted only once the list has come to
            // rest.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_SCROLLING);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_SCROLLING);
                    }
                    break;
            }
        }
    }

    private int scrollOffset;    // 累计纵向滑动距离

    /**
     * Reports the ids of the dynamics visible from firstVisiblePosition to lastVisiblePosition. It
     * returns early unless last is greater than first. The header row is taken off each position,
     * and positions outside the data, such as the header itself, are skipped.
     */
    private void reportVisibleItems() {
        DebugLog.logTagged("SkinActivity", "浏览量加1");
        int mCount = lastVisiblePosition - firstVisiblePosition;
        DebugLog.logTagged("SkinActivity", "mFirstItemPosition = " + firstVisiblePosition + ",mLastVisibleItemPosition = " + lastVisiblePosition);
        if (mCount <= 0) {
            return;
        }
        List<Integer> visibleIdList = new ArrayList<>();
        for (int i = 0; i <= mCount; i++) {
            // Example: with one header, first 3 and last 6 give mCount 3; i runs from 0 to 3,
            // which maps to data indices 2 to 5.
            int position = firstVisiblePosition + i - trendAdapter.getHeaderLayoutCount();
            List<DynamicsEntity> dynamics = trendAdapter.getData();
            if (position >= 0 && dynamics.size() > position) {
                DynamicsEntity event = dynamics.get(position);
                if (event != null) {
                    visibleIdList.add(event.dynamicId);
                }
            }
        }
        if (visibleIdList.size() > 0) {
            // Sends a copy of the collected ids; the response content is ignored.
            addSubscribe(trendApi.addDynamicPageView(new ArrayList<>(visibleIdList))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView content) {
                        }
                    }));
        }
    }

    /**
     * Message codes the scroll listener sends to handler to start or stop the idle timer.
     */
    public static final int MSG_STOP = 0x01;
    public static final int MSG_SCROLLING = 0x02;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    int timerCount = 0;    // 停止滑动后已计时的秒数
    Timer scrollTimer = new Timer();
    private TimerTask scrollTimerTask;

    /**
     * The cancelled Timer is dropped along with its task because a java.util.Timer cannot schedule
     * again once cancelled; startTimer then builds a new one.
     */
    public void stopTimer() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        if (scrollTimerTask != null) {
            scrollTimerTask.cancel();
        }
        DebugLog.logTagged("SkinActivity", "stopTimer");
        scrollTimer = null;
        scrollTimerTask = null;
    }

    /**
     * Each call restarts the count. The task runs at once and then every second: runs at 0, 1 and
     * 2 s raise timerCount to 3, and the run at about 3 s reports the visible posts and cancels
     * itself.
     */
    public void startTimer() {
        if (scrollTimer != null || scrollTimerTask != null) {
            stopTimer();
        }
        DebugLog.logTagged("SkinActivity", "startTimer");
        scrollTimer = new Timer();
        timerCount = 0;
        scrollTimerTask = new TimerTask() {
            @Override
            public void run() {
                DebugLog.logTagged("SkinActivity", "stopTime = " + timerCount);
                if (timerCount >= 3) {
                    DebugLog.logTagged("SkinActivity", "取消计时");
                    reportVisibleItems();
                    this.cancel();
                    timerCount = 0;
                } else {
                    timerCount++;
                }
            }
        };
        scrollTimer.schedule(scrollTimerTask, 0, 1000);
    }

    /**
     * Created during construction of the activity, so it is bound to the main looper, and it turns
     * scroll-state changes into starting or stopping the timer in the order they arrive.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP:
                    DebugLog.logTagged("SkinActivity", "停止");
                    startTimer();
                    break;
                case MSG_SCROLLING:
                    DebugLog.logTagged("SkinActivity", "滑动");
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Stores layout positions that still include the header row; these are only updated for a
     * LinearLayoutManager.
     */
    private void updateVisiblePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager tLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = tLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = tLayoutManager.findFirstVisibleItemPosition();
        }

    }

    /**
     * Issues two independent requests. The detail request updates the header and title, ends the
     * refresh spinner and only then asks for banners, while the post list is fetched and has its
     * nicknames mapped off the main thread before it is shown on the main thread.
     */
    private void loadData() {
        addSubscribe(trendApi.getTopicDetail(topicId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicDetailBean>(mContext) {
                    @Override
                    public void onNext(TopicDetailBean content) {
                        showTopicDetail(content);
                        if (mSwView.isRefreshing()) {
                            mSwView.setRefreshing(false);
                        }
                        loadBanner(content);
                    }
                }));

        // This request fetches the first page from cursor 0.
        dynamics = new ArrayList<>();
        addSubscribe(trendApi.getTopicDynamicList(0, topicId)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData content) {
                        // A missing list becomes empty so the most popular post can still be
                        // placed at index 0, flagged with isMostPop.
                        if (content.dynamics == null) {
                            content.dynamics = new ArrayList<>();
                        }
                        if (content.dynamicItemDto != null) {
                            content.dynamicItemDto.isMostPop = true;
                            content.dynamics.add(0, content.dynamicItemDto);
                        }
                        // Replaces any promoted posts left from an earlier load; the insertion
                        // helpers remove each one as it is placed.
                        promotes = content.dynamicPromoteList;
                        showDynamics(content);
                    }
                }));
    }

    /**
     * Adds the topic's own banner, built from the detail fields, to the end of the server's banner
     * list when the topic has a banner image, then passes the combined list to the header.
     */
    private void loadBanner(TopicDetailBean topicDetailBean) {
        addSubscribe(trendApi.getTopicDetailBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean content) {
                        if (!TextUtils.isEmpty(topicDetailBean.bannerImageUrl)) {
                            // A null or empty list is replaced with a new list before the topic
                            // banner is added.
                            if (content.list == null || content.list.size() == 0) {
                                content.list = new ArrayList<>();
                            }
                            TopicListBannerBean.ListBean bannerBean = new TopicListBannerBean.ListBean();
                            bannerBean.description = topicDetailBean.bannerDescribe;
                            bannerBean.title = topicDetailBean.bannerTitle;
                            bannerBean.imgUrl = topicDetailBean.bannerImageUrl;
                            bannerBean.redirectUrl = topicDetailBean.bannerRedirectUrl;
                            bannerBean.redirectType = 2;
                            content.list.add(bannerBean);
                        }
                        showBanner(content);
                    }
                }));
    }

    /**
     * Queued scroll messages are dropped and the handler is nulled, so the scroll listener stops
     * posting, and the timer is cancelled so no view report fires after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeMessages(MSG_STOP);
            handler.removeMessages(MSG_SCROLLING);
            handler = null;
        }
        stopTimer();
    }
    private void showBanner(TopicListBannerBean content) {
        if (headerHolder != null) {
            headerHolder.showBanner(content);
        }
    }

    /**
     * The detail is kept for the release button, and the title falls back to an empty topic name
     * when the server sends none.
     */
    private void showTopicDetail(TopicDetailBean content) {
        if (headerHolder != null) {
            topicDetail = content;
            headerHolder.bindTopicDetail(content);
            if (content != null) {
                mTvTitle.setText(getString(R.string.topic_area, TextUtils.isEmpty(content.title) ? "" : content.title));
            }
        } else {
            ToastUtils.showShortToast("话题数据为空！");
        }
    }

    /**
     * An empty or missing first page leaves the adapter untouched and load-more disabled.
     */
    private void showDynamics(TrendListData content) {
        if (trendAdapter == null || content == null || content.dynamics == null || content.dynamics.size() == 0) {
            return;
        }
        lastDynamicId = content.dynamics.get(content.dynamics.size() - 1).dynamicId;
        trendAdapter.setEnableLoadMore(true);
        trendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load request is posted to run on a later pass of the main loop instead of
                // inside the adapter's callback.
                mTopicDetailRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreDynamics();
                    }
                });
            }
        }, mTopicDetailRecycler);
        // flag false keeps promoted posts whose rank lies beyond this page in promotes for later
        // pages.
        insertPromotesIntoData(content, false);
        trendAdapter.setNewData(content.dynamics);
        // Starts the idle timer directly, so the posts visible on first display are reported
        // without the user scrolling.
        handler.sendEmptyMessage(MSG_STOP);
    }

    private void loadMoreDynamics() {
        addSubscribe(trendApi.getTopicDynamicList(lastDynamicId, topicId)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData content) {
                        // lastPageType 2 with posts means more pages follow; any other response is
                        // treated as the final page, which appends the remaining promoted posts
                        // and ends load-more.
                        if (content.lastPageType == 2 && content.dynamics.size() > 0) {
                            lastDynamicId = content.dynamics.get(content.dynamics.size() - 1).dynamicId;
                            insertPromotesIntoList(content.dynamics, false);
                            trendAdapter.addData(content.dynamics);
                            trendAdapter.loadMoreComplete();
                        } else {
                            insertPromotesIntoList(content.dynamics, true);
                            trendAdapter.addData(content.dynamics);
                            trendAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        trendAdapter.loadMoreFail();
                    }
                }));
    }

    private List<TrendListData.DynamicPromoteBean> promotes;

    /**
     * rank is a 1-based position in the whole list. Example: with 10 posts, a rank of 4 goes to
     * index 3 and is removed from promotes, while a rank of 15 stays for a later page unless flag
     * is set, in which case it is appended. Each insertion shifts the posts after it, so the order
     * of promotes affects where later ones land.
     */
    private void insertPromotesIntoData(TrendListData content, boolean flag) {
        if (promotes != null && promotes.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promotes.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean bean = iterator.next();
                if (bean != null && bean.dynamicListDto != null) {
                    bean.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> dynamics = content.dynamics;
                    if (dynamics.size() > bean.rank - 1) {
                        dynamics.add(bean.rank - 1, bean.dynamicListDto);
                        iterator.remove();
                    } else if (flag) {
                        dynamics.add(bean.dynamicListDto);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Converts the whole-list rank into an index within the new page by subtracting the posts
     * already in the adapter. Example: 10 existing plus 10 new posts with a rank of 15 inserts at
     * index 15 - 1 - 10 = 4; a rank above 20 waits for a later page, or is appended if isLastPage.
     */
    private void insertPromotesIntoList(List<DynamicsEntity> newDynamics, boolean isLastPage) {
        if (promotes != null && promotes.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promotes.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean bean = iterator.next();
                if (bean != null && bean.dynamicListDto != null) {
                    bean.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> oldDataList = trendAdapter.getData();
                    if (oldDataList.size() + newDynamics.size() > bean.rank - 1) {
                        newDynamics.add(bean.rank - 1 - oldDataList.size(), bean.dynamicListDto);
                        iterator.remove();
                    } else if (isLastPage) {
                        newDynamics.add(bean.dynamicListDto);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_return, R.id.iv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Posting needs the topic details to have loaded with a title, which is passed on
            // together with topicId.
            case R.id.iv_release:
                if (topicDetail == null || TextUtils.isEmpty(topicDetail.title)) {
                    ToastUtils.showShortToast("话题数据为空！");
                    return;
                }
                String topicTitle = topicDetail.title;
                ReleaseTopicTrendActivity.start(mContext, topicTitle, topicId);
                break;
        }
    }

    /**
     * The "topicID" extra key must match the one read in initView.
     */
    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicID", topicId);
        context.startActivity(intent);
    }

    /**
     * Every activity result is also forwarded to UMShareAPI, so share flows started from this
     * screen get their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
