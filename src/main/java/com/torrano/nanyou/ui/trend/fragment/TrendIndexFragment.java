/*
 * Shows a feed of posts in a RecyclerView on one tab of a parent TrendFragment, loading the first
 * page from a follow-list or same-city endpoint chosen by followMode and filtered by district,
 * currentCity and filterId. For non-follow mode users whose customer sex is "0", the feed is
 * blocked and replaced by a location tip until location permission is granted. Each response
 * passes through showListData, which inserts promoted entries at their ranks, sets up cursor
 * paging through loadMore and lastDynamicId, and, for the all tab, adds a topic banner row. Scroll
 * callbacks gate the parent's pull-to-refresh, and a handler-driven timer reports the ids of
 * visible posts as page views once the list rests. The parent is driven through setRefreshEnabled,
 * stopRefresh, isShown, refreshIfReady and requestLocation.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.FollowTrendEvent;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TrendCityEvent;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.android.material.appbar.AppBarLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态首页
 */
public class TrendIndexFragment extends SimpleFragment {

    public static final String TAG = "TrendIndexFragment";
    /**
     * Values 1 and 2 match the handler's message codes (1 starts polling, 2 stops it), which is
     * why onDestroy removes pending messages through these constants.
     */
    public static final int LOAD_RESET = 1;
    public static final int LOAD_MORE = 2;
    /**
     * Only DEFAULT_TYPE_ALL pages with loadMore, posts TrendCityEvent and loads the topic banner.
     */
    public static final int DEFAULT_TYPE_ALL = 0;
    public static final int DEFAULT_TYPE_FOLLOW = 1;

