/*
 * Shows a pull-to-refresh, paged list of access records from accountService, with an optional
 * banner header. initView builds the adapter and empty view and starts the first load.
 * loadAccessList fetches the first page together with the banner, and onLoadMoreRequested fetches
 * the following pages, using lastAccessId as the cursor. Tapping a row opens CustomerInfoActivity.
 * A child click toggles following of that row's customer through addFollow or cancelFollow. Every
 * request is registered through addSubscribe.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AccessListBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.AccessAdapter;
import com.torrano.nanyou.ui.mine.banner.BannerHeaderHolder;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.ArrayList;
import java.util.List;

public class AccessListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.access_recycler)
    RecyclerView mAccessRecycler;

    /**
     * Initial data for the adapter; later pages go through the adapter's setNewData and addData.
     */
    private ArrayList<AccessListBean.MyAccessListBean> accessList;
    /**
     * Set as the adapter's empty view when the first page is unusable or fails; tapping it calls
     * loadAccessList again.
     */
    private View emptyView;
    /**
     * Paging cursor holding the accessId of the last row received. It stays 0 until a non-empty
     * page arrives.
     */
    private int lastAccessId;
    private AccessAdapter adapter;
    /**
     * Built on the first non-empty banner response, so the header view is created and attached to
     * the adapter once.
     */
    private BannerHeaderHolder headerHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_list;
    }

    @Override
    protected void initView() {
        accessList = new ArrayList<>();
        mAccessRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new AccessAdapter(mContext, accessList);
        mTvTitle.setText("足迹");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from adapter.getData(), the list the adapter currently shows.
                AccessListBean.MyAccessListBean bean = (AccessListBean.MyAccessListBean) adapter.getData().get(position);
                CustomerInfoActivity.start(AccessListActivity.this.mContext, bean.customerId, false);
            }
        });
        adapter.setOnItemChildClickListener(this);
        mAccessRecycler.setAdapter(adapter);
        // Inflated against the RecyclerView's parent only for layout params, and left unattached
        // (false) until setEmptyView uses it.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mAccessRecycler.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccessList();
            }
        });
        // The spinner is switched on before the first load, and the load's result or error handler
        // switches it off.
        setupSwipeRefresh();
        loadAccessList();
    }

    private void setupSwipeRefresh() {
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setRefreshing(true);
    }

    private void loadAccessList() {
        // Cursor 0 makes every refresh start again from the first page.
        addSubscribe(accountService.getMyAccessList(0)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.accessListNicknames())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showAccessList((AccessListBean) o);
                    }

                    public void showAccessList(AccessListBean bean) {
                        mSwLayout.setRefreshing(false);
                        // Only lastPageType 2 counts as a usable page; a null body or any other
                        // value leads to the empty view.
                        if (bean != null && bean.lastPageType == 2) {
                            adapter.setNewData(bean.myAccessList);
                            // The cursor is the accessId of the last row. For example, a page
                            // ending with accessId 57 makes the next request pass 57. An empty
                            // page leaves the cursor as it was.
                            if (bean.myAccessList.size() > 0) {
                                lastAccessId = bean.myAccessList.get(bean.myAccessList.size() - 1).accessId;
                            }
                            // Load-more is wired and enabled only after a usable first page, so
                            // paging always follows a loaded first page.
                            adapter.setOnLoadMoreListener(AccessListActivity.this, mAccessRecycler);
                            adapter.setEnableLoadMore(true);
                        } else {
                            // Load-more is not enabled on this path.
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Stops the spinner and shows the empty view, which the user can tap to
                        // retry.
                        mSwLayout.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                    }
                }));

        // The banner is fetched on every load and refresh. This subscriber has no onError of its
        // own, so failures go to LoadingSubscriber's handling.
        addSubscribe(accountService.getHomePageBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showBanner((HomePageBannerBean) o);
                    }

                    public void showBanner(HomePageBannerBean bean) {
                        // A missing or empty banner list changes nothing, so any header already
                        // shown stays.
                        if (bean != null && bean.list != null && bean.list.size() > 0) {
                            // The holder is created and attached once; later refreshes only rebind
                            // it with the new banner data.
                            if (headerHolder == null) {
                                headerHolder = new BannerHeaderHolder(AccessListActivity.this.mContext);
                                View view = headerHolder.getRootView();
                                adapter.setHeaderView(view);
                            }
                            headerHolder.bind(bean);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadAccessList();
    }

    @Override
    public void onLoadMoreRequested() {
        // New rows are added with addData. A page other than lastPageType 2 ends paging with
        // loadMoreEnd, and an error calls loadMoreFail so the adapter can offer a retry.
        addSubscribe(accountService.getMyAccessList(lastAccessId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.accessListNicknames())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        appendAccessList((AccessListBean) o);
                    }

                    public void appendAccessList(AccessListBean bean) {
                        if (bean != null && bean.lastPageType == 2) {
                            adapter.addData(bean.myAccessList);
                            // An empty usable page still calls loadMoreComplete, and the cursor
                            // stays the same, so the next request sends the same cursor again.
                            if (bean.myAccessList.size() > 0) {
                                lastAccessId = bean.myAccessList.get(bean.myAccessList.size() - 1).accessId;
                            }
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<AccessListBean.MyAccessListBean> data = adapter.getData();
        if (data.size() + 1 > position && position >= 0) {
            final AccessListBean.MyAccessListBean bean = data.get(position);
            // The current isFollow value decides the call: true cancels and false adds. The flag
            // changes only after the call emits, and then the whole list is redrawn.
            if (bean.isFollow) {
                addSubscribe(accountService.cancelFollow(MsApplication.customerId, bean.customerId)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(mContext, true) {
                            @Override
                            public void onNext(Object o) {
                                bean.isFollow = false;
                                AccessListActivity.this.adapter.notifyDataSetChanged();
                            }
                        }));
            } else {
                addSubscribe(accountService.addFollow(MsApplication.customerId, bean.customerId)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(mContext, true) {
                            @Override
                            public void onNext(Object o) {
                                bean.isFollow = true;
                                AccessListActivity.this.adapter.notifyDataSetChanged();
                            }
                        }));
            }
        }
    }

}
