/*
 * Shows the user's followed list as a two-column staggered grid with pull-to-refresh and
 * load-more, driving a MainListPresenter through the RecommendContract.View2 callbacks. initView
 * sets the presenter to the "follow" list type and builds the adapter with a header. Pull
 * gestures, loadFirstPage, the refresh button, filters and matching activity results all funnel
 * into onRefresh, while the adapter's load-more trigger goes to onLoadMoreRequested. Results
 * arrive through appendList, which replaces all rows, showHomeList, which appends only unseen
 * rows, refreshList, which supplies photos for an extra card, and showError. setRegion and
 * setSearchKey only change presenter query state, so the list changes on the next refresh.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.live.MainListPresenter;
import com.torrano.nanyou.live.contract.RecommendContract;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.ui.base.BaseFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.FollowAdapter;
import com.torrano.nanyou.ui.main.holder.MainListHeaderHolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment<MainListPresenter> implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        RecommendContract.View2 {

    @BindView(R.id.rc_view)
    RecyclerView mRcView;

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Extra grid card of item type 2 holding up to three photos; it is created once and reused so
     * the contains check in appendList can find it again.
     */
    private HomeListBean.HomeDataDtosBean randomItem;

    private FollowAdapter adapter;

    /**
     * Guards loadFirstPage so only its first call starts a refresh.
     */
    private boolean firstLoad = true;
    private StaggeredGridLayoutManager layoutManager;
    private static final int REQUEST_CODE_REFRESH = 0x0D;
    /**
     * Photo source for the extra card, filled by refreshList; appendList reads whatever the last
     * refreshList call left here.
     */
    private List<HomeListBean.HomeDataDtosBean> photoList;
    private FilterDialog filterPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void injectComponent() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initView() {
        initSwipeRefresh();
        getView().findViewById(R.id.tv_refresh).setOnClickListener(this);
        // The setup below depends on the injected presenter; without it the adapter stays null and
        // onRefresh retries initView.
        if (null != mPresenter) {
            mPresenter.setListType("follow");
            mPresenter.setFilter("");
            mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
                @Override
                public void reLoad() {
                    onRefresh();
                }
            });

            // The adapter starts empty; rows come only from appendList and showHomeList.
            List<HomeListBean.HomeDataDtosBean> data = new ArrayList<>();
            photoList = new ArrayList<>();
            adapter = new FollowAdapter(mActivity, data);
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRcView.setLayoutManager(layoutManager);
            adapter.setOnLoadMoreListener(this, mRcView);
            MainListHeaderHolder headerHolder = new MainListHeaderHolder(mActivity);
            adapter.addHeaderView(headerHolder.getRootView());
            mRcView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            // Content state is shown at once, before any data arrives; an empty or failed result
            // later switches the layout to its failure view.
            mLoadingStatusLayout.setSuccess();
        }
    }

    public void loadFirstPage() {
        if (firstLoad) {
            firstLoad = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
    }

    private void initSwipeRefresh() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        } else {
            // Views were not bound: kill the process
            DebugLog.logDebug("mSwipeRefreshLayout==null");
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onRefresh() {
        if (null != adapter) {
            // Load-more is switched off while a refresh runs so an append cannot overlap it;
            // appendList turns it back on only when the row count matches.
            mSwipeRefreshLayout.setRefreshing(true);
            adapter.setEnableLoadMore(false);
            mPresenter.loadMore();
        } else {
            // Reached when initView ran without a presenter; this retries the setup instead of
            // refreshing.
            initView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap first closes any row whose like layout is open and stops there; only a tap with no
        // open like layout opens the tapped user's profile, and an empty customer ID opens
        // nothing.
        List<HomeListBean.HomeDataDtosBean> data = this.adapter.getData();
        for (HomeListBean.HomeDataDtosBean datum : data) {
            if (datum.isShowLikeLayout) {
                datum.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        String customerId = data.get(position).customerId;
        if (!TextUtils.isEmpty(customerId)) {
            CustomerInfoActivity.start(mActivity, customerId, false);
        }
    }

    @Override
    public void appendList(HomeListBean result) {
        // A null or empty result shows the no-follow failure view and leaves the current rows in
        // place instead of replacing them.
        if (result != null && result.homeDataDtos.size() > 0) {
            adapter.setNewData(result.homeDataDtos);
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_follow), R.drawable.ic_no_user);
        }
        List<HomeListBean.HomeDataDtosBean> data = adapter.getData();
        // The photo card goes in at index 3 only when more than three rows exist, e.g. 10 rows
        // become 11 with the card fourth.
        if (data.size() > 3) {
            // Card showing up to three photos, placed after the first three items
            if (randomItem == null) {
                randomItem = new HomeListBean.HomeDataDtosBean();
                randomItem.setItemType(2);
            }
            // Copies the first three photos from photoList into the card's slots; with fewer
            // photos the remaining slots keep what they held before.
            for (int i = 0; i < photoList.size(); i++) {
                String photo = photoList.get(i).photo;
                if (i == 0) {
                    randomItem.random[0] = photo;
                } else {
                    if (i == 1) {
                        randomItem.random[1] = photo;
                    } else {
                        if (i == 2) {
                            randomItem.random[2] = photo;
                            break;
                        }
                    }
                }
            }
            // Skips the insertion when the card is already present, so repeated calls don't add a
            // second copy.
            if (!data.contains(randomItem)) {
                data.add(3, randomItem);
            }
        }
        if (result != null) {
            adapter.setRecommendText(result.suggestLikeViewText);
        }
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        // Load-more stays on only when exactly 19 rows, the card included, are present: 18 rows
        // plus the card keeps it on, while 12 rows ends paging.
        int totalCounts = 19;
        if (data.size() == totalCounts) {
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Only sets presenter query fields and returns this for chaining; region must be non-null and
     * the presenter already injected. "港澳台" and any unlisted region map to country "中国", and "海外"
     * maps to "海外".
     */
    public FollowFragment setRegion(String region) {
        final String city = FormatUtils.normalizeCity(region);
        mPresenter.setCity(city);

        if (region.equals("港澳台")) {
            mPresenter.setCountry("中国");
        } else if (region.equals("海外")) {
            mPresenter.setCountry("海外");
        } else {
            mPresenter.setCountry("中国");
        }
        mPresenter.setQueryScope(1);
        mPresenter.setQueryType(1);
        return this;
    }

    /**
     * Passes the key to the presenter's setRegion and starts no refresh.
     */
    public FollowFragment setSearchKey(String key) {
        mPresenter.setRegion(key);
        return this;
    }

    @Override
    public void refreshList(HomeListBean data) {
        // A null result leaves photoList empty; the card's photos change only on the next
        // appendList.
        photoList.clear();
        if (data != null) {
            photoList.addAll(data.homeDataDtos);
        }
    }

    @Override
    public void showResponse(HttpResponse<Object> result) {
        // Code 0 reloads the list; any other code only shows the server message.
        if (result.getCode() == 0) {
            onRefresh();
        } else {
            ToastUtils.showShortToast(result.getMessage());
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
        // A spinning refresh means a full reload failed, so the failure view replaces the list;
        // otherwise a pending load-more is marked failed so it can be retried.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mLoadingStatusLayout.setLoadingFailed(errorMsg, R.drawable.ic_erro_net);
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.refresh();
    }

    @Override
    public void showHomeList(HomeListBean mainListBean) {
        if (mainListBean != null) {
            // Rows already in the adapter are dropped by equals before appending, so a page
            // overlapping the current data adds only new rows.
            List<HomeListBean.HomeDataDtosBean> data = adapter.getData();
            List<HomeListBean.HomeDataDtosBean> homeDataDtos = new ArrayList<>();
            for (HomeListBean.HomeDataDtosBean homeDataDtosBean : mainListBean.homeDataDtos) {
                if (!data.contains(homeDataDtosBean)) {
                    homeDataDtos.add(homeDataDtosBean);
                }
            }

            adapter.addData(homeDataDtos);

            // lastPageType 1 stops further load-more; any other value allows another page, and a
            // null result marks the load failed.
            if (mainListBean.lastPageType == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_refresh) {
            // Asks the presenter for the follow page before starting the regular refresh.
            mPresenter.loadFollowPage();
            onRefresh();
        }
    }

    public void applyFilter(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
        // Stores the ranges and reloads at once, so the confirm callback in showFilter updates the
        // list directly.
        mPresenter.setRangeFilter(sex, minAge, maxAge, minCoin, maxCoin);
        onRefresh();
    }

    public void showFilter() {
        // The dialog is built once and reused; its initial sex is reset to -1 on every show.
        if (filterPopup == null) {
            filterPopup = new FilterDialog();
        }
        filterPopup.setInitialSex(-1);
        filterPopup.show(mActivity, new FilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
                applyFilter(sex, minAge, maxAge, minCoin, maxCoin);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_REFRESH reloads; other results just reach the superclass.
        if (requestCode == REQUEST_CODE_REFRESH) {
            onRefresh();
        }
    }

    public void scrollToTop() {
        // Position 0 is the header view, so this scrolls back above all rows.
        mRcView.smoothScrollToPosition(0);
    }
}
