/*
 * Shows same-city customers in a paged RecyclerView: loadFirstPage and onLoadMoreRequested both
 * call getSameCityCustomers with the searchKeyword, locationCode and cityId fields, and both
 * splice promoted customers in at their rank. For a customer whose sex is "0", loading needs
 * fine-location permission and a locationCode. For that customer, the permission buttons, the
 * app-settings round trip and pendingRefresh make the parent TrendFragment request location.
 * Scroll listeners toggle the return-top button, let the parent refresh only at the top, and
 * restart a timer that reports visible customer ids once scrolling rests. initViews must run
 * before any load, because loads use the adapter and empty view it builds.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.SameCityBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.adapter.SameCityAdapter;
import com.torrano.nanyou.ui.trend.fragment.TrendFragment;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.android.material.appbar.AppBarLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the adapter's item-click and load-more listener; load-more is registered only after a
 * non-empty first page.
 */
public class MainSameCityFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MainSameCityFragment";
    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;
    /**
     * Rows asked for per page; a short page does not end paging, only an empty or null one does.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Next page to request: set to 1 by loadFirstPage and advanced only after a non-empty page, so
     * a failed load-more asks for the same page again.
     */
    private int pageIndex;

    public boolean isLoading;
    public boolean isRequesting;
    /**
     * Filters sent with every page request; for a customer whose sex is "0", an empty locationCode
     * makes loadFirstPage ask the parent for location instead of loading.
     */
    public String searchKeyword;
    public String locationCode;
    public Integer cityId;
    @BindView(R.id.recycler_same_city)
    RecyclerView mRecyclerSameCity;
    @BindView(R.id.iv_tobe_here)
    ImageView mIvTobeHere;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;

    @BindView(R.id.iv_to_open_permission)
    ImageView mIvOpenPermission;
    /**
     * Raw list of the last non-empty first page; initEventAndData sets up views and loads only
     * while it is still null.
     */
    private List<SameCityBean.CustomerSameCityVOListBean> sameCityList;
    public boolean visibleFlag;
    private SameCityAdapter adapter;


    /**
     * Running sum of vertical scroll deltas in pixels, compared with returnTopThreshold; e.g. with
     * a 1920 threshold, scrolling 2000 px down shows the button and 100 px back up hides it.
     */
    private int scrollDistance;
    private View emptyView;
    private MainActivity activity;
    /**
     * Set when the user is sent to app settings to grant location; the next onStart that sees the
     * permission granted asks the parent for location and clears it.
     */
    private boolean pendingRefresh;
    /**
     * Visible adapter range captured by ReturnTopScrollListener and read by
     * loadVisibleDynamicPages.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private int returnTopThreshold;
    private TrendFragment trendFragment;
    /**
     * With appBarOffset, decides whether the parent may pull to refresh: only when appBarOffset is
     * 0 or more and firstVisibleItem is 0 or -1 (no visible row).
     */
    private int firstVisibleItem;
    private int appBarOffset;
    private LinearLayoutManager layoutManager;
    /**
     * Promoted entries from the last first-page response; each is removed once spliced into a
     * page, so one ranked past the rows loaded so far waits for a later load-more.
     */
    private List<SameCityBean.CustomerSameCityPromoteListBean> promoteList;
    private TimerTask refreshTask;
    /**
     * Posts timer start and stop to the looper of the thread that creates the fragment, so callers
     * never touch the timer directly; onDestroy drops its queued messages.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_START_TIMER:
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    cancelTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Counts timer runs: the immediate first run only increments it, and the next run, about a
     * second later, reports visible rows.
     */
    int timerTicks = 0;
    /**
     * Replaced by a fresh Timer on each startTimer, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    Timer timer = new Timer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host context must be a MainActivity or this cast throws; initEventAndData later
        // reads getTrendCount from it.
        activity = (MainActivity) mContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_same_city;
    }

    @Override
    public void initEventAndData() {
        DebugLog.logTagged(TAG, "initEventAndData");
        // Runs first so the permission buttons are right even when the list is not set up.
        checkLocationPermission();
        // Views, the first load and the scroll listeners are set up only when getTrendCount() is 1
        // and no non-empty first page has arrived yet.
        if(activity != null && activity.getTrendCount() == 1 && sameCityList == null){
            initViews();
            loadFirstPage();
            setupScrollListeners();
        }
    }

    protected void initViews() {
        // The return-top button appears once the list has scrolled more than one screen height.
        returnTopThreshold = SystemUtils.getScreenHeight();
        trendFragment = ((TrendFragment) getParentFragment());
        // sameCityList is still null on first setup; rows arrive later through setNewData.
        adapter = new SameCityAdapter(mContext, sameCityList);
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerSameCity.setLayoutManager(layoutManager);
        mRecyclerSameCity.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Inflated against the RecyclerView's parent for layout params but left unattached; the
        // adapter shows it when a load yields nothing, and tapping it retries the first page.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mRecyclerSameCity.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });
    }

    public void loadFirstPage() {
        // Falls back to the host activity when mContext is unset, and returns without loading if
        // the fragment is detached.
        if(mContext == null){
            mContext = getActivity();
            if(mContext == null){
                return;
            }
        }
        boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Only customers whose sex is "0" are gated on location; when customerInfo is null, the
        // load goes ahead without touching the permission button.
        if(MsApplication.customerInfo != null){
            if("0".equals(MsApplication.customerInfo.sex)){
                if(!hasPermission){
                    ToastUtils.showCenteredToast(getString(R.string.home_location_tips));
                    // 显示提醒打开设置页面的布局
                    adapter.setEmptyView(View.inflate(mContext, (R.layout.layout_list_home_locaiont_tips), null));
                    mIvOpenPermission.setVisibility(View.VISIBLE);
                    // Stops the parent's refresh indicator, since no request will end it on this
                    // path.
                    refreshParentState();
                    return;
                } else if(TextUtils.isEmpty(locationCode)){
                    // 显示提醒打开设置页面的布局
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_home_locaiont_tips, null));
                    refreshParentState();
                    // 发起定位
                    trendFragment.requestLocation();
                    // The parent is now fetching location, so onStart need not request it again.
                    pendingRefresh = false;
                    return;
                }
            } else {
                // Other customers load without location, so the open-permission button is hidden.
                mIvOpenPermission.setVisibility(View.GONE);
            }
        }
        DebugLog.logTagged(TAG, "loadFirst");
        pageIndex = 1;
        addSubscribe(apiService.getSameCityCustomers(pageIndex, PAGE_SIZE, searchKeyword, locationCode, cityId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.sameCityNicknames())
                .subscribeWith(new LoadingSubscriber<SameCityBean>() {
                    @Override
                    public void onNext(SameCityBean sameCityBean) {
                        // A non-empty page replaces the list, turns load-more on and queues the
                        // visible-row report.
                        if (sameCityBean != null && sameCityBean.customerSameCityVOList != null && sameCityBean.customerSameCityVOList.size() > 0) {
                            sameCityList = sameCityBean.customerSameCityVOList;
                            promoteList = sameCityBean.customerPromoteList;
                            // Drops repeats of a customerId within this page and keeps the first;
                            // e.g. ids A, B, A give A, B.
                            List<SameCityBean.CustomerSameCityVOListBean> temp = new ArrayList<>();
                            for (SameCityBean.CustomerSameCityVOListBean customer : sameCityBean.customerSameCityVOList) {
                                if (!containsCustomer(temp, customer)) {
                                    temp.add(customer);
                                }
                            }
                            // Splices promotes in at their rank; ranks beyond this page stay in
                            // promoteList for load-more.
                            insertPromotes(temp, false);
                            adapter.setNewData(temp);
                            adapter.setOnLoadMoreListener(MainSameCityFragment.this, mRecyclerSameCity);
                            adapter.setEnableLoadMore(true);
                            pageIndex++;
                            //开始定时任务，循环列表的刷新动态状态
                            handler.sendEmptyMessage(MSG_START_TIMER);
                        } else {
                            ArrayList<SameCityBean.CustomerSameCityVOListBean> datas = new ArrayList<>();
                            // A list that is present but empty gets every promote appended in
                            // order; this branch sets no load-more listener.
                            if(sameCityBean != null && sameCityBean.customerSameCityVOList != null){
                                promoteList = sameCityBean.customerPromoteList;
                                insertPromotes(datas, true);
                                adapter.setNewData(datas);
                                handler.sendEmptyMessage(MSG_START_TIMER);
                            } else {
                                // A null bean or list shows the retry empty view.
                                adapter.setNewData(datas);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        // Each onNext outcome ends the parent's refresh, as onError does.
                        refreshParentState();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On failure the rows are cleared, so the retry empty view shows while the
                        // error's display message is toasted.
                        adapter.setNewData(new ArrayList<>());
                        adapter.setEmptyView(emptyView);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                        refreshParentState();
                    }
                }));
    }

    // 把推广用户按排名插入列表；moveRankBefore 为 true 时全部追加到末尾
    private void insertPromotes(List<SameCityBean.CustomerSameCityVOListBean> temp, boolean moveRankBefore){
        // Ranks count from 1, and each index is taken against temp as it grows, so ascending ranks
        // land exactly: ranks 2 and 5 on 10 rows go to index 1, then 4, giving 12 rows. A rank
        // past the end, e.g. 15 on 10 rows, fails the size check and stays in promoteList.
        if(promoteList != null && promoteList.size() > 0){
            Iterator<SameCityBean.CustomerSameCityPromoteListBean> iterator = promoteList.iterator();
            while (iterator.hasNext()){
                SameCityBean.CustomerSameCityPromoteListBean promote = iterator.next();
                if(promote != null && promote.customerSameCityVO != null){
                    // Marks the customer object itself with the promote flag, rank and type; that
                    // same object is what goes into the list.
                    promote.customerSameCityVO.setPromote(true);
                    promote.customerSameCityVO.setRank(promote.rank);
                    promote.customerSameCityVO.setPromoteType(promote.promoteProductType);
                    if(moveRankBefore){
                        temp.add(promote.customerSameCityVO);
                        // Removing through the iterator shrinks promoteList while it is walked, so
                        // a later load-more never places this promote again.
                        iterator.remove();
                        continue;
                    }
                    if (temp.size() > promote.rank - 1) {
                        temp.add(promote.rank - 1, promote.customerSameCityVO);
                        iterator.remove();
                    }
                }
            }
        }
    }
    /**
     * Load-more version of insertPromotes, where rank counts across the rows already shown plus
     * the new page. With 11 rows shown and 10 new, rank 15 goes to index 3 of temp, which is
     * overall position 14 after addData. A rank already passed, e.g. 5, gives index 0 and opens
     * the new page.
     */
    private void insertPromotesWithData(List<SameCityBean.CustomerSameCityVOListBean> temp){
        if (promoteList != null && promoteList.size() > 0) {
            Iterator<SameCityBean.CustomerSameCityPromoteListBean> iterator = promoteList.iterator();
            while (iterator.hasNext()){
                SameCityBean.CustomerSameCityPromoteListBean promote = iterator.next();
                if(promote != null && promote.customerSameCityVO != null){
                    promote.customerSameCityVO.setPromote(true);
                    promote.customerSameCityVO.setRank(promote.rank);
                    promote.customerSameCityVO.setPromoteType(promote.promoteProductType);
                    List<SameCityBean.CustomerSameCityVOListBean> data = adapter.getData();
                    // Rows shown plus the new page must reach the rank, or the promote waits; e.g.
                    // rank 30 with 11 shown and 10 new waits.
                    if (data.size() + temp.size() > promote.rank - 1) {
                        temp.add(Math.max(0, promote.rank - 1 - data.size()), promote.customerSameCityVO);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Linear search by customerId; every element of data needs a non-null customerId, since equals
     * is called on it.
     */
    private boolean containsCustomer(List<SameCityBean.CustomerSameCityVOListBean> data, SameCityBean.CustomerSameCityVOListBean customer) {
        for (SameCityBean.CustomerSameCityVOListBean sameCityVO : data) {
            if (sameCityVO.customerId.equals(customer.customerId)) {
                return true;
            }
        }
        return false;
    }
    private boolean containsPromotedCustomer(List<SameCityBean.CustomerSameCityVOListBean> data, SameCityBean.CustomerSameCityVOListBean customer) {
        for (SameCityBean.CustomerSameCityVOListBean sameCityVO : data) {
            if (sameCityVO.customerId.equals(customer.customerId) && sameCityVO.promote) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Clearing queued messages first keeps a pending start message from building a new timer
        // after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logTagged(TAG, "onStart");
        // Rechecks on each start, so returning from app settings updates the buttons and acts on
        // pendingRefresh.
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        if(mContext == null){
            mContext = getActivity();
            if(mContext == null){
                return;
            }
        }
        boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        DebugLog.logTagged(TAG, "checkSelfPermission = " + hasPermission);
        // Without permission, everyone sees the to-be-here button, but a customer whose sex is "0"
        // instead gets the open-permission button and an emptied list with the location tips view.
        if (!hasPermission) {
            mIvTobeHere.setVisibility(View.VISIBLE);
            if (MsApplication.customerInfo != null && "0".equals(MsApplication.customerInfo.sex)) {
                mIvTobeHere.setVisibility(View.GONE);
                mIvOpenPermission.setVisibility(View.VISIBLE);
                if(adapter != null){
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_home_locaiont_tips, null));
                }
            }
        } else {
            mIvOpenPermission.setVisibility(View.GONE);
            mIvTobeHere.setVisibility(View.GONE);
            if (pendingRefresh) {
                // pendingRefresh stays set until a parent exists, so a later onStart can still
                // request location.
                if(trendFragment != null){
                    DebugLog.logTagged(TAG, "请求定位,重新筛选");
                    trendFragment.requestLocation();
                    pendingRefresh = false;
                }
            }
        }
    }

    private void setupScrollListeners() {
        // Runs on every scroll step to set the parent's refresh state and add to scrollDistance.
        mRecyclerSameCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(trendFragment != null){
                    if(layoutManager != null) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Refresh is allowed only when the app bar is fully shown and the list is
                        // at its top, the same rule as in onAppBarOffsetChanged.
                        if (appBarOffset >= 0 && firstVisibleItem <= 0) {
                            trendFragment.setRefreshEnabled(true);
                        } else {
                            trendFragment.setRefreshEnabled(false);
                        }
                    } else {
                        if (appBarOffset >= 0) {
                            trendFragment.setRefreshEnabled(true);
                        } else {
                            trendFragment.setRefreshEnabled(false);
                        }
                    }
                }
                scrollDistance += dy;
                if (scrollDistance > returnTopThreshold) {
                    mIvReturnTop.setVisibility(View.VISIBLE);
                } else {
                    mIvReturnTop.setVisibility(View.GONE);
                }
            }
        });
        // setOnScrollListener keeps a listener apart from the one added above, so both run; this
        // one tracks the visible range and drives the timer from scroll state.
        mRecyclerSameCity.setOnScrollListener(new ReturnTopScrollListener());
    }

    private void updateVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

    }

    private void loadVisibleDynamicPages() {
        // This is the gap between last and first, not the row count: first 3 and last 6 give 3,
        // and positions 3 to 6 are reported. A single visible row, or an empty list where both are
        // NO_POSITION, sends nothing.
        int visibleItemCount = lastVisiblePosition - firstVisiblePosition;
        if(visibleItemCount <= 0){
            return;
        }
        ArrayList<String> cusotmerIds = new ArrayList<>();
        for (int i = 0; i <= visibleItemCount; i++) {
            int pos = firstVisiblePosition + i;
            // Positions are read from the adapter's shown list and bounds-checked against its size.
            List<SameCityBean.CustomerSameCityVOListBean> shown = adapter != null ? adapter.getData() : null;
            if(shown != null && shown.size() > pos){
                SameCityBean.CustomerSameCityVOListBean bean = shown.get(pos);
                if(bean != null){
                    cusotmerIds.add(bean.customerId);
                }
            }
        }
        if (cusotmerIds.size() > 0) {
            // Reports the visible customer ids and ignores the response; this method is called
            // from the Timer's own thread.
            addSubscribe(apiService.addHomePageView(cusotmerIds)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView result) {
                        }
                    }));
        }
    }

    /**
     * Can be called when already cancelled; nulling both fields makes startTimer build fresh ones.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        timer = null;
        refreshTask = null;
    }

    /**
     * Restarts the countdown on each call. The task runs at 0 ms and then every 1000 ms: the first
     * run only counts, and the second, about one second in, reports visible rows and cancels the
     * task. A drag before then cancels it, so a report needs a second of rest.
     */
    public void startTimer() {
        if (timer != null || refreshTask != null) {
            cancelTimer();
        }
        timer = new Timer();
        timerTicks = 0;
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (timerTicks >= 1) {
                    loadVisibleDynamicPages();
                    cancel();
                    timerTicks = 0;
                } else {
                    timerTicks++;
                }
            }
        };
        timer.schedule(refreshTask, 0, 1000);
    }

    @OnClick(R.id.iv_return_top)
    public void onReturnClicked() {
        RecyclerUtil.scrollToTop(mRecyclerSameCity);
    }

    /**
     * Second scroll listener: repeats the return-top toggle, keeps the visible range current and
     * turns scroll state into timer messages.
     */
    class ReturnTopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollDistance > returnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            updateVisibleRange(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle restarts the countdown, while dragging and settling cancel it, so only a list
            // at rest is reported.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:// 滑动停止
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_START_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滑行
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
            }
        }
    }

    /**
     * Ends the parent's refresh indicator; it reads the parent afresh instead of trendFragment, so
     * it does not depend on initViews having run.
     */
    private void refreshParentState() {
        TrendFragment parentFragment = (TrendFragment) getParentFragment();
        if(parentFragment != null){
            parentFragment.stopRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        addSubscribe(apiService.getSameCityCustomers(pageIndex, PAGE_SIZE, searchKeyword, locationCode, cityId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.sameCityNicknames())
                .subscribeWith(new LoadingSubscriber<SameCityBean>() {
                    @Override
                    public void onNext(SameCityBean sameCityBean) {
                        if(sameCityBean != null && sameCityBean.customerSameCityVOList != null && sameCityBean.customerSameCityVOList.size() > 0){
                            List<SameCityBean.CustomerSameCityVOListBean> data = adapter.getData();
                            List<SameCityBean.CustomerSameCityVOListBean> temp = new ArrayList<>();
                            for (SameCityBean.CustomerSameCityVOListBean sameCityVOListBean : sameCityBean.customerSameCityVOList) {
                                // Drops customers already shown, promoted rows included, but keeps
                                // repeats inside the new page itself.
                                if(!containsCustomer(data, sameCityVOListBean)){
                                    temp.add(sameCityVOListBean);
                                }
                            }
                            insertPromotesWithData(temp);
                            adapter.addData(temp);
                            pageIndex++;
                            // pageIndex advances before loadMoreComplete, so the next request asks
                            // for the following page.
                            adapter.loadMoreComplete();
                        } else {
                            // An empty or null page ends paging, and the adapter requests no more.
                            adapter.loadMoreEnd();
                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // pageIndex is unchanged, so retrying the failed load-more asks for the
                        // same page.
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not the listener's parameter; a position with no item
        // opens nothing.
        SameCityBean.CustomerSameCityVOListBean sameCityVOListBean = this.adapter.getItem(position);
        if (sameCityVOListBean != null) {
            CustomerInfoActivity.start(mContext, sameCityVOListBean.customerId, false);
        }
    }

    @OnClick({R.id.iv_to_open_permission, R.id.iv_tobe_here})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_open_permission:
            case R.id.iv_tobe_here:
                // Both buttons request fine location through RxPermissions and act on the single
                // result.
                addSubscribe(new RxPermissions(mActivity)
                        .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // Granted: hide both buttons and have the parent fetch location
                                // now, so no settings round trip is pending.
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    ToastUtils.showShortToast("你已经打开了位置权限");
                                    mIvTobeHere.setVisibility(View.GONE);
                                    mIvOpenPermission.setVisibility(View.GONE);
                                    trendFragment.requestLocation();
                                    pendingRefresh = false;
                                    Log.d(TAG, permission.name + " is granted.");
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showShortToast("请打开app的定位权限！");
                                    SystemUtils.openAppDetailSettings(mContext);
                                    // Settings is opened, so the onStart after the return checks
                                    // the permission and, if it is granted, requests location.
                                    pendingRefresh = true;
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    Log.d(TAG, permission.name + " is denied.");
                                    ToastUtils.showShortToast("请到应用设置页面打开app的定位权限！");
                                    SystemUtils.openAppDetailSettings(mContext);
                                    pendingRefresh = true;
                                }
                            }
                        }));
                break;
        }
    }

    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses;
        // e.g. -50 disables refresh even with the list at its top.
        appBarOffset = verticalOffset;
        if(trendFragment != null){
            if(layoutManager != null) {
                if (appBarOffset >= 0 && firstVisibleItem <= 0) {
                    trendFragment.setRefreshEnabled(true);
                } else {
                    trendFragment.setRefreshEnabled(false);
                }
            } else {
                if (appBarOffset >= 0) {
                    trendFragment.setRefreshEnabled(true);
                } else {
                    trendFragment.setRefreshEnabled(false);
                }
            }
        }
    }
}
