/*
 * Shows who guards a given customer as a vertical list, with the first three guardians merged into
 * one top item and a banner header above. newInstance stores the customer ID in the arguments;
 * initView reads it, builds the adapter, empty view and click handling, and subscribes to
 * GuardianRefreshEvent so that event forces a reload. loadGuardians fetches page 0 together with
 * the banner, and onLoadMoreRequested fetches later pages; both paths replace nicknames with
 * locally stored remarks before switching to the main thread. pageIndex is shared between them:
 * bindWatchList sets it to 1 after a non-empty first page, and each non-empty later page adds one.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.WatchListBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.GuardianRefreshEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.GuardianCustomerAdapter;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.GuardianView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GuardianFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Rows requested per page, for both the first load and later pages.
     */
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.guard_recycler)
    RecyclerView mGuardRecycler;
    /**
     * Next page number to request; a load resets it to 0, and it advances only after a page that
     * returned rows.
     */
    private int pageIndex;
    private List<WatchListBean.GuardianItem> watchItems = new ArrayList<>();
    private GuardianCustomerAdapter adapter;
    private String customerId;
    /**
     * Sent with every page request; set to 1 when customerId equals MsApplication.customerId,
     * otherwise it stays 0.
     */
    private int isOwnerView;
    private String guardianName;
    private View emptyView;
    private Button guardianButton;
    private BannerHolder bannerHolder;
    public static GuardianFragment newInstance(String targetId) {
        GuardianFragment f = new GuardianFragment();
        Bundle arg = new Bundle();
        arg.putString("customerId",targetId);
        f.setArguments(arg);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guardian;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Appending "" turns a missing string into the text "null" rather than a null
            // reference, so the equals call below can run.
            customerId = arguments.getString("customerId") +"";
        }
        mGuardRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new GuardianCustomerAdapter(watchItems);
        mGuardRecycler.setAdapter(adapter);

        emptyView = View.inflate(mActivity, R.layout.layout_guardian_empty,null);
        guardianButton = emptyView.findViewById(R.id.btn_guardian);
        // On the customer's own page the empty view's guardian button is hidden.
        if (customerId.equals(MsApplication.customerId)) {
            isOwnerView = 1;
            guardianButton.setVisibility(View.GONE);
        }
        guardianButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuardianView.showGuardian((SkinActivity) mActivity,customerId,guardianName);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the merged top item built by bindWatchList, so only later rows
                // open a profile, and anonymous guardians open nothing.
                if (position > 0) {
                    WatchListBean.GuardianItem guardianItem = GuardianFragment.this.adapter.getData().get(position);
                    if (!guardianItem.isAnonymous) {
                        CustomerInfoActivity.start(mActivity, guardianItem.customerCommonViewDto.customerId,false);
                    }
                }
            }
        });

        // Any GuardianRefreshEvent forces a reload from page 0 even when rows are already shown.
        addSubscribe(RxBus.getInstance().toFlowable(GuardianRefreshEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object event) {
                        handleRefresh((GuardianRefreshEvent) event);
                    }

                    private void handleRefresh(GuardianRefreshEvent event) {
                        loadGuardians(true);
                    }
                })
        );

    }
    private void loadGuardians(boolean force) {
        // Returns before initView has built the adapter, and also when rows exist unless the load
        // is forced.
        if (adapter == null) {
            return;
        }
        if (adapter.getData().size() > 0 && !force) {
            return;
        }
        // The reset happens after the early returns, so a skipped load keeps the current page.
        pageIndex = 0;
        // parseInt throws NumberFormatException unless customerId is numeric text.
        addSubscribe((Disposable) mDataManager.getBeWatchList(Integer.parseInt(customerId), pageIndex, isOwnerView,PAGE_SIZE)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function() {
                    @Override
                    public Object apply(Object bean) throws Exception {
                        return applyMarkNames((WatchListBean) bean);
                    }

                    // Each guardian's nickname and the viewed customer's nickname are overwritten
                    // by a stored MarkName remark when one exists; null lists, entries and
                    // customer objects are skipped.
                    private WatchListBean applyMarkNames(WatchListBean data) throws Exception {
                        if (data != null) {
                            List<WatchListBean.GuardianItem> beWatchDto = data.beWatchDtoList;
                            if (beWatchDto != null) {
                                for (WatchListBean.GuardianItem bean: beWatchDto) {
                                    if (bean != null) {
                                        WatchListBean.CustomerCommonViewDtoBean customerInfo = bean.customerCommonViewDto;
                                        if (customerInfo != null) {
                                            String customerId = customerInfo.customerId;
                                            MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                            if (markName != null) {
                                                customerInfo.nickName = markName.remark;
                                            }
                                        }
                                    }
                                }
                            }
                            WatchListBean.CustomerCommonViewDtoBean customerCommonViewDto = data.customerCommonViewDto;
                            if (customerCommonViewDto != null) {
                                String customerId = customerCommonViewDto.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                if (markName != null) {
                                    customerCommonViewDto.nickName = markName.remark;
                                }
                            }
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleWatchList((WatchListBean) response);
                    }

                    private void handleWatchList(WatchListBean response) {
                        bindWatchList(response);
                    }
                })
        );
        // The banner is fetched alongside the list, independent of the list's result.
        addSubscribe(mDataManager.getWatchBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        showBanner((HomePageBannerBean) response);
                    }

                    private void showBanner(HomePageBannerBean response) {
                        // An empty or missing banner changes nothing; the header is added at
                        // position 0 once, and later loads only rebind it.
                        if (response!=null && response.list!=null && response.list.size()>0){
                            if (bannerHolder == null) {
                                bannerHolder = new BannerHolder(mActivity);
                                View view = bannerHolder.getRootView();
                                adapter.addHeaderView(view,0);
                            }
                            bannerHolder.bind(response);

                        }
                    }
                })
        );
    }

    private void bindWatchList(WatchListBean response) {
        // Takes over the response list itself, replacing the list the adapter was built with.
        watchItems = response.beWatchDtoList;
        if (watchItems!=null && watchItems.size()>0){
            // Merge the first three guardians into a single top item
            WatchListBean.GuardianItem item = new WatchListBean.GuardianItem();
            item.setItemType(1);

            // Each slot takes and removes the current head. For example, 10 guardians lose their
            // first three into one type-1 item, leaving 1 + 7 = 8 rows; 2 guardians yield a single
            // top item with only top1 and top2 filled.
            WatchListBean.GuardianItem item1 = watchItems.get(0);
            watchItems.remove(0);
            item.top1.customerCommonViewDto = item1.customerCommonViewDto;
            item.top1.isAnonymous = item1.isAnonymous;
            item.top1.watchNum = item1.watchNum;

            if (watchItems.size()>0){
                WatchListBean.GuardianItem item2 = watchItems.get(0);
                watchItems.remove(0);
                item.top2.customerCommonViewDto = item2.customerCommonViewDto;
                item.top2.isAnonymous = item2.isAnonymous;
                item.top2.watchNum = item2.watchNum;
            }
            if (watchItems.size()>0){
                WatchListBean.GuardianItem item3 = watchItems.get(0);
                watchItems.remove(0);
                item.top3.customerCommonViewDto = item3.customerCommonViewDto;
                item.top3.isAnonymous = item3.isAnonymous;
                item.top3.watchNum = item3.watchNum;
            }
            watchItems.add(0,item);
        }
        // An empty first page shows the guardian empty view without advancing pageIndex or
        // enabling load-more; the plain empty view set first is replaced right after the data
        // swap.
        if (watchItems == null || watchItems.size() == 0) {
           adapter.setEmptyView(View.inflate(mActivity,R.layout.layout_list_empty,null));
          adapter.replaceData(watchItems);
           adapter.setEmptyView(emptyView);
            return;
        }
        // After a non-empty first page pageIndex becomes 1, so the next load-more asks for page 1;
        // the listener is attached only here, so paging never starts after an empty first page.
        pageIndex++;
        adapter.setOnLoadMoreListener(GuardianFragment.this,mGuardRecycler);
        adapter.replaceData(watchItems);
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true);
    }
    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageIndex and the same remark substitution as loadGuardians; rows from
        // later pages are appended as ordinary rows, not merged into the top item.
        addSubscribe((Disposable) mDataManager.getBeWatchList(Integer.parseInt(customerId), pageIndex, isOwnerView,PAGE_SIZE)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function() {
                    @Override
                    public Object apply(Object bean) throws Exception {
                        return applyMarkNames((WatchListBean) bean);
                    }

                    private WatchListBean applyMarkNames(WatchListBean data) throws Exception {
                        if (data != null) {
                            List<WatchListBean.GuardianItem> beWatchDto = data.beWatchDtoList;
                            if (beWatchDto != null) {
                                for (WatchListBean.GuardianItem bean: beWatchDto) {
                                    if (bean != null) {
                                        WatchListBean.CustomerCommonViewDtoBean customerInfo = bean.customerCommonViewDto;
                                        if (customerInfo != null) {
                                            String customerId = customerInfo.customerId;
                                            MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                            if (markName != null) {
                                                customerInfo.nickName = markName.remark;
                                            }
                                        }
                                    }
                                }
                            }
                            WatchListBean.CustomerCommonViewDtoBean customerCommonViewDto = data.customerCommonViewDto;
                            if (customerCommonViewDto != null) {
                                String customerId = customerCommonViewDto.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                if (markName != null) {
                                    customerCommonViewDto.nickName = markName.remark;
                                }
                            }
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        appendPage((WatchListBean) response);
                    }

                    private void appendPage(WatchListBean response) {
                        if (response.beWatchDtoList != null) {
                            adapter.addData(response.beWatchDtoList);
                        }
                        adapter.notifyDataSetChanged();

                        // A null or empty page ends paging without moving pageIndex; a non-empty
                        // page advances it for the next request.
                        if (response.beWatchDtoList != null && response.beWatchDtoList.size() != 0) {
                            pageIndex++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }
                })
        );
    }

    /**
     * Unforced, so it loads only while the list is still empty; a GuardianRefreshEvent is the path
     * that reloads existing data.
     */
    public void refreshData() {
        loadGuardians(false);
    }
}
