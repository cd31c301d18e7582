/*
 * Fragment showing the "activity" home list as a two-column grid with a header, pull-to-refresh
 * and paged loading, all driven through MainListPresenter. initData wires the views and adapter.
 * Pull-to-refresh and the failed-load retry go through onRefresh to the presenter's loadMore.
 * Scrolling to the end calls its refresh. The presenter reports back through the View2 callbacks:
 * appendList replaces the whole list, showHomeList appends a page, showError resets the spinner or
 * paging state. The query state (city, region, country, scope, type, range filters) lives in the
 * presenter. The setters here only forward to it before a refresh.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.MainListPresenter;
import com.torrano.nanyou.live.contract.RecommendContract;
import com.torrano.nanyou.module.bean.AddressBean;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.ui.base.BaseFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.ActiveAdapter;
import com.torrano.nanyou.ui.main.holder.MainListHeaderHolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.RecyclerUtil;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends BaseFragment<MainListPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendContract.View2 {
    public static final String TAG = "ActiveFragment";
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.rl_to_top)
    RelativeLayout mRelTop;

    private ActiveAdapter adapter;

    /**
     * Guards loadFirstTime so the automatic first refresh runs once per fragment instance.
     */
    private boolean firstLoad = true;
    private FilterDialog dialogHelper;

    public ActiveFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activite_list;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData() {
        initSwipeRefresh();
        // Must be set before any load so the presenter fetches the "activity" list type.
        mPresenter.setListType("activity");
        boolean showAlert = isAlertShown();
        DebugLog.logTagged(TAG,",showAlert = "+showAlert);
        // The stored address is applied only when no city query is pending. isAlertShown returns
        // true when the presenter is null, so in that case the address is skipped.
        if (MsApplication.addressBean != null && !showAlert) {
            setAlertEnabled(true).setAddress(MsApplication.addressBean);
        }
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        //设置adapter数据
        List<HomeListBean.HomeDataDtosBean> homeList = new ArrayList<>();
        adapter = new ActiveAdapter(mContext, homeList);
        GridLayoutManager manger = new GridLayoutManager(mContext, 2);
        mRcView.setLayoutManager(manger);
        adapter.setOnLoadMoreListener(this, mRcView);
        //添加头部粒荐动态
        MainListHeaderHolder headerHolder = new MainListHeaderHolder(mContext);

        // The header is added before setAdapter, so it sits above the grid items.
        adapter.addHeaderView(headerHolder.getRootView());
        mRcView.setAdapter(adapter);
        //刷新展示
        mSwipeRefreshLayout.setRefreshing(true);
        //点击事件
        adapter.setOnItemClickListener(this);

        // The status layout starts in its success state; appendList later switches it to the empty
        // state if no items arrive.
        mLoadingStatusLayout.setSuccess();
    }

    private void initSwipeRefresh() {
        // 检查 mSwipeRefreshLayout是否为空
        if (mSwipeRefreshLayout == null) {
            DebugLog.logDebug("mSwipeRefreshLayout==null");
            //如果是空的，则退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // 设置刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置刷新的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));

    }

    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout == null) return;

        // Load-more is turned off while a refresh runs. appendList or showError turns it back on.
        mSwipeRefreshLayout.setRefreshing(true);
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
            mPresenter.loadMore();
        } else {
            // initData creates the adapter, so when it is still null the whole setup runs again.
            initData();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        mPresenter.refresh();
    }

    @OnClick(R.id.root)
    public void onViewClicked() {
        //重新加载
        mPresenter.reloadAfterResponse();


    }

    @Override
    public void showHomeList(HomeListBean homeList) {
        // A null page marks the load-more as failed, so the adapter can offer a retry.
        if (homeList != null) {
            List<HomeListBean.HomeDataDtosBean> oldList = adapter.getData();
            List<HomeListBean.HomeDataDtosBean> newList = new ArrayList<>();
            // Only entries not already in the adapter are appended, by the list's contains check.
            // If the adapter holds A and B and the page brings B and C, only C is added.
            for (HomeListBean.HomeDataDtosBean homeData : homeList.homeDataDtos) {
                if (!oldList.contains(homeData)) newList.add(homeData);
            }
            adapter.addData(newList);
            // lastPageType 1 means no further pages: loadMoreEnd stops further requests, and any
            // other value keeps paging open.
            if (homeList.lastPageType == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void appendList(HomeListBean homeList) {
        // A null or empty result clears the list instead of keeping stale items.
        if (homeList != null && homeList.homeDataDtos != null && homeList.homeDataDtos.size() > 0) {
            adapter.setNewData(homeList.homeDataDtos);
            // Here lastPageType 2 is the only value that keeps paging open, unlike showHomeList,
            // where 1 is the only value that closes it.
            if (homeList.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

        } else {
            List<HomeListBean.HomeDataDtosBean> list = new ArrayList<>();
            adapter.setNewData(list);
        }
        // The empty-state message and icon are chosen from the adapter's contents after
        // replacement, not from the response.
        if (adapter.getData().size() > 0) {
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }
        // Stops the spinner started by onRefresh or initData.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }



    @Override
    public void refreshList(HomeListBean homeList) {

    }

    @Override
    public void showResponse(HttpResponse<Object> response) {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShortToast(msg);
        // A failed refresh stops the spinner and re-enables the load-more that onRefresh disabled.
        // A failed page load is instead marked on the adapter so it can be retried.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap first closes the first open like layout and does nothing else. Only when none is
        // open does it go to that user's profile.
        List<HomeListBean.HomeDataDtosBean> items = this.adapter.getData();
        for (HomeListBean.HomeDataDtosBean item : items) {
            if (item.isShowLikeLayout) {
                item.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(mContext, items.get(position).customerId, false);
    }


    //过滤性别
    public void setFilter(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
        // The presenter stores the range, and the refresh at once reloads the list with it.
        mPresenter.setRangeFilter(sex, minAge, maxAge, minCoin, maxCoin);
        onRefresh();
    }

/*
   显示dialog
*/
    public void showDialog() {
        // The dialog helper is created lazily and reused, so later calls share the same instance.
        if (dialogHelper == null) {
            dialogHelper = new FilterDialog();
        }

        dialogHelper.show(mContext, new FilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
                setFilter(sex, minAge, maxAge, minCoin, maxCoin);
            }
        });
    }


    //设置地址
    public ActiveFragment setRegion(String cityArea) {
        // The normalized city is sent, but the raw cityArea picks the country. "海外" maps to "海外",
        // and every other value, including "港澳台", maps to "中国".
        mPresenter.setCity(FormatUtils.normalizeCity(cityArea));
        if (cityArea.equals("港澳台")) {
            mPresenter.setCountry("中国");
        } else if (cityArea.equals("海外")) {
            mPresenter.setCountry("海外");
        } else {
            mPresenter.setCountry("中国");
        }
        // Region selection uses scope 1 and type 1, while setAddress uses type 2 and scope 3.
        mPresenter.setQueryScope(1);
        mPresenter.setQueryType(1);
        return this;

    }
    public ActiveFragment setAddress(AddressBean addressBean) {
        // Takes city, province and country from the address bean and returns this, so calls can
        // chain as in initData.
        mPresenter.setCity(FormatUtils.normalizeCity(addressBean.city));
        mPresenter.setRegion(addressBean.province);
        mPresenter.setQueryType(2);
        mPresenter.setQueryScope(3);
        mPresenter.setCountry(addressBean.country);
        return this;

    }

    public void scrollToTop() {
        RecyclerUtil.scrollToTop(mRcView);
    }

    public void updateTopVisibility() {
        CustomerInfoBean currentCustomerInfo = MsApplication.customerInfo;
        // The top view is visible only when the user's certification is "1" and the app runs in
        // dev mode. In every other case it is gone.
        if (currentCustomerInfo != null && "1".equals(currentCustomerInfo.certification)) {
            if (MsApplication.isDevMode) {
                mRelTop.setVisibility(View.VISIBLE);
            } else {
                mRelTop.setVisibility(View.GONE);
            }
        } else {
            mRelTop.setVisibility(View.GONE);
        }
    }

    public ActiveFragment setAlertEnabled(boolean b) {
        // Records in the presenter whether a city query is pending; isAlertShown reads the same
        // flag back.
        mPresenter.setCityQueryPending(b);
        return this;

    }

    public boolean isAlertShown() {
        if (mPresenter != null) {
            return mPresenter.isCityQueryPending();
        } else {
            return true;
        }
    }

    public void loadFirstTime() {
        if (firstLoad) {
            firstLoad = false;
            onRefresh();
        }
    }

    /**
     * Only the region changes here. City, country and query type keep their previous values.
     */
    public ActiveFragment setProvince(String province) {
        mPresenter.setRegion(province);
        return this;
    }



}
