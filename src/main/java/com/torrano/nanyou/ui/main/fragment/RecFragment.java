/*
 * Shows the recommended home list in a two-column grid with a header, getting its data from
 * MainListPresenter and receiving results through the View2 callbacks. initView requests the first
 * data right away and subscribes to RecBannerNotifyEvent on RxBus. Each such event replaces the
 * list and makes adapter position 4 span both columns. Swipe refresh, retry, applyFilter and
 * refreshOnce go through onRefresh, which turns load-more off and calls the presenter's loadMore,
 * while reaching the end of the grid calls its refresh. appendList replaces the rows and
 * showHomeList appends the rows not already shown.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.event.RecBannerNotifyEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.live.MainListPresenter;
import com.torrano.nanyou.live.contract.RecommendContract;
import com.torrano.nanyou.ui.base.BaseFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.RecAdapter;
import com.torrano.nanyou.ui.main.holder.RecListHeaderHolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class RecFragment extends BaseFragment<MainListPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendContract.View2 {

    @BindView(R.id.rc_view)
    RecyclerView mRcView;

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    private RecAdapter adapter;
    private FilterDialog filterDialog;
    /**
     * Makes refreshOnce start a load only the first time it is called, even though initView
     * already made a request.
     */
    private boolean firstLoad = true;

    @Override
    public void showError(String error) {
        ToastUtils.showShortToast(error);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showHomeList(HomeListBean result) {
        // Items go straight into the adapter's own list, skipping any it already contains by
        // equals, and the whole list is redrawn once afterwards. A null result marks load-more as
        // failed, and lastPageType 1 ends it.
        if (result != null) {
            for (HomeListBean.HomeDataDtosBean s : result.homeDataDtos) {
                List<HomeListBean.HomeDataDtosBean> data = adapter.getData();
                if (!data.contains(s)) {
                    data.add(s);
                }
            }
            adapter.notifyDataSetChanged();
            if (result.lastPageType == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showResponse(HttpResponse<Object> result) {
    }

    @Override
    public void refreshList(HomeListBean data) {
        // no-op
    }

    @Override
    public void appendList(HomeListBean data) {
        // Replaces the list instead of appending to it. lastPageType 2 keeps load-more on, and any
        // other value ends it. A null or empty result clears the list, and an empty list shows the
        // no-data text and icon.
        if (data != null && data.homeDataDtos != null && data.homeDataDtos.size() > 0) {
            adapter.setNewData(data.homeDataDtos);
            if (data.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.setNewData(new ArrayList<>());
        }
        if (adapter.getData().size() > 0) {
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec_list;
    }

    @Override
    protected void initInjector() {
        getComponent().inject(this);
    }

    @Override
    protected void initView() {
        initRefresh();
        // Selects which list the presenter queries for this fragment.
        presenter.setListType("recommend");
        mSwipeRefreshLayout.setRefreshing(true);
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = new ArrayList<>();
        adapter = new RecAdapter(context, homeDataDtosBeans);

        RecListHeaderHolder recListHeaderHolder = new RecListHeaderHolder(context);
        View headerView = recListHeaderHolder.getRootView();
        adapter.addHeaderView(headerView);
        mRcView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter.setOnLoadMoreListener(this, mRcView);
        mRcView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Requests the first data as soon as the grid is set up, with the spinner already showing.
        presenter.loadMore();
        // A RecBannerNotifyEvent on the bus replaces every row with the event's items, including
        // rows already loaded by paging.
        LoadingSubscriber loadingSubscriber = RxBus.getInstance().toFlowable(RecBannerNotifyEvent.class).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object response) {
                handleBannerEvent((RecBannerNotifyEvent) response);
            }

            public void handleBannerEvent(RecBannerNotifyEvent event) {
                if (adapter != null) {
                    adapter.setNewData(event.homeDataDtos);
                    adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                            // In the two-column grid, the item at adapter position 4 takes both
                            // columns and every other position takes one, so the grid reads two,
                            // two, then one full-width row there.
                            return position == 4 ? 2 : 1;
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // This subscription is held with the presenter's disposables, not the fragment's.
        presenter.addDisposable(loadingSubscriber);
        // Shown as success so the header and grid are visible while the first request runs.
        mLoadingStatusLayout.setSuccess();
    }

    private void initRefresh() {
        if (mSwipeRefreshLayout == null) {
            DebugLog.logDebug("mSwipeRefreshLayout==null");
            Process.killProcess(Process.myPid());
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    @Override
    public void onRefresh() {
        // If this is called before the view is built, initView runs instead, and that also sends
        // the first request.
        if (adapter == null) {
            initView();
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            // Load-more stays off while a refresh runs. appendList turns it back on when
            // lastPageType is 2, and showError turns it back on after a failure.
            adapter.setEnableLoadMore(false);
            presenter.loadMore();
        }
    }

    /**
     * Chained setter for the region query. The city is normalized first. "海外" sets the country to
     * "海外", and "港澳台" or any other value sets it to "中国". Query scope and type are both set to 1.
     */
    public RecFragment setRegion(String region) {
        presenter.setCity(FormatUtils.normalizeCity(region));
        if (region.equals("港澳台")) {
            presenter.setCountry("中国");
        } else if (region.equals("海外")) {
            presenter.setCountry("海外");
        } else {
            presenter.setCountry("中国");
        }
        presenter.setQueryScope(1);
        presenter.setQueryType(1);
        return this;
    }

    /**
     * The keyword is passed to the presenter's region setter, not to its city setter.
     */
    public RecFragment setKeyword(String keyword) {
        presenter.setRegion(keyword);
        return this;
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.refresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap while any item shows its like bar only closes that bar and redraws the list. The
        // customer page for the tapped position opens only when every bar is already closed.
        List<HomeListBean.HomeDataDtosBean> data = this.adapter.getData();
        // 有展开的喜欢栏时先收起，不进入详情
        for (HomeListBean.HomeDataDtosBean datum : data) {
            if (datum.isShowLikeLayout) {
                datum.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(context, data.get(position).customerId, false);
    }

    public void applyFilter(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
        // Stores the sex, age and coin ranges on the presenter and then reloads through onRefresh.
        presenter.setRangeFilter(sex, minAge, maxAge, minCoin, maxCoin);
        onRefresh();
    }

    public void refreshOnce() {
        if (firstLoad) {
            firstLoad = false;
            onRefresh();
        }
    }

    public void scrollToTop() {
        RecyclerUtil.scrollToTop(mRcView);
    }

    public void showFilter() {
        // The dialog is created on the first call and reused on later calls.
        if (filterDialog == null) {
            filterDialog = new FilterDialog();
        }
        filterDialog.show(context, new FilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
                applyFilter(sex, minAge, maxAge, minCoin, maxCoin);
            }
        });
    }
}
