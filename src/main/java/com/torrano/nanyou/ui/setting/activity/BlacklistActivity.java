/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and an optional banner header,
 * and lets each row be removed. initViews wires the adapter and its listeners and then calls
 * loadBlacklist, which is also what the swipe gesture runs. loadBlacklist resets paging to page 1,
 * replaces the adapter data and fetches the banner. onLoadMoreRequested appends later pages using
 * the shared pageNum, which each successful page moves forward. Rows are kept unique by customerId
 * through containsCustomer. A row click opens that customer's profile, and a child click sends
 * resetSetting for that customer and then drops the row.
 */
package com.torrano.nanyou.ui.setting.activity;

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
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.ui.setting.adapter.BlackAdapter;
import com.torrano.nanyou.ui.setting.bean.BlackListInfo;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlacklistActivity extends SimpleActivity implements SwipeRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @Inject
    HttpRepository blacklistApi;
    private List<BlackListInfo> blacklist;
    private BlackAdapter blackAdapter;
    /**
     * Rows asked for per request. It is sent as a string, so 18 goes out as "18".
     */
    int pageSize = 18;
    /**
     * Next page to request. loadBlacklist sets it back to 1 and each successful page adds one, so
     * after the first load it is 2 and the first load-more asks for page 2.
     */
    int pageNum = 1;
    /**
     * Built on the first non-empty banner response and reused after that, so a refresh rebinds the
     * same header instead of adding a second one.
     */
    private BannerHolder bannerHeader;

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.blacklist));
        // The adapter starts with an empty list, which the first response replaces through
        // setNewData.
        List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        blackAdapter = new BlackAdapter(this, homeDataDtosBeans);
        blackAdapter.setOnLoadMoreListener(this,mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(blackAdapter);
        blackAdapter.setOnItemClickListener(this);
        blackAdapter.setOnItemChildClickListener(this);
        loadBlacklist();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    private void loadBlacklist() {
        // The swipe gesture has already shown the spinner, so it is only switched on here when the
        // load came from elsewhere, such as the first load in initViews.
        if (!mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(true);
        }
        // A refresh always starts again from the first page, whatever load-more had reached.
        pageNum = 1;
        addSubscribe(blacklistApi.getHomeFollow(MsApplication.customerId, pageNum, pageSize + "")
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleHomeList((HomeListBean) o);
                    }

                    public void handleHomeList(HomeListBean listBean) {
                        List<HomeListBean.HomeDataDtosBean> data = null;
                        // A null body, a null list and an empty list all take the empty-view
                        // branch.
                        if (listBean != null && listBean.homeDataDtos != null && listBean.homeDataDtos.size() != 0) {
                            List<HomeListBean.HomeDataDtosBean> homeDataDtos = listBean.homeDataDtos;
                            data = new ArrayList<>();
                            // Drops repeats inside the page itself. For example, ids A, B, A give
                            // the rows A, B.
                            for (HomeListBean.HomeDataDtosBean bean : homeDataDtos) {
                                if (!containsCustomer(data, bean))
                                    data.add(bean);
                            }
                            blackAdapter.setNewData(data);
                            // lastPageType 2 keeps load-more on and moves pageNum on to the next
                            // page. Any other value marks the list as finished.
                            if(listBean.lastPageType==2) {
                                blackAdapter.setEnableLoadMore(true);
                                pageNum++;
                            }
                            else {
                                blackAdapter.loadMoreEnd();
                                blackAdapter.setEnableLoadMore(false);
                            }
                        } else {
                            // No rows: the empty layout is shown and the old data is cleared, so a
                            // refresh that returns nothing empties the list.
                            blackAdapter.setEmptyView(View.inflate(BlacklistActivity.this.mActivity, R.layout.layout_list_empty, null));
                            blackAdapter.setNewData(new ArrayList<>());
                            blackAdapter.loadMoreEnd();

                        }
                        // The spinner is stopped in both branches once the response has been
                        // handled.
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException te) {
                        super.onError(te);
                        // On a failed refresh the spinner stops and the error's display text is
                        // shown. The current rows stay as they are.
                        mSwLayout.setRefreshing(false);
                        ToastUtils.showCenteredToast(te.getDisplayMessage());

                    }
                }));

        // The banner is fetched alongside the list and does not depend on it. A null or empty
        // banner leaves the header untouched.
        addSubscribe(trendApi.getBlacklistBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBanner((HomePageBannerBean) o);
                    }

                    public void handleBanner(HomePageBannerBean bannerBean) {
                        if(bannerBean==null)
                            return;
                        if(bannerBean.list!=null&&bannerBean.list.size()>0){
                            // The header view is created and attached only once. Later banner
                            // responses only rebind its content.
                            if(bannerHeader==null){
                                bannerHeader = new BannerHolder(BlacklistActivity.this.mActivity);
                                View view = bannerHeader.getRootView();
                                blackAdapter.setHeaderView(view);
                            }
                            bannerHeader.bind(bannerBean);
                        }

                    }
                }));

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is not reset here, so paging carries on from where the last successful load
        // stopped.
        addSubscribe(blacklistApi.getHomeFollow(MsApplication.customerId, pageNum, pageSize + "")
                .subscribeWith(new LoadingSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleHomeList((HomeListBean) o);
                    }

                    public void handleHomeList(HomeListBean listBean) {
                        // A null body ends paging without touching the rows already shown.
                        if(listBean==null) {
                            blackAdapter.loadMoreEnd();
                            return ;
                        }
                        List<HomeListBean.HomeDataDtosBean> data = blackAdapter.getData();
                        List<HomeListBean.HomeDataDtosBean> homeDataDtos = listBean.homeDataDtos;
                        List<HomeListBean.HomeDataDtosBean> newData=new ArrayList<>();
                        if (homeDataDtos != null && homeDataDtos.size() > 0) {

                            // Skips customers already in the adapter, so a row that shifted onto
                            // the next page between requests is not shown twice. pageNum still
                            // moves on even if every row was a repeat.
                            for (HomeListBean.HomeDataDtosBean bean : homeDataDtos) {
                                if (!containsCustomer(data, bean))
                                    newData.add(bean);
                            }
                            blackAdapter.addData(newData);
                            blackAdapter.loadMoreComplete();
                            pageNum++;
                        } else {
                            // A page with no rows is taken as the end of the list.
                            blackAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException te) {
                        super.onError(te);
                        // pageNum is unchanged on failure, so a retry asks for the same page
                        // again.
                        blackAdapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into the adapter's data.
        CustomerInfoActivity.start(this, ((HomeListBean.HomeDataDtosBean) (blackAdapter.getData().get(position))).customerId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final List<HomeListBean.HomeDataDtosBean> data = blackAdapter.getData();
        if (data.size() + 1 <= position||position < 0) {
            return;
        }
        // The item is captured before the request so that the removal later matches by customerId,
        // not by position, which may change while the request is in flight.
        final HomeListBean.HomeDataDtosBean item = data.get(position);
        addSubscribe(blacklistApi.resetSetting(MsApplication.customerId, item.customerId)
                .subscribeWith(new LoadingSubscriber(mActivity, false) {

                    @Override
                    public void onNext(Object o) {
                        List<HomeListBean.HomeDataDtosBean> current = blackAdapter.getData();
                        // Removes only the first row whose customerId matches, then stops.
                        for (int i = 0; i < current.size(); i++) {
                            if (current.get(i).customerId.equals(item.customerId)) {
                                blackAdapter.remove(i);
                                break;
                            }
                        }
                        // Once the list read from the adapter is empty, the empty layout is shown.
                        if (current.size() == 0) {
                            blackAdapter.setEmptyView(View.inflate(BlacklistActivity.this.mActivity, R.layout.layout_list_empty, null));
                        }
                    }
                }));
    }

    /**
     * Linear scan comparing customerId with equals, so every row in data needs a non-null
     * customerId.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> data, HomeListBean.HomeDataDtosBean bean) {
        for (HomeListBean.HomeDataDtosBean dataBean:data) {
            if(dataBean.customerId.equals(bean.customerId))
                return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same full reload as the first load.
        loadBlacklist();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }
}