    @BindView(R.id.recycler_trend)
    RecyclerView mRecyclerTrend;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.iv_to_open_permission)
    ImageView mIvOpenPermission;

    public boolean hidden;
    /**
     * Replaced on every startPolling and set to null by stopPolling, because a cancelled Timer
     * cannot schedule new tasks.
     */
    Timer timer = new Timer();
    private TimerTask pollTask;

    // 累计滚动距离,超过阈值时显示返回顶部的图标
    private int scrollY;
    // 显示返回顶部图标的滚动阈值
    private int returnTopThreshold;

    /**
     * Read from the "type" argument in onCreate and compared with MainActivity.getTrendCount() to
     * decide whether this tab loads at start.
     */
    private int fragmentType;
    /**
     * Paging cursor: id of the last post of the newest page, sent as the first request argument by
     * loadMore; first-page requests send 0 instead.
     */
    private int lastDynamicId;
    /**
     * When 2, loadList clears district and currentCity before requesting, so the request carries
     * no location filter.
     */
    public int mode;
    public Integer filterId;
    public String district;
    /**
     * Starts as the empty list bound to the adapter, then points at each first-page list from
     * showListData; item clicks read from it by adapter position.
     */
    private List<DynamicsEntity> dynamics;
    private TrendAdapter adapter;
    /**
     * Last first-page response; reportVisibleDynamics maps visible positions into its dynamics,
     * and initEventAndData loads only while it is still null.
     */
    private TrendListData listData;
    /**
     * Promoted entries still waiting for insertion; applyPromotes and insertPromotes remove each
     * one they place, so leftovers carry over to the next loadMore page.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;

    private Flowable<HttpResponse<TrendListData>> listRequest;

    public boolean hasLoaded;

    /**
     * "全省" is turned into an empty string in loadList before it is sent.
     */
    public String currentCity = "";

    /**
     * Set only in initRecyclerView, so it stays null for a tab that never loaded; callers check it
     * before use.
     */
    private TrendFragment parentTrendFragment;

    // 标识当前是否是关注模式
    public boolean followMode;

    public boolean isRefreshing;

    // 首个可视条目的位置
    private int firstVisibleItem;
    /**
     * Visible range refreshed on every scroll by updateVisibleRange and read by
     * reportVisibleDynamics; -1 means no visible rows.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private LinearLayoutManager layoutManager;
    /**
     * Dispatches polling control on the main thread; set to null in onDestroy, and the scroll
     * listener and the polling runnable both check for null before using it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startPolling();
                    break;
                case 2:
                    stopPolling();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    // 轮询次数
    int pollCount = 0;
    /**
     * Last AppBarLayout offset: 0 when fully expanded, negative as it collapses.
     */
    private int appBarOffset;
    // 由于定位,引起的重新加载
    private boolean pendingLocationReload;
    MainActivity mainActivity;

    /**
     * Puts the type into the arguments bundle, the only place onCreate reads fragmentType from.
     */
    public static TrendIndexFragment newInstance(int type) {
        TrendIndexFragment fragment = new TrendIndexFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentType = getArguments().getInt("type");
        // The cast throws if the host is not a MainActivity.
        mainActivity = (MainActivity) context;
        DebugLog.logTagged(TAG, "type = " + fragmentType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_index;
    }

    /**
     * The permission check runs every time, but the list, first load and event subscriptions are
     * set up only when this tab is the one MainActivity reports as selected and nothing has loaded
     * yet; otherwise adapter stays null.
     */
    @Override
    protected void initEventAndData() {
        DebugLog.logTagged(TAG, "initEventAndData");
        checkLocationPermission();

        // 如果是选中的就加载数据
        if (mainActivity != null && mainActivity.getTrendCount() == fragmentType && listData == null) {
            initRecyclerView();
            reloadData();
            subscribeEvents();
        }
    }

    /**
     * Subscribes to two RxBus events on the main thread, tied to this fragment through
     * addDisposable: a deleted post triggers a full first-page reload, and a follow change updates
     * rows in place.
     */
    private void subscribeEvents() {
        addDisposable(RxBus.getInstance().toFlowable(DeleteTrendEvent.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {

            @Override
            public void onNext(Object obj) {
                DeleteTrendEvent event = (DeleteTrendEvent) obj;
                try {
                    reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    reloadData();
                }
            }
        }));

        addDisposable(RxBus.getInstance().toFlowable(FollowTrendEvent.class).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {

            @Override
            public void onNext(Object obj) {
                FollowTrendEvent event = (FollowTrendEvent) obj;
                if (adapter == null) {
                    return;
                }
                List<DynamicsEntity> data = adapter.getData();
                // Checks every adapter row, promoted and banner rows included; rows without
                // customerInfoDto are skipped, and every row by the same customer takes the new
                // follow flag.
                for (int i = 0; i < data.size(); i++) {
                    DynamicsEntity item = data.get(i);
                    if (item != null && item.customerInfoDto != null && item.customerInfoDto.customerId == event.customerId) {
                        item.followMySelf = event.isFollow;
                    }
                }
                // A full refresh, since any number of rows may have changed.
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Binds the adapter to the current dynamics list and attaches two scroll listeners: one for
     * the return-to-top icon and polling, and one for the parent's refresh gate.
     */
    private void initRecyclerView() {
        parentTrendFragment = (TrendFragment) getParentFragment();

        dynamics = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerTrend.setLayoutManager(layoutManager);
        adapter = new TrendAdapter(activity, dynamics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the clicked post's id and mode 1, looked up in
                // dynamics by adapter position.
                TrendDetailActivity.launch(context, dynamics.get(position).dynamicId, 1);
            }
        });
        mRecyclerTrend.setAdapter(adapter);

        // 添加监听
        mRecyclerTrend.setOnScrollListener(new ReturnTopScrollListener());
        // One screen height, e.g. on a 1920 px screen the return-to-top icon appears once the net
        // scroll passes 1920 px.
        returnTopThreshold = SystemUtils.getScreenHeight();

        mRecyclerTrend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0 or
                // more) and the first visible item is 0 or none (-1); e.g. offset -40 or first
                // item 3 disables it. onOffsetChanged applies the same rule, so whichever changes
                // last decides.
                if (parentTrendFragment != null) {
                    if (layoutManager != null) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // 回到顶部时展开状态，向上滑动第一项为0
                        if (appBarOffset >= 0 && firstVisibleItem <= 0) {
                            parentTrendFragment.setRefreshEnabled(true);
                        } else {
                            parentTrendFragment.setRefreshEnabled(false);
                        }
                    } else {
                        if (appBarOffset >= 0) {
                            parentTrendFragment.setRefreshEnabled(true);
                        } else {
                            parentTrendFragment.setRefreshEnabled(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the topic banner and, if it has entries and the adapter holds 6 or more rows,
     * inserts it as a type-3 entity at index 5. With 10 rows the banner becomes the sixth row and
     * the old sixth moves to seventh.
     */
    private void loadTopicBanner() {
        addDisposable(apiService.getDynamicBanner().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber() {

            @Override
            public void onNext(Object obj) {
                showTopicBanner((TopicListBannerBean) obj);
            }

            private void showTopicBanner(TopicListBannerBean bean) {
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    List<DynamicsEntity> data = adapter.getData();
                    if (data.size() > 5) {
                        DynamicsEntity itemData = new DynamicsEntity(3);
                        itemData.mTopicListBannerBean = bean;
                        data.add(5, itemData);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }));
    }

    /**
     * Falls back to getActivity() when context is missing. If permission is denied for a sex "0"
     * user outside follow mode, shows the open-permission icon and empties the list with a
     * location tip. If permission is granted, hides the icon and, when an earlier trip to the
     * settings screen left pendingLocationReload set, asks the parent to locate again once.
     */
    private void checkLocationPermission() {
        if (context == null) {
            context = getActivity();
            if (context == null) {
                return;
            }
        }

        boolean permissionGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        DebugLog.logTagged(TAG, "checkSelfPermission = " + permissionGranted);
        if (!permissionGranted) {
            if (MsApplication.customerInfo != null && !followMode && "0".equals(MsApplication.customerInfo.sex)) {
                mIvOpenPermission.setVisibility(View.VISIBLE);
                // 设置空页面
                if (adapter != null) {
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                }
            }
        } else {
            mIvOpenPermission.setVisibility(View.GONE);
            // 由于位置信息不可用，上次筛选定位失败执行重新定位
            if (pendingLocationReload && parentTrendFragment != null) {
                DebugLog.logTagged(TAG, "请求定位,重新筛选");
                parentTrendFragment.requestLocation();
                pendingLocationReload = false;
            }
        }
    }

    /**
     * First-page load with an optional loading indicator. It applies the same location gate as
     * checkLocationPermission but also shows a toast and stops the parent's refresh. It clears the
     * location filter in mode 2, empties a "全省" city and gets apiService from the app component if
     * unset.
     */
    public void loadList(boolean showLoading) {
        if (context == null) {
            context = getActivity();
            if (context == null) {
                return;
            }
        }
        boolean permissionGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // The gate applies only to a logged-in customer outside follow mode; users of other sexes
        // get the permission icon hidden and load normally.
        if (MsApplication.customerInfo != null && !followMode) {
            if ("0".equals(MsApplication.customerInfo.sex)) {
                // 没有定位权限时显示一个空页面,提示打开定位权限
                if (!permissionGranted) {
                    ToastUtils.showCenteredToast(getString(R.string.home_location_tips));
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                    mIvOpenPermission.setVisibility(View.VISIBLE);
                    notifyParentTrendFragment();
                    return;
                }
            } else {
                mIvOpenPermission.setVisibility(View.GONE);
            }
        }

        DebugLog.logTagged(TAG, "mCurrentCity = " + currentCity);

        if (mode == 2) {
            district = "";
            currentCity = "";
        }

        if ("全省".equals(currentCity)) {
            currentCity = "";
        }
        if (apiService == null)
            apiService = MsApplication.getAppComponent().getApiService();
        // Follow mode lists posts from followed users; otherwise same-city posts. Both use cursor
        // 0, so this always replaces the list.
        if (followMode) {
            listRequest = apiService.getLikeDynamicList(0, district, currentCity, filterId);
        } else {
            listRequest = apiService.getSameCityDynamic(0, district, currentCity, filterId);
        }

        // Network and mapping run under applyIoWithAuth, and observeOn moves delivery to the main
        // thread because showListData touches the adapter and views.
        addDisposable(listRequest
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber(context, true, showLoading) {

                    @Override
                    public void onNext(Object obj) {
                        TrendListData data = (TrendListData) obj;
                        showListData(data);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                    }
                }));
    }

    /**
     * Used for a visible reload: same as loadList with the loading indicator on.
     */
    public void refresh() {
        loadList(true);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the offset and reapplies the refresh gate using the firstVisibleItem last seen by the
     * scroll listener.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        appBarOffset = offset;
        if (parentTrendFragment != null) {
            if (layoutManager != null) {
                // 回到顶部时展开状态，向上滑动第一项为0
                if (appBarOffset >= 0 && firstVisibleItem <= 0) {
                    parentTrendFragment.setRefreshEnabled(true);
                } else {
                    parentTrendFragment.setRefreshEnabled(false);
                }
            } else {
                if (appBarOffset >= 0) {
                    parentTrendFragment.setRefreshEnabled(true);
                } else {
                    parentTrendFragment.setRefreshEnabled(false);
                }
            }
        }
    }

    /**
     * Tracks net scroll distance for the return-to-top icon and turns scroll states into polling
     * messages, so page views are reported only after the list rests.
     */
    class ReturnTopScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is signed, so scrolling back reduces the total: down 2500 then up 800 leaves
            // 1700, which hides the icon on a 1920 px screen.
            scrollY += dy;
            if (scrollY > returnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }

            updateVisibleRange(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging or flinging sends 2, cancelling any running countdown; coming to rest sends
            // 1, which starts a fresh one, so each pause restarts the wait.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    }

    /**
     * Records the first and last partly visible positions; other layout manager types leave the
     * previous range unchanged.
     */
    private void updateVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager gridLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Collects ids for positions first through last, inclusive, from listData.dynamics and sends
     * them in one page-view request; the response is not used. Example: first 2 and last 4 gives
     * positions 2, 3 and 4, so up to three ids. Positions past the end of the list are skipped.
     */
    private void reportVisibleDynamics() {
        // 标记动态开始访问
        int visibleCount = lastVisiblePosition - firstVisiblePosition;
        // An empty list reports -1 for both positions, and a stale range can leave last below
        // first; either case sends nothing.
        if (visibleCount < 0 || firstVisiblePosition < 0) {
            return;
        }

        List<Integer> dynamicIds = new ArrayList<>();
        for (int i = 0; i <= visibleCount; i++) {
            int position = firstVisiblePosition + i;
            if (listData != null && listData.dynamics != null && listData.dynamics.size() > position) {
                DynamicsEntity item = listData.dynamics.get(position);
                // 首先获取可视页面的动态的id
                if (item != null) {
                    dynamicIds.add(item.dynamicId);
                }
            }
        }
        if (dynamicIds.size() > 0) {
            addDisposable(apiService.addDynamicPageView(new ArrayList<>(dynamicIds))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {

                        @Override
                        public void onNext(Object obj) {
                            DynamicPageView data = (DynamicPageView) obj;
                        }
                    }));
        }
    }

    /**
     * Cancels and drops both timer and task so the next startPolling builds new ones; it is safe
     * to call when nothing is running.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
        }
        timer = null;
        pollTask = null;
    }

    /**
     * Restarts the countdown from zero on a new Timer. The task first runs immediately and then
     * every 1000 ms, counting 1, 2, 3 on its first three runs; the fourth run, about 3 s after the
     * start, reports the visible posts and ends the task.
     */
    public void startPolling() {
        if (timer != null || pollTask != null) {
            stopPolling();
        }

        timer = new Timer();
        pollCount = 0;
        pollTask = new TimerTask() {
            @Override
            public void run() {
                if (pollCount >= 3) {
                    Handler mainHandler = handler;
                    if (mainHandler != null) {
                        // TimerTask runs on the Timer's background thread, so the report is posted
                        // to the handler and runs on its thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy may null the handler between the post and the run; the
                                // check stops a report after destroy.
                                if (handler != null) {
                                    reportVisibleDynamics();
                                }
                            }
                        });
                    }
                    // Cancels only this task; the Timer thread stays until the next stopPolling or
                    // startPolling.
                    cancel();
                    pollCount = 0;
                } else {
                    pollCount++;
                }
            }
        };

        timer.schedule(pollTask, 0, 1000);
    }

    /**
     * Reloads the first page without a loading dialog. For sex "0" users outside follow mode it
     * also blocks when currentCity is empty, marking the parent as shown and ending its refresh.
     * On success it tells the parent to refresh if ready, and it also fetches notification counts.
     */
    public void reloadData() {
        if (context == null) {
            context = getActivity();
            if (context == null) {
                return;
            }
        }
        boolean permissionGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (MsApplication.customerInfo != null && !followMode) {
            // 没有定位权限或城市为空时显示一个空页面,提示打开定位权限
            if ("0".equals(MsApplication.customerInfo.sex) && (!permissionGranted || TextUtils.isEmpty(currentCity))) {
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                mIvOpenPermission.setVisibility(View.VISIBLE);
                if (parentTrendFragment != null) {
                    parentTrendFragment.stopRefresh();
                    parentTrendFragment.isShown = true;
                }
                return;
            }
            mIvOpenPermission.setVisibility(View.GONE);
        }

        // Turns a null city into "" when district is also empty, so the request never carries a
        // null city.
        if (TextUtils.isEmpty(currentCity) && TextUtils.isEmpty(district)) {
            currentCity = "";
        }

        DebugLog.logTagged(TAG, "mCurrentCity = " + currentCity);

        if (followMode) {
            listRequest = apiService.getLikeDynamicList(0, district, currentCity, filterId);
        } else {
            listRequest = apiService.getSameCityDynamic(0, district, currentCity, filterId);
        }

        addDisposable(listRequest.compose(RxTransformers.applyIoWithAuth()).compose(RxTransformers.unwrapResponse()).map(NickNameMapper.trendListNicknames()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber() {

            @Override
            public void onNext(Object obj) {
                TrendListData data = (TrendListData) obj;
                showListData(data);
                if (parentTrendFragment != null) {
                    parentTrendFragment.isShown = true;
                    parentTrendFragment.refreshIfReady();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                notifyParentTrendFragment();
            }
        }));

        //请求通知与消息数量
        addDisposable(apiService.getDynamicNewsNumber().compose(RxTransformers.applyIoWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber() {

            @Override
            public void onNext(Object obj) {
                DynamicNewsNumberBean data = (DynamicNewsNumberBean) obj;
                // Other screens receive the notification and message counts through RxBus.
                RxBus.getInstance().post(data);
            }
        }));
    }

    /**
     * Looks up the parent each time rather than using the cached field, so it works even before
     * initRecyclerView has run.
     */
    private void notifyParentTrendFragment() {
        TrendFragment parent = (TrendFragment) getParentFragment();
        if (parent != null) {
            parent.stopRefresh();
        }
    }

    /**
     * Requests the next page from lastDynamicId on the all tab only.
     */
    private void loadMore() {
        if (fragmentType == DEFAULT_TYPE_ALL) {
            if (followMode) {
                listRequest = apiService.getLikeDynamicList(lastDynamicId, district, currentCity, filterId);
            } else {
                listRequest = apiService.getSameCityDynamic(lastDynamicId, district, currentCity, filterId);
            }

            addDisposable(listRequest
                    .compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .map(NickNameMapper.trendListNicknames())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LoadingSubscriber() {

                        @Override
                        public void onNext(Object obj) {
                            TrendListData data = (TrendListData) obj;
                            // lastPageType 2 with posts means more pages: the cursor advances,
                            // only promotes whose rank falls inside the new total are placed, and
                            // paging stays open. Anything else ends paging and appends all
                            // remaining promotes.
                            if (data.lastPageType == 2 && data.dynamics.size() > 0) {
                                lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                                insertPromotes(data.dynamics, false);
                                adapter.addData(data.dynamics);
                                adapter.loadMoreComplete();
                            } else {
                                insertPromotes(data.dynamics, true);
                                adapter.addData(data.dynamics);
                                adapter.loadMoreEnd();
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            adapter.loadMoreFail();
                        }
                    }));
        }
    }

    /**
     * Sets the first page. lastPageType 0 with posts, or another value except 1 with posts,
     * enables loadMore; lastPageType 1 or an empty page shows the empty view and appends all
     * pending promotes. Any lastPageType other than 0 also starts polling so the first screen is
     * reported.
     */
    private void showListData(TrendListData data) {
        if (adapter == null) {
            return;
        }
        listData = data;
        notifyParentTrendFragment();
        dynamics = data.dynamics;
        promoteList = data.dynamicPromoteList;
        if (fragmentType == DEFAULT_TYPE_ALL) {
            RxBus.getInstance().post(new TrendCityEvent(data.mustCityQueryStatus));
        }

        if (data.lastPageType == 0) {
            if (dynamics == null || dynamics.size() == 0) {
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                // A null list is replaced and written back into data, because applyPromotes
                // inserts into data.dynamics.
                if (dynamics == null) {
                    dynamics = new ArrayList<>();
                    data.dynamics = dynamics;
                }
                applyPromotes(data, true);
                adapter.setNewData(dynamics);
            } else {
                // 只有在不是最后一页才显示加载更多
                lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Posting to the RecyclerView delays the request until the adapter's
                        // load-more callback has returned.
                        mRecyclerTrend.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mRecyclerTrend);
                applyPromotes(data, false);
                adapter.setNewData(dynamics);
            }
        } else {
            if (data.lastPageType == 1) {
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                applyPromotes(data, true);
                adapter.setNewData(dynamics);
            } else if (dynamics.size() > 0) {
                // 只有在不是最后一页才显示加载更多
                lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mRecyclerTrend.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mRecyclerTrend);
                applyPromotes(data, false);
                adapter.setNewData(dynamics);
            } else {
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                applyPromotes(data, true);
                adapter.setNewData(dynamics);
            }

            // Sends message 1, the same one the scroll listener sends at rest, to start reporting
            // the initial visible posts.
            handler.sendEmptyMessage(1);
        }
        if (fragmentType == DEFAULT_TYPE_ALL) {
            loadTopicBanner();
        }
    }

    /**
     * Places first-page promotes at 1-based rank positions. A rank is placed only when rank-1 is
     * below the current size, which grows with each insertion. Example: 10 posts, rank 3 goes in
     * at index 2 and becomes row 3. Rank 12 waits for a later page unless applyRemaining appends
     * it at the end. Every promote is marked, even if not placed.
     */
    private void applyPromotes(TrendListData data, boolean applyRemaining) {
        if (promoteList != null && promoteList.size() > 0) {

            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean trendItem = iterator.next();
                if (trendItem != null && trendItem.dynamicListDto != null) {
                    trendItem.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> currentData = data.dynamics;
                    if (currentData.size() > trendItem.rank - 1) {
                        currentData.add(trendItem.rank - 1, trendItem.dynamicListDto);
                        iterator.remove();
                    } else if (applyRemaining) {
                        currentData.add(trendItem.dynamicListDto);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Same placement for a loadMore page, with rank counted across the whole feed. The index is
     * shifted by the rows already in the adapter, read before addData. Example: 20 rows shown,
     * page of 10, rank 25 goes in at index 4 of the page and ends up as row 25 after appending.
     */
    private void insertPromotes(List<DynamicsEntity> currentData, boolean applyRemaining) {
        if (promoteList != null && promoteList.size() > 0) {

            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean trendItem = iterator.next();
                if (trendItem != null && trendItem.dynamicListDto != null) {
                    trendItem.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> data = adapter.getData();
                    if ((currentData.size() + data.size()) > trendItem.rank - 1) {
                        currentData.add(trendItem.rank - 1 - data.size(), trendItem.dynamicListDto);
                        iterator.remove();
                    } else if (applyRemaining) {
                        currentData.add(trendItem.dynamicListDto);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Rechecks permission on each start, so returning from system settings updates the icon and
     * runs any pending relocation.
     */
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logTagged(TAG, "onStart");
        checkLocationPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logTagged(TAG, "onResume");
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerUtil.scrollToTop(mRecyclerTrend);
    }

    /**
     * Granted: hides the icon and asks the parent to locate and filter again. Denied with or
     * without a rationale: opens the app's settings screen and sets pendingLocationReload, so
     * onStart's check relocates after the user returns.
     */
    @OnClick(R.id.iv_to_open_permission)
    public void onOpenPermissionClicked() {
        addDisposable(new RxPermissions(activity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    ToastUtils.showShortToast("你已经打开了位置权限");
                    mIvOpenPermission.setVisibility(View.GONE);
                    // 请求定位,重新筛选
                    DebugLog.logTagged(TAG, "请求定位,重新筛选");
                    parentTrendFragment.requestLocation();
                    pendingLocationReload = false;

                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                    ToastUtils.showShortToast("请打开app的定位权限！");
                    SystemUtils.openAppDetailSettings(context);
                    pendingLocationReload = true;
                } else {
                    Log.d(TAG, permission.name + " is denied.");
                    ToastUtils.showShortToast("请到应用设置页面打开app的定位权限！");
                    SystemUtils.openAppDetailSettings(context);
                    pendingLocationReload = true;
                }
            }
        }));
    }


    @OnClick(R.id.iv_release)
    public void onIvReleaseClicked() {
        DialogUtils.showLoadingDialog(mainActivity, "", true);
    }

    /**
     * Removes pending 1 and 2 messages and nulls the handler before stopping the timer, so neither
     * a queued message nor the polling runnable can restart reporting after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(LOAD_RESET);
            handler.removeMessages(LOAD_MORE);
            handler = null;
        }
        stopPolling();

        if (timer != null) {
            timer.cancel();
        }
    }
}
