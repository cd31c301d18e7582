/*
 * Shows one tab of promotion history as a paged list. The tab index comes from the arguments and
 * selects a type name from the activity's TYPE_VALUES. Only the tab that matches the activity's
 * current page loads. The first load sets up the list and requests page one; swipe refresh and a
 * successful change result request page one again. Each page holds raw history entries, which
 * bindHistory or the load-more subscriber turn into DynamicsEntity rows. The trade id of a page's
 * last entry becomes the cursor for the next request.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DynamicPromoteHistory;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.mine.activity.ChooseDynamicActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromoteHistoryFragment extends SimpleFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.history_recycler)
    RecyclerView mHistoryRecycler;

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    /**
     * Tab index from the arguments. It is compared with the activity's current page and used to
     * pick typeName.
     */
    private int type;
    /**
     * Cast from mActivity once in onCreate. A host of any other class fails there with
     * ClassCastException.
     */
    private DynamicPromotionHistoryActivity activity;
    private String typeName;
    /**
     * Latest first-page response. While it is null, initAndLoad still runs its one-time setup.
     */
    private DynamicPromoteHistory history;
    private TrendAdapter adapter;
    private View emptyView;
    private LoadingSubscriber<DynamicPromoteHistory> historySubscriber;
    /**
     * Number of entries asked for in each request, both for the first page and for each load-more.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Paging cursor. 0 asks for the first page; otherwise it holds the trade id of the previous
     * page's last entry.
     */
    private int lastTradeId;
    /**
     * Rows handed to the adapter. bindHistory clears and refills this same list on every non-empty
     * first-page result.
     */
    private List<DynamicsEntity> dynamicList = new ArrayList<>();
    public static final String TAG="PromoteHistoryFragment";
    /**
     * Request code that links startActivityForResult in onItemChildClick to the check in
     * onActivityResult.
     */
    public static final int REQUEST_CHANGE_PROMOTE=1111;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance. If the key is absent, getInt yields 0.
        type= getArguments().getInt("type");
        activity=(DynamicPromotionHistoryActivity)mActivity;
        LogUtils2.logTagged(TAG, "type = " + type);
        // The tab index maps by position into TYPE_VALUES, so type 1 picks the second entry. An
        // index past the end throws IndexOutOfBoundsException.
        typeName = Arrays.asList(DynamicPromotionHistoryActivity.TYPE_VALUES).get(type);
    }

    @Override
    protected void onLazyLoad() {
        // Only load when this tab is the activity's current page
        if (activity.getCurrentPage() != type) {
            return;
        }else {
            // Repeat calls do no harm, because initAndLoad does nothing once history is set.
            initAndLoad();
        }
    }

    /**
     * The only shown way to supply the type argument that onCreate reads.
     */
    public static PromoteHistoryFragment newInstance(int type) {
        PromoteHistoryFragment promoteHistoryFragment = new PromoteHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        promoteHistoryFragment.setArguments(bundle);
        return promoteHistoryFragment;
    }

    private void initSwipeRefresh() {
        // Pulling down reloads from the first page and replaces the list once the result arrives.
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    private void loadFirstPage() {
        // On error this subscriber stops the spinner itself. On success, bindHistory stops it.
        historySubscriber = new LoadingSubscriber<DynamicPromoteHistory>(mActivity ,true,false) {
            @Override
            public void onNext(DynamicPromoteHistory dynamicPromoteHistory) {
                handleHistory(dynamicPromoteHistory);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mSwpView.setRefreshing(false);
            }
            public void handleHistory(DynamicPromoteHistory history){
                PromoteHistoryFragment.this.history= history;
                bindHistory();
            }
        };
        // Resetting the cursor makes the request start over at page one, even after several
        // load-more pages.
        lastTradeId=0;
        addSubscribe(apiService.getPromoteHistory(lastTradeId,PAGE_SIZE,typeName)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(historySubscriber));
    }

    public void initAndLoad() {
        // Any exception thrown during setup is printed and swallowed.
        try {
            // history is set only by a successful first-page response. After a failed first
            // request it stays null, and the next lazy load rebuilds the adapter and retries.
            if (history==null){
                initSwipeRefresh();
                // The spinner is shown by hand because setRefreshing does not fire the refresh
                // listener. bindHistory or onError turns it off.
                mSwpView.setRefreshing(true);
                mHistoryRecycler.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
                // Inflated against the recycler's parent without attaching, so it takes layout
                // params from that parent. It is shown only through adapter.setEmptyView.
                emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty,(ViewGroup) mHistoryRecycler.getParent(),false);
                mHistoryRecycler.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
                // Rows show the promote view and hide the follow control. Child clicks come back
                // to onItemChildClick.
                adapter = new TrendAdapter(activity, dynamicList);
                adapter.setShowPromote(true);
                adapter.setHideFollow(true);
                adapter.setOnItemChildClickListener(this);
                mHistoryRecycler.setAdapter(adapter);
                historySubscriber = new LoadingSubscriber<DynamicPromoteHistory>(mActivity ,true,false) {
                    @Override
                    public void onNext(DynamicPromoteHistory dynamicPromoteHistory) {
                        handleHistory(dynamicPromoteHistory);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwpView.setRefreshing(false);
                    }
                    public void handleHistory(DynamicPromoteHistory history){
                        PromoteHistoryFragment.this.history= history;
                        bindHistory();
                    }
                };
                lastTradeId=0;
                addSubscribe(apiService.getPromoteHistory(lastTradeId,PAGE_SIZE,typeName)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(historySubscriber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindHistory() {
        // A response with no entries sets the empty view instead of rebuilding the list.
        if (history!=null&&history.dataList!=null&&history.dataList.size()>0){
            dynamicList.clear();
            for (int i = 0; i < history.dataList.size(); i++) {
                DynamicPromoteHistory.HistoryListBean historyListBean = history.dataList.get(i);

                // A promotePlateType 1 entry reuses its nested dynamicDetailDto, with the
                // promotion fields copied onto it. A type 2 entry gets a new DynamicsEntity(5)
                // wrapped around customerInfoDto. Entries of any other type, or missing their
                // nested object, are dropped.
                if (historyListBean.promotePlateType==1&&historyListBean.dynamicDetailDto!=null){
                    historyListBean.dynamicDetailDto.setPromoteStatus(historyListBean.promoteStatus);
                    historyListBean.dynamicDetailDto.setPromoteProductType(historyListBean.promoteProductType);
                    historyListBean.dynamicDetailDto.setPayPrice(historyListBean.payPrice);
                    historyListBean.dynamicDetailDto.setRank(historyListBean.rank);
                    historyListBean.dynamicDetailDto.setOrderNum(historyListBean.orderNo);
                    historyListBean.dynamicDetailDto.setPromoteDateList(historyListBean.promoteDateList);
                    dynamicList.add(historyListBean.dynamicDetailDto);
                }else if (historyListBean.promotePlateType==2&&historyListBean.customerInfoDto!=null){
                    DynamicsEntity dynamicsEntity = new DynamicsEntity(5);
                    dynamicsEntity.customerInfoDto=historyListBean.customerInfoDto;
                    dynamicsEntity.setPromoteStatus(historyListBean.promoteStatus);
                    dynamicsEntity.setPromoteProductType(historyListBean.promoteProductType);
                    dynamicsEntity.setPayPrice(historyListBean.payPrice);
                    dynamicsEntity.setPromoteCity(historyListBean.promoteCity);
                    dynamicsEntity.setRank(historyListBean.rank);
                    dynamicsEntity.setDynamicPromoteTradeId(historyListBean.dynamicPromoteTradeId);
                    dynamicsEntity.setPromoteDateList(historyListBean.promoteDateList);
                    dynamicsEntity.pageViewCount=historyListBean.pageViewCount;

                    dynamicList.add(dynamicsEntity);
                }
            }
            // The cursor comes from the last raw entry even when that entry was dropped. For
            // example, a page of 10 whose last entry has trade id 57 makes the next request
            // getPromoteHistory(57, 10, typeName).
            lastTradeId=history.dataList.get(history.dataList.size()-1).dynamicPromoteTradeId;
            adapter.setNewData(dynamicList);
            // Load-more is turned on only when lastPageType is 2. Any other value leaves load-more
            // untouched.
            if (history.lastPageType==2){
                adapter.setOnLoadMoreListener(this, mHistoryRecycler);
                adapter.setEnableLoadMore(true);
            }
        }else {
            adapter.setEmptyView(emptyView);
        }
        // Stops the spinner whether or not any entries arrived.
        if (mSwpView.isRefreshing()){
            mSwpView.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after lastTradeId. A failure here shows a toast and marks the
        // load-more as failed, instead of stopping the spinner as the first-page load does.
        addSubscribe(apiService.getPromoteHistory(lastTradeId,PAGE_SIZE,typeName)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<DynamicPromoteHistory>() {
                    @Override
                    public void onNext(DynamicPromoteHistory dynamicPromoteHistory) {
                        handleHistory(dynamicPromoteHistory);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                        adapter.loadMoreFail();
                    }

                    public void handleHistory(DynamicPromoteHistory history) {
                        // Same conversion rules as bindHistory, but rows are appended instead of
                        // replacing the list.
                        if (history.dataList!=null&&history.dataList.size()>0){
                            List<DynamicsEntity> list = new ArrayList<>();
                            for (int i = 0; i < history.dataList.size(); i++) {
                                DynamicPromoteHistory.HistoryListBean historyListBean = history.dataList.get(i);

                                if (historyListBean.promotePlateType==1&&historyListBean.dynamicDetailDto!=null){
                                    historyListBean.dynamicDetailDto.setPromoteStatus(historyListBean.promoteStatus);
                                    historyListBean.dynamicDetailDto.setPromoteProductType(historyListBean.promoteProductType);
                                    historyListBean.dynamicDetailDto.setPayPrice(historyListBean.payPrice);
                                    historyListBean.dynamicDetailDto.setRank(historyListBean.rank);
                                    historyListBean.dynamicDetailDto.setOrderNum(historyListBean.orderNo);
                                    historyListBean.dynamicDetailDto.setPromoteDateList(historyListBean.promoteDateList);
                                    list.add(historyListBean.dynamicDetailDto);
                                }else if (historyListBean.promotePlateType==2&&historyListBean.customerInfoDto!=null){
                                    DynamicsEntity dynamicsEntity = new DynamicsEntity(5);
                                    dynamicsEntity.customerInfoDto=historyListBean.customerInfoDto;
                                    dynamicsEntity.setPromoteStatus(historyListBean.promoteStatus);
                                    dynamicsEntity.setPromoteProductType(historyListBean.promoteProductType);
                                    dynamicsEntity.setPayPrice(historyListBean.payPrice);
                                    dynamicsEntity.setPromoteCity(historyListBean.promoteCity);
                                    dynamicsEntity.setRank(historyListBean.rank);
                                    dynamicsEntity.setDynamicPromoteTradeId(historyListBean.dynamicPromoteTradeId);
                                    dynamicsEntity.setPromoteDateList(historyListBean.promoteDateList);
                                    dynamicsEntity.pageViewCount=historyListBean.pageViewCount;
                                    list.add(dynamicsEntity);
                                }
                            }
                            adapter.addData(list);
                            // The cursor comes from the last raw entry, even if it was skipped
                            // above, so the next request moves past this page.
                            lastTradeId=history.dataList.get(history.dataList.size()-1).dynamicPromoteTradeId;
                            // lastPageType 2 keeps load-more available for the next scroll; any
                            // other value ends it.
                            if (history.lastPageType==2){
                                adapter.loadMoreComplete();
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }else {
                            // An empty page leaves lastTradeId unchanged. With lastPageType 2, the
                            // next load-more repeats the same request.
                            if (history.lastPageType==2){
                                adapter.loadMoreComplete();
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }

                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the fragment comes back, for example after ChooseDynamicActivity.
        // adapter is null until initAndLoad has run, so an early resume does nothing.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * The same redraw as onResume, callable at any time. It does nothing before the adapter
     * exists.
     */
    public void refreshAdapter(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, and the check below skips that
        // case.
        DynamicsEntity item = this.adapter.getItem(position);
        if (item!=null){
            switch (view.getId()){
                case R.id.tv_change_promote:
                    // Opens ChooseDynamicActivity in change mode for this row's order number. Its
                    // result returns in onActivityResult under REQUEST_CHANGE_PROMOTE.
                    Intent intent=new Intent(mActivity,ChooseDynamicActivity.class);
                    intent.putExtra("change",true);
                    intent.putExtra("orderNo",item.orderNum);
                    startActivityForResult(intent,REQUEST_CHANGE_PROMOTE);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data triggers a reload. The list is then rebuilt from the
        // first page so the changed promotion shows.
        if (requestCode==REQUEST_CHANGE_PROMOTE&&resultCode== Activity.RESULT_OK){
            if (data!=null){
                loadFirstPage();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_promote_history;
    }
}
