/*
 * Shows the current customer's follow list in a paged, pull-to-refresh RecyclerView with a banner
 * header. loadFollowList resets to page one, clears followList and requests both the first page
 * and the banner. onLoadMoreRequested appends later pages into the same followList. Both paths
 * share pageNum and skip entries whose customerId is already listed. A long press opens a popup
 * that pins or unpins the follow and then reloads everything, a child-view click cancels a follow
 * and removes that row, and a row click opens the customer's info screen.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.Gravity;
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
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.FollowAdapter;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.pop.CommentPopup;


import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @Inject
    HttpRepository apiService;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    private FollowAdapter adapter;
    /**
     * Rows gathered across all loaded pages, each customerId at most once; the same list is handed
     * to FollowAdapter and to setNewData on an empty first page.
     */
    private List<HomeListBean.HomeDataDtosBean> followList;
    /**
     * Created on the first banner response that has entries, and its root view is set as the
     * adapter header only then; later responses just rebind it.
     */
    private BannerHolder bannerHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.txt_follow_list));
        // The list must exist before the adapter is built around it just below.
        followList = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        adapter = new FollowAdapter(this, followList);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Initial load; the same path is reused by pull-to-refresh and after pin changes.
        loadFollowList();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Page size sent with every follow-list request, on first load and on load-more.
     */
    int pageSize = 18;
    /**
     * Next page to request: reset to 1 by loadFollowList and advanced after a page adds data, so a
     * first page with lastPageType 2 leaves it at 2 and a following successful load-more moves it
     * to 3.
     */
    int pageNum = 1;

    private void loadFollowList() {
        // Resetting the page and clearing the list first makes a refresh replace the rows instead
        // of appending to them.
        pageNum = 1;
        mSwLayout.setRefreshing(true);
        followList.clear();
        addSubscribe(trendApi.getMyFollows(MsApplication.customerId, pageNum, pageSize).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        handleHomeList((HomeListBean) response);
                    }

                    public void handleHomeList(HomeListBean response) {
                        // A null or empty first page shows the empty layout and ends load-more, so
                        // the list stays empty with no further paging.
                        if (response == null || response.homeDataDtos == null || response.homeDataDtos.size() == 0) {
                            adapter.setEmptyView(View.inflate(FollowListActivity.this.mContext, R.layout.layout_list_empty, null));
                            adapter.setNewData(followList);
                            adapter.loadMoreEnd();
                        } else {
                            for (HomeListBean.HomeDataDtosBean dataDtosBean : response.homeDataDtos) {
                                // Duplicates are dropped by customerId through a linear scan of
                                // the rows already held.
                                if (!containsCustomer(followList, dataDtosBean)) {
                                    followList.add(dataDtosBean);
                                }
                            }
                            // Only lastPageType 2 keeps load-more on and advances pageNum; any
                            // other value ends paging after this page.
                            if (response.lastPageType == 2) {
                                adapter.setEnableLoadMore(true);
                                pageNum++;
                            } else {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The refresh spinner is stopped in both branches, and in onError as well.
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));

        // 获取banner
        addSubscribe(accountService.getFollowBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        handleBanner((HomePageBannerBean) response);
                    }

                    public void handleBanner(HomePageBannerBean bean) {
                        // An empty or missing banner is ignored, so any header already shown keeps
                        // its previous content.
                        if (bean == null || bean.list == null || bean.list.size() <= 0) return;
                        if (bannerHolder == null) {
                            bannerHolder = new BannerHolder(FollowListActivity.this.mContext);
                            View rootView = bannerHolder.getRootView();
                            adapter.setHeaderView(rootView);
                        }
                        bannerHolder.bind(bean);

                    }
                })
        );
    }

    /**
     * Linear scan comparing customerId with equals against each held row; returns true on the
     * first match.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> customerList, HomeListBean.HomeDataDtosBean customer) {
        for (HomeListBean.HomeDataDtosBean dataDtosBean : customerList) {
            if (dataDtosBean.customerId.equals(customer.customerId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current pageNum without resetting anything, so its rows are added after
        // those already loaded.
        addSubscribe(trendApi.getMyFollows(MsApplication.customerId, pageNum, pageSize).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object response) {
                handleHomeList((HomeListBean) response);
            }

            public void handleHomeList(HomeListBean response) {
                // A null response ends paging without touching pageNum.
                if (response == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                List<HomeListBean.HomeDataDtosBean> dataDtos = response.homeDataDtos;
                // A page with entries notifies the adapter, completes the load-more and advances
                // pageNum; this path does not read lastPageType, so only an empty page ends paging
                // here.
                if (dataDtos != null && dataDtos.size() > 0) {
                    for (HomeListBean.HomeDataDtosBean dataDtosBean : dataDtos) {
                        if (!containsCustomer(followList, dataDtosBean)) {
                            followList.add(dataDtosBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    pageNum++;
                } else {
                    adapter.loadMoreEnd();
                }

            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // pageNum is not advanced on failure, so a retry asks for the same page again.
                adapter.loadMoreFail();
            }
        }));
    }

    /**
     * Holds the most recently shown popup; its click listener and the toggleTop callbacks both
     * dismiss through this field.
     */
    CommentPopup commentPopup;

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter passed in, whose parameter hides the field of the same
        // name.
        HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
        commentPopup = new CommentPopup(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTop(item);
                commentPopup.dismiss();
            }
        });
        // topStatus 1 gives the unpin label; any other value gives the pin label.
        commentPopup.setContent(item.topStatus == 1 ? "取消置顶" : "置顶");
        // Moves the popup up by half the pressed view's height, e.g. a 120-pixel row gives an
        // offset of -60.
        commentPopup
                .setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2).linkTo(view);
        commentPopup.showPopupWindow(view);
        // Returning true marks the long press as handled.
        return true;
    }

    private void toggleTop(HomeListBean.HomeDataDtosBean item) {
        // topStatus 1 sends the unpin request; every other value sends the pin request.
        if (item.topStatus == 1) {
            // 取消置顶
            addSubscribe(accountService.deleteFollowListTop(item.customerId)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object response) {
                            ToastUtils.showCenteredToast("取消置顶成功");
                            commentPopup.dismiss();
                            // Reloads from page one so the whole list is fetched again after the
                            // pin state changes.
                            loadFollowList();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            commentPopup.dismiss();
                        }
                    }));
        } else {
            // 置顶
            addSubscribe(accountService.saveFollowListTop(item.customerId).compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object response) {
                            ToastUtils.showCenteredToast("置顶成功");
                            commentPopup.dismiss();
                            // Same reload as after unpinning.
                            loadFollowList();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            commentPopup.dismiss();
                        }
                    }));

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of followList are ignored.
        if (followList.size() > position) {
            CustomerInfoActivity.start(this, followList.get(position).customerId, false);
        }

    }

    /**
     * 取消关注
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Returns early for a negative position or one greater than followList.size().
        if (followList.size() + 1 <= position || position < 0) {
            return;
        }
        // position is final so the callback can use it; the row removed on success is the one at
        // that position when the response arrives.
        addSubscribe(trendApi.cancelFollow(MsApplication.customerId,
                followList.get(position).customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object response) {
                        FollowListActivity.this.adapter.remove(position);
                        // After the row is removed, an empty followList brings back the empty
                        // layout.
                        if (followList.size() == 0) {
                            FollowListActivity.this.adapter.setEmptyView(View.inflate(FollowListActivity.this.mContext, R.layout.layout_list_empty, null));
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the full reset-and-reload path.
        loadFollowList();
    }
}
